/*
 * Shows a bottom sheet listing one DgFunction's child services and toggles each child's state on
 * the server. show loads the rows from function.getChildServices. Both a row tap and the row's
 * button call toggleChildState. That method shows a loading tip the user cannot cancel, then posts
 * the flipped state. Only when the reply's code is 0 does it update UserActivity.dgUser and
 * rebuild the list from dgUser. showLoading and hideLoading share loadingDialog. showToast uses
 * the main-thread handler to close each tip after 1500 ms.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.entity.dg.DgChild;
import com.melnotix.adg.entity.dg.DgFunction;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.ParamsBuilder;

import java.util.List;

/**
 * 已挂机用户操作 - 功能设置
 */
public class BsFunctionSet extends BottomSheetDialog {

    private Context context;

    @BindView(R.id.rlv_user_function_set)
    RecyclerView rlvChildren;
    @BindView(R.id.rl_btn_function_set)
    RelativeLayout rlBtnClose;
    @BindView(R.id.tv_title_function_set)
    TextView tvTitle;

    private BaseRecyclerAdapter<DgChild> childAdapter;
    /**
     * Starts as the function's child list, then points at dgUser's list after each confirmed
     * toggle. Row-click positions index whichever list it currently holds.
     */
    private List<DgChild> childList;
    /**
     * Its id goes with every toggle request and is the key for dgUser updates; its name forms the
     * title.
     */
    private DgFunction function;

    /**
     * Holds only the tip most recently created by showLoading; hideLoading dismisses that one.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Bound to the main looper, so the delayed toast dismissal always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BsFunctionSet(@NonNull Context context, DgFunction function) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;
        this.function = function;
    }


    public static BsFunctionSet create(Context context, DgFunction function) {

        BsFunctionSet dialog = new BsFunctionSet(context, function);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_function_set, null);
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * 关闭菜单页面
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    private void toggleChildState(DgChild child) {
        showLoading("正在操作");
        // The flip sends 0 when the state is 1, and 1 for anything else. For example, both 0 and 2
        // become 1.
        int state = child.getState();
        if (state == 1) {
            state = 0;
        } else {
            state = 1;
        }
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.swChildUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("id", function.getId());
        params.put("childId", child.getCode());
        params.put("state", state);
        // The anonymous callback can only capture an effectively final variable, and state was
        // reassigned above, so it gets this copy.
        int finalState = state;
        request.add("data", params.toEncryptedJson())
                .post(UserActivity.cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The loading tip is hidden first, so a server error and a parse error
                        // alike remove it.
                        hideLoading();
                        try {
                            JSONObject object = JSON.parseObject(result);
                            // A missing "code" comes back null and fails when unboxed. The catch
                            // then shows the network-data error tip.
                            if (object.getInteger("code") != 0) {
                                showToast(object.getString("msg"), QMUITipDialog.Builder.ICON_TYPE_INFO);
                                return;
                            }

                            // Local state changes only after the server accepts the change.
                            UserActivity.dgUser.changeChildState(function.getId(), child.getCode(), finalState);
                            childList.clear();
                            // The adapter and later row clicks now use the list dgUser holds for
                            // this function id.
                            childList = UserActivity.dgUser.getChildList(function.getId());
                            childAdapter.setData(childList);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("获取网络数据错误", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                        }
                    }

                    @Override
                    public void onError() {
                        // On a network failure the tip is hidden, an error tip is shown, and the
                        // local state is left unchanged.
                        hideLoading();
                        showToast("网络错误", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                    }
                });
    }

    /**
     * 隐藏加载提示
     */
    public void hideLoading() {
        // Guards against hideLoading running before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载提示
     */
    public void showLoading(String msg) {
        // Every call builds a new tip, and setCancelable(false) keeps Back from closing it while
        // the request runs.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getContext());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 显示提示信息
     */
    public void showToast(String msg, int type) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getContext());
        builder.setIconType(type);
        builder.setTipWord(msg);
        QMUITipDialog tip = builder.create();
        tip.show();
        // The tip closes after 1500 ms; the isShowing check skips tips that are already gone.
        handler.postDelayed(() -> {
            if (tip.isShowing()) {
                tip.dismiss();
            }
        }, 1500);
    }

    @Override
    public void setContentView(View view) {     // 绑定ButterKnife
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();

        rlBtnClose.setOnClickListener(view -> onCloseClicked(view));
        // The title is the function name followed by a "function configuration" suffix.
        tvTitle.setText(function.getName() + "-功能配置");

        childList = function.getChildServices();
        childAdapter = new BaseRecyclerAdapter<DgChild>(R.layout.item_funciton_child) {
            @Override
            protected void convertItem(BaseViewHolder holder, DgChild item, int position) {
                holder.setText(R.id.tv_function_child_title, item.getName());
                holder.setText(R.id.tv_function_child_dec, item.getExplain());
                // A state of exactly 1 shows the "opened" label; every other state shows "open".
                holder.setButtonText(R.id.btn_function_child_sw, item.getState() == 1 ? "已打开" : "打开");
                // The button captures the item it is bound to, while a row tap looks its item up
                // in childList by position; both call the same toggle.
                holder.setOnClickListener(R.id.btn_function_child_sw, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleChildState(item);
                    }
                });
            }
        };
        childAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleChildState(childList.get(position));
            }
        });

        childAdapter.setEmptyEnabled(false);
        rlvChildren.setLayoutManager(new LinearLayoutManager(context));
        rlvChildren.setAdapter(childAdapter);
        // The list is set after the adapter is attached, so rows appear as soon as the sheet
        // shows.
        childAdapter.setData(childList);
    }
}
