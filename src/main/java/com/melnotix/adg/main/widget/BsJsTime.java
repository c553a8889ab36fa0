/*
 * Shows a bottom sheet where the user picks a 24-hour time, starting from the run time held on
 * UserActivity.dgUser, and on confirm closes itself and posts that time as an event. onCreateView
 * binds the views, seeds the picker and the hour and minute fields, and wires the close and
 * confirm clicks. The change listener keeps the two fields in step with the picker. saveTime reads
 * those fields, so it sends whatever the picker showed last, and onStart keeps the sheet from
 * being dragged away.
 */
package com.melnotix.adg.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.main.activity.UserActivity;

import java.util.Map;

public class BsJsTime extends BottomSheetDialogFragment implements 
        View.OnClickListener {
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_js_time_close)
    TextView tvJsTimeClose;
    @BindView(R.id.timepicker)
    TimePicker timePicker;
    @BindView(R.id.btn_js_time)
    Button btnJsTime;
    /**
     * Set to the time the picker opens at, then to each change it reports.
     */
    private String hour = "0";
    /**
     * Kept as unpadded strings, as posted: minute 5 is held as "5", not "05".
     */
    private String minute = "0";

    /**
     * The framework uses this no-argument constructor when it recreates the fragment.
     */
    public BsJsTime() {
    }

    /**
     * The context argument is ignored; nothing is stored.
     */
    public BsJsTime(Context context) {
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        saveTime();
    }

    /**
     * Dismisses first, then posts a map with keys "h" and "m" under the numeric event code below,
     * so choosing 08:30 sends {"h":"8","m":"30"}.
     */
    private void saveTime() {
        this.dismiss();
        ParamsBuilder builder = ParamsBuilder.create();
        builder.put("h", hour);
        builder.put("m", minute);
        Map params = builder.getParams();
        EventBusHelper.postEvent(new Event<>(17896081, params));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context the base dialog is used; the BottomSheetDialogFragment base
        // also builds a BottomSheetDialog, so the cast in onStart holds in both branches.
        if(getContext() == null){
            return super.onCreateDialog(savedInstanceState);
        }else {
            return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        }
    }

    /**
     * 设置软键盘使用方式
     */
    @Override
    public void onStart() {
        super.onStart();
        // Hides the soft keyboard when the sheet appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // design_bottom_sheet is the Material container that carries the sheet behavior; it may be
        // absent, hence the null check.
        FrameLayout bottomSheet = ((BottomSheetDialog) this.getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Dragging down can no longer hide the sheet.
            behavior.setHideable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bottom_js_time, container, false);
            ButterKnife.bind(this, view);
            tvJsTimeClose.setOnClickListener(this::onCloseClick);


            // The run time must be "H:M" with numeric parts: "08:30" splits to "08" and "30",
            // which become 8 and 30. A value without a colon or with non-digits throws here.
            String runTime = UserActivity.dgUser.getRuntime();
            tvNowTime.setText("当前设定时间："+runTime);

            // Keeps the picker's number fields from taking focus, so no keyboard opens for typing
            // in them.
            timePicker.setDescendantFocusability
                    (TimePicker.FOCUS_BLOCK_DESCENDANTS);
            timePicker.setIs24HourView(true);
            // setHour and setMinute exist only from API 23; below it the picker keeps its default
            // time and the fields pick that up.
            if(Build.VERSION.SDK_INT>=23) {
                timePicker.setHour(Integer.valueOf(runTime.split(":")[0]));
                timePicker.setMinute(Integer.valueOf(runTime.split(":")[1]));
            }
            // Seeds the fields so confirming without touching the picker still posts the shown
            // time.
            hour = String.valueOf(timePicker.getCurrentHour());
            minute = String.valueOf(timePicker.getCurrentMinute());
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    // The listener's minute parameter shadows the field, so the outer instance is
                    // named.
                    BsJsTime.this.hour = String.valueOf(hourOfDay);
                    BsJsTime.this.minute = String.valueOf(minute);
                }
            });

            btnJsTime.setOnClickListener(this::onConfirmClick);




        return view;
    }

    /**
     * Clicks reach onCloseClick and onConfirmClick through the method references set in
     * onCreateView, not through this method.
     */
    @Override
    public void onClick(View view) {

    }
}
