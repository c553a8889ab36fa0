/*
 * Shows the user's daily activity rate and level, both read from static fields on UserActivity,
 * and estimates how many more days it takes to reach a target level. When the view opens it fills
 * in the estimate for level 256. Tapping calculate reads a level from the input, checks that it is
 * above the current level and no higher than 1024, then reruns the estimate. Both paths use
 * calculateDays and the same label rule, so a rate below 1.0 is shown and computed as 1.0 per day.
 */
package com.melnotix.adg.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.TitleBarUtils;

public class QqLevelFragment extends BaseFragment {

    @BindView(R.id.rl_title_base)
    RelativeLayout rlTitle;

    @BindView(R.id.rl_title_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_real_day)
    TextView tvRealDay;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_total_day)
    TextView tvTotalDay;

    @BindView(R.id.tv_qq_level)
    TextView tvQqLevel;

    @BindView(R.id.et_lc_level)
    EditText etLevel;

    /**
     * Must run after ButterKnife.bind, because both title views come from bound fields.
     */
    private void initTitleBar() {
        TitleBarUtils.setup(context, rlTitle);
        rlBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_lc_js)
    void onCalculateClick() {
        // Toggles the soft keyboard with HIDE_NOT_ALWAYS so the keyboard used to type the level
        // goes away before a tip or result appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Trimming makes input of only spaces count as empty, which gets the enter-a-level tip.
        String sTo = etLevel.getText().toString().trim();
        if (sTo.length() == 0) {
            showTipToast("请输入等级", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            return;
        }
        int to = Integer.valueOf(sTo);
        // The target must be strictly greater than the current level, so a target equal to it is
        // rejected as well.
        if (to <= UserActivity.qqLevel) {
            showTipToast("必须大于" + UserActivity.qqLevel + "级", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            return;
        }
        // The cap also keeps calculateDays inside int range: at 1024 the formula reaches 1024*1024
        // + 4*1024 = 1,052,672.
        if (to > 1024) {
            showTipToast("不能大于1024级", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            return;
        }
        tvLevel.setText("按照目前速度，升到" + to + "级需要/天");
        if (UserActivity.dailyActiveDays < 1f) {
            tvLevel.setText("按照每天活跃1.0的速度，升到" + to + "级需要/天");
        }
        tvTotalDay.setText( "" + calculateDays(to));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitleBar();
        tvRealDay.setText("" + UserActivity.dailyActiveDays);
        tvQqLevel.setText("" + UserActivity.qqLevel);
        // On open, the default estimate is for level 256, using the same label rule as onCalculateClick.
        tvLevel.setText("按照目前速度，升到256级需要/天");
        if (UserActivity.dailyActiveDays < 1f) {
            tvLevel.setText("按照每天活跃1.0的速度，升到256级需要/天");
        }
        tvTotalDay.setText( "" + calculateDays(256));
    }

    // 升到目标等级还需的活跃天数除以每天的活跃速度，速度不足1.0时按1.0计算
    public int calculateDays(int to) {
        int result;
        // The first two branches give the same undivided count, so any rate up to 1 acts as
        // exactly 1 per day. Example: to = 256 and totalActiveDays = 10000 give 65536 + 1024 -
        // 10000 = 56560 days.
        if (UserActivity.dailyActiveDays < 1) {
            result = (to * to + to * 4 - UserActivity.totalActiveDays);
        } else if (UserActivity.dailyActiveDays == 1) {
            result = (to * to + to * 4 - UserActivity.totalActiveDays);
        } else {
            // Above 1 the count is divided and then truncated toward zero. With a rate of 2.5,
            // 56560 / 2.5 gives 22624 days.
            result = (int) ((double) (to * to + to * 4 - UserActivity.totalActiveDays) / UserActivity.dailyActiveDays);
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qq_level;
    }
}
