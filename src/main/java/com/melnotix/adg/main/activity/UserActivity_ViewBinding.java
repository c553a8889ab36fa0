package com.melnotix.adg.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.melnotix.adg.id65287.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View imgHeadView;

  private View rlBtnMoreView;

  private View tvAreaView;

  private View tvRuntimeView;

  private View btnHelpView;

  private View functionView;

  private View startView;

  private View updatePwdView;

  private View renewView;

  private View levelView;

  private View phoneView;

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user_qq_head, "field 'imgHead' and method 'onUserHeadClick'");
    target.imgHead = Utils.castView(view, R.id.img_user_qq_head, "field 'imgHead'", QMUIRadiusImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserHeadClick();
      }
    });
    target.llUser1 = Utils.findRequiredViewAsType(source, R.id.ll_user_1, "field 'llUser1'", QMUILinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_btn_user_more, "field 'rlBtnMore' and method 'onMoreClick'");
    target.rlBtnMore = Utils.castView(view, R.id.rl_btn_user_more, "field 'rlBtnMore'", RelativeLayout.class);
    rlBtnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.rlCtl = Utils.findRequiredViewAsType(source, R.id.rl_user_ctl, "field 'rlCtl'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_user_state, "field 'rlState'", RelativeLayout.class);
    target.srlUser = Utils.findRequiredViewAsType(source, R.id.srl_user, "field 'srlUser'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_area, "field 'tvArea' and method 'onAreaClick'");
    target.tvArea = Utils.castView(view, R.id.tv_user_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_runtime, "field 'tvRuntime' and method 'onClickRuntime'");
    target.tvRuntime = Utils.castView(view, R.id.tv_user_runtime, "field 'tvRuntime'", TextView.class);
    tvRuntimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRuntime();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'tvState'", TextView.class);
    target.tvStateIcon = Utils.findRequiredViewAsType(source, R.id.tv_user_state_icon, "field 'tvStateIcon'", TextView.class);
    target.btnFix = Utils.findRequiredViewAsType(source, R.id.btn_user_state_fix, "field 'btnFix'", Button.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_user_order_count, "field 'tvOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_help_center, "field 'btnHelp' and method 'onHelpClick'");
    target.btnHelp = Utils.castView(view, R.id.btn_help_center, "field 'btnHelp'", Button.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_user_function, "method 'onFunctionClick'");
    functionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_user_start, "method 'onStartClick'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_user_update_pwd, "method 'onUpdatePwdClick'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_user_renew, "method 'onRenewClick'");
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_user_dg_login, "method 'onLevelClick'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_user_dg_set_phone, "method 'onPhoneClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.llUser1 = null;
    target.rlBtnMore = null;
    target.rlCtl = null;
    target.rlState = null;
    target.srlUser = null;
    target.tvArea = null;
    target.tvTitle = null;
    target.tvRuntime = null;
    target.tvState = null;
    target.tvStateIcon = null;
    target.btnFix = null;
    target.tvOrderCount = null;
    target.btnHelp = null;

    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    rlBtnMoreView.setOnClickListener(null);
    rlBtnMoreView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvRuntimeView.setOnClickListener(null);
    tvRuntimeView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    functionView.setOnClickListener(null);
    functionView = null;
    startView.setOnClickListener(null);
    startView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    renewView.setOnClickListener(null);
    renewView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
