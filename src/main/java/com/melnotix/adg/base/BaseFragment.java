package com.melnotix.adg.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.TitleBarUtils;

/**
 * Inflates getLayoutId() and shows its loading and tips through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    /**
     * The title bar rl_title_base of the layout, with rl_title_back going back.
     */
    protected void setupTitleBar(View view) {
        TitleBarUtils.setup(context, view.findViewById(R.id.rl_title_base));
        view.findViewById(R.id.rl_title_back).setOnClickListener(v -> host().onBackPressed());
    }

    /**
     * The activity this fragment was attached to; it stays reachable for replies that arrive after
     * the fragment has left.
     */
    private BaseActivity host() {
        return (BaseActivity) context;
    }

    public void showLoading(String msg) {
        host().showLoading(msg);
    }

    public void dismissLoading() {
        host().dismissLoading();
    }

    public void showTipToast(String msg, int type) {
        host().showTipToast(msg, type);
    }

    public void showMessage(String msg) {
        host().showMessage(msg);
    }

    public void showNetworkError() {
        host().showNetworkError();
    }
}
