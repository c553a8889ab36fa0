/*
 * ButterKnife binding for BsUserNotice: the constructor looks up both TextViews by id in the
 * inflated view and writes them into the dialog's package-visible fields, throwing if one is
 * missing or of the wrong type. unbind() clears them.
 */
package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class BsUserNotice_ViewBinding implements Unbinder {
  private BsUserNotice target;

  @UiThread
  public BsUserNotice_ViewBinding(BsUserNotice target, View source) {
    this.target = target;

    target.tvBtnBsdUserNoticeClose = Utils.findRequiredViewAsType(source, R.id.tv_btn_bsd_user_notice_close, "field 'tvBtnBsdUserNoticeClose'", TextView.class);
    target.tvBsdUserNoticeText = Utils.findRequiredViewAsType(source, R.id.tv_bsd_user_notice_text, "field 'tvBsdUserNoticeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsUserNotice target = this.target;
    // Nulling target on the first call makes any later unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnBsdUserNoticeClose = null;
    target.tvBsdUserNoticeText = null;
  }
}
