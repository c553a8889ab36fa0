package com.melnotix.adg.account.view;

import com.melnotix.adg.base.BaseView;

public interface LoginView extends BaseView {

    /**
     * data is the cookie taken from the login response, not the body.
     */
    void showLoginSuccess(String data);

    void showLoginError(int code, String msg);
}
