package com.melnotix.adg.account.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.base.StatusCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.ParamsBuilder;

/**
 * Posts qq, pwd and zid together as one encrypted JSON string in the single field "data".
 */
public class LoginApi {
    public static void login(String qq, String pwd, String zid, final StatusCallback<String> callback) {
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.loginUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("qq", qq);
        params.put("pwd", pwd);
        params.put("zid", zid);
        request.add("data", params.toEncryptedJson())
                .postGetCookie(new RetrofitRequest.GetCookieCallBack() {
                    @Override
                    public void onError() {
                        callback.onError();
                    }

                    @Override
                    public void onSuccess(String responseBody, String cookie) {
                        try {
                            JSONObject json = JSON.parseObject(responseBody);
                            // If "code" is missing, getInteger returns null and unboxing it
                            // throws. That lands in the catch as -2, the same as malformed JSON.
                            int code = json.getInteger("code");
                            // Any nonzero code is passed on together with the server's msg. Only 0
                            // counts as success.
                            if (code != 0) {
                                callback.onStatus(code, json.getString("msg"));
                            } else {
                                callback.onSuccess(cookie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onStatus(-2, "获取数据错误，请稍后重试");
                        }
                    }
                });
    }
}
