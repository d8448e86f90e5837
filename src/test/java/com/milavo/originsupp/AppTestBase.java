package com.milavo.originsupp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.server.SupplyServer;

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

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Lets the main looper run for a while, e.g. while requests come back. */
    public static void settle(int millis) throws Exception {
        for (int waited = 0; waited < millis; waited += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
