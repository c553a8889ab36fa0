package com.melnotix.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.main.fragment.QqLevelFragment;

import org.junit.Test;

/** Hosting start, device verification, progress, level calculator, help. */
public class HostingTest extends AppTest {

    @Test
    public void startingHostingWaitsForItsLogin() {
        loggedIn("50001", "qqpass1", "1");
        tap(R.id.rl_btn_user_start);
        waitFor("验证成功");
        assertTrue(shown("登录成功，已开始挂机"));
        click("确定");

        UserActivity.cookie = "ADGSID=gone";
        tap(R.id.rl_btn_user_start);
        waitFor("登录已失效");
    }

    @Test
    public void deviceVerificationTakesTheCode() {
        loggedIn("50001", "qqpass1", "1");
        server.requireVerification("50001", "246810");
        tap(R.id.rl_btn_user_start);
        waitFor("登录需要设备验证");
        click("立即验证");
        assertNotNull(((ImageView) current.findViewById(R.id.img_dg_yz_qr)).getDrawable());
        type(R.id.et_dg_yz_code, "111111");
        tap(R.id.btn_dg_yz_submit);
        waitFor("验证码错误");
        click("确定");

        tap(R.id.rl_btn_user_start);
        waitFor("立即验证");
        click("立即验证");
        // The done button closes the verification screen without a code, so the next start asks
        // again.
        tap(R.id.btn_dg_yz_done);
        waitFor("立即验证");
        click("立即验证");
        type(R.id.et_dg_yz_code, "246810");
        tap(R.id.btn_dg_yz_submit);
        waitFor("验证成功");
    }

    @Test
    public void progressIsListedAfterTheQrScan() {
        loggedIn("50001", "qqpass1", "1");
        click("查看进度");
        waitForQr();
        server.scanQr("50001");
        waitFor("QQ等级\n未开启\nQQ音乐\n未开通");
    }

    @Test
    public void levelCalculatorUsesTheScannedFigures() {
        loggedIn("50001", "qqpass1", "1");
        click("等级计算");
        waitForQr();
        // The scan returns level 30, daily rate 2.0 and 1000 active days. To reach 256 the app
        // shows (256·256 + 256·4 − 1000) / 2 = 32780.
        server.scanQr("50001", 30, 2.0f, 1000);
        waitFor("按照目前速度，升到256级需要/天");
        assertEquals("30", text(R.id.tv_qq_level));
        assertEquals("2.0", text(R.id.tv_real_day));
        assertEquals("32780", text(R.id.tv_total_day));

        // Empty input, a level not above the current 30, and anything over 1024 are refused. A
        // level of 64 gives (4096 + 256 − 1000) / 2 = 1676.
        tap(R.id.btn_lc_js);
        waitFor("请输入等级");
        type(R.id.et_lc_level, "30");
        tap(R.id.btn_lc_js);
        waitFor("必须大于30级");
        type(R.id.et_lc_level, "1025");
        tap(R.id.btn_lc_js);
        waitFor("不能大于1024级");
        type(R.id.et_lc_level, "64");
        tap(R.id.btn_lc_js);
        assertEquals("1676", text(R.id.tv_total_day));

        // Reopening the calculator shows the result again without a new scan.
        current.onBackPressed();
        click("等级计算");
        waitFor("按照目前速度，升到256级需要/天");
    }

    @Test
    public void slowDailyRateCountsAsOnePerDay() {
        // A daily rate under 1 is taken as 1, so 0.5 gives the whole 66460. A rate of 4 divides
        // 4252 down to 1063 by integer division.
        UserActivity.totalActiveDays = 100;
        UserActivity.dailyActiveDays = 0.5f;
        assertEquals(256 * 256 + 256 * 4 - 100, new QqLevelFragment().calculateDays(256));
        UserActivity.dailyActiveDays = 4f;
        assertEquals((64 * 64 + 64 * 4 - 100) / 4, new QqLevelFragment().calculateDays(64));
    }

    @Test
    public void helpCentreShowsTheServedHelp() {
        loggedIn("50001", "qqpass1", "1");
        click("帮助中心");
        waitFor("1. 开通：输入QQ、QQ密码与卡密即可开通。");
    }
}
