/*
 * Shows one logged-in account and runs actions on it. Most actions post requests with the session
 * cookie or open fragments over the fl_user container. reloadAccount is the main refresh: it reads
 * the stored QQ number, the decrypted password and the cookie from the USER_SP preferences, then
 * asks UserPresenter to load the user. Results come back through the UserView callbacks, which
 * keep the account in the static dgUser and redraw it through updateStateViews. EventBus events
 * arrive in onEventReceived and are sent, by integer code, to the same methods. Most click
 * handlers first call checkUserLoaded, so they do nothing until dgUser is set.
 */
package com.melnotix.adg.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.kongzue.dialogx.style.MaterialStyle;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.melnotix.adg.account.presenter.UserPresenter;
import com.melnotix.adg.account.view.UserView;
import com.melnotix.adg.base.BaseActivity;
import com.melnotix.adg.base.BindEventBus;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.AppConfig;
import com.melnotix.adg.dao.AppConfigDao;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.entity.dg.Area;
import com.melnotix.adg.entity.dg.DgUser;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.fragment.DgYzFragment;
import com.melnotix.adg.main.fragment.HelpFragment;
import com.melnotix.adg.main.fragment.JdCxFragment;
import com.melnotix.adg.main.fragment.JdQrLoginFragment;
import com.melnotix.adg.main.fragment.LcQrLoginFragment;
import com.melnotix.adg.main.fragment.QqLevelFragment;
import com.melnotix.adg.main.fragment.SetPhoneFragment;
import com.melnotix.adg.main.fragment.UserChildItemsFragment;
import com.melnotix.adg.main.widget.BsArea;
import com.melnotix.adg.main.widget.BsJsTime;
import com.melnotix.adg.main.widget.BsUserManage;
import com.melnotix.adg.main.widget.BsUserNotice;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.ApkDownloadUtil;
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.DateUtil;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.util.PreferenceHelper;
import com.melnotix.adg.util.PulseAnimator;
import com.melnotix.adg.util.QqUtil;
import com.melnotix.adg.util.TitleBarUtils;

import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UserView so the UserPresenter attached in initViews can report load, bind, password
 * and redeem results back to this screen.
 */
@BindEventBus
public class UserActivity extends BaseActivity implements UserView {
    public static Boolean[] flags;
    /**
     * Session cookie sent with every post from this screen. It is empty until loadLoginPrefs reads
     * it from preferences.
     */
    public static String cookie = "";
    public static int mode;
    /**
     * Stays null until showUser succeeds. checkUserLoaded tests this before most actions.
     */
    public static DgUser dgUser;
    /**
     * Reset to -1 on every reloadAccount. onLevelClick opens QqLevelFragment only when this is
     * above zero.
     */
    public static int loginType = -1;
    public static float scale;
    public static int qqLevel;
    public static float dailyActiveDays;
    public static int totalActiveDays;
    @BindView(R.id.img_user_qq_head)
    QMUIRadiusImageView imgHead;
    @BindView(R.id.ll_user_1)
    QMUILinearLayout llUser1;
    @BindView(R.id.rl_btn_user_more)
    RelativeLayout rlBtnMore;
    @BindView(R.id.rl_user_ctl)
    RelativeLayout rlCtl;
    @BindView(R.id.rl_user_state)
    RelativeLayout rlState;
    @BindView(R.id.srl_user)
    SwipeRefreshLayout srlUser;
    @BindView(R.id.tv_user_area)
    TextView tvArea;
    @BindView(R.id.tv_user_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_runtime)
    TextView tvRuntime;
    @BindView(R.id.tv_user_state)
    TextView tvState;
    @BindView(R.id.tv_user_state_icon)
    TextView tvStateIcon;
    @BindView(R.id.btn_user_state_fix)
    Button btnFix;
    @BindView(R.id.tv_user_order_count)
    TextView tvOrderCount;
    @BindView(R.id.btn_help_center)
    Button btnHelp;
    /**
     * Bound to the main looper so the delayed retry in login runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String qq;
    private String password;
    private UserPresenter presenter;
    private AppConfig appConfig;
    /**
     * Keeps the loading dialog from being shown again on each polling retry in login. It is
     * cleared only on a final response code or on a network error.
     */
    private boolean loggingIn = false;
    /**
     * Holds the password typed in the update dialog until showPasswordChanged confirms the server
     * accepted it, then gets persisted.
     */
    private String newPassword;

