/*
 * Fills BsUserManage's close button, list and empty-text fields from the sheet layout and routes
 * clicks on the add button to onTvBtnAddClick. unbind marks the binding as cleared, nulls the
 * fields and detaches that click listener.
 */
package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

public class BsUserManage_ViewBinding implements Unbinder {
    private BsUserManage target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewUserManageAdd;

    @UiThread
    public BsUserManage_ViewBinding(BsUserManage target, View source) {
        this.target = target;

        target.rlBtnClose = Utils.findRequiredViewAsType(source, R.id.rl_btn_login_user_bsd_1, "field 'rlBtnClose'", RelativeLayout.class);
        target.rlvLoginUserBsd = Utils.findRequiredViewAsType(source, R.id.rlv_login_user_bsd, "field 'rlvLoginUserBsd'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bsd_login_user_empty, "field 'tvEmpty'", TextView.class);
        View view;
        // Throws when the add button is missing; the text names the method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_btn_user_manage_add, "method 'onTvBtnAddClick'");
        viewUserManageAdd = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap does not open the login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvBtnAddClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BsUserManage target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBtnClose = null;
        target.rlvLoginUserBsd = null;
        target.tvEmpty = null;

        // Removing the listener drops its reference to the dialog.
        viewUserManageAdd.setOnClickListener(null);
        viewUserManageAdd = null;
    }
}
