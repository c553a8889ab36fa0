/*
 * Assigns BsFunctionSet's close area, child list and title from source by id. Binding throws if
 * any id is missing or has the wrong type. unbind nulls those fields, and it may run only once.
 */
package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class BsFunctionSet_ViewBinding implements Unbinder {
    private BsFunctionSet target;

    @UiThread
    public BsFunctionSet_ViewBinding(BsFunctionSet target, View source) {
        this.target = target;

        target.rlBtnClose = Utils.findRequiredViewAsType(source, R.id.rl_btn_function_set, "field 'rlBtnClose'", RelativeLayout.class);
        target.rlvChildren = Utils.findRequiredViewAsType(source, R.id.rlv_user_function_set, "field 'rlvChildren'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_function_set, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BsFunctionSet target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        target.rlBtnClose = null;
        target.rlvChildren = null;
        target.tvTitle = null;
    }
}
