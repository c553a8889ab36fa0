package com.melnotix.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.melnotix.adg.base.BaseApplication;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.LoginActivity;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.PreferenceHelper;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Overview, password, renewal, phone, area, run time, accounts, menu and back. */
public class AccountTest extends AppTest {

    /**
     * The preference file where the app keeps the login QQ, the encrypted password, the server
     * cookie and the logged-in flag.
     */
    private PreferenceHelper userSp() {
        return PreferenceHelper.named(app, "USER_SP");
    }

    @Test
    public void overviewShowsTheAccountAndFollowsItsState() {
        loggedIn("30001", "qqpass1", "1");
        // After login and closing the welcome dialog, USER_SP holds this stamp.
        assertEquals(20261201L, userSp().getLong("SP_NOTICE_NO_TIP_STAMP", 0L));
        assertEquals("8:0", text(R.id.tv_user_runtime));
        assertEquals("正常挂机中", text(R.id.tv_user_state));
        assertEquals("广东", text(R.id.tv_user_area));
        assertEquals("1", text(R.id.tv_user_order_count));
        assertEquals("查看进度", text(R.id.btn_user_state_fix));
        assertEquals(R.drawable.shape_jb_bg_1, shadowOf(current.findViewById(R.id.rl_user_ctl).getBackground()).getCreatedFromResId());

        server.setState("30001", 3);
        pullToRefresh(R.id.srl_user);
        waitFor("服务已到期");
        assertEquals("修复异常", text(R.id.btn_user_state_fix));
        assertEquals(R.drawable.shape_jb_bg_3, shadowOf(current.findViewById(R.id.rl_user_ctl).getBackground()).getCreatedFromResId());
        assertFalse(shown("欢迎使用代挂服务"));
    }

    @Test
    public void unloadedAccountAsksForARefresh() {
        loggedIn("30001", "qqpass1", "1");
        server.reset();
        UserActivity.dgUser = null;
        assertTrue(startApp() instanceof UserActivity);
        tap(R.id.tv_user_runtime);
        waitFor("获取信息失败，请尝试下拉刷新");
        click("取消");
        tap(R.id.tv_user_area);
        waitFor("获取信息失败，请尝试下拉刷新");
        // The account is registered on the server again before the dialog's refresh button is
        // pressed, so that refresh can succeed.
        openAccount("30001", "qqpass1", "1");
        click("立即刷新");
        waitFor("正常挂机中");
    }

    @Test
    public void unknownSessionLogsInAgainSilently() {
        loggedIn("30001", "qqpass1", "1");
        userSp().putString("SP_LOGIN_USER_COOKIE", "ADGSID=gone");
        server.setState("30001", 1);
        pullToRefresh(R.id.srl_user);
        waitFor("QQ密码错误");
        assertTrue(userSp().getString("SP_LOGIN_USER_COOKIE", "").startsWith("ADGSID="));
        assertFalse(userSp().getString("SP_LOGIN_USER_COOKIE", "").equals("ADGSID=gone"));
    }

    @Test
    public void refusedReLoginEndsTheLogin() {
        loggedIn("30001", "qqpass1", "1");
        userSp().putString("SP_LOGIN_USER_COOKIE", "ADGSID=gone");
        // The saved password is replaced by a wrong one encrypted with the same key, so the silent
        // re-login is refused and the app ends the login.
        userSp().putString("SP_LOGIN_USER_PWD", AesCrypto.encrypt(CipherClient.requestKey(), "stalepass"));
        pullToRefresh(R.id.srl_user);
        waitFor("登录失效");
        click("退出");
        assertTrue(follow() instanceof LoginActivity);
        assertFalse(userSp().getBoolean("SP_IS_LOGIN", true));
        assertNull(BaseApplication.getDaoSession().getLoginUserDao().load("30001"));
    }

    @Test
    public void wrongQqPasswordIsUpdated() {
        loggedIn("30001", "qqpass1", "1");
        // State 1 shows as a wrong QQ password, and the fix button then opens a dialog that takes
        // the new one.
        server.setState("30001", 1);
        pullToRefresh(R.id.srl_user);
        waitFor("QQ密码错误");
        click("修复异常");
        // Five characters fail the app's own format check and are reported only by a toast.
        typeInDialog("12345");
        click("更新");
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());

