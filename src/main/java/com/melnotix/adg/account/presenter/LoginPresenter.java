package com.melnotix.adg.account.presenter;

import com.melnotix.adg.account.api.LoginApi;
import com.melnotix.adg.account.view.LoginView;
import com.melnotix.adg.base.StatusCallback;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.util.QqUtil;

/**
 * Drives the login screen. Every path that shows the loading dialog also dismisses it before it
 * reports a result.
 */
public class LoginPresenter extends ViewRef<LoginView> {
    public void login(String qq, String pwd, String zid) {
        getView().showLoading("正在登录");
        // The format check runs before any request, so bad input never reaches the server and is
        // reported locally as code -2.
        if (!QqUtil.isQqLengthValid(qq) || !QqUtil.isPasswordValid(pwd)) {
            getView().showLoginError(-2, "QQ或密码格式错误");
            getView().dismissLoading();
            return;
        }
        // On success, the data passed to the view is the cookie returned by LoginApi, not the
        // response body.
        LoginApi.login(qq, pwd, zid, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                dismissLoading();
                getView().showLoginError(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                getView().showLoginSuccess(data);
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
