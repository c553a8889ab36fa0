package com.melnotix.adg.main.fragment;

import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.util.EventBusHelper;

/**
 * QR login for the progress query: the scan's progress list goes to JdCxFragment, which is opened
 * through event 1118504.
 */
public class JdQrLoginFragment extends QrLoginFragment {

    @Override
    protected String getTitle() {
        return "进度查询";
    }

    @Override
    protected String getPollUrl() {
        return ApiUrls.dgJdUrl;
    }

    @Override
    protected void onScanned(JSONObject json) {
        JdCxFragment.progress = json.getJSONArray("data").toJavaList(JSONObject.class);
        getParentFragmentManager().popBackStack();
        EventBusHelper.postEvent(new Event<>(1118504, ""));
    }
}
