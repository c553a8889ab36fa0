/*
 * Fills BsLoginUser's close button, list and empty-text fields from the sheet layout, and unbind
 * sets them back to null after marking the binding as cleared.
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

public class BsLoginUser_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BsLoginUser target;

    @UiThread
    public BsLoginUser_ViewBinding(BsLoginUser target, View source) {
        this.target = target;

        // Throws when the id is missing from the layout or has another type, naming the field in
        // the message.
        target.rlBtnClose = Utils.findRequiredViewAsType(source, R.id.rl_btn_login_user_bsd_1, "field 'rlBtnClose'", RelativeLayout.class);
        target.rlvLoginUserBsd = Utils.findRequiredViewAsType(source, R.id.rlv_login_user_bsd, "field 'rlvLoginUserBsd'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bsd_login_user_empty, "field 'tvEmpty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BsLoginUser target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBtnClose = null;
        target.rlvLoginUserBsd = null;
        target.tvEmpty = null;
    }
}
