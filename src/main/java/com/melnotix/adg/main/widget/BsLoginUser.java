/*
 * Lists the stored login accounts in a bottom sheet, newest timestamp first, and lets the user
 * pick another account, delete one, or log out of the signed-in one. create() inflates the layout
 * and passes it to setContentView, which binds the views, so show() must come after that. Each
 * show() queries the DAO again and builds a fresh adapter, and every row binding posts a state
 * request for its account and colors the row's status label from the reply. The signed-in account
 * is the one whose getQq() value matches SP_LOGIN_USER_QQ in the USER_SP preferences: its row
 * button logs out instead of deleting, and tapping its row does nothing.
 */
package com.melnotix.adg.main.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.dao.LoginUserDao;
import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.LoginActivity;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.util.PreferenceHelper;

import java.util.List;

public class BsLoginUser extends BottomSheetDialog {
    @BindView(R.id.rl_btn_login_user_bsd_1)
    RelativeLayout rlBtnClose;
    @BindView(R.id.rlv_login_user_bsd)
    RecyclerView rlvLoginUserBsd;
    @BindView(R.id.tv_bsd_login_user_empty)
    TextView tvEmpty;
    /**
     * Set by each show(); deleteUser refreshes the list through it.
     */
    private BaseRecyclerAdapter<LoginUser> adapter;
    private LoginUserDao loginUserDao;
    /**
     * Also cast to AppCompatActivity on logout, so it must be one for that path.
     */
    private Context context;

    public BsLoginUser(@NonNull Context context, LoginUserDao loginUserDao) {
        super(context, R.style.BottomSheetDialogStyle);
        this.loginUserDao = loginUserDao;
        this.context = context;
    }

