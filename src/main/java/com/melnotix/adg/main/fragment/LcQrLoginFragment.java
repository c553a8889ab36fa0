package com.melnotix.adg.main.fragment;

import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.EventBusHelper;

/**
 * QR login for the level calculator: the scan's level figures go to UserActivity, then
 * QqLevelFragment is opened through event 1118503.
 */
public class LcQrLoginFragment extends QrLoginFragment {

    @Override
    protected String getTitle() {
        return "等级计算";
    }

    @Override
    protected String getPollUrl() {
        return ApiUrls.qqLevelInfoUrl;
    }

    @Override
    protected void onScanned(JSONObject json) {
        UserActivity.qqLevel = json.getIntValue("qqLevel");
        UserActivity.dailyActiveDays = json.getFloatValue("dailyActiveDays");
        UserActivity.totalActiveDays = json.getIntValue("totalActiveDays");
        UserActivity.loginType = 1;
        getParentFragmentManager().popBackStack();
        EventBusHelper.postEvent(new Event<>(1118503, ""));
    }
}
