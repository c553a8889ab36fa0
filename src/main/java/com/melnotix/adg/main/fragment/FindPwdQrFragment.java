package com.melnotix.adg.main.fragment;

import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.constant.ApiUrls;

/**
 * Finds the password of the account whose QQ scans the QR.
 */
public class FindPwdQrFragment extends QrLoginFragment {

    @Override
    protected String getTitle() {
        return "找回密码";
    }

    @Override
    protected String getPollUrl() {
        return ApiUrls.findPwdByQrUrl;
    }

    @Override
    protected void onScanned(JSONObject json) {
        tvTip.setText("QQ：" + json.getString("qq") + "\n密码：" + json.getString("pwd"));
    }
}
