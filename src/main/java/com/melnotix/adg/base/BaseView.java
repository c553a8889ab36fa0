package com.melnotix.adg.base;

public interface BaseView {

    void showLoading(String msg);

    void dismissLoading();

    void showNetworkError();
}
