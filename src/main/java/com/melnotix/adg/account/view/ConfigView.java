package com.melnotix.adg.account.view;

import com.melnotix.adg.base.BaseView;
import com.melnotix.adg.dao.AppConfig;

public interface ConfigView extends BaseView {

    void showConfig(AppConfig appConfig);

    void showUrlContent(String data);

    void showError(String msg);

    void showConfigFailure(String msg);

    void openAdgPage(String msg);

    /**
     * Called for network failures of config and URL requests, and also for their parse or
     * decryption failures.
     */
    void showConnectionError();
}
