/*
 * Shows the stored login accounts in a bottom sheet, newest timestamp first, and lets the user
 * switch to another account, add one, delete one, or log out of the signed-in one. create()
 * inflates the layout and passes it to setContentView for binding, so show() must come after; each
 * show() requeries the DAO and builds a new adapter whose rows request and color a status label.
 * Switching stamps the chosen account with a new timestamp, rewrites the USER_SP preferences with
 * its values and posts an event carrying no account. Logging out clears USER_SP, deletes the
 * account row and opens the login screen.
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
import butterknife.OnClick;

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
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.DateUtil;
import com.melnotix.adg.util.DialogUtil;
import com.melnotix.adg.util.EventBusHelper;
import com.melnotix.adg.util.ParamsBuilder;
import com.melnotix.adg.util.PreferenceHelper;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

public class BsUserManage extends BottomSheetDialog {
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
     * Cast to AppCompatActivity on logout, so it must be one for that path.
     */
    private Context context;

    public BsUserManage(@NonNull Context context, LoginUserDao loginUserDao) {
        super(context, R.style.BottomSheetDialogStyle);
        this.loginUserDao = loginUserDao;
        this.context = context;
    }

    public static BsUserManage create(Context context, LoginUserDao loginUserDao) {
        BsUserManage bottomSheetDialog = new BsUserManage(context, loginUserDao);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_user_manage, null);
        bottomSheetDialog.setContentView(view);
        return bottomSheetDialog;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Tapping the signed-in account, matched by getQq() against SP_LOGIN_USER_QQ, does nothing.
     */
    private void onItemClick(List<LoginUser> list, AdapterView<?> adapterView, View view, int i, long l) {
        LoginUser item = list.get(i);
        if (item.getQq().equals(PreferenceHelper.named(context,"USER_SP").getString("SP_LOGIN_USER_QQ",""))) {
            return;
        }
        // A fresh timestamp moves this account to the top the next time show() queries in
        // descending TimeStamp order.
        item.setTimeStamp(DateUtil.getCurrentTimeId());
        loginUserDao.update(item);

        // clear() runs before the three writes, so it cannot remove them.
        PreferenceHelper.named(context,"USER_SP").clear();
        PreferenceHelper.named(context,"USER_SP").putString("SP_LOGIN_USER_QQ",list.get(i).getQq());
        // The password goes through AesCrypto.encrypt with the key from CipherClient.requestKey()
        // before it is stored; list.get(i) is the same row as item.
        PreferenceHelper.named(context,"USER_SP").putString("SP_LOGIN_USER_PWD", AesCrypto.encrypt(CipherClient.requestKey(),list.get(i).getPwd()));
        PreferenceHelper.named(context,"USER_SP").putString("SP_LOGIN_USER_COOKIE", list.get(i).getQq());
        // The event has an empty payload; the chosen account stands in USER_SP, written just
        // above.
        EventBusHelper.postEvent(new Event<>(1118497, ""));
        this.dismiss();
    }

    /**
     * Wired by BsUserManage_ViewBinding. Closes the sheet, then opens the login screen with
     * SP_INTENT_IS_USER_ADD set to true.
     */
    @OnClick(R.id.tv_btn_user_manage_add)
    void onTvBtnAddClick() {
        this.dismiss();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("SP_INTENT_IS_USER_ADD",true);
        context.startActivity(intent);
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Binding the passed view here makes the fields and the add click ready as soon as
        // create() returns.
        ButterKnife.bind(this, view);
        super.setContentView(view);
    }

    @Override
    public void show() {
        // Runs on every show, so reopening reflects rows changed since.
        super.show();
        rlBtnClose.setOnClickListener(this::onCloseClick);
        //查询
        List<LoginUser> list = loginUserDao.queryBuilder().orderDesc(LoginUserDao.Properties.TimeStamp).list();
        // Decided once per show; deleteUser can only turn the empty text on.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        BaseRecyclerAdapter<LoginUser> adapter = new BaseRecyclerAdapter<LoginUser>(R.layout.item_login_user) {
            @Override
            protected void convertItem(final BaseViewHolder holder, final LoginUser item, int position) {

                // A request goes out each time a row is bound, so rebinding on scroll asks again.
                RetrofitRequest request = RetrofitRequest.create(ApiUrls.dgStateUrl);
                ParamsBuilder builder = ParamsBuilder.create();
                builder.put("qq", item.getQq());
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
                                // State 0 gives the green label, any other value the red one; a
                                // reply that fails to parse or lacks state lands in the catch and
                                // leaves the label unchanged.
                                if(jsonObject.getInteger("state")==0){
                                    holder.setBackgroundRes(R.id.tv_login_user_item_state,R.drawable.shape_text_bg_green);
                                    holder.setTextColor(R.id.tv_login_user_item_state,R.color.bsd_bg);
                                    holder.setText(R.id.tv_login_user_item_state,"正常");
                                }else{
                                    holder.setBackgroundRes(R.id.tv_login_user_item_state,R.drawable.shape_text_bg_red);
                                    holder.setTextColor(R.id.tv_login_user_item_state,R.color.white);
                                    holder.setText(R.id.tv_login_user_item_state,"异常");
                                }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError() {
                            }
                        });
                holder.setImageUrlRounded(R.id.img_login_user_item_head, item.getQq());
                holder.setText(R.id.tv_login_user_item_qq, item.getQq());

                // Replaced just below when the row is the signed-in account.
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
            private void deleteUser(LoginUser item, List<LoginUser> list, int position, QMUIDialog qmuiDialog, int id){
                // With three rows, deleting position 1 removes it from the shared list and setData
                // rebinds the remaining two at positions 0 and 1.
                loginUserDao.delete(item);
                list.remove(position);
                BsUserManage.this.adapter.setData(list);
                if (list.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                qmuiDialog.dismiss();
            }

            /**
             * 退出
             */
            private void logoutAndDelete(LoginUser item,QMUIDialog qmuiDialog, int id){
                PreferenceHelper.named(context,"USER_SP").putBoolean("SP_IS_LOGIN",false);
                // Clears the USER_SP store before the account row is deleted.
                PreferenceHelper.named(context,"USER_SP").clear();
                loginUserDao.delete(item);
                BsUserManage.this.dismiss();
                qmuiDialog.dismiss();
                // No task flags are set, so only the hosting activity is finished after the login
                // screen starts.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((AppCompatActivity) context).finish();
            }

            /**
             * 向用户确认删除账号
             *
             */
            private void confirmDelete(LoginUser item,List<LoginUser> list,int position,View view) {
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
        // The click handler uses the same list object deleteUser shrinks, so indexes line up with
        // rows.
        adapter.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(list, adapterView, view, i, l));
        this.adapter = adapter;
        adapter.setEmptyEnabled(false);
        rlvLoginUserBsd.setLayoutManager(new LinearLayoutManager(context));
        rlvLoginUserBsd.setAdapter(adapter);
        // Data is set after the adapter is attached.
        adapter.setData(list);
    }


}
