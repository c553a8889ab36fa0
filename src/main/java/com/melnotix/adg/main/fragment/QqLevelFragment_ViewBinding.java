/*
 * Connects a QqLevelFragment to its inflated view. The constructor looks up each required view by
 * id, stores it in the fragment's package-visible fields and wires the calculate button to
 * onCalculateClick. unbind undoes all of this, and it may be called only once per binding.
 */
package com.melnotix.adg.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class QqLevelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a cleared binding is recognised.
   */
  private QqLevelFragment target;

  /**
   * Kept only so that unbind can detach the calculate button's listener.
   */
  private View calculateButton;

  @UiThread
  public QqLevelFragment_ViewBinding(final QqLevelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. A layout missing any of these views therefore fails here, at bind time.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_base, "field 'rlTitle'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlBack'", RelativeLayout.class);
    target.tvRealDay = Utils.findRequiredViewAsType(source, R.id.tv_real_day, "field 'tvRealDay'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tvTotalDay'", TextView.class);
    target.tvQqLevel = Utils.findRequiredViewAsType(source, R.id.tv_qq_level, "field 'tvQqLevel'", TextView.class);
    target.etLevel = Utils.findRequiredViewAsType(source, R.id.et_lc_level, "field 'etLevel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_lc_js, "method 'onCalculateClick'");
    calculateButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // runs onCalculateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalculateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QqLevelFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again. The local copy lets the
    // fields be nulled after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rlBack = null;
    target.tvRealDay = null;
    target.tvLevel = null;
    target.tvTotalDay = null;
    target.tvQqLevel = null;
    target.etLevel = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer keeps it reachable.
    calculateButton.setOnClickListener(null);
    calculateButton = null;
  }
}