        typeInDialog("newpass1");
        click("更新");
        waitFor("更新成功");
        // The new password is written in two places: to the preferences, encrypted with the
        // CipherClient key, and to the LoginUser row.
        assertEquals("newpass1", AesCrypto.decrypt(CipherClient.requestKey(), userSp().getString("SP_LOGIN_USER_PWD", "")));
        assertEquals("newpass1", BaseApplication.getDaoSession().getLoginUserDao().load("30001").getPwd());
        assertEquals("查看进度", text(R.id.btn_user_state_fix));
    }

    @Test
    public void expiredAccountIsRenewedWithACard() {
        loggedIn("30001", "qqpass1", "1");
        server.setState("30001", 3);
        pullToRefresh(R.id.srl_user);
        waitFor("服务已到期");
        click("修复异常");
        typeInDialog("12345");
        click("续费/升级");
        assertEquals("卡密格式错误", ShadowToast.getTextOfLatestToast());
        typeInDialog("USEDCARD");
        click("续费/升级");
        waitFor("卡密无效或已被使用");
        click("确定");

        // A card for function 2 adds to the function 1 the account was opened with. The order
        // count becomes 2, and both functions sit among the not-running items.
        server.addCard("CARD22", "2");
        tap(R.id.btn_action_user_renew);
        typeInDialog("CARD22");
        click("续费/升级");
        waitFor("续费成功");
        waitFor("正常挂机中");
        assertEquals("2", text(R.id.tv_user_order_count));
        assertEquals(2, UserActivity.dgUser.getNotRunItems().size());

        tap(R.id.btn_action_user_renew);
        click("购买卡密");
        // The buy button starts an intent to the shop page, which the test reads without
        // following.
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ApiUrls.baseUrl + "buy.php", shop.getDataString());
    }

    @Test
    public void phoneIsCheckedAndSet() {
        loggedIn("30001", "qqpass1", "1");
        click("绑定手机");
        assertEquals(View.VISIBLE, current.findViewById(R.id.ll_set_phone).getVisibility());
        // Seven digits fail the format check. Once the first field holds a valid number, the next
        // tap still fails, because the confirm field keeps the short one.
        type(R.id.et_set_phone, "1380000");
        type(R.id.et_set_phone_2, "1380000");
        tap(R.id.btn_set_phone_qr);
        waitFor("手机号格式错误");
        type(R.id.et_set_phone, "13800000000");
        tap(R.id.btn_set_phone_qr);
        waitFor("两次输入的手机号不一致");
        click("确定");
        type(R.id.et_set_phone_2, "13800000000");
        tap(R.id.btn_set_phone_qr);
        waitFor("设置成功");
        assertEquals("13800000000", UserActivity.dgUser.getPhone());

        // Reopening after a number is set shows that number, and the input fields stay hidden.
        current.onBackPressed();
        click("绑定手机");
        waitFor("当前手机号:13800000000");
        assertEquals(View.GONE, current.findViewById(R.id.ll_set_phone).getVisibility());
    }

    @Test
    public void hostingAreaIsSwitched() {
        loggedIn("30001", "qqpass1", "1");
        tap(R.id.tv_user_area);
        waitFor("当前地区：广东");
        click("北京");
        waitFor("该地区正在维护中");
        click("知道了");
        click("广东");
        waitFor("无需切换");
        click("知道了");
        click("上海");
        waitFor("设置成功");
        assertEquals("上海", text(R.id.tv_user_area));

        // With an area code the dialog does not list, the dialog still opens with its choices, and
        // a switch to 广东 goes through.
        server.setArea("30001", "xj");
        tap(R.id.tv_user_area);
        waitFor("北京");
        click("广东");
        waitFor("设置成功");
        assertEquals("广东", text(R.id.tv_user_area));
    }

    @Test
    public void runTimeIsSetFromThePicker() {
        loggedIn("30001", "qqpass1", "1");
        tap(R.id.tv_user_runtime);
        // Minutes are shown without padding, so 8:00 reads 8:0, and the picker opens at hour 8.
        waitFor("当前设定时间：8:0");
        TimePicker[] picker = new TimePicker[1];
        waitUntil(() -> (picker[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.timepicker)) != null);
        assertEquals(8, picker[0].getHour());
        click("确定");
        waitFor("设置成功");
        assertEquals("8:0", text(R.id.tv_user_runtime));

        tap(R.id.tv_user_runtime);
        // Recreating while the dialog is up builds a new activity. The dialog's owner becomes
        // current so that text() reads the new screen, and the chosen time must still arrive
        // there.
        current.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        current = org.robolectric.shadows.ShadowDialog.getLatestDialog().getOwnerActivity();
        picker[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        picker[0].setHour(9);
        picker[0].setMinute(30);
        click("确定");
        waitUntil(() -> "9:30".equals(text(R.id.tv_user_runtime)));
    }

    @Test
    public void accountManagerAddsSwitchesDeletesAndLogsOut() {
        // 30002 exists on the server only, so it can be added through the login screen later.
        openAccount("30002", "qqpass2", "1");
        UserActivity user = loggedIn("30001", "qqpass1", "1");
        tap(R.id.img_user_qq_head);
        waitFor("30001\n正常\n当前登录\n退出");
        click("添加");
        follow();
        click("登录");
        type(R.id.et_login_login_qq, "30002");
        type(R.id.et_login_login_pwd, "qqpass2");
        click("登录");
        // The login screen of the add flow finishes itself instead of starting a new screen. So
        // current is pointed back at the account screen kept from loggedIn.
        waitUntil(current::isFinishing);
        current = user;
        // Switching accounts is asynchronous, so the test waits until dgUser holds the new QQ and
        // the switching dialog has gone.
        waitUntil(() -> "30002".equals(UserActivity.dgUser.getQq()) && !shown("正在切换"));

        tap(R.id.img_user_qq_head);
        waitFor("30002\n正常\n当前登录\n退出");
        waitFor("30001\n正常\n删除");
        click("30001");
        waitUntil(() -> "30001".equals(UserActivity.dgUser.getQq()) && !shown("正在切换"));

        tap(R.id.img_user_qq_head);
        waitFor("30002\n正常\n删除");
        // The first 删除 is the row's button. The second confirms on the newer dialog, which click
        // searches first.
        click("删除");
        click("删除");
        assertNull(BaseApplication.getDaoSession().getLoginUserDao().load("30002"));
        // Exiting the current account with delete leaves no saved account and returns to the login
        // screen.
        click("退出");
        click("退出并删除");
        assertTrue(follow() instanceof LoginActivity);
        assertEquals(0, BaseApplication.getDaoSession().getLoginUserDao().count());
    }

    @Test
    public void moreMenuAddsAnAccountOrLogsOut() {
        loggedIn("30001", "qqpass1", "1");
        click("更多");
        waitFor("进度查询");
        click("添加账号");
        // Add account only starts LoginActivity with SP_INTENT_IS_USER_ADD set. The test checks
        // that intent and stays on the account screen.
        Intent add = shadowOf(app).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("SP_INTENT_IS_USER_ADD", false));

        click("更多");
        waitFor("退出登录");
        click("退出登录");
        click("退出并删除");
        assertTrue(follow() instanceof LoginActivity);
        // Logging out from the menu clears the saved QQ as well as the LoginUser rows.
        assertEquals("", userSp().getString("SP_LOGIN_USER_QQ", ""));
        assertEquals(0, BaseApplication.getDaoSession().getLoginUserDao().count());
    }

    @Test
    public void backLeavesAScreenThenAsksBeforeExit() {
        UserActivity user = loggedIn("30001", "qqpass1", "1");
        // Help opens as a fragment in fl_user. The first back removes it and leaves the activity
        // running, and the second back asks before finishing.
        click("帮助中心");
        waitUntil(() -> user.getSupportFragmentManager().findFragmentById(R.id.fl_user) != null);
        user.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(user.getSupportFragmentManager().findFragmentById(R.id.fl_user));
        assertFalse(user.isFinishing());

        user.onBackPressed();
        waitFor("是否退出应用？");
        click("退出");
        assertTrue(user.isFinishing());
    }
}
