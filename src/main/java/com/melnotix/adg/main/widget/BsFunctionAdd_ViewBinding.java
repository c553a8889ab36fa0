/*
 * Assigns BsFunctionAdd's two labels and two grids from source by id. Binding throws if any id is
 * missing or has the wrong type. unbind clears all five fields, and it may run only once.
 */
package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class BsFunctionAdd_ViewBinding implements Unbinder {
    private BsFunctionAdd target;

    @UiThread
    public BsFunctionAdd_ViewBinding(BsFunctionAdd target, View source) {
        this.target = target;

        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_btn_close, "field 'tvClose'", TextView.class);
        target.tvNotRun = Utils.findRequiredViewAsType(source, R.id.tv_not_run, "field 'tvNotRun'", TextView.class);
        target.tvNotPay = Utils.findRequiredViewAsType(source, R.id.tv_not_pay, "field 'tvNotPay'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv_user_function_add, "field 'rlv'", RecyclerView.class);
        target.rlvNotPay = Utils.findRequiredViewAsType(source, R.id.rlv_user_function_not_pay, "field 'rlvNotPay'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BsFunctionAdd target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        target.tvClose = null;
        target.tvNotRun = null;
        target.tvNotPay = null;
        target.rlv = null;
        target.rlvNotPay = null;
    }
}
