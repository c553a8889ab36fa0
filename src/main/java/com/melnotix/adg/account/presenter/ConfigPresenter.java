package com.melnotix.adg.account.presenter;

import com.alibaba.fastjson.JSON;
import com.melnotix.adg.account.api.ConfigApi;
import com.melnotix.adg.account.view.ConfigView;
import com.melnotix.adg.base.StatusCallback;
import com.melnotix.adg.base.ViewRef;
import com.melnotix.adg.dao.AppConfig;

/**
 * Loads remote text and config for the config screen. Network failures from both requests end in
 * showConnectionError.
 */
public class ConfigPresenter extends ViewRef<ConfigView> {


    /**
     * ConfigApi appends suffix to the update-check URL. The content passed on is the full JSON
     * body, not a single field.
     */
    public void loadFromUrl(String suffix) {
        ConfigApi.fetchUrl(suffix, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onSuccess(String content) {
                getView().showUrlContent(content);
            }

            @Override
            public void onError() {
                getView().showConnectionError();
            }
        });
    }

    public void loadConfig(String zid) {
        ConfigApi.fetchConfig(zid, new StatusCallback<String>() {
            @Override
            public void onStatus(int code, String msg) {
                // The server's code and msg are dropped. The view always gets an empty string,
                // including for the -2 parse failure below.
                getView().showConfigFailure("");
            }

            @Override
            public void onSuccess(String body) {
                try {
                    AppConfig dbConfig = JSON.parseObject(body, AppConfig.class);
                    // Any nonzero banType wins: the ban text is opened and showConfig is not
                    // called.
                    if (dbConfig.getBanType() != 0) {
                        getView().openAdgPage(dbConfig.getBanText());
                    } else {
                        getView().showConfig(dbConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onStatus(-2, "获取数据错误，请稍后重试");
                }
            }

            @Override
            public void onError() {
                getView().showConnectionError();
            }
        });
    }
}