    public static BsLoginUser create(Context context, LoginUserDao loginUserDao) {
        BsLoginUser bottomSheetDialog = new BsLoginUser(context, loginUserDao);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_login_user, null);
        bottomSheetDialog.setContentView(view);
        return bottomSheetDialog;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * i indexes the list captured by the show() that built the adapter. Picking another account
     * posts it as the event payload and closes the sheet.
     */
    private void onItemClick(List<LoginUser> list, AdapterView<?> adapterView, View view, int i, long l) {
        LoginUser item = list.get(i);
        if (item.getQq().equals(PreferenceHelper.named(context,"USER_SP").getString("SP_LOGIN_USER_QQ",""))) {
            return;
        }
        EventBusHelper.postEvent(new Event<>(1118481, item));
        this.dismiss();
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Binding the passed view here makes the @BindView fields usable as soon as create()
        // returns.
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        // The close listener and the list are set after the base show, on every call.
        super.show();
        rlBtnClose.setOnClickListener(this::onCloseClick);
        //查询
        List<LoginUser> list = loginUserDao.queryBuilder().orderDesc(LoginUserDao.Properties.TimeStamp).list();
        // Empty state is decided once here; deletions below can only turn it on.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        BaseRecyclerAdapter<LoginUser> adapter = new BaseRecyclerAdapter<LoginUser>(R.layout.item_login_user) {
            @Override
            protected void convertItem(final BaseViewHolder holder, final LoginUser item, int position) {

                // A request goes out each time a row is bound, so scrolling rows back into view
                // asks again.
                RetrofitRequest request = RetrofitRequest.create(ApiUrls.dgStateUrl);
                ParamsBuilder builder = ParamsBuilder.create();
                builder.put("qq", item.getQq());
                // The account value is sent under "data" in the form toEncryptedJson builds.
                request.add("data", builder.toEncryptedJson())
                        .post(new DataCallback<String>() {

                            @Override
                            public void onSuccess(String data) {
                                try {
                                    // A reply for an account this row no longer shows is dropped.
                                    if (!item.getQq().contentEquals(holder.<TextView>getView(R.id.tv_login_user_item_qq).getText())) {
                                        return;
                                    }
                                    JSONObject jsonObject= JSON.parseObject(data);
                                    // A state of 0 shows the green label, any other value the red
                                    // one; a reply that fails to parse or lacks state ends in the
                                    // catch and leaves the label as it was.
                                    if(jsonObject.getInteger("state")==0){
                                        holder.setBackgroundRes(R.id.tv_login_user_item_state,R.drawable.shape_text_bg_green);
                                        holder.setText(R.id.tv_login_user_item_state,"正常");
                                    }else{
                                        holder.setBackgroundRes(R.id.tv_login_user_item_state,R.drawable.shape_text_bg_red);
                                        holder.setText(R.id.tv_login_user_item_state,"异常");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            // On failure the label keeps whatever it showed.
                            @Override
                            public void onError() {

                            }
                        });
                holder.setImageUrlRounded(R.id.img_login_user_item_head, item.getQq());
                holder.setText(R.id.tv_login_user_item_qq, item.getQq());
                // This default delete action is replaced just below when the row is the signed-in
                // account.
                holder.setOnClickListener(R.id.btn_login_user_item_del, view -> confirmDelete(item,list,position,view));

                if (item.getQq().equals(PreferenceHelper.named(context,"USER_SP").getString("SP_LOGIN_USER_QQ",""))) {
                    holder.setOnClickListener(R.id.btn_login_user_item_del, view -> confirmLogout(item,view));
                    holder.setButtonText(R.id.btn_login_user_item_del, "退出");
                    holder.setVisibility(R.id.tv_login_user_item_is_login, View.VISIBLE);
                } else {
                    holder.setButtonText(R.id.btn_login_user_item_del, "删除");
                    holder.setVisibility(R.id.tv_login_user_item_is_login, View.INVISIBLE);
                }
            }

            /**
             * 删除
             */
            private void deleteUser(LoginUser item,List<LoginUser> list,int position,QMUIDialog qmuiDialog, int id){
                // position is the row's index at bind time; after removal setData rebinds, so with
                // three rows deleting index 0 leaves two rows bound at 0 and 1.
                loginUserDao.delete(item);
                list.remove(position);
                BsLoginUser.this.adapter.setData(list);
                if (list.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                qmuiDialog.dismiss();
            }

            /**
             * 退出
             */
            private void logoutAndDelete(LoginUser item,QMUIDialog qmuiDialog, int id){
                // Clears the logged-in flag before the account row is removed.
                PreferenceHelper.named(context,"USER_SP").putBoolean("SP_IS_LOGIN",false);
                loginUserDao.delete(item);
                BsLoginUser.this.dismiss();
                qmuiDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so the login screen
                // starts alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.activity_start_anim, R.anim.activity_out_anim);
                ((AppCompatActivity) context).finish();
            }

            /**
             * 向用户确认删除账号
             *
             */
            private void confirmDelete(LoginUser item,List<LoginUser> list,int position,View view) {
                // The confirm dialog is handed to deleteUser, which dismisses it after deleting.
                DialogUtil.showCancelDialog(context, "提示",
                        "是否要删除" + item.getQq() + "的账号信息？",
                        "删除", (dialog, index) -> {
                            deleteUser(item,list,position,dialog,index);
                        }).show();
            }


            /**
             * 向用户确认退出
             */
            private void confirmLogout(LoginUser item,View view) {
                DialogUtil.showCancelDialog(context, "提示",
                        "退出登录将会删除当前账号" + item.getQq() + "信息，是否退出登录？",
                        "退出并删除", (dialog, index) -> {
                            logoutAndDelete(item,dialog,index);
                        }).show();
            }
        };
        // The click handler reads the same list object that deleteUser shrinks, so indexes stay
        // aligned with rows.
        adapter.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(list, adapterView, view, i, l));
        this.adapter = adapter;
        adapter.setEmptyEnabled(false);
        rlvLoginUserBsd.setLayoutManager(new LinearLayoutManager(context));
        rlvLoginUserBsd.setAdapter(adapter);
        // Data is set only after the adapter is attached to the RecyclerView.
        adapter.setData(list);
    }

}
