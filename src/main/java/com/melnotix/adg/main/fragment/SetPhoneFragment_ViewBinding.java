/*
 * Binds a SetPhoneFragment to its view. The constructor resolves the title bar, both phone inputs,
 * the entry section and the current-number text into the fragment's fields, then routes taps on
 * the confirm button to onConfirmClick. unbind clears these references and the listener, and it
 * works only once.
 */
package com.melnotix.adg.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class SetPhoneFragment_ViewBinding implements Unbinder {
  private SetPhoneFragment target;

  /**
   * Held only so that unbind can detach the confirm button's listener.
   */
  private View confirmButton;

  @UiThread
  public SetPhoneFragment_ViewBinding(final SetPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. A mismatched layout fails during binding instead of at first use.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_base, "field 'rlTitle'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlBack'", RelativeLayout.class);
    target.etSetPhone = Utils.findRequiredViewAsType(source, R.id.et_set_phone, "field 'etSetPhone'", EditText.class);
    target.etSetPhone2 = Utils.findRequiredViewAsType(source, R.id.et_set_phone_2, "field 'etSetPhone2'", EditText.class);
    target.llSetPhone = Utils.findRequiredViewAsType(source, R.id.ll_set_phone, "field 'llSetPhone'", LinearLayout.class);
    target.tvNowPhone = Utils.findRequiredViewAsType(source, R.id.tv_now_phone, "field 'tvNowPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_phone_qr, "method 'onConfirmClick'");
    confirmButton = view;
    // Debounced listener: rapid double taps on the confirm button give a single onConfirmClick, so
    // the event is not posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPhoneFragment target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rlBack = null;
    target.etSetPhone = null;
    target.etSetPhone2 = null;
    target.llSetPhone = null;
    target.tvNowPhone = null;

    // Detaching the listener removes the last reference from the button to the fragment held
    // through the anonymous listener.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
