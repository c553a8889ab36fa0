/*
 * Shows a bottom sheet where the user picks an area for the given areaType. create inflates the
 * layout and passes it to setContentView, which binds the view fields, so show must only run after
 * that. Each show builds a fresh one-column adapter over areaList and calls loadAreas. loadAreas
 * fills the list and the header and sets selectedArea from the server reply. A row tap goes
 * through switchArea, which either shows an alert and keeps the sheet open, or dismisses it and
 * posts the chosen Area on the event bus.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.entity.dg.Area;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */
public class BsArea extends BottomSheetDialog {

    private Context context;
    /**
     * The adapter is handed this same list object, so a row's click position indexes straight into
     * it.
     */
    private List<Area> areaList = new ArrayList<>();
    private BaseRecyclerAdapter<Area> areaAdapter;
    /**
     * Set only when a loaded entry's code matches nowAreaCode. Because loadAreas never resets it,
     * a reload with no match leaves the value from an earlier load.
     */
    private Area selectedArea;
    /**
     * Sent to the server as the "area" parameter; it picks which list is returned.
     */
    private String areaType;

    @BindView(R.id.tv_area_now)
    TextView tvAreaNow;
    @BindView(R.id.tv_close_area)
    TextView tvCloseArea;
    @BindView(R.id.recycler_area)
    RecyclerView recyclerArea;
    @BindView(R.id.pb_area)
    ProgressBar pbArea;

    /**
     * Does not inflate or bind anything; use create, or call setContentView yourself before show.
     */
    public BsArea(@NonNull Context context, String areaType) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;
        this.areaType = areaType;
    }


    public static BsArea create(Context context, String areaType) {
        BsArea dialog = new BsArea(context, areaType);
        // With a null root, the layout's top-level layout parameters are not resolved against any
        // parent.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_area, null);
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * 加载地区数据
     */
    private void loadAreas() {
        // Requests the list for areaType and marks the entry whose code equals nowAreaCode as
        // selectedArea. Runs on every show(), replacing the list. A parse error is printed.
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.areaInfoUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("area", areaType);
        // The parameters travel encrypted in one "data" field, and the request carries the static
        // UserActivity.cookie.
        request.add("data", params.toEncryptedJson())
                .post(UserActivity.cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The spinner is hidden before parsing, so it goes away even when the
                        // reply fails to parse.
                        pbArea.setVisibility(View.GONE);
                        try {
                            JSONObject object = JSON.parseObject(result);
                            // The adapter gets this same list object.
                            areaList.clear();
                            areaList.addAll(JSON.parseArray(object.getString("areaList"), Area.class));
                            areaAdapter.setData(areaList);
                            String now = object.getString("nowAreaStr");
                            String nowCode = object.getString("nowAreaCode");
                            // If nowAreaStr is absent, fastjson returns null and the header reads
                            // the prefix followed by "null".
                            tvAreaNow.setText("当前地区：" + now);

                            // There is no break, so with duplicate codes the last match wins. For
                            // example, nowCode "44" over codes "11", "44" selects the second
                            // entry. An area with a null code throws, and the catch below swallows
                            // it.
                            for (Area area : areaList) {
                                if (area.getAreaCode().equals(nowCode))
                                    selectedArea = area;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a network failure the spinner stays visible and the list keeps whatever
                    // it held before.
                    @Override
                    public void onError() {

                    }
                });
    }


    @OnClick(R.id.tv_close_area)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void setContentView(View view) {     // 绑定ButterKnife
        // Binding runs on the passed view before it becomes the content, so every
        // setContentView(View) call fills the @BindView fields again.
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // A new layout manager and adapter on every show means rows stay empty until loadAreas
        // answers.
        recyclerArea.setLayoutManager(new LinearLayoutManager(context));

        areaAdapter = new BaseRecyclerAdapter<Area>(R.layout.item_area) {
            @Override
            protected void convertItem(BaseViewHolder holder, Area item, int position) {
                holder.setText(R.id.tv_area_title, item.getAreaName());
            }
        };

        areaAdapter.setEmptyEnabled(false);
        recyclerArea.setAdapter(areaAdapter);
        // The position maps to areaList because the adapter shares that list.
        areaAdapter.setOnItemClickListener((parent, view, position, id) -> onAreaItemClick(parent, view, position, id));

        loadAreas();
    }

    private void onAreaItemClick(AdapterView parent, View view, int position, long id) {
        switchArea(areaList.get(position));
    }

    /**
     * Rejects an area with isOpen 0 and the area already selected; otherwise closes the sheet and
     * posts event 1118505 carrying the chosen Area. selectedArea stays null when no listed area is
     * the current one.
     */
    void switchArea(Area area) {

        // Only an isOpen of exactly 0 is rejected as "under maintenance"; every other value
        // passes.
        if (area.getIsOpen() == 0) {
            // This assigns a static field, so every later DialogX dialog in the app also takes the
            // Material style.
            DialogX.globalStyle = MaterialStyle.style();
            DialogUtil.showButtonAlert(getContext(), "提示", "该地区正在维护中，建议选择默认地区广东，加速更稳定", "知道了");
            return;
        }

        if (selectedArea != null && selectedArea.getAreaCode().equals(area.getAreaCode())) {
            DialogX.globalStyle = MaterialStyle.style();
            DialogUtil.showButtonAlert(getContext(), "提示", "您的挂机地区为所选地区，无需切换", "知道了");
            return;
        }

        // The sheet is dismissed before the event is posted, so subscribers see it already
        // closing.
        dismiss();
        EventBusHelper.postEvent(new Event<>(1118505, area));
    }
}
