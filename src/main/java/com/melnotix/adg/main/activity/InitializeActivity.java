/*
 * Runs the startup screen as a chain of steps: a remote version check, a config load, a storage
 * permission check and a delayed jump to the user or login screen. onCreate asks the presenter for
 * the URL content. showUrlContent either offers an update or asks for the config. showConfig
 * stores the config and, once permission is held, navigateDelayed schedules navigate on a Handler
 * kept in a field so onDestroy can drop it. Failures lead to AdgActivity or to a retry dialog, and
 * onCreate also runs a one-time data migration.
 */
package com.melnotix.adg.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.melnotix.adg.account.presenter.ConfigPresenter;
import com.melnotix.adg.account.view.ConfigView;
import com.melnotix.adg.base.BaseActivity;
import com.melnotix.adg.base.BaseApplication;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.dao.AppConfig;
import com.melnotix.adg.dao.DaoMaster;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.ApkDownloadUtil;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.PreferenceHelper;
import com.melnotix.adg.util.StatusBarUtil;
import com.melnotix.adg.util.TitleBarUtils;

import java.util.List;

public class InitializeActivity extends BaseActivity implements ConfigView {

    /**
     * onRequestPermissionsResult matches this code to recognise the storage request made by
     * checkStoragePermission.
     */
    private static int REQUEST_CODE = 1;

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private ConfigPresenter presenter;

    private Handler handler;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialize);
        StatusBarUtil.setDefaultStatusBarColor(this);
        //百度统计
        StatService.start(this);
        // presenter is only created in initViews, so initViews must already have run by this point
        // or this call throws a NullPointerException.
        presenter.loadFromUrl(getResources().getString(R.string.app_did));

        // 一次性数据迁移：清空旧配置并重建数据表，保留登录账号
        if(!PreferenceHelper.getDefault(getContext()).getBoolean("SP_IS_REMOVE_009", false)){
            PreferenceHelper.getDefault(getContext()).clear();
            PreferenceHelper.named(getContext(),"USER_SP").clear();
            PreferenceHelper.getDefault(getContext()).putBoolean("SP_IS_REMOVE_009", true);
            SQLiteDatabase db = BaseApplication.getDevOpenHelper().getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            // Saved users are read out before the tables are dropped and written back after they
            // are recreated, so only the accounts survive the reset.
            List<LoginUser> list = daoSession.getLoginUserDao().loadAll();
            DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
            DaoMaster.createAllTables(daoMaster.getDatabase(), true);
            daoSession.getLoginUserDao().insertOrReplaceInTx(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a navigation still pending from navigateDelayed, so it cannot start a screen
        // after this one is gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // The first denied entry shows a non-cancelable retry-or-exit dialog and returns.
            // Navigation goes ahead after 100 ms only when no entry is denied, which includes an
            // empty result or another request code.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle("获取读/写权限失败")
                            .setMessage("应用正常运行需要读/写权限,是否重新获取？")
                            .addAction("重新获取", this::requestPermissionAgain)
                            .addAction(0, "退出应用", QMUIDialogAction.ACTION_PROP_NEGATIVE, this::exitOnPermissionDenied)
                            .setCancelable(false)
                            .create(R.style.QMUI_Dialog)
                            .show();
                    return;
                }
            }
        }
        navigateDelayed(100);
    }

    private void requestPermissionAgain(QMUIDialog dialog, int index) {
        dialog.dismiss();
        checkStoragePermission();
    }

    private void exitOnPermissionDenied(QMUIDialog dialog, int index) {
        dialog.dismiss();
        finish();
    }

    private void navigateDelayed(int delayMillis) {
        // The login flag is read now, at scheduling time, not when the delayed runnable fires.
        boolean isLogin = PreferenceHelper.named(getContext(),"USER_SP").getBoolean("SP_IS_LOGIN",false);
        intent = new Intent();
        // Kept in a field so onDestroy can remove the posted runnable.
        handler = new Handler();
        handler.postDelayed(() -> navigate(isLogin), delayMillis);
    }

    private void navigate(boolean isLogin) {
        // Logged-in users go to UserActivity and others to LoginActivity with a custom transition;
        // either way this screen is finished afterwards.
        if (isLogin) {
            intent = new Intent(this, UserActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.activity_start_anim,R.anim.activity_out_anim);
        }
        finish();
    }

    @Override
    public void showConfigFailure(String msg) {
        // A config failure opens AdgActivity with an empty message, while showError passes its
        // content through.
        openAdgPage("");
    }

    @Override
    public void showConfig(AppConfig config) {
        daoSession.getAppConfigDao().insertOrReplace(config);
        // When permission is missing, a request is launched instead and onRequestPermissionsResult
        // continues the flow.
        if (checkStoragePermission()) {
            // android 6.0 以上动态获取权限
            navigateDelayed(500);
        }
    }

    @Override
    public void showError(String content) {
        openAdgPage(content);
    }

    @Override
    public void openAdgPage(String msg) {
        // Finishing here ends startup on that page, so the user or login screen is not reached.
        startActivity(new Intent(this, AdgActivity.class).putExtra("msg", msg));
        finish();
    }

    @Override
    public void showConnectionError(){
        QMUIDialog dialog = DialogUtil.showTwoButtonDialog(getContext(),
                "无法连接至服务器",
                "网络状态不好或者服务器繁忙，请稍后重试",
                "立即重试", (dialog2, index) -> retryConfigLoad(dialog2, index),
                "退出", (dialog2, index) -> exitOnConfigError(dialog2, index));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void retryConfigLoad(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // A retry repeats only the config load, not the version check started in onCreate.
        presenter.loadConfig(getResources().getString(R.string.app_did));
    }

    private void exitOnConfigError(QMUIDialog dialog, int index) {
        dialog.dismiss();
        finish();
    }

    /**
     * 检查应用是否有存储权限
     */
    private boolean checkStoragePermission() {
        // Only the write permission is tested, while both entries of PERMISSIONS are requested. A
        // false return means a request is now in flight.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
            return false;
        }
        return true;
    }


    @Override
    public void showUrlContent(String content) {
        JSONObject data = JSON.parseObject(content);
        String version = TitleBarUtils.getAppVersion(getContext());
        // Any difference from the installed version string brings up the prompt, whether the
        // remote version is newer or older, and a missing version field also counts as different.
        // Matching versions go straight on to the config load.
        if (!version.equals(data.getString("version"))) {
            // 弹出更新选择框
            QMUIDialog dialog = DialogUtil.showTwoButtonDialog(getContext(), "检测到更新",data.getString("versionText"), "更新",
                    (dialog2, index) -> downloadUpdate(data,dialog2, index),
                    "退出",
                    (dialog2, index) -> exitOnUpdateCancel (dialog2, index));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            presenter.loadConfig(getResources().getString(R.string.app_did));
        }
    }

    private void downloadUpdate(JSONObject data,QMUIDialog dialog, int index) {
        String url = data.getString("url");
        ApkDownloadUtil.download(url, getContext());
    }

    private void exitOnUpdateCancel(QMUIDialog dialog, int index) {
        dialog.dismiss();
        finish();
    }


    @Override
    public ViewRef getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        presenter = new ConfigPresenter();
        presenter.attach(this);

    }

    @Override
    protected Context getContext() {
        return this;
    }



}
