package com.melnotix.adg.account.view;

import com.melnotix.adg.base.BaseView;
import com.melnotix.adg.entity.dg.DgUser;

public interface UserView extends BaseView {

    /**
     * This is a separate flag from the showLoading and dismissLoading dialog. Every loadUser
     * outcome clears it.
     */
    void setLoading(boolean loading);
    void showUser(DgUser user);
    void showBindSuccess(String msg);
    void showBindError(int code, String msg);
    /**
     * Receives the password that was sent, called only after the server returns code 0.
     */
    void showPasswordChanged(String newPassword);

    void showPasswordError(int code, String msg);

    void showLoadError(int code, String msg);


    void showRedeemSuccess(String msg);

    void showRedeemError(int code, String msg);
}
