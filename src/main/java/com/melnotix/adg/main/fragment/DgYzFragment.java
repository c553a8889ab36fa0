package com.melnotix.adg.main.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.EventBusHelper;

/**
 * Device verification: shows the server's QR; a code is sent back with event 1118501, "已完成验证"
 * asks UserActivity to check again with event 1118499.
 */
public class DgYzFragment extends BaseFragment {
    private final String qrcodeBase64;

    public DgYzFragment(String qrcodeBase64) {
        this.qrcodeBase64 = qrcodeBase64;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar(view);
        byte[] png = Base64.decode(qrcodeBase64, Base64.DEFAULT);
        view.<ImageView>findViewById(R.id.img_dg_yz_qr).setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        EditText etCode = view.findViewById(R.id.et_dg_yz_code);
        view.findViewById(R.id.btn_dg_yz_submit).setOnClickListener(v ->
                leaveWith(new Event<>(1118501, etCode.getText().toString().trim())));
        view.findViewById(R.id.btn_dg_yz_done).setOnClickListener(v -> leaveWith(new Event<>(1118499, "")));
    }

    private void leaveWith(Event<String> event) {
        getParentFragmentManager().popBackStack();
        EventBusHelper.postEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dg_yz;
    }
}
