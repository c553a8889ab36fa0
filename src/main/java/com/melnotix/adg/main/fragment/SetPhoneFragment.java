/*
 * Shows the phone number stored on UserActivity.dgUser, or, when the stored value is not 11
 * characters long, an entry section where the number is typed twice. onViewCreated chooses which
 * of the two is visible. The confirm button checks the entries and then posts event 17896082
 * carrying the number; it does nothing else.
 */
package com.melnotix.adg.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.TitleBarUtils;

public class SetPhoneFragment extends BaseFragment {
    @BindView(R.id.rl_title_base)
    RelativeLayout rlTitle;

    @BindView(R.id.rl_title_back)
    RelativeLayout rlBack;

    @BindView(R.id.et_set_phone)
    EditText etSetPhone;

    @BindView(R.id.et_set_phone_2)
    EditText etSetPhone2;

    @BindView(R.id.ll_set_phone)
    LinearLayout llSetPhone;
    @BindView(R.id.tv_now_phone)
    TextView tvNowPhone;

    private void initTitleBar() {
        TitleBarUtils.setup(context, rlTitle);
        rlBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_set_phone_qr)
    public void onConfirmClick() {
        // The text is not trimmed and only its length is checked. The entry must therefore be
        // exactly 11 characters, spaces included, so a 10-character entry stops at the format
        // error dialog.
        String phone = etSetPhone.getText().toString();
        String phone2 = etSetPhone2.getText().toString();
        if(phone.length() != 11 ){
            MessageDialog.show("提示", "手机号格式错误");
            return;
        }
        // The length check runs first, so a number of the wrong length reports the format error
        // even when the two entries also differ.
        if(!phone.equals(phone2)){
            DialogUtil.showAlert(context, "两次输入的手机号不一致");
            return;
        }
        // Nothing is shown on success; the only effect here is the posted event.
        EventBusHelper.postEvent(new Event(17896082, phone));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitleBar();

        String phone = UserActivity.dgUser.getPhone();
        tvNowPhone.setText("当前手机号:" + phone);

        // Uses the same 11-character rule as onConfirmClick to decide whether a number counts as
        // already set.
        if (phone.length() == 11) {
            tvNowPhone.setVisibility(View.VISIBLE);
            llSetPhone.setVisibility(View.GONE);
        } else {
            tvNowPhone.setVisibility(View.GONE);
            llSetPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_phone;
    }
}
