/*
 * Binds a UserChildItemsFragment to its view. The constructor fills the title bar, grid and
 * refresh-layout fields, then wires the add and renewal buttons through debounced listeners to
 * onBtnAddClick and onBtnRenewalClick. unbind nulls those fields, detaches both listeners and may
 * be called only once.
 */
package com.melnotix.adg.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class UserChildItemsFragment_ViewBinding implements Unbinder {
  private UserChildItemsFragment target;

  /**
   * addButton and renewalButton are kept only so unbind can detach their listeners.
   */
  private View addButton;

  private View renewalButton;

  @UiThread
  public UserChildItemsFragment_ViewBinding(final UserChildItemsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so a layout mismatch
    // surfaces at bind time.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_base, "field 'rlTitle'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlBack'", RelativeLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv_user_function, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_function, "field 'srl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_user_function_add, "method 'onBtnAddClick'");
    addButton = view;
    // The debounced listener drops taps that follow too quickly, so a burst of taps runs
    // onBtnAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_function_renewal, "method 'onBtnRenewalClick'");
    renewalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRenewalClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChildItemsFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rlBack = null;
    target.rlv = null;
    target.srl = null;

    addButton.setOnClickListener(null);
    addButton = null;
    renewalButton.setOnClickListener(null);
    renewalButton = null;
  }
}
