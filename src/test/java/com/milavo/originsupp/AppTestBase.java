package com.milavo.originsupp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.manage.OkHttpClientManager;
import com.milavo.originsupp.server.SupplyServer;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Runs each test against a fresh in-process server the app is pointed at, with the manifest's
 * permissions granted as a user accepting them would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String RUNNING_SERVER = "originsupp.server.running";
    private static SupplyServer shared = null;
    protected SupplyServer server = null;

    /**
     * The server at the address the build gives the app (originsupp.host), with fresh data. A test
     * class in another Robolectric sandbox has its own copy of this class: the running server, kept
     * in the JVM's properties, is then stopped and started anew.
     */
    public static SupplyServer server() throws Exception {
        Object running = System.getProperties().get(RUNNING_SERVER);
        if (shared == null || running != shared) {
            if (running != null) {
                running.getClass().getMethod("stop").invoke(running);
            }
            URI host = URI.create(System.getProperty("originsupp.host"));
            shared = new SupplyServer().start(host.getPort());
            System.getProperties().put(RUNNING_SERVER, shared);
        } else {
            shared.reset();
        }
        return shared;
    }

    @Before
    public void startServer() throws Exception {
        server = server();
        grantPermissions(RuntimeEnvironment.getApplication());
    }

    /** Screens a test left open must not receive this test's events: each test gets a new bus. */
    @Before
    public void forgetSubscribers() throws Exception {
        Field bus = EventBus.class.getDeclaredField("sDefault");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Answers of this test's requests reach its own screens, not the next test's. */
    @After
    public void finishRequests() throws Exception {
        waitFor(() -> true);
    }

    /** The seeded supplier (see stubs/server/seed.json): account and password. */
    public static final String SUPPLIER_ACCOUNT = "13800000001";
    public static final String SUPPLIER_PASSWORD = "a123456";

    /** Stores a logged-in user as the login screen does, with what the server answers for the account. */
    protected LoginDTO logIn(String account) {
        JSONObject member = server.store().find("members", "account", account);
        LoginDTO user = JSON.parseObject(JSON.toJSONString(member), LoginDTO.class);
        AccountHelper.setUser(user);
        AccountHelper.putUserPhone(account);
        AccountHelper.putAccoutPhone(account);
        return user;
    }

    /** Grants every permission the manifest asks for. */
    public static void grantPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most about ten seconds; then until the
     * answers of the requests still under way (e.g. the one whose effect on the server the
     * condition saw) have reached the screen.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                for (int j = 0; j < 500 && requestsUnderWay() > 0; j++) {
                    Thread.sleep(20);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Requests the app's http client has sent whose answers are not handed on yet. */
    private static int requestsUnderWay() throws Exception {
        Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(OkHttpClientManager.getInstance())).getDispatcher().getRunningCallCount();
    }

    /** Lets the main looper run for a while, e.g. while requests come back. */
    public static void settle(int millis) throws Exception {
        for (int waited = 0; waited < millis; waited += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The text of the TextView with this id on a screen (an Activity) or in a view. */
    public static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The first view of this type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static WebView webView(View view) {
        return find(view, WebView.class);
    }

    public static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /** Starts the activity the last started intent of this one names. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        return launch(next);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
