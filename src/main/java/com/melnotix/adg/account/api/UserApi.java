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
 * Account requests. The cookie is passed through to RetrofitRequest.post with each call, and
 * parameters go encrypted under "data".
 */
public class UserApi {
    public static void changePassword(String cookie, final String newPassword, final StatusCallback<String> callback) {
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.upPwdUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("pwd", newPassword);
        // On code 0, the server's msg becomes the success value. Any other code is passed on with
        // its msg.
        request.add("data", params.toEncryptedJson()).post(cookie, new DataCallback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = JSON.parseObject(body);
                    int code = json.getInteger("code");
                    if (code != 0) {
                        callback.onStatus(code, json.getString("msg"));
                    } else {
                        callback.onSuccess(json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onStatus(-2, "获取网络数据错误");
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public static void redeemCard(String cookie, String cami, final StatusCallback<String> callback) {
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.renewalUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("cami", cami);
        // Same response handling as changePassword: code 0 yields msg, any other code goes to
        // onStatus.
        request.add("data", params.toEncryptedJson()).post(cookie, new DataCallback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = JSON.parseObject(body);
                    int code = json.getInteger("code");
                    if (code != 0) {
                        callback.onStatus(code, json.getString("msg"));
                    } else {
                        callback.onSuccess(json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onStatus(-2, "获取网络数据错误");
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public static void loadUser(String qq, String cookie, final StatusCallback<String> callback) {
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.infoUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("qq", qq);
        request.add("data", params.toEncryptedJson()).post(cookie, new DataCallback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = JSON.parseObject(body);
                    int code = json.getInteger("code");
                    if (code != 0) {
                        callback.onStatus(code, json.getString("msg"));
                    } else {
                        // Only this request returns an encrypted payload. "data" is decrypted with
                        // the key from CipherClient, so UserPresenter receives text it can parse
                        // as JSON.
                        String raw = json.getString("data");
                        String data = AesCrypto.decrypt(CipherClient.requestKey(), raw);
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onStatus(-2, "获取网络数据错误");
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

}
