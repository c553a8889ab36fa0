package com.melnotix.adg.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per item, bound by convertItem. While the empty view is enabled (the default), an
 * empty list shows a single "暂无数据" row instead.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_EMPTY = 1;
    private final int layoutId;
    private List<T> data = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean emptyEnabled = true;

    public BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void convertItem(BaseViewHolder holder, T item, int position);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyEnabled && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView empty = new TextView(parent.getContext());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            empty.setMinHeight(120);
            return new BaseViewHolder(empty);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (showsEmpty()) {
            return;
        }
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                int at = holder.getAdapterPosition();
                onItemClickListener.onItemClick(null, view, at, at);
            }
        });
        convertItem(holder, data.get(position), position);
    }
}
