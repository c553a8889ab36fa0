package com.melnotix.adg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnotix.adg.constant.ApiUrls;
import com.melnotix.adg.main.activity.SplashActivity;
import com.melnotix.adg.main.activity.UserActivity;
import com.melnotix.adg.network.RetrofitRequest;
import com.melnotix.adg.util.ParamsBuilder;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app as its host would: activities are started from the intents the app sends, the
 * server stand-in answers over HTTP, and the main looper's clock moves on while a test waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // as on a device: Retrofit then hands its callbacks to the main looper
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StandInServer server;
    protected Application app;
    protected Activity current;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a click re-enables ButterKnife's clicks on the main looper, which the last test may have left
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        UserActivity.dgUser = null;
        UserActivity.loginType = -1;
    }

    /** Launcher start with the storage permission granted; returns the first screen after start-up. */
    protected Activity startApp() {
        launch(true);
        return follow();
    }

    /** Starts from the launcher and brings up InitializeActivity, as a user who granted storage or not. */
    protected void launch(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow();
    }

    /** Waits for the activity the app starts next and brings it up. */
    protected Activity follow() {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return current;
    }

    /** An account opened with a card, logged in on the account screen. */
    protected UserActivity loggedIn(String qq, String pwd, String... paidFunctions) {
        server.addCard("CARD-" + qq, paidFunctions);
        startApp();
        click("开通");
        type(com.melnotix.adg.id65287.R.id.et_login_reg_qq, qq);
        type(com.melnotix.adg.id65287.R.id.et_login_reg_pwd, pwd);
        type(com.melnotix.adg.id65287.R.id.et_login_reg_km, "CARD-" + qq);
        tap(com.melnotix.adg.id65287.R.id.btn_login_reg);
        waitFor("开通成功");
        click("登录");
        UserActivity user = (UserActivity) follow();
        waitFor("欢迎使用代挂服务");
        click("关闭");
        return user;
    }

    /** An account opened on the server with a card, as from another phone. */
    protected void openAccount(String qq, String pwd, String... paidFunctions) {
        server.addCard("CARD-" + qq, paidFunctions);
        ParamsBuilder params = ParamsBuilder.create().put("qq", qq).put("pwd", pwd).put("code", "CARD-" + qq).put("zid", "65287");
        boolean[] done = {false};
        RetrofitRequest.create(ApiUrls.regByCodeUrl).add("data", params.toEncryptedJson())
                .postGetCookie(new RetrofitRequest.GetCookieCallBack() {
                    @Override
                    public void onSuccess(String res, String cookie) {
                        done[0] = true;
                    }

                    @Override
                    public void onError() {
                        throw new AssertionError("stand-in unreachable");
                    }
                });
        waitUntil(() -> done[0]);
    }

    /** Waits until a QR fragment shows the QR it got from the server. */
    protected void waitForQr() {
        waitUntil(() -> {
            ImageView qr = current.findViewById(com.melnotix.adg.id65287.R.id.img_qr);
            return qr != null && qr.getDrawable() != null;
        });
    }

    /** Types into the edit field of the newest dialog. */
    protected void typeInDialog(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View view : views(roots.get(i))) {
                if (view instanceof EditText) {
                    ((EditText) view).setText(text);
                    return;
                }
            }
        }
        throw new AssertionError("no edit field on screen: " + texts());
    }

    /** Pulls the swipe-refresh layout with this id down, as a user would. */
    protected void pullToRefresh(int id) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            SwipeRefreshLayout layout = current.findViewById(id);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the view with this id on the current screen. */
    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    protected void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; on screen: " + texts(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitFor(String text) {
        waitUntil(() -> shown(text));
    }

    protected boolean shown(String text) {
        return texts().contains(text);
    }

    /** The texts of the current activity and of every dialog showing over it, newest last. */
    protected String texts() {
        StringBuilder all = new StringBuilder();
        for (View root : roots()) {
            for (TextView view : textViews(root)) {
                all.append(view.getText()).append('\n');
            }
        }
        return all.toString();
    }

    /** Clicks the view with this id on the current screen. */
    protected void tap(int id) {
        current.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with this text, on the newest window first, a button before a label. */
    protected void click(String text) {
        // as a user would, once the window has finished sliding in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = null;
            for (TextView view : textViews(roots.get(i))) {
                if (text.contentEquals(view.getText()) && (found == null || view.hasOnClickListeners() && !found.hasOnClickListeners())) {
                    found = view;
                }
            }
            if (found != null) {
                clickView(found);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen: " + texts());
    }

    private static void clickView(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                // a list item is touched down and up, as by a finger
                AdapterView<?> list = (AdapterView<?>) parent;
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getTop() + child.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
            child = (View) parent;
        }
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current != null) {
            roots.add(current.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        return roots;
    }

    private static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView) {
                found.add((TextView) view);
            }
        }
        return found;
    }

    /** The visible views under root, in drawing order. */
    private static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
