/*
 * Fills BsJsTime's four view fields from the inflated sheet layout, and unbind sets them back to
 * null; ButterKnife.bind(this, view) in BsJsTime reaches this constructor by its class name.
 */
package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class BsJsTime_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which marks the bindings as cleared.
     */
    private BsJsTime target;

    @UiThread
    public BsJsTime_ViewBinding(BsJsTime target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
        target.tvJsTimeClose = Utils.findRequiredViewAsType(source, R.id.tv_js_time_close, "field 'tvJsTimeClose'", TextView.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timePicker'", TimePicker.class);
        target.btnJsTime = Utils.findRequiredViewAsType(source, R.id.btn_js_time, "field 'btnJsTime'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BsJsTime target = this.target;
        // A second unbind call fails here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNowTime = null;
        target.tvJsTimeClose = null;
        target.timePicker = null;
        target.btnJsTime = null;
    }
}
