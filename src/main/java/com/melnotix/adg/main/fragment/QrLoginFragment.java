package com.melnotix.adg.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.base.ImageCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.ParamsBuilder;

/**
 * Shows a QQ login QR from get_qr, then polls getPollUrl() with the QR's cookie every 2 seconds
 * while the server answers 7 (not scanned yet). Code 0 goes to onScanned, any other code is shown
 * as a message.
 */
public abstract class QrLoginFragment extends BaseFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String qrCookie;
    protected TextView tvTip;

    protected abstract String getTitle();

    protected abstract String getPollUrl();

    protected abstract void onScanned(JSONObject json);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar(view);
        view.<TextView>findViewById(R.id.tv_title_text).setText(getTitle());
        tvTip = view.findViewById(R.id.tv_qr_tip);
        ImageView imgQr = view.findViewById(R.id.img_qr);
        RetrofitRequest.create(ApiUrls.getQrUrl).getQQLoginQr(new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String cookie) {
                imgQr.setImageBitmap(bitmap);
                qrCookie = cookie;
                poll();
            }

            @Override
            public void onError() {
                showNetworkError();
            }
        });
    }

    private void poll() {
        ParamsBuilder params = ParamsBuilder.create();
        params.put("zid", context.getString(R.string.app_did));
        RetrofitRequest.create(getPollUrl()).add("data", params.toEncryptedJson())
                .post(qrCookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        if (getView() == null) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(body);
                        int code = json.getInteger("code");
                        if (code == 7) {
                            handler.postDelayed(QrLoginFragment.this::poll, 2000);
                        } else if (code == 0) {
                            onScanned(json);
                        } else {
                            showMessage(json.getString("msg"));
                        }
                    }

                    @Override
                    public void onError() {
                        showNetworkError();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_login;
    }
}
