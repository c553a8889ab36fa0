package com.melnotix.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melnotix.adg.base.BaseApplication;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.dao.LoginUserDao;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.LoginActivity;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.AesCrypto;
import com.melnotix.adg.util.PreferenceHelper;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Test;

/** Log in, open an account, saved accounts, login help, buy a card. */
public class LoginTest extends AppTest {

    /**
     * Submits with the keyboard's done action on the password field rather than the button, so
     * that path is covered as well.
     */
    private void login(String qq, String pwd) {
        click("登录");
        type(R.id.et_login_login_qq, qq);
        type(R.id.et_login_login_pwd, pwd);
        ((EditText) current.findViewById(R.id.et_login_login_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void loginSavesTheAccountAndOpensTheAccountScreen() {
        openAccount("20001", "qqpass1", "1");
        startApp();
        login("20001", "qqpass1");

        assertTrue(follow() instanceof UserActivity);
        // A successful login stores the account in two places. One is a LoginUser row with the
        // password. The other is the preferences, holding the QQ, the encrypted password, the
        // server cookie and the logged-in flag.
        assertEquals("qqpass1", BaseApplication.getDaoSession().getLoginUserDao().load("20001").getPwd());
        PreferenceHelper sp = PreferenceHelper.named(app, "USER_SP");
        assertEquals("20001", sp.getString("SP_LOGIN_USER_QQ", ""));
        assertEquals("qqpass1", AesCrypto.decrypt(CipherClient.requestKey(), sp.getString("SP_LOGIN_USER_PWD", "")));
        assertTrue(sp.getString("SP_LOGIN_USER_COOKIE", "").startsWith("ADGSID="));
        assertTrue(sp.getBoolean("SP_IS_LOGIN", false));
    }

    @Test
    public void refusedLoginsStayOnTheLoginScreen() {
        openAccount("20001", "qqpass1", "1");
        startApp();
        // 123 fails the local format check. A wrong password is refused by the server and clears
        // the password field, and an unopened QQ is refused as well.
        login("20001", "123");
        waitFor("QQ或密码格式错误");

        type(R.id.et_login_login_pwd, "otherpass");
        tap(R.id.btn_login_login);
        waitFor("QQ密码错误");
        assertEquals("", ((EditText) current.findViewById(R.id.et_login_login_pwd)).getText().toString());

        type(R.id.et_login_login_qq, "20002");
        type(R.id.et_login_login_pwd, "qqpass1");
        tap(R.id.btn_login_login);
        waitFor("该QQ未开通");
        // None of the refusals starts a screen or saves an account.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, BaseApplication.getDaoSession().getLoginUserDao().count());
    }

    @Test
    public void cardCodeOpensTheAccountOnce() {
        startApp();
        click("开通");
        type(R.id.et_login_reg_qq, "20001");
        type(R.id.et_login_reg_pwd, "qqpass1");
        type(R.id.et_login_reg_km, "NOCARD");
        ((EditText) current.findViewById(R.id.et_login_reg_km)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("卡密无效或已被使用");
        click("确定");

        server.addCard("CARD1", "1");
        type(R.id.et_login_reg_km, "CARD1");
        tap(R.id.btn_login_reg);
        waitFor("开通成功");
        click("登录");
        assertTrue(follow() instanceof UserActivity);
        assertEquals("qqpass1", BaseApplication.getDaoSession().getLoginUserDao().load("20001").getPwd());
    }

    @Test
    public void savedAccountsListNewestFirstWithTheirState() {
        openAccount("20001", "qqpass1", "1");
        openAccount("20002", "qqpass2", "1");
        server.setState("20002", 1);
        LoginUserDao users = BaseApplication.getDaoSession().getLoginUserDao();
        startApp();
        // Rows are inserted after start-up with rising last-login values 1, 2, 3, and the list is
        // expected newest first. 20003 was never opened on the server and shows 异常, like 20002,
        // whose state is 1.
        users.insert(new LoginUser("20001", "qqpass1", 1L));
        users.insert(new LoginUser("20002", "qqpass2", 2L));
        users.insert(new LoginUser("20003", "qqpass3", 3L));
        click("登录");
        tap(R.id.img_login_qq_head);
        waitFor("20003\n异常\n删除\n20002\n异常\n删除\n20001\n正常\n删除");

        // click keeps the first 删除 in drawing order, which is the top row, 20003. The second press
        // confirms in the newer dialog.
        click("删除");
        click("删除");
        assertNull(users.load("20003"));

        // Tapping a saved row logs in with that account and makes it the current QQ.
        click("20001");
        assertTrue(follow() instanceof UserActivity);
        assertEquals("20001", PreferenceHelper.named(app, "USER_SP").getString("SP_LOGIN_USER_QQ", ""));
    }

    @Test
    public void loggedInAccountRowLogsOut() {
        openAccount("20001", "qqpass1", "1");
        startApp();
        BaseApplication.getDaoSession().getLoginUserDao().insert(new LoginUser("20001", "qqpass1", 1L));
        // These preferences mark 20001 as logged in, so its row shows 当前登录 with an exit button.
        PreferenceHelper.named(app, "USER_SP").putString("SP_LOGIN_USER_QQ", "20001");
        PreferenceHelper.named(app, "USER_SP").putBoolean("SP_IS_LOGIN", true);
        click("登录");
        tap(R.id.img_login_qq_head);
        waitFor("当前登录");
        click("退出");
        // Exit with delete clears the logged-in flag and every row, and reopens the login screen.
        click("退出并删除");

        assertFalse(PreferenceHelper.named(app, "USER_SP").getBoolean("SP_IS_LOGIN", true));
        assertEquals(0, BaseApplication.getDaoSession().getLoginUserDao().count());
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void forgottenPasswordIsFoundByScanningTheQr() {
        openAccount("20001", "qqpass1", "1");
        startApp();
        tap(R.id.tv_login_help);
        click("忘记密码");
        waitForQr();
        // A scanned QQ without an account gets a refusal. Scanning for an opened one shows its QQ
        // and password.
        server.scanQr("20009");
        waitFor("该QQ未开通代挂");
        click("确定");

        current.onBackPressed();
        tap(R.id.tv_login_help);
        click("忘记密码");
        waitForQr();
        server.scanQr("20001");
        waitFor("QQ：20001\n密码：qqpass1");
    }

    @Test
    public void customerServiceTipCopiesTheServiceQq() {
        startApp();
        tap(R.id.tv_login_help);
        click("联系客服");
        waitFor("请先添加好友再发送您的问题");
        click("懂了,联系客服");
        // The tip asks the user to copy the service QQ, and 复制 puts it on the clipboard.
        waitFor("请手动复制QQ:10001");
        click("复制");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void buyOpensTheCardShop() {
        startApp();
        tap(R.id.tv_login_buy);
        // The buy link is an ACTION_VIEW intent on the shop page, and the test does not follow it.
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(ApiUrls.baseUrl + "buy.php", shop.getDataString());
    }
}
