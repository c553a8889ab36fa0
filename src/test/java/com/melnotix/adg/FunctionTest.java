/*
 * Exercises the function grid reached from the account screen: tests add or close functions
 * through its dialogs, then check the run, item and child lists of UserActivity.dgUser. Which
 * functions are paid for is fixed by the ids passed to loggedIn. An unpaid function leads to the
 * buy-card prompt instead.
 */
package com.melnotix.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnotix.adg.entity.app.Event;
import com.melnotix.adg.id65287.R;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.util.EventBusHelper;

import org.junit.Test;

/** Function grid, function child settings. */
public class FunctionTest extends AppTest {

    @Test
    public void functionsAreTurnedOnAndOffFromTheGrid() {
        loggedIn("40001", "qqpass1", "1", "2");
        tap(R.id.rl_btn_user_function);
        waitFor("暂无数据");
        click("添加");
        waitFor("未开通的功能");
        click("QQ等级");
        waitUntil(() -> shown("QQ等级") && !shown("暂无数据"));
        assertEquals("1", UserActivity.dgUser.getRunItems().get(0).getId());

        click("QQ等级");
        waitFor("功能设置");
        click("关闭功能");
        waitFor("暂无数据");
        assertEquals(0, UserActivity.dgUser.getRunItems().size());

        click("添加");
        waitFor("未开通的功能");
        // QQ空间 was not paid for, so both adding it and the 续费 button lead to the buy-card prompt.
        click("QQ空间");
        waitFor("购买卡密");
        click("取消");
        click("关闭");
        click("续费");
        waitFor("购买卡密");
        click("取消");

        pullToRefresh(R.id.srl_function);
        waitUntil(() -> !((SwipeRefreshLayout) current.findViewById(R.id.srl_function)).isRefreshing());
    }

    @Test
    public void unpaidFunctionIsNotSwitchedOn() {
        loggedIn("40001", "qqpass1", "1");
        tap(R.id.rl_btn_user_function);
        waitFor("暂无数据");
        // The event is posted straight to the bus with payload 3, skipping the grid. The app
        // refuses it, and the third item stays at state -1.
        EventBusHelper.postEvent(new Event<>(1118514, "3"));
        waitFor("该功能未开通，请先续费");
        assertEquals(-1, UserActivity.dgUser.getDgItems().get(2).getState());
        assertFalse(shown("QQ空间"));
    }

    @Test
    public void childServicesAreToggledInTheSettings() {
        loggedIn("40001", "qqpass1", "1");
        tap(R.id.rl_btn_user_function);
        click("添加");
        waitFor("未开启的功能");
        click("QQ等级");
        waitUntil(() -> !shown("暂无数据"));
        click("QQ等级");
        waitFor("功能设置");
        click("功能设置");
        waitFor("QQ等级-功能配置");
        // Counts the lines that are exactly 打开, two being expected. Split with limit -1 keeps
        // trailing pieces, so the number of pieces minus one equals the number of occurrences.
        assertEquals(2, texts().split("\n打开\n", -1).length - 1);

        click("打开");
        waitFor("已打开");
        assertEquals(1, UserActivity.dgUser.getChildList("1").get(0).getState());
        // Tapping the row's label turns the first child off again.
        click("电脑在线");
        waitUntil(() -> !shown("已打开"));
        assertEquals(0, UserActivity.dgUser.getChildList("1").get(0).getState());
    }
}
