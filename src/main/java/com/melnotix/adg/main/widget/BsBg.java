/*
 * Shows a bottom sheet with a title and a four-column grid of functions. There is no create
 * factory, so a caller must pass a layout containing the three bound ids to setContentView before
 * show. show sets the title, wires the close text, and binds the adapter to a list it creates
 * empty there, so the grid shows no items.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.entity.dg.DgFunction;
import com.melnotix.adg.id65287.R;

import java.util.ArrayList;
import java.util.List;

public class BsBg extends BottomSheetDialog {
    private Context context;

    @BindView(R.id.tv_btn_close)
    TextView tvClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv_user_function_add)
    RecyclerView rlv;

    /**
     * Sized from functions at each show; with the empty list that is length 0.
     */
    private boolean[] selectedFlags;
    private List<DgFunction> functions;
    private BaseRecyclerAdapter<DgFunction> adapter;


    /**
     * A tap on a grid item has no effect.
     */
    private void onFunctionItemClick(AdapterView parent, View view, int position, long id) {
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void setContentView(View view) {     // 绑定ButterKnife
        // Binds before attaching, so every setContentView(View) call refills tvClose, tvTitle and
        // rlv.
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        tvTitle.setText("提交补挂");
        // The close listener is set in show rather than through a binding, and it is replaced on
        // each show.
        tvClose.setOnClickListener(view -> onCloseClicked(view));
        functions = new ArrayList<>();
        selectedFlags = new boolean[functions.size()];

        // Four columns per row.
        rlv.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new BaseRecyclerAdapter<DgFunction>(R.layout.item_dg_function) {
            @Override
            protected void convertItem(BaseViewHolder holder, DgFunction item, int position) {
                holder.setText(R.id.tv_item_function_name, item.getName());
            }
        };

        adapter.setOnItemClickListener((parent, view, position, id) -> onFunctionItemClick(parent, view, position, id));
        rlv.setAdapter(adapter);
        // 将所有功能设置到适配器中
        adapter.setData(functions);
    }

    protected BsBg(Context context) {
        super(context);
        this.context = context;
    }
}
