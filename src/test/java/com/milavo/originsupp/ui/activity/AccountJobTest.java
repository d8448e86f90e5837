/*
 * Checks the registration, login, logout and password flows end to end. Each test taps through
 * real activities that talk to the in-process server, then asserts the toast shown, the activity
 * started next and what the server stored. The private helpers share one pattern: they reset the
 * toast, type into the fields, click, and wait until either a toast appears or an activity is
 * started, so every answer is read only after its request has come back. AppTestBase resets the
 * server data before each test.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.util.MD5Util;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountJobTest extends AppTestBase {

    /**
     * A phone with no account at the start of a test; the forgot-password test expects the server
     * to refuse it as not registered.
     */
    private static final String NEW_PHONE = "13900000002";

    @Test
    public void registerFromLoginLinkCreatesAccountThatLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_tv).performClick();
        Activity verify = follow(login);
        assertEquals("注册", title(verify));

        String code = sendCode(verify, NEW_PHONE);
        // The server logs the SMS it sends, and that line must name both the phone and the stored
        // code.
        assertTrue(server.log().stream().anyMatch(line -> line.contains(NEW_PHONE) && line.contains(code)));
        assertEquals("验证码已发送，请注意查收短信", ShadowToast.getTextOfLatestToast());
        // Null means no error toast came and the next screen was started instead.
        assertNull(next(verify, code));
        // The member already exists after the code check, before any password has been set.
        assertNotNull(server.store().find("members", "account", NEW_PHONE));

        Activity setPwd = follow(verify);
        assertEquals("设置密码", title(setPwd));
        setPassword(setPwd, "n123456");
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the password in the form built by hash, not as plain text.
        assertEquals(hash("n123456"), server.store().find("members", "account", NEW_PHONE).getString("password"));

        // The set-password screen starts login only after its pause, so the clock must be advanced
        // first.
        Activity login2 = nextAfterToast(setPwd);
        assertTrue(login2 instanceof LoginActivity);
        assertTrue(logIn(login2, NEW_PHONE, "n123456"));
        assertEquals(NEW_PHONE, AccountHelper.getUser().getAccount());
    }

    @Test
    public void registerRefusesRegisteredPhoneWrongAndStaleCode() throws Exception {
        Activity verify = verifyScreen(1);
        // A seven-digit number fails the phone check with a toast.
        type(verify, R.id.verify_phone_number_number_cet, "1380000");
        verify.findViewById(R.id.verify_phone_number_get_code_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode(verify, SUPPLIER_ACCOUNT);
        // An already registered phone still gets a code but is refused at the next step.
        assertEquals("该手机号已注册", next(verify, code));

        // The second phone is checked on a fresh verify screen.
        verify = verifyScreen(1);
        code = sendCode(verify, NEW_PHONE);
        // Submits a code certain to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        assertEquals("验证码错误", next(verify, code.equals("111111") ? "222222" : "111111"));
        // Backdates the stored send time by 11 minutes so the server treats the right code as
        // expired.
        server.store().find("smsSends", "mobile", NEW_PHONE).put("sentAt", System.currentTimeMillis() - 11 * 60 * 1000L);
        assertEquals("验证码已失效，请重新获取", next(verify, code));
        // None of the refused attempts created a member or opened a screen.
        assertNull(server.store().find("members", "account", NEW_PHONE));
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void loginStoresUserWithDeviceTokenAndMovesToMain() throws Exception {
        // The stored device id must reach the server with the login and end up in the member's
        // device_tokens.
        SpUtils.putString("device_id", "device-token-1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(logIn(login, SUPPLIER_ACCOUNT, SUPPLIER_PASSWORD));

        JSONObject member = server.store().find("members", "account", SUPPLIER_ACCOUNT);
        assertEquals("device-token-1", member.getString("device_tokens"));
        // The session id kept on the client equals the one the server holds for the member.
        assertEquals(member.getString("sid"), AccountHelper.getSID());
        assertEquals("张三果园", AccountHelper.getUser().getShopName());
        assertEquals(SUPPLIER_ACCOUNT, AccountHelper.getUserPhone());
    }

    @Test
    public void loginRefusesBadPhoneShortAndWrongPassword() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three refusals in the order the checks run: phone format, password length (a12 has 3
        // characters), then the server's wrong-password answer.
        assertFalse(logIn(login, "1380000", SUPPLIER_PASSWORD));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn(login, SUPPLIER_ACCOUNT, "a12"));
        assertEquals("密码长度应为6-20位", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn(login, SUPPLIER_ACCOUNT, "wrong123"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void logoutFromSettingsClearsUserAndMoreTabAsksForLogin() throws Exception {
        // Stores the user directly, without the login screen, so the title button on the more tab
        // opens settings.
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_more_rb).performClick();
        main.findViewById(R.id.base_common_title_right_tv).performClick();
        Activity setting = follow(main);
        assertTrue(setting instanceof SettingActivity);

        setting.findViewById(R.id.login_out).performClick();
        // Logout is confirmed in a dialog, and its sure button does the work.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        assertFalse(AccountHelper.isLogin());
        assertEquals("", AccountHelper.getAccoutPhone());
        // Logging out also finishes the main screen and opens login from settings.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // With no user stored, the same two taps on a new main screen lead to login instead of
        // settings.
        Activity main2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        main2.findViewById(R.id.main_more_rb).performClick();
        main2.findViewById(R.id.base_common_title_right_tv).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordSetsNewOneOldOneFails() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        Activity verify = follow(login);
        assertEquals("找回密码", title(verify));
        // The toast is not checked here; follow fails the test if no screen was started.
        next(verify, sendCode(verify, SUPPLIER_ACCOUNT));
        Activity setPwd = follow(verify);
        setPassword(setPwd, "b654321");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity login2 = nextAfterToast(setPwd);
        // The old password is now refused and the new one accepted.
        assertFalse(logIn(login2, SUPPLIER_ACCOUNT, SUPPLIER_PASSWORD));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(login2, SUPPLIER_ACCOUNT, "b654321"));
    }

    @Test
    public void forgottenPasswordRefusesUnknownPhoneAndUnverifiedOrBadPasswords() throws Exception {
        Activity verify = verifyScreen(2);
        // With pwdType 2 the server refuses a phone that has no account.
        assertEquals("该手机号未注册", next(verify, sendCode(verify, NEW_PHONE)));

        // Opens the set-password screen directly, skipping phone verification, to check the
        // client's checks and then the server's refusal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class);
        intent.putExtra("requestType", 1);
        intent.putExtra("account", SUPPLIER_ACCOUNT);
        Activity setPwd = launch(intent);
        setPassword(setPwd, "b654321", "b654322");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // b6543 has five characters, one below the minimum.
        setPassword(setPwd, "b6543", "b6543");
        assertEquals("密码长度应为6-20位", ShadowToast.getTextOfLatestToast());
        setPassword(setPwd, "b654321");
        // Valid input reaches the server, which refuses it because no code was verified for this
        // phone in this test.
        waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is still the seeded one.
        assertEquals(hash(SUPPLIER_PASSWORD), server.store().find("members", "account", SUPPLIER_ACCOUNT).getString("password"));
    }

    @Test
    public void loggedInUserChangesPasswordFromAccountAndSecurity() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        Activity security = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        security.findViewById(R.id.account_security_modify_pwd_tv).performClick();
        Activity verify = follow(security);
        assertEquals("修改密码", title(verify));
        EditText phone = (EditText) verify.findViewById(R.id.verify_phone_number_number_cet);
        // For a logged-in user the phone is filled in from the account and locked.
        assertEquals(SUPPLIER_ACCOUNT, phone.getText().toString());
        assertFalse(phone.isEnabled());

        verify.findViewById(R.id.verify_phone_number_get_code_tv).performClick();
        waitFor(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's store, where a user would read it from the SMS.
        next(verify, server.store().smsCode(SUPPLIER_ACCOUNT));
        Activity setPwd = follow(verify);
        setPassword(setPwd, "c112233");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hash("c112233"), server.store().find("members", "account", SUPPLIER_ACCOUNT).getString("password"));
    }

    /**
     * pwdType selects the verify screen's mode; 1 and 2 are the values these tests use.
     */
    private static Activity verifyScreen(int pwdType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneNumberActivity.class);
        intent.putExtra("pwdType", pwdType);
        return launch(intent);
    }

    private String sendCode(Activity verify, String phone) throws Exception {
        // Clearing the toast first lets the wait below see only this request's answer.
        ShadowToast.reset();
        type(verify, R.id.verify_phone_number_number_cet, phone);
        verify.findViewById(R.id.verify_phone_number_get_code_tv).performClick();
        // Any toast ends the wait, success or error, so callers check its text themselves.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return server.store().smsCode(phone);
    }

    /** Enters the code, taps next and gives the toast the answer shows (null once a next screen starts). */
    private static String next(Activity verify, String code) throws Exception {
        ShadowToast.reset();
        type(verify, R.id.verify_phone_number_code_cet, code);
        verify.findViewById(R.id.verify_phone_number_next_step_tv).performClick();
        // Waits for either outcome; peek leaves the started intent in place for follow to consume.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || Shadows.shadowOf(verify).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setPassword(Activity setPwd, String password) {
        setPassword(setPwd, password, password);
    }

    private static void setPassword(Activity setPwd, String first, String second) {
        type(setPwd, R.id.reset_pwd_first, first);
        type(setPwd, R.id.reset_pwd_second, second);
        setPwd.findViewById(R.id.reset_pwd_finish_tv).performClick();
    }

    /** Lets the screen's one-second pause after its toast pass and opens the screen it starts. */
    private static Activity nextAfterToast(Activity from) {
        // Advances the looper clock 1.1 s, 100 ms past the pause, so the delayed start has already
        // happened.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return follow(from);
    }

    /** Logs in on the login screen; true when it moved on to the main screen. */
    private static boolean logIn(Activity login, String phone, String password) throws Exception {
        ShadowToast.reset();
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, password);
        login.findViewById(R.id.en_or_disable_bt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the next attempt on this screen starts
        // with nothing pending.
        Intent started = Shadows.shadowOf(login).getNextStartedActivity();
        // A toast alone, or any other started screen, counts as a failed login.
        return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String title(Activity activity) {
        // The title bar's text tells which mode a verify screen was opened in.
        return ((TextView) activity.findViewById(R.id.base_common_title_center_tv)).getText().toString();
    }

    private static String hash(String password) {
        // Must match how the server stores passwords: MD5 of the password with the salt appended,
        // upper-cased with Locale.US so no device locale changes the letters.
        return MD5Util.MD5(password + "<password-salt>").toUpperCase(Locale.US);
    }
}
