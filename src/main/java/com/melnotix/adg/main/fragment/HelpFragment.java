package com.melnotix.adg.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.network.RetrofitRequest;

/**
 * Help centre: the text the server returns from helpUrl.
 */
public class HelpFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar(view);
        TextView tvHelp = view.findViewById(R.id.tv_help);
        showLoading("正在加载");
        RetrofitRequest.create(ApiUrls.helpUrl).post(UserActivity.cookie, new DataCallback<String>() {
            @Override
            public void onSuccess(String body) {
                dismissLoading();
                JSONObject json = JSON.parseObject(body);
                if (json.getInteger("code") != 0) {
                    showMessage(json.getString("msg"));
                } else {
                    tvHelp.setText(json.getString("data"));
                }
            }

            @Override
            public void onError() {
                dismissLoading();
                showNetworkError();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }
}
