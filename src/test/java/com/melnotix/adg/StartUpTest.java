package com.melnotix.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melnotix.adg.base.BaseApplication;
import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.dao.AppConfig;
import com.melnotix.adg.dao.LoginUser;
import com.melnotix.adg.main.activity.AdgActivity;
import com.melnotix.adg.main.activity.InitializeActivity;
import com.melnotix.adg.main.activity.LoginActivity;
import com.melnotix.adg.util.PreferenceHelper;

import org.junit.Test;

/** Start-up and update check, remote config and ban page. */
public class StartUpTest extends AppTest {

    @Test
    public void startReachesLoginWithConfigStoredAndMigrationDone() {
        // Leftovers that start-up should clear, plus a database login user that must survive it.
        PreferenceHelper.getDefault(app).putString("OLD", "x");
        PreferenceHelper.named(app, "USER_SP").putString("SP_LOGIN_USER_QQ", "12345");
        BaseApplication.getDaoSession().getLoginUserDao().insert(new LoginUser("12345", "secret1", 1L));

        assertTrue(startApp() instanceof LoginActivity);

        AppConfig config = BaseApplication.getDaoSession().getAppConfigDao().loadAll().get(0);
        assertEquals("65287", config.getZid());
        assertEquals(0, config.getBanType());
        // Migration clears both preference entries and sets the done flag, but keeps the stored
        // password.
        assertEquals("", PreferenceHelper.getDefault(app).getString("OLD", ""));
        assertEquals("", PreferenceHelper.named(app, "USER_SP").getString("SP_LOGIN_USER_QQ", ""));
        assertTrue(PreferenceHelper.getDefault(app).getBoolean("SP_IS_REMOVE_009", false));
        assertEquals("secret1", BaseApplication.getDaoSession().getLoginUserDao().load("12345").getPwd());
    }

    @Test
    public void newServedVersionAsksForTheUpdate() {
        // Replaces the data file's version in both the config reply and the update reply.
        server.setVersion("2.0.0");
        startAndWaitFor("检测到更新");
        assertTrue(shown("修复了已知问题"));

        click("更新");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ApiUrls.baseUrl + "app.apk", browser.getDataString());

        click("退出");
        assertTrue(current.isFinishing());
    }

    @Test
    public void banTextOpensTheBanPage() {
        // A non-empty ban text makes the config reply carry banType 1.
        server.setBanText("本站已停止服务");
        startApp();
        assertTrue(current instanceof AdgActivity);
        assertTrue(shown("本站已停止服务"));
    }

    @Test
    public void unreachableConfigServerOffersRetry() {
        String served = ApiUrls.baseUrl;
        System.setProperty("adg.server", "http://127.0.0.1:1/");
        try {
            startAndWaitFor("无法连接至服务器");
        } finally {
            System.setProperty("adg.server", served);
        }
        click("立即重试");
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void deniedStoragePermissionAsksAgain() {
        launch(false);
        InitializeActivity init = (InitializeActivity) current;
        // The result is fed only after the request exists, and -1 is Android's PERMISSION_DENIED.
        waitUntil(() -> shadowOf(init).getLastRequestedPermission() != null);
        init.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{-1});
        waitFor("获取读/写权限失败");
        click("退出应用");
        assertTrue(init.isFinishing());
    }

    private void startAndWaitFor(String text) {
        launch(true);
        waitFor(text);
    }
}
