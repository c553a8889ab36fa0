/*
 * Fills BsBg's three view fields from source by id, and throws during bind if an id is missing or
 * has the wrong type. unbind nulls them again, and it may run only once.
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

public class BsBg_ViewBinding implements Unbinder {
    private BsBg target;

    @UiThread
    public BsBg_ViewBinding(BsBg target, View source) {
        this.target = target;

        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_btn_close, "field 'tvClose'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv_user_function_add, "field 'rlv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BsBg target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        target.tvClose = null;
        target.tvTitle = null;
        target.rlv = null;
    }
}
