/*
 * Drives a sign-in screen with two panels: one logs in with a QQ number and password through
 * LoginPresenter, and the other registers with a QQ number, password and code by posting an
 * encrypted request directly. Both paths end in saveLoginAndEnter, which records the account in
 * the local database and the "USER_SP" preferences. It then either opens UserActivity or, when the
 * screen was opened to add an account, posts an event and closes. The QQ fields reset or reload
 * avatar images as they change or lose focus. A saved-account picker sends its choice back through
 * the event bus into the login path.
 */
package com.melnotix.adg.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.melnotix.adg.account.presenter.LoginPresenter;
import com.melnotix.adg.account.view.LoginView;
import com.melnotix.adg.base.BaseActivity;
import com.melnotix.adg.base.BindEventBus;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.AppConfig;
import com.melnotix.adg.dao.AppConfigDao;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.fragment.FindPwdQrFragment;
import com.melnotix.adg.main.widget.BsLoginUser;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.ApkDownloadUtil;
import com.melnotix.adg.util.DateUtil;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.util.PreferenceHelper;
import com.melnotix.adg.util.QqUtil;
import com.melnotix.adg.util.StatusBarUtil;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.ll_login_1)
    LinearLayout llLogin1;
    @BindView(R.id.ll_login_2)
    LinearLayout llLogin2;
    /**
     * Login form panel; the start-login button slides it in and the start-register button slides
     * it out.
     */
    @BindView(R.id.ll_login_3)
    QMUILinearLayout llLogin3;
    /**
     * Register form panel, the counterpart of llLogin3; each start button slides one of the two in
     * and the other out if it is showing.
     */
    @BindView(R.id.ll_login_4)
    QMUILinearLayout llLogin4;
    @BindView(R.id.btn_login_star_login)
    Button btnStartLogin;
    @BindView(R.id.btn_login_star_reg)
    Button btnStartReg;
    @BindView(R.id.tv_login_help)
    TextView tvHelp;
    @BindView(R.id.img_login_bg)
    ImageView imgBG;
    @BindView(R.id.img_login_qq_head)
    QMUIRadiusImageView imgLoginHead;
    @BindView(R.id.img_reg_qq_head)
    QMUIRadiusImageView imgRegHead;
    @BindView(R.id.et_login_login_qq)
    EditText etLoginQQ;
    @BindView(R.id.et_login_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.et_login_reg_qq)
    EditText etRegQQ;
    @BindView(R.id.et_login_reg_pwd)
    EditText etRegPwd;
    @BindView(R.id.et_login_reg_km)
    EditText etRegKm;

    /**
     * Shared by both forms: whichever watcher, focus handler or submit ran last leaves its values
     * here, and saveLoginAndEnter stores whatever accountQq and password hold at that moment.
     */
    private String accountQq, password, regCode;
    /**
     * Set from the SP_INTENT_IS_USER_ADD intent extra; it decides whether saveLoginAndEnter posts
     * an event and closes, or opens UserActivity.
     */
    private boolean isAddUser = false;
    private LoginPresenter presenter;
    /**
     * The config row whose Zid matches appDid, loaded in onCreate; it supplies the service QQ for
     * the help popup and the buy URL.
     */
    private AppConfig appConfig;
    /**
     * Kept so showFindPwdFragment can dismiss the popup before adding the fragment.
     */
    private QMUIPopup helpPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setDefaultStatusBarColor(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setLightStatusBarIcons(getWindow(), true);
        }
        ButterKnife.bind(this);
        if (getIntent().getBooleanExtra("SP_INTENT_IS_USER_ADD", false)) {
            isAddUser = true;
            getIntent().removeExtra("SP_INTENT_IS_USER_ADD");
        }
        // Both avatars start from the fixed value "888", the same value the text watchers fall
        // back to.
        QqUtil.loadQqAvatar(imgLoginHead, "888");
        QqUtil.loadQqAvatar(imgRegHead, "888");
        // The top and bottom panels slide in 200 ms after creation, through animateLoginPanels.
        llLogin1.postDelayed(this::animateLoginPanels, 200);
        int radius = QMUIDisplayHelper.dp2px(getContext(), 5);
        // Both form panels get a 5 dp corner radius, a 40 dp shadow elevation and a shadow alpha
        // of 0.5.
        llLogin3.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(getContext(), 40), 0.5f);
        llLogin4.setRadiusAndShadow(radius, QMUIDisplayHelper.dp2px(getContext(), 40), 0.5f);
        setupListeners();
        // uniqueOrThrow stops the screen at startup unless exactly one AppConfig row has a Zid
        // equal to appDid; onServiceQqClick and onTvBuyClick read this row without checking for
        // null.
        appConfig = daoSession.getAppConfigDao().queryBuilder()
                .where(AppConfigDao.Properties.Zid.eq(appDid)).uniqueOrThrow();
    }

    private void setupListeners() {
        etLoginQQ.setOnFocusChangeListener(this::onLoginQqFocusChange);
        etRegQQ.setOnFocusChangeListener(this::onRegQqFocusChange);
        etLoginQQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first resets the avatar to "888" and records the trimmed text in
                // accountQq; the real avatar is loaded only when the field loses focus.
                QqUtil.loadQqAvatar(imgLoginHead, "888");
                accountQq = etLoginQQ.getText().toString().trim();
                // When the field is emptied, the reset avatar also slides back in.
                if (accountQq.length() == 0) {
                    QqUtil.loadQqAvatar(imgLoginHead, "888");
                    QMUIViewHelper.slideIn(imgLoginHead, 500, null, true, QMUIDirection.RIGHT_TO_LEFT);
                }
            }
        });
        etRegQQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the login watcher for the register field, writing into the same
                // accountQq.
                QqUtil.loadQqAvatar(imgRegHead, "888");
                accountQq = etRegQQ.getText().toString().trim();
                if (accountQq.length() == 0) {
                    QqUtil.loadQqAvatar(imgRegHead, "888");
                    QMUIViewHelper.slideIn(imgRegHead, 500, null, true, QMUIDirection.RIGHT_TO_LEFT);
                }
            }
        });
        // Pressing Done on the password keyboard submits the login, and Done on the code field
        // submits registration, just as the buttons do.
        etLoginPwd.setOnEditorActionListener(this::onLoginPwdEditorAction);
        etRegKm.setOnEditorActionListener(this::onRegKmEditorAction);
    }

    /**
     * Returning true consumes the Done action; any other action returns false and keeps its
     * default handling.
     */
    private boolean onRegKmEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onBtnLoginRegClick();
            return true;
        }
        return false;
    }

    /**
     * Loads the typed QQ's avatar only when the field loses focus, and skips numbers that fail
     * QqUtil.isQqLengthValid, so the "888" avatar stays for them.
     */
    private void onLoginQqFocusChange(View v, boolean f) {
        if (f) return;
        accountQq = etLoginQQ.getText().toString().trim();
        if (!QqUtil.isQqLengthValid(accountQq)) return;
        QqUtil.loadQqAvatar(imgLoginHead, accountQq);
        QMUIViewHelper.slideIn(imgLoginHead, 500, null, true, QMUIDirection.RIGHT_TO_LEFT);
    }

    private void onRegQqFocusChange(View v, boolean f) {
        if (f) return;
        accountQq = etRegQQ.getText().toString().trim();
        if (!QqUtil.isQqLengthValid(accountQq)) return;
        QqUtil.loadQqAvatar(imgRegHead, accountQq);
        QMUIViewHelper.slideIn(imgRegHead, 500, null, true, QMUIDirection.RIGHT_TO_LEFT);
    }

    private boolean onLoginPwdEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onBtnLoginLoginClick();
            return true;
        }
        return false;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void initViews() {
        // onBtnLoginLoginClick calls presenter.login, so it relies on this having run first.
        presenter = new LoginPresenter();
        presenter.attach(this);
    }

    @Override
    public ViewRef getPresenter() {
        return presenter;
    }

    @Override
    public void showLoginError(int type, String msg) {
        // Only error type 3 also clears the password field; every type shows msg as a failure
        // toast.
        if (type == 3) {
            etLoginPwd.setText("");
            etLoginPwd.setFocusable(true);
        }
        showTipToast(msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    @OnClick(R.id.btn_login_star_login)
    void onBtnStartLoginClick() {
        QMUIViewHelper.slideIn(llLogin3, 500, null, true, QMUIDirection.BOTTOM_TO_TOP);
        if (llLogin4.getVisibility() == View.VISIBLE) {
            QMUIViewHelper.slideOut(llLogin4, 100, null, true, QMUIDirection.TOP_TO_BOTTOM);
        }
        QMUIViewHelper.slideIn(imgLoginHead, 888, null, true, QMUIDirection.RIGHT_TO_LEFT);
        btnStartLogin.setVisibility(View.GONE);
        btnStartReg.setVisibility(View.VISIBLE);
        imgBG.setVisibility(View.GONE);
        imgBG.postDelayed(this::showHeadTip, 500);
    }

    @OnClick(R.id.btn_login_star_reg)
    void onBtnStartRegClick() {
        QMUIViewHelper.slideIn(llLogin4, 500, null, true, QMUIDirection.BOTTOM_TO_TOP);
        if (llLogin3.getVisibility() == View.VISIBLE) {
            QMUIViewHelper.slideOut(llLogin3, 100, null, true, QMUIDirection.TOP_TO_BOTTOM);
        }
        QMUIViewHelper.slideIn(imgRegHead, 888, null, true, QMUIDirection.RIGHT_TO_LEFT);
        btnStartLogin.setVisibility(View.VISIBLE);
        btnStartReg.setVisibility(View.GONE);
        imgBG.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_login_help)
    void onTvHelpClick() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tip_login_help, null);
        Button btnService = v.findViewById(R.id.btn_login_lx_kf);
        v.<Button>findViewById(R.id.btn_login_wj_mm).setOnClickListener(this::showFindPwdFragment);
        btnService.setOnClickListener(this::onServiceQqClick);
        helpPopup = DialogUtil.showViewPopup(getContext(), v);
        helpPopup.show(tvHelp);
    }

    private void showFindPwdFragment(View view) {
        // Closes the help popup, then adds FindPwdQrFragment into fl_login with a back-stack
        // entry, so onBackPressed pops it instead of leaving the screen.
        helpPopup.dismiss();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.v_fragment_enter, R.anim.v_fragment_exit,
                        R.anim.v_fragment_enter, R.anim.v_fragment_exit)
                .add(R.id.fl_login, new FindPwdQrFragment(), "FindPwdQrFragment")
                .addToBackStack(null)
                .commit();
    }

    private void onServiceQqClick(View v) {
        QqUtil.showAddFriendTip(getContext(), appConfig.getQq());
    }

    @OnClick(R.id.btn_login_reg)
    void onBtnLoginRegClick() {
        accountQq = etRegQQ.getText().toString().trim();
        password = etRegPwd.getText().toString().trim();
        regCode = etRegKm.getText().toString().trim();
        showLoading("开通中");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.regByCodeUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("qq", accountQq);
        params.put("pwd", password);
        params.put("code", regCode);
        params.put("zid", appDid);
        request.add("data", params.toEncryptedJson())
                .postGetCookie(new RetrofitRequest.GetCookieCallBack() {
                    @Override
                    public void onSuccess(String body, String cookie) {
                        // Dismissed before parsing, so the loading dialog closes on success and on
                        // failure alike.
                        dismissLoading();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // A nonzero code means the request was refused, so its msg is shown
                            // and nothing is saved. If the body has no code, unboxing the null
                            // Integer throws, and the catch shows the exception's message in a
                            // dialog.
                            if (jsonObject.getInteger("code") != 0) {
                                showMessage(jsonObject.getString("msg"));
                                return;
                            }
                            showOpenSuccess(cookie);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.showCancelDialog(getContext(), "错误", e.getMessage(),
                                    "确定", (dialog, which) -> dialog.dismiss()).show();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        // Network failures only close the loading dialog and report the error; the
                        // form keeps its contents.
                        showNetworkError();
                    }
                });
    }

    private void onOpenSuccessConfirm(String cookie, QMUIDialog dialog, int which) {
        dialog.dismiss();
        saveLoginAndEnter(cookie);
    }

    public void showOpenSuccess(String cookie) {
        // The reply's cookie is captured in the lambda, so confirming logs in through
        // saveLoginAndEnter without a second request.
        DialogUtil.showCancelDialog(getContext(), "开通成功", "感谢您的开通，" +
                        "是否立即登录？", "登录",
                (dialog, which) -> onOpenSuccessConfirm(cookie, dialog, which))
                .show();
    }

    @OnClick(R.id.btn_login_login)
    void onBtnLoginLoginClick() {
        // showLoginSuccess and showLoginError are this screen's LoginView callbacks for the result
        // of presenter.login.
        password = etLoginPwd.getText().toString();
        accountQq = etLoginQQ.getText().toString();
        String currentQq = PreferenceHelper.named(getContext(), "USER_SP")
                .getString("SP_LOGIN_USER_QQ", "");
        // Blocks logging in again as the QQ stored under SP_LOGIN_USER_QQ. With nothing stored the
        // default is an empty string, so an empty QQ field also stops here with the same toast.
        if (currentQq.equals(accountQq)) {
            showTipToast("当前QQ已登录", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            return;
        }
        presenter.login(accountQq, password, appDid);
    }

    void saveLoginAndEnter(String cookie) {
        // Deleting the key and then calling insertOrReplace leaves one LoginUser row per QQ,
        // stamped with DateUtil.getCurrentTimeId().
        daoSession.getLoginUserDao().deleteByKey(accountQq);
        daoSession.getLoginUserDao().insertOrReplace(new LoginUser(accountQq, password,
                DateUtil.getCurrentTimeId()));
        PreferenceHelper.named(getContext(), "USER_SP")
                .putString("SP_LOGIN_USER_QQ", accountQq);
        // The preferences copy of the password is encrypted with AesCrypto under the key that
        // CipherClient returns.
        PreferenceHelper.named(getContext(), "USER_SP")
                .putString("SP_LOGIN_USER_PWD",
                        AesCrypto.encrypt(CipherClient.requestKey(), password));
        PreferenceHelper.named(getContext(), "USER_SP")
                .putString("SP_LOGIN_USER_COOKIE", cookie);
        // SP_IS_LOGIN set to true is what onBackPressed checks to skip the exit prompt.
        PreferenceHelper.named(getContext(), "USER_SP")
                .putBoolean("SP_IS_LOGIN", true);
        // When an extra account is being added, the caller is told to refresh instead of opening a new screen
        if (isAddUser) {
            EventBusHelper.postEvent(new Event<String>(1118497, ""));
            finish();
        } else {
            // Both branches finish this activity, so after a successful save pressing back never
            // returns here.
            startActivity(new Intent(getContext(), UserActivity.class));
            finish();
        }
    }

    @Override
    public void showLoginSuccess(String cookie) {
        saveLoginAndEnter(cookie);
    }

    private void onExitConfirm(QMUIDialog dialog, int section) {
        dialog.dismiss();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_login) != null) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        if (!PreferenceHelper.named(getContext(), "USER_SP")
                .getBoolean("SP_IS_LOGIN", false)) {
            DialogUtil.showCancelDialog(getContext(), "提示",
                    "是否退出应用？", "退出",
                    (dialog, section) -> onExitConfirm(dialog, section)).show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.img_login_qq_head)
    void onImgLoginHeadClick() {
        BsLoginUser.create(getContext(), daoSession.getLoginUserDao()).show();
        PreferenceHelper.getDefault(getContext())
                .putBoolean("SP_IS_CLICK_LOGIN_HEAD", true);
    }

    // A saved account was picked from the list: fill in the form and log in with it
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<LoginUser> event) {
        // setText on etLoginQQ runs its TextWatcher at once, which sets accountQq to the trimmed
        // QQ, so the avatar call below uses the picked account; onBtnLoginLoginClick then rereads
        // both fields.
        if (event.getCode() == 1118481) {
            etLoginQQ.setText(event.getData().getQq());
            etLoginPwd.setText(event.getData().getPwd());
            QqUtil.loadQqAvatar(imgLoginHead, accountQq);
            QMUIViewHelper.slideIn(imgLoginHead, 500, null, true, QMUIDirection.RIGHT_TO_LEFT);
            onBtnLoginLoginClick();
        }
    }

    @OnClick(R.id.tv_login_buy)
    void onTvBuyClick() {
        ApkDownloadUtil.download(appConfig.getBuyUrl(), this);
    }

    /**
     * Reads the flag that onImgLoginHeadClick sets in the default preferences, so the tip appears
     * only until the head is first tapped.
     */
    private void showHeadTip() {
        if (!PreferenceHelper.getDefault(getContext())
                .getBoolean("SP_IS_CLICK_LOGIN_HEAD", false)) {
            DialogUtil.showTipPopup(this, "点击头像可切换账号", imgLoginHead, QMUIPopup.DIRECTION_TOP);
        }
    }

    private void animateLoginPanels() {
        QMUIViewHelper.slideIn(llLogin1, 500, null, true, QMUIDirection.TOP_TO_BOTTOM);
        QMUIViewHelper.slideIn(llLogin2, 500, null, true, QMUIDirection.BOTTOM_TO_TOP);
    }
}