    /**
     * Confirm handler of the dialog from checkUserLoaded. It closes the dialog and runs a full
     * reload.
     */
    private void refreshOnConfirm(QMUIDialog dialog, int which) {
        dialog.dismiss();
        reloadAccount();
    }

    /**
     * Confirm handler of the exit dialog that onBackPressed shows when no fragment is open.
     */
    private void exitOnConfirm(QMUIDialog dialog, int which) {
        dialog.dismiss();
        finish();
        super.onBackPressed();
    }

    /**
     * Accepts the trimmed input only at six characters or more. For example, "abc12" (five
     * characters) keeps the dialog open and shows a toast. "abc123" is sent to the presenter and
     * the dialog closes.
     */
    private void updatePassword(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int which) {
        newPassword = builder.getEditText().getText().toString().trim();
        if (newPassword.length() >= 6) {
            presenter.changePassword(cookie, newPassword);
            dialog.dismiss();
        } else {
            Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The purchase URL comes from appConfig, which showUser loads. The renew dialog that leads
     * here only opens after a user has loaded.
     */
    private void buyCardOnConfirm(QMUIDialog dialog, int which) {
        dialog.dismiss();
        String url = appConfig.getBuyUrl();
        ApkDownloadUtil.openUrl(url, this);
    }

    /**
     * Same six-character minimum as the password dialog. A valid code goes to the presenter, which
     * answers through showRedeemSuccess or showRedeemError.
     */
    private void renewWithCard(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int which) {
        String cardCode = builder.getEditText().getText().toString().trim();
        if (cardCode.length() >= 6) {
            presenter.redeemCard(cookie, cardCode);
            dialog.dismiss();
        } else {
            Toast.makeText(this, "卡密格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Glide only allows clearing the disk cache off the main thread, which is why reloadAccount
     * runs this on a new Thread.
     */
    private void clearGlideCache() {
        Glide.get(this).clearDiskCache();
    }

    private void loadHeadImage() {
        QqUtil.loadQqAvatar(imgHead, qq);
    }

    private void logoutOnConfirm(QMUIDialog dialog, int which) {
        logout();
    }

    /**
     * Acts on the account state. State 0 opens JdQrLoginFragment, 1 opens the password update
     * dialog and 3 opens the renew dialog. Any other state does nothing.
     */
    private void onStateButtonClick(View view) {
        checkUserLoaded();
        switch (dgUser.getState()) {
            case 0:
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_user, new JdQrLoginFragment(), "JdQrLoginFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case 1:
                onUpdatePwdClick();
                break;
            case 3:
                onRenewClick();
                break;
        }
    }

    /**
     * Fills qq, password and the static cookie from USER_SP, each defaulting to an empty string.
     * The password is stored AES-encrypted under a key from CipherClient, so it is decrypted here
     * with that same key.
     */
    private void loadLoginPrefs() {
        qq = PreferenceHelper.named(this, "USER_SP")
                .getString("SP_LOGIN_USER_QQ", "");
        String key = CipherClient.requestKey();
        password = AesCrypto.decrypt(key, PreferenceHelper.named(this, "USER_SP")
                .getString("SP_LOGIN_USER_PWD", ""));
        cookie = PreferenceHelper.named(this, "USER_SP")
                .getString("SP_LOGIN_USER_COOKIE", "");
    }

    /**
     * The order matters. The preferences are read before the avatar and the presenter use qq and
     * cookie. Marking SP_IS_LOGIN true and resetting loginType happens before the load starts. The
     * spinner started here is stopped through setLoading or the result callbacks.
     */
    private void reloadAccount() {
        srlUser.setRefreshing(true);
        PreferenceHelper.named(this, "USER_SP")
                .putBoolean("SP_IS_LOGIN", true);
        loginType = -1;
        loadLoginPrefs();
        new Thread(() -> clearGlideCache()).start();
        // Posted to the view so the avatar load runs on the main thread after imgHead is ready.
        imgHead.post(() -> loadHeadImage());
        presenter.loadUser(qq, cookie);
    }

    /**
     * Needs a non-null dgUser. State 0 gets the first background, the ok icon and the progress
     * label. Every other state gets the third background and the error icon. The state button's
     * listener is set again on each redraw.
     */
    private void updateStateViews() {
        if (dgUser.getState() == 0) {
            rlCtl.setBackgroundResource(R.drawable.shape_jb_bg_1);
            tvStateIcon.setBackgroundResource(R.drawable.user_state_ok);
            btnFix.setText("查看进度");
        } else {
            rlCtl.setBackgroundResource(R.drawable.shape_jb_bg_3);
            tvStateIcon.setBackgroundResource(R.drawable.user_state_no);
            btnFix.setText("修复异常");
        }
        tvRuntime.setText(dgUser.getRuntime());
        tvState.setText(dgUser.getStateStr());
        tvArea.setText(dgUser.getArea());
        tvOrderCount.setText(dgUser.getOrderCount() + "");
        btnFix.setOnClickListener(this::onStateButtonClick);
    }

    /**
     * Posts to the state check URL with the cookie. Code 0 shows a success alert. Code 2 offers a
     * dialog that opens DgYzFragment with the response's base64 QR image. Code 7 polls again after
     * two seconds. Any other code shows the server message. For example, responses 7, 7, 0 make
     * three requests under one loading dialog, which closes after the third.
     */
    void login() {
        if (!loggingIn) {
            showLoading("正在登陆");
            loggingIn = true;
        }
        RetrofitRequest.create(ApiUrls.checkJsStateUrl)
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject json = JSON.parseObject(response);
                        int code = json.getInteger("code");
                        // Only code 7 keeps the loading dialog and the loggingIn flag, so a
                        // polling chain shares one dialog.
                        if (code != 7) {
                            dismissLoading();
                            loggingIn = false;
                        }
                        switch (code) {
                            case 0:
                                DialogUtil.showTitledAlert(UserActivity.this, "验证成功", json.getString("msg"));
                                break;
                            case 2:
                                MessageDialog.show("提示", json.getString("msg"), "立即验证", "稍后验证")
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog dialog, View v) {
                                                getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .setCustomAnimations(
                                                                R.anim.v_fragment_enter,
                                                                R.anim.v_fragment_exit,
                                                                R.anim.v_fragment_enter,
                                                                R.anim.v_fragment_exit)
                                                        .add(R.id.fl_user, new DgYzFragment(json.getString("qrcode_base64")), "DgYzFragment")
                                                        .addToBackStack(null)
                                                        .commit();
                                                return false;
                                            }
                                        });
                                break;
                            case 7:
                                // Checks isDestroyed so a poll that fires after the screen has
                                // closed does not start another request.
                                handler.postDelayed(() -> {
                                    if (!isDestroyed()) {
                                        retryLogin();
                                    }
                                }, 2000L);
                                break;
                            default:
                                showMessage(json.getString("msg"));
                                break;
                        }
                    }

                    // Calls the outer login again. loggingIn is still true here, so no second
                    // loading dialog appears.
                    private void retryLogin() {
                        UserActivity.this.login();
                    }

                    // A network failure ends the polling chain and clears the flag, so the next
                    // login shows its dialog again.
                    @Override
                    public void onError() {
                        dismissLoading();
                        loggingIn = false;
                        showNetworkError();
                    }
                });
    }

    /**
     * Returns true when the account is missing: it shows a dialog that offers a refresh. Callers
     * return early on true, and false means dgUser is safe to read.
     */
    boolean checkUserLoaded() {
        if (dgUser == null) {
            DialogUtil.showCancelDialog(this, "提示", "获取信息失败，请尝试下拉刷新", "立即刷新", (dialog, which) -> refreshOnConfirm(dialog, which))
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Clears the logged-in flag, switches to LoginActivity and removes the saved LoginUser row
     * keyed by the current QQ number.
     */
    void logout() {
        PreferenceHelper.named(this, "USER_SP").putBoolean("SP_IS_LOGIN", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        daoSession.getLoginUserDao().deleteByKey(qq);
    }

    /**
     * Runs after the server accepts the new password. It stores the password encrypted in
     * preferences and replaces the saved LoginUser row, with a new time id. It then reloads the
     * fields from preferences. It sets the local state to 0 without waiting for a reload, so the
     * screen shows the fixed state at once.
     */
    @Override
    public void showPasswordChanged(String msg) {
        password = newPassword;
        String key = CipherClient.requestKey();
        PreferenceHelper.named(this, "USER_SP")
                .putString("SP_LOGIN_USER_PWD",
                        AesCrypto.encrypt(key, password));
        daoSession.getLoginUserDao().deleteByKey(qq);
        daoSession.getLoginUserDao().insertOrReplace(new LoginUser(qq, password, DateUtil.getCurrentTimeId()));
        loadLoginPrefs();
        dgUser.setState(0);
        updateStateViews();
        showTipToast("更新成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    @Override
    public void showLoadError(int code, String msg) {
        // Event 1118513 is posted before every load, bind and user result in this class.
        EventBusHelper.postEvent(new Event<>(1118513, ""));
        switch (code) {
            // Code -401 does not show an error. It re-reads the stored credentials and logs in
            // again through the presenter, using appDid. Every other code closes the loading
            // dialog and shows the message.
            case -401:
                loadLoginPrefs();
                presenter.loginWithZid(qq, password, appDid);
                break;
            default:
                dismissLoading();
                showTipToast(msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
                break;
        }

    }

    @Override
    public void showPasswordError(int code, String msg) {
        showTipToast(msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    @Override
    public void setLoading(boolean active) {
        // Drives the pull-to-refresh spinner for presenter requests.
        srlUser.setRefreshing(active);
    }

    @Override
    public void showBindError(int code, String msg) {
        EventBusHelper.postEvent(new Event<>(1118513, ""));
        // Codes 2 and 3 wipe every USER_SP preference and force the invalid-login dialog. Any
        // other bind error is only a toast.
        if (code == 2
                || code == 3) {
            PreferenceHelper.named(this, "USER_SP").clear();
            showInvalidLogin(msg);
        } else {
            showTipToast(msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
        }
    }

    @Override
    public void showRedeemError(int code, String msg) {
        showMessage(msg);
    }

    /**
     * Sends the area code as encrypted JSON in the "data" field. On code 0 it updates only the
     * local dgUser's area name and redraws, so no reload is needed.
     */
    void setArea(Area area) {
        showLoading("正在设置");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.setAreaUrl);
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("area_code", area.getAreaCode());
        request.add("data", builder.toEncryptedJson())
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        JSONObject json = JSON.parseObject(response);
                        if (json.getInteger("code") != 0) {
                            showMessage(json.getString("msg"));
                        } else {
                            showTipToast("设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
                            dgUser.setArea(area.getAreaName());
                            updateStateViews();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * Like setArea, but sends the phone number. On success it stores the number in the local
     * dgUser before redrawing.
     */
    void setPhone(String phone) {
        showLoading("正在设置");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.setAreaUrl);
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("phone", phone);
        request.add("data", builder.toEncryptedJson())
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        JSONObject json = JSON.parseObject(response);
                        if (json.getInteger("code") != 0) {
                            showMessage(json.getString("msg"));
                        } else {
                            showTipToast("设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
                            dgUser.setPhone(phone);
                            updateStateViews();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * Not cancelable, so the only way out is the logout button.
     */
    void showInvalidLogin(String msg) {
        QMUIDialog dialog = DialogUtil.showButtonDialog(this, "登录失效",
                "当前登录状态失效： " + msg, "退出", (dialog1, which) -> logoutOnConfirm(dialog1, which));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the user and redraws, then loads the AppConfig row whose Zid equals appDid. The
     * notice sheet appears when the stamp the user dismissed differs from the config's stamp. For
     * example, stored 0 and config 5 shows it. Stored 5 and config 5 does not.
     */
    @Override
    public void showUser(DgUser user) {
        EventBusHelper.postEvent(new Event<>(1118513, ""));
        dgUser = user;
        updateStateViews();
        appConfig = daoSession
                .getAppConfigDao()
                .queryBuilder()
                .where(AppConfigDao.Properties.Zid.eq(appDid))
                .unique();
        long configStamp = appConfig.getNoticeStamp();
        long noticeStamp = PreferenceHelper.named(this, "USER_SP")
                .getLong("SP_NOTICE_NO_TIP_STAMP", 0L);
        if (noticeStamp != configStamp) {
            BsUserNotice.create(this, appConfig.getNotice(), appConfig.getNoticeStamp()).show();
        }
        dismissLoading();
    }

    /**
     * The parameter hides the static cookie. The new value reaches the static field only through
     * reloadAccount, which reads it back from preferences.
     */
    @Override
    public void showBindSuccess(String cookie) {
        PreferenceHelper.named(this, "USER_SP")
                .putString("SP_LOGIN_USER_COOKIE", cookie);
        reloadAccount();
    }

    /**
     * Sends the code encrypted in "data". On code 0 it calls login, which checks the state again
     * and may start polling.
     */
    void verifyCode(String code) {
        showLoading("正在验证");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.verifyCodeUrl);
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("code", code);
        request.add("data", builder.toEncryptedJson())
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        JSONObject json = JSON.parseObject(response);
                        if (json.getInteger("code") != 0) {
                            showMessage(json.getString("msg"));
                        } else {
                            UserActivity.this.login();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * Reloads so the screen shows the account as the server now reports it after the card is used.
     */
    @Override
    public void showRedeemSuccess(String msg) {
        showTipToast("续费成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        reloadAccount();
    }

    /**
     * Every fragment here is added to fl_user with addToBackStack, so back closes the top one
     * first. Only with none showing does it offer to exit.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_user);
        if (fragment != null) {
            getSupportFragmentManager().popBackStack();
        } else {
            DialogUtil.showCancelDialog(this, "提示", "是否退出应用？", "退出", (dialog, which) -> exitOnConfirm(dialog, which))
                    .show();
        }
    }

    /**
     * Opens the area sheet with the current area. A chosen Area comes back through event 1118505
     * into setArea.
     */
    @OnClick({R.id.tv_user_area})
    public void onAreaClick() {
        if (checkUserLoaded()) {
            return;
        }
        BsArea area = BsArea.create(this, dgUser.getArea());
        area.show();
    }

    @OnClick({R.id.tv_user_runtime})
    public void onClickRuntime() {
        if (checkUserLoaded()) {
            return;
        }
        new BsJsTime(this).show(getSupportFragmentManager(), "");
    }

    /**
     * ButterKnife.bind must follow setContentView and come before srlUser is used. reloadAccount
     * at the end uses presenter, so initViews must have run by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        setStatusBarTransparent();
        TitleBarUtils.setStatusBarPadding(this, findViewById(R.id.toolbar_user));
        TitleBarUtils.setStatusBarPadding(this, findViewById(R.id.rl_user_ctl));
        ButterKnife.bind(this);
        // Shifts the refresh spinner's end position to 118 pixels so it clears the top bar.
        srlUser.setProgressViewOffset(false, 0, 118);
        srlUser.setColorSchemeResources(R.color.colorAccent, R.color.red);
        srlUser.setOnRefreshListener(() -> reloadAccount());
        int radius = QMUIDisplayHelper.dp2px(this, 5);
        int elevation = QMUIDisplayHelper.dp2px(this, 30);
        llUser1.setRadiusAndShadow(radius, elevation, 0.3f);
        PulseAnimator.startPulse(rlState, 2888, 0.28f);
        reloadAccount();
    }

    /**
     * Runs on the main thread and ignores unknown codes. Each case casts getData to the type its
     * handler expects. Area, Map and String payloads must be sent by the poster with the matching
     * code, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) {
        switch (event.getCode()) {
            case 1118497:
                // The loading dialog opened here is closed by showUser or showLoadError once the
                // reload answers.
                showLoading("正在切换");
                reloadAccount();
                break;
            case 1118505:
                setArea((Area) event.getData());
                break;
            case 1118502:
                onRenewClick();
                break;
            case 1118498:
                reloadAccount();
                break;
            case 1118499:
                login();
                break;
            case 1118501:
                verifyCode(event.getData().toString());
                break;
            case 1118503:
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_user, new QqLevelFragment(), "QqLevelFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            // The payload must be a map with "h" and "m" entries. setRuntime sends both values and
            // echoes them locally.
            case 17896081:
                setRuntime((Map<String, String>) event.getData());
                break;
            case 17896082:
                setPhone((String) event.getData());
                break;
            case 1118504:
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_user, new JdCxFragment(), "JdCxFragment")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    /**
     * Sends hours and minutes as encrypted JSON. On success the local runtime becomes "h:m". For
     * example, h "7" and m "30" give "7:30", shown without a reload.
     */
    void setRuntime(Map<String, String> map) {
        showLoading("正在设置");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.setRuntimeUrl);
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("h", map.get("h"));
        builder.put("m", map.get("m"));
        request.add("data", builder.toEncryptedJson())
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        JSONObject json = JSON.parseObject(response);
                        if (json.getInteger("code") != 0) {
                            showMessage(json.getString("msg"));
                        } else {
                            showTipToast("设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
                            dgUser.setRuntime(map.get("h") + ":" + map.get("m"));
                            updateStateViews();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * Opens the child items fragment once a user is loaded. Back pops it.
     */
    @OnClick(R.id.rl_btn_user_function)
    void onFunctionClick() {
        if (checkUserLoaded()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit,
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit)
                .add(R.id.fl_user, new UserChildItemsFragment(), "UserFunctionFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Sets DialogX to Material style before its dialogs are used. On code 0 it hands over to
     * login, which checks the resulting state and may poll.
     */
    @OnClick(R.id.rl_btn_user_start)
    void onStartClick() {
        if (checkUserLoaded()) {
            return;
        }
        DialogX.globalStyle = MaterialStyle.style();
        showLoading("正在提交");
        RetrofitRequest.create(ApiUrls.startJsUrl)
                .post(cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        JSONObject json = JSON.parseObject(response);
                        int code = json.getInteger("code");
                        if (code != 0) {
                            showMessage(json.getString("msg"));
                            return;
                        }
                        dismissLoading();
                        UserActivity.this.login();
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * Two actions: cancel closes the dialog, and update passes the text to updatePassword, which
     * checks the length.
     */
    @OnClick({R.id.btn_action_user_update_pwd})
    void onUpdatePwdClick() {
        if (checkUserLoaded()) {
            return;
        }
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("更新密码");
        builder.setPlaceholder("输入您最新的QQ密码");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) ->
                dialog.dismiss());
        builder.addAction("更新", (dialog, index) ->
                updatePassword(builder, dialog, index));
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Three actions: cancel, open the purchase URL, or pass the typed card code to renewWithCard.
     */
    @OnClick({R.id.btn_action_user_renew})
    void onRenewClick() {
        if (checkUserLoaded()) {
            return;
        }
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("续费/升级");
        builder.setPlaceholder("请输入卡密");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("购买卡密", (dialog, index) -> buyCardOnConfirm(dialog, index));
        builder.addAction("续费/升级", (dialog, index) -> renewWithCard(builder, dialog, index));
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * loginType stays at -1 after every reload unless something raises it. In that case this opens
     * LcQrLoginFragment, and only a positive value leads to QqLevelFragment.
     */
    @OnClick(R.id.btn_action_user_dg_login)
    void onLevelClick() {
        if (checkUserLoaded()) {
            return;
        }
        if (UserActivity.loginType > 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.v_fragment_enter,
                            R.anim.v_fragment_exit,
                            R.anim.v_fragment_enter,
                            R.anim.v_fragment_exit)
                    .add(R.id.fl_user, new QqLevelFragment(), "QqLevelFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.v_fragment_enter,
                            R.anim.v_fragment_exit,
                            R.anim.v_fragment_enter,
                            R.anim.v_fragment_exit)
                    .add(R.id.fl_user, new LcQrLoginFragment(), "LcQrLoginFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Opens the phone fragment. Its result comes back as event 17896082, which leads to setPhone.
     */
    @OnClick(R.id.btn_action_user_dg_set_phone)
    void onPhoneClick() {
        if (checkUserLoaded()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit,
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit)
                .add(R.id.fl_user, new SetPhoneFragment(), "SetPhoneFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Needs a loaded user like the other actions, then shows the help fragment over the account
     * view.
     */
    @OnClick({R.id.btn_help_center})
    void onHelpClick() {
        if (checkUserLoaded()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit,
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_exit)
                .add(R.id.fl_user, new HelpFragment(), "HelpFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Menu index 0 opens LoginActivity in add-account mode, 1 opens JdQrLoginFragment and 2 asks
     * before removing the account. Each branch returns false.
     */
    @OnClick(R.id.rl_btn_user_more)
    void onMoreClick() {
        DialogX.globalStyle = MaterialStyle.style();
        BottomMenu menu = BottomMenu.show(new String[]{"添加账号", "进度查询", "退出登录"});
        menu.setTitle("更多功能");
        menu.setCancelButton("取消");
        menu.setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
            @Override
            public boolean onClick(BottomMenu myDialog, CharSequence text, int index) {
                switch (index) {
                    case 0:
                        startActivity(new Intent(UserActivity.this, LoginActivity.class)
                                .putExtra("SP_INTENT_IS_USER_ADD", true));
                        break;
                    case 1:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.v_fragment_enter,
                                        R.anim.v_fragment_exit,
                                        R.anim.v_fragment_enter,
                                        R.anim.v_fragment_exit)
                                .add(R.id.fl_user, new JdQrLoginFragment(), "JdQrLoginFragment")
                                .addToBackStack(null)
                                .commit();
                        break;
                    case 2:
                        DialogUtil.showCancelDialog(UserActivity.this, "提示", "退出登录将会删除当前账号信息，是否退出登录？", "退出并删除", (dialog, which) -> clearAndLogout(myDialog, dialog, which))
                                .show();
                        break;
                }
                return false;

            }

            // Clears the whole USER_SP file, which also removes the flag just set to false. It
            // deletes the saved login row, closes the menu and returns to LoginActivity.
            private void clearAndLogout(BottomMenu myDialog, QMUIDialog dialog, int which) {
                PreferenceHelper.named(UserActivity.this, "USER_SP").putBoolean("SP_IS_LOGIN", false);
                PreferenceHelper.named(UserActivity.this, "USER_SP").clear();
                daoSession.getLoginUserDao().deleteByKey(qq);
                myDialog.dismiss();
                startActivity(new Intent(UserActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Opens the account manager over the saved LoginUser rows. It needs no loaded user, unlike
     * most actions.
     */
    @OnClick(R.id.img_user_qq_head)
    void onUserHeadClick() {
        BsUserManage.create(this, daoSession.getLoginUserDao()).show();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public ViewRef getPresenter() {
        return presenter;
    }

    /**
     * Creates the presenter and attaches this view to it. This must run before reloadAccount calls
     * presenter.loadUser.
     */
    @Override
    public void initViews() {
        presenter = new UserPresenter();
        presenter.attach(this);
    }

}
