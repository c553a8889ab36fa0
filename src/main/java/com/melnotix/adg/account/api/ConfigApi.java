package com.melnotix.adg.account.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.base.StatusCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.ParamsBuilder;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Config endpoints. Unlike UserApi, parse and decryption failures here go to onError, not
 * onStatus.
 */
public class ConfigApi {


    public static void fetchConfig(String zid, final StatusCallback<String> callback) {
        // The config URL comes from CipherClient, not ApiUrls, and the request is posted without a
        // path.
        RetrofitRequest request = RetrofitRequest.create(CipherClient.configUrl());
        ParamsBuilder params = ParamsBuilder.create();
        params.put("zid", zid);
        request.add("data", params.toEncryptedJson())
                .post(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = JSON.parseObject(body);
                            int code = json.getInteger("code");
                            if (code != 0) {
                                callback.onStatus(code, json.getString("msg"));
                            } else {
                                // Decrypted with the same key as UserApi.loadUser before
                                // ConfigPresenter parses it as AppConfig.
                                String raw = json.getString("data");
                                String data = AesCrypto.decrypt(CipherClient.requestKey(), raw);
                                callback.onSuccess(data);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            callback.onError();
                        }

                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
    }




    public static void fetchUrl(String suffix, final StatusCallback<String> callback) {
        // suffix is joined directly to checkUpdateUrl with no separator added, so any separator
        // must be part of suffix itself.
        RetrofitRequest.create(ApiUrls.checkUpdateUrl + suffix).get(new DataCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject json = JSON.parseObject(responseBody);
                    int code = json.getInteger("code");
                    if (code != 0) {
                        callback.onStatus(code, json.getString("msg"));
                    } else {
                        // On code 0, the whole body is passed on unchanged, including its code and
                        // msg fields.
                        callback.onSuccess(responseBody);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    callback.onError();
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
