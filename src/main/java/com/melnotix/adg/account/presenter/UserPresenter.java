package com.melnotix.adg.account.presenter;

import com.alibaba.fastjson.JSON;
import com.melnotix.adg.account.api.LoginApi;
import com.melnotix.adg.account.api.UserApi;
import com.melnotix.adg.account.view.UserView;
import com.melnotix.adg.base.StatusCallback;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.entity.dg.DgUser;

/**
 * Presenter for the account screen. Each request reports its outcome through its own pair of
 * UserView methods.
 */
public class UserPresenter extends ViewRef<UserView> {

    public void loadUser(String qq, String cookie) {
        // No loading dialog is shown here. Even so, every outcome calls setLoading(false).
        UserApi.loadUser(qq, cookie, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                stopLoading();
                getView().showLoadError(code, msg);
            }

            @Override
            public void onSuccess(String body) {
                getView().dismissLoading();
                stopLoading();
                // If the body fails to parse or showUser throws, the error goes through onStatus
                // with code -2. That runs setLoading(false) a second time, so the view must accept
                // repeated calls.
                try {
                    DgUser user = JSON.parseObject(body, DgUser.class);
                    getView().showUser(user);
                } catch (Exception e) {
                    e.printStackTrace();
                    onStatus(-2, "获取数据错误，请稍后重试");
                }
            }


            public void stopLoading() {
                getView().setLoading(false);
            }

            @Override
            public void onError() {
                stopLoading();
                getView().showNetworkError();
                getView().dismissLoading();
            }
        });

    }

    /**
     * This reuses the login request to bind a zid and reports to the bind methods. No dialog is
     * shown first, but each outcome dismisses one.
     */
    public void loginWithZid(String qq, String pwd, String zid) {
        LoginApi.login(qq, pwd, zid, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                dismissLoading();
                getView().showBindError(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                getView().showBindSuccess(data);
            }

            public void dismissLoading() {
                getView().dismissLoading();
            }

            @Override
            public void onError() {
                dismissLoading();
                getView().showNetworkError();
            }
        });
    }

    public void changePassword(String cookie, final String newPassword) {
        getView().showLoading("正在更新");
        UserApi.changePassword(cookie, newPassword, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                dismissLoading();
                getView().showPasswordError(code, msg);
            }

            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                // The server's msg is ignored here. The view receives the password that was sent,
                // and only after code 0.
                getView().showPasswordChanged(newPassword);
            }

            public void dismissLoading() {
                getView().dismissLoading();
            }

            @Override
            public void onError() {
                dismissLoading();
                getView().showNetworkError();
            }
        });
    }

    /**
     * cami is sent exactly as given. On success, the server's msg is shown unchanged.
     */
    public void redeemCard(String cookie, String cami) {
        getView().showLoading("正在操作");
        UserApi.redeemCard(cookie, cami, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                dismissLoading();
                getView().showRedeemError(code, msg);
            }

            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                getView().showRedeemSuccess(msg);
            }

            public void dismissLoading() {
                getView().dismissLoading();
            }

            @Override
            public void onError() {
                dismissLoading();
                getView().showNetworkError();
            }
        });
    }
}
