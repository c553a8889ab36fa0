package com.melnotix.adg.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.melnotix.adg.dao.DaoSession;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.StatusBarUtil;

/**
 * initViews runs inside onCreate, before the subclass sets its content view, so presenters exist
 * by the time the subclass uses them.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected DaoSession daoSession;
    protected String appDid;
    private QMUITipDialog loadingDialog;
    private final Handler tipHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = BaseApplication.getDaoSession();
        appDid = getString(R.string.app_did);
        initViews();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
        if (getPresenter() != null) {
            getPresenter().detach();
        }
        tipHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showLoading(String msg) {
        dismissLoading();
        loadingDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * type is the QMUITipDialog icon type; the tip closes itself after 1.5 seconds.
     */
    public void showTipToast(String msg, int type) {
        QMUITipDialog tip = new QMUITipDialog.Builder(getContext()).setIconType(type).setTipWord(msg).create();
        tip.show();
        tipHandler.postDelayed(tip::dismiss, 1500);
    }

    public void showMessage(String msg) {
        DialogUtil.showAlert(getContext(), msg);
    }

    public void showNetworkError() {
        showTipToast("网络错误，请稍后重试", QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void setStatusBarTransparent() {
        StatusBarUtil.setActivityStatusBarColor(this, Color.TRANSPARENT, 0f);
    }

    protected abstract Context getContext();

    public abstract ViewRef getPresenter();

    public abstract void initViews();
}
