/*
 * Shows a bottom sheet of functions drawn from the static UserActivity.dgUser, in two four-column
 * grids: items not yet running and items not yet paid. create inflates and binds the layout, and
 * show reads both lists fresh on every call. Each section's title and grid are hidden when its
 * list is empty. Tapping a not-running item posts event 1118514 with that item's id and closes the
 * sheet. Tapping a not-paid item posts event 1118502 with an empty string and leaves the sheet
 * open.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.entity.dg.DgFunction;
import com.melnotix.adg.entity.dg.DgUser;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.EventBusHelper;

import java.util.List;

public class BsFunctionAdd extends BottomSheetDialog {

    private final Context context;
    @BindView(R.id.tv_btn_close)
    TextView tvClose;
    @BindView(R.id.tv_not_run)
    TextView tvNotRun;
    @BindView(R.id.tv_not_pay)
    TextView tvNotPay;
    @BindView(R.id.rlv_user_function_add)
    RecyclerView rlv;
    @BindView(R.id.rlv_user_function_not_pay)
    RecyclerView rlvNotPay;

    /**
     * These hold the lists dgUser returns at show time, and click positions index them directly.
     */
    private List<DgFunction> notRunItems;
    private List<DgFunction> notPayItems;
    private BaseRecyclerAdapter<DgFunction> runAdapter;
    private BaseRecyclerAdapter<DgFunction> notPayAdapter;

    public BsFunctionAdd(@NonNull Context context, DgUser dgUser) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;

    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The event is posted before dismiss, with only the function's id as its payload.
     */
    private void onRunItemClick(AdapterView parent, View view, int position, long id) {
        EventBusHelper.postEvent(new Event<>(1118514, notRunItems.get(position).getId()));
        dismiss();
    }

    public static BsFunctionAdd create(Context context, DgUser dgUser) {
        BsFunctionAdd dialog = new BsFunctionAdd(context, dgUser);
        // With a null root, the layout's top-level layout parameters are not resolved against any
        // parent.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_function_add, null);
        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    public void setContentView(View view) {     // 绑定ButterKnife
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // The close listener is set here, not through a binding, and replaced on each show.
        tvClose.setOnClickListener(view -> onCloseClicked(view));

        // Requires UserActivity.dgUser to be non-null when show runs; a null list for either group
        // throws at the size checks below.
        notRunItems = UserActivity.dgUser.getNotRunItems();
        notPayItems = UserActivity.dgUser.getNotPayItems();

        rlv.setLayoutManager(new GridLayoutManager(context, 4));
        rlvNotPay.setLayoutManager(new GridLayoutManager(context, 4));

        runAdapter = new BaseRecyclerAdapter<DgFunction>(R.layout.item_dg_function) {
            @Override
            protected void convertItem(BaseViewHolder holder, DgFunction item, int position) {
                holder.setText(R.id.tv_item_function_name, item.getName());
                // Both grids draw an item the same way: its name plus an image loaded from its img
                // URL.
                holder.setImageUrl(R.id.tv_item_function_icon, item.getImg());
            }
        };
        runAdapter.setOnItemClickListener((parent, view, position, id) -> onRunItemClick(parent, view, position, id));
        rlv.setAdapter(runAdapter);
        runAdapter.setData(notRunItems);

        notPayAdapter = new BaseRecyclerAdapter<DgFunction>(R.layout.item_dg_function) {
            @Override
            protected void convertItem(BaseViewHolder holder, DgFunction item, int position) {
                holder.setText(R.id.tv_item_function_name, item.getName());
                holder.setImageUrl(R.id.tv_item_function_icon, item.getImg());
            }
        };
        // Unlike the running grid, this tap does not dismiss the sheet.
        notPayAdapter.setOnItemClickListener((parent, view, position, id) -> {
            EventBusHelper.postEvent(new Event<>(1118502, ""));
        });
        rlvNotPay.setAdapter(notPayAdapter);
        notPayAdapter.setData(notPayItems);
        // A section disappears as a whole. For example, 3 not-running items and 0 not-paid items
        // leave only the first title and grid visible.
        if (notPayItems.size() == 0) {
            tvNotPay.setVisibility(View.GONE);
            rlvNotPay.setVisibility(View.GONE);
        }

        if (notRunItems.size() == 0) {
            tvNotRun.setVisibility(View.GONE);
            rlv.setVisibility(View.GONE);
        }
    }


}
