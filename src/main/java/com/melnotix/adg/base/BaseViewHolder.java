package com.melnotix.adg.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.adg.util.ImageLoader;
import com.melnotix.adg.util.QqUtil;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
    }

    public void setButtonText(int id, CharSequence text) {
        setText(id, text);
    }

    public void setTextColor(int id, int colorRes) {
        this.<TextView>getView(id).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void setBackgroundRes(int id, int drawableRes) {
        getView(id).setBackgroundResource(drawableRes);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setImageUrl(int id, String url) {
        ImageLoader.load(this.<ImageView>getView(id), url);
    }

    /**
     * Loads the QQ avatar of qq into a (rounded) image view.
     */
    public void setImageUrlRounded(int id, String qq) {
        QqUtil.loadQqAvatar(getView(id), qq);
    }
}
