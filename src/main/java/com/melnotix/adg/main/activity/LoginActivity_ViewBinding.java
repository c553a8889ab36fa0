/*
 * Connects LoginActivity's views and click handlers by resource id. The constructor looks up each
 * required view, casts it into the matching activity field, and attaches
 * DebouncingOnClickListeners that call the annotated methods. The views that carry a listener are
 * also kept in private fields, so unbind can detach them. unbind clears all fifteen activity
 * fields and all seven listeners, and it can run only once.
 */
package com.melnotix.adg.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.melnotix.adg.id65287.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * These seven fields keep the clicked views so unbind can remove their listeners. For the buy,
   * login and register views, which have no activity field, they are the only references this
   * class holds.
   */
  private View startLoginView;

  private View startRegView;

  private View helpView;

  private View headView;

  private View buyView;

  private View loginView;

  private View regView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.llLogin1 = Utils.findRequiredViewAsType(source, R.id.ll_login_1, "field 'llLogin1'", LinearLayout.class);
    target.llLogin2 = Utils.findRequiredViewAsType(source, R.id.ll_login_2, "field 'llLogin2'", LinearLayout.class);
    target.llLogin3 = Utils.findRequiredViewAsType(source, R.id.ll_login_3, "field 'llLogin3'", QMUILinearLayout.class);
    target.llLogin4 = Utils.findRequiredViewAsType(source, R.id.ll_login_4, "field 'llLogin4'", QMUILinearLayout.class);
    // Views that have both a field and a click method are looked up once, cast into the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_login_star_login, "field 'btnStartLogin' and method 'onBtnStartLoginClick'");
    target.btnStartLogin = Utils.castView(view, R.id.btn_login_star_login, "field 'btnStartLogin'", Button.class);
    startLoginView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // so a quick double tap calls onBtnStartLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStartLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_star_reg, "field 'btnStartReg' and method 'onBtnStartRegClick'");
    target.btnStartReg = Utils.castView(view, R.id.btn_login_star_reg, "field 'btnStartReg'", Button.class);
    startRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStartRegClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_help, "field 'tvHelp' and method 'onTvHelpClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_login_help, "field 'tvHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvHelpClick();
      }
    });
    target.imgBG = Utils.findRequiredViewAsType(source, R.id.img_login_bg, "field 'imgBG'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_login_qq_head, "field 'imgLoginHead' and method 'onImgLoginHeadClick'");
    target.imgLoginHead = Utils.castView(view, R.id.img_login_qq_head, "field 'imgLoginHead'", QMUIRadiusImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgLoginHeadClick();
      }
    });
    target.imgRegHead = Utils.findRequiredViewAsType(source, R.id.img_reg_qq_head, "field 'imgRegHead'", QMUIRadiusImageView.class);
    target.etLoginQQ = Utils.findRequiredViewAsType(source, R.id.et_login_login_qq, "field 'etLoginQQ'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.etRegQQ = Utils.findRequiredViewAsType(source, R.id.et_login_reg_qq, "field 'etRegQQ'", EditText.class);
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_login_reg_pwd, "field 'etRegPwd'", EditText.class);
    target.etRegKm = Utils.findRequiredViewAsType(source, R.id.et_login_reg_km, "field 'etRegKm'", EditText.class);
    // tv_login_buy, btn_login_login and btn_login_reg only get a handler and are never stored in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_login_buy, "method 'onTvBuyClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_login, "method 'onBtnLoginLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_reg, "method 'onBtnLoginRegClick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginRegClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLogin1 = null;
    target.llLogin2 = null;
    target.llLogin3 = null;
    target.llLogin4 = null;
    target.btnStartLogin = null;
    target.btnStartReg = null;
    target.tvHelp = null;
    target.imgBG = null;
    target.imgLoginHead = null;
    target.imgRegHead = null;
    target.etLoginQQ = null;
    target.etLoginPwd = null;
    target.etRegQQ = null;
    target.etRegPwd = null;
    target.etRegKm = null;

    // Each listener captures target, so removing the listeners as well as nulling the fields stops
    // the views from still reaching the activity.
    startLoginView.setOnClickListener(null);
    startLoginView = null;
    startRegView.setOnClickListener(null);
    startRegView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    headView.setOnClickListener(null);
    headView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    regView.setOnClickListener(null);
    regView = null;
  }
}
