/*
 * Shows the running items of UserActivity.dgUser in a four-column grid. From here the user can
 * turn an item off, open its settings, add an item, or post a renewal event. Turning an item on or
 * off goes to the server through changeFunctionState, and only a zero result code updates the
 * local user and the grid together. reloadUser rebuilds the list when the view is created and
 * whenever event code 1118513 arrives. user, functions and adapter are the state shared by these
 * paths.
 */
package com.melnotix.adg.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.base.BindEventBus;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.entity.dg.DgFunction;
import com.melnotix.adg.entity.dg.DgUser;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.main.widget.BsFunctionAdd;
import com.melnotix.adg.main.widget.BsFunctionSet;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.util.TitleBarUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class UserChildItemsFragment extends BaseFragment {

    @BindView(R.id.rl_title_base)
    RelativeLayout rlTitle;

    @BindView(R.id.rl_title_back)
    RelativeLayout rlBack;

    @BindView(R.id.rlv_user_function)
    RecyclerView rlv;

    @BindView(R.id.srl_function)
    SwipeRefreshLayout srl;

    private void reloadUser() {
        // The spinner is stopped before the null check, so it ends even when no user is available.
        srl.setRefreshing(false);
        // Glide requires clearDiskCache to run off the main thread, which is why it gets its own
        // thread.
        new Thread(this::clearGlideCache).start();
        this.user = UserActivity.dgUser;
        // With no user, user becomes null while the grid keeps showing its previous data.
        if(this.user == null) return;
        // adapter must already exist here, since the next line calls setData on it.
        functions = user.getRunItems();
        adapter.setData(functions);
    }

    private void initTitleBar() {
        TitleBarUtils.setup(context, rlTitle);
        rlBack.setOnClickListener(this::onBackClick);
    }

    /**
     * The dialog's option 0 turns the item off (state 0) and option 1 opens its settings. position
     * indexes functions at the moment the option is chosen, not when the item was tapped.
     */
    private void onFunctionItemClick(AdapterView<?> parent, View view, final int position, long id) {
        BottomMenu dialog = BottomMenu.show(
                new String[]{"关闭功能", "功能设置"});
        dialog.setTitle(functions.get(position).getName() + "-功能选项");
        dialog.setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
            @Override
            public boolean onClick(BottomMenu baseDialog, CharSequence text, int which) {
                if (which == 0) {
                    changeFunctionState(functions.get(position).getId(), 0);
                } else if (which == 1) {
                    BsFunctionSet.create(context, functions.get(position)).show();
                }
                return false;
            }
        });
        dialog.setCancelButton("取消");
    }

    private void clearGlideCache() {
        Glide.get(getContext()).clearDiskCache();
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void changeFunctionState(String functionId, final int state) {
        // The loading text depends on whether the item is being turned off (state 0) or on.
        showLoading(state == 0 ? "关闭中" : "开启中");
        RetrofitRequest request = RetrofitRequest.create(ApiUrls.swUrl);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("id", functionId);
        params.put("state", state);
        // The id and state are sent encrypted under the "data" key, authorised with
        // UserActivity.cookie.
        request.add("data", params.toEncryptedJson())
                .post(UserActivity.cookie, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Loading is dismissed before parsing, so it closes whatever the reply
                        // contains.
                        dismissLoading();
                        try {
                            JSONObject object = JSON.parseObject(result);
                            // getInteger returns an Integer, so a reply without a code field
                            // throws on unboxing. Like unparsable JSON, that ends in the generic
                            // data-error toast.
                            if (object.getInteger("code") == 0) {
                                // The local user is changed only after the server accepts the
                                // change. The grid is then refilled from getRunItems so it matches
                                // the updated user.
                                UserActivity.dgUser.changeItemState(functionId, state);
                                functions.clear();
                                functions = UserActivity.dgUser.getRunItems();
                                adapter.setData(functions);
                            } else {
                                showTipToast(object.getString("msg"), QMUITipDialog.Builder.ICON_TYPE_INFO);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTipToast("获取网络数据错误", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showNetworkError();
                    }
                });
    }

    /**
     * user is the dgUser captured by the last reloadUser. functions is the list the adapter shows,
     * and the menu positions index into it.
     */
    private DgUser user;
    private List<DgFunction> functions;
    private BaseRecyclerAdapter<DgFunction> adapter;

    /**
     * Each cell shows the item's name and loads its image URL into the icon view. Tapping a cell
     * opens the options menu for that position.
     */
    private void initAdapter() {
        adapter = new BaseRecyclerAdapter<DgFunction>(R.layout.item_dg_function) {
            @Override
            protected void convertItem(BaseViewHolder holder, DgFunction item, int position) {
                holder.setText(R.id.tv_item_function_name, item.getName());
                holder.setImageUrl(R.id.tv_item_function_icon, item.getImg());
            }
        };
        adapter.setOnItemClickListener(this::onFunctionItemClick);
    }

    @OnClick(R.id.btn_user_function_add)
    void onBtnAddClick() {
        // Passes whatever reloadUser last stored, which is null if no user was loaded.
        BsFunctionAdd.create(context, this.user).show();
    }

    @OnClick(R.id.btn_function_renewal)
    void onBtnRenewalClick() {
        EventBusHelper.postEvent(new Event(1118502, ""));
    }

    /**
     * Delivery on the main thread matters because both handled codes update views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) { //反正这里处理事件
        // Codes other than these two are ignored.
        switch (event.getCode()) {
            case 1118513:
                reloadUser();
                break;
            case 1118514:
                String functionId = event.getData().toString(); //启动
                changeFunctionState(functionId, 1);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitleBar();
        // Pull-to-refresh only posts event 1118498. The spinner is stopped later, in reloadUser.
        srl.setOnRefreshListener(() -> {
            EventBusHelper.postEvent(new Event(1118498, ""));
        });
        rlv.setNestedScrollingEnabled(false);
        rlv.setLayoutManager(new GridLayoutManager(context, 4));
        // initAdapter must run before reloadUser, which calls adapter.setData.
        initAdapter();
        rlv.setAdapter(adapter);
        reloadUser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_function;
    }
}
