package com.melnotix.adg.main.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnotix.adg.id65287.R;

/**
 * Fills BsArea's fields from source at bind time and routes taps on the close text to
 * BsArea.onCloseClick(). A layout missing any of these ids throws during bind.
 */
public class BsArea_ViewBinding implements Unbinder {
    private BsArea target;

    private View viewCloseArea;

    @UiThread
    public BsArea_ViewBinding(final BsArea target, View source) {
        this.target = target;

        View view;
        target.tvAreaNow = Utils.findRequiredViewAsType(source, R.id.tv_area_now, "field 'tvAreaNow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close_area, "field 'tvCloseArea' and method 'onCloseClick'");
        target.tvCloseArea = Utils.castView(view, R.id.tv_close_area, "field 'tvCloseArea'", TextView.class);
        viewCloseArea = view;
        // The debouncing listener drops taps that arrive while one click is still being handled,
        // so quick double taps run onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        target.recyclerArea = Utils.findRequiredViewAsType(source, R.id.recycler_area, "field 'recyclerArea'", RecyclerView.class);
        target.pbArea = Utils.findRequiredViewAsType(source, R.id.pb_area, "field 'pbArea'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BsArea target = this.target;
        // Unbinding is one-shot; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreaNow = null;
        target.tvCloseArea = null;
        target.recyclerArea = null;
        target.pbArea = null;

        // Removing the listener drops the reference to target that the anonymous listener holds.
        viewCloseArea.setOnClickListener(null);
        viewCloseArea = null;
    }
}
