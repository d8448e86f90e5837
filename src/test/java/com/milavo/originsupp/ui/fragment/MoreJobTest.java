/*
 * Drives the More tab of MainActivity and the screens it opens under Robolectric. It checks
 * against the AppTestBase server what they show, which intents they start and what the server
 * store ends up holding. Most tests log in and call openMore to build MainActivity and select the
 * tab. They then reach entries through menu and clickMenu, which read the grid's adapter, and move
 * to started screens through follow. Tests that check a single screen build that activity
 * directly. Network loss is simulated through the shadow ConnectivityManager and put back within
 * the same test, and cache files are written with write and removed with clear.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MoreItemBean;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.ui.activity.AboutAppActivity;
import com.milavo.originsupp.ui.activity.AccountAndSecurityActivity;
import com.milavo.originsupp.ui.activity.ComplaintsSuggestionsActivity;
import com.milavo.originsupp.ui.activity.ContactCustomerServiceActivity;
import com.milavo.originsupp.ui.activity.ContactUsActivity;
import com.milavo.originsupp.ui.activity.HelpActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.ModifyNameActivity;
import com.milavo.originsupp.ui.activity.PersonInfoActivity;
import com.milavo.originsupp.ui.activity.QrPageActivity;
import com.milavo.originsupp.ui.activity.SettingActivity;
import com.milavo.originsupp.ui.activity.VerifyPhoneNumberActivity;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * main is set by openMore; menu and clickMenu read its grid, so openMore must run first in each
 * test that uses them.
 */
public class MoreJobTest extends AppTestBase {

    private MainActivity main = null;

    /**
     * Stores first_use as false before each test so every MainActivity here starts with that flag
     * off.
     */
    @Before
    public void notFirstUse() {
        SpUtils.putBoolean("first_use", false);
    }

    @Test
    public void moreTabShowsTheUserAndTheMenuWithoutHostSwitch() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        assertEquals("张三", text(main, R.id.main_more_name_tv));
        assertEquals("手机号: " + SUPPLIER_ACCOUNT, text(main, R.id.user_phone_tv));
        // There is no markPaid in this test, and the gold mark is expected hidden.
        assertEquals(View.GONE, main.findViewById(R.id.is_show_gold_img).getVisibility());
        // show_change_ip is false in this build: no 切换服务器 entry
        assertEquals("[我的认证, 个人资料, 账号与安全, 关于产地供应商, 联系我们, 分享]", menu().toString());
        // the shop of the logged-in supplier is fetched and kept for sharing
        waitFor(() -> AccountHelper.getShopInfo() != null);
        assertEquals("张三果园", AccountHelper.getShopInfo().shopsName);

        // a guest is sent to log in first
        AccountHelper.setUser(null);
        clickMenu("个人资料");
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("person_info", login.getStringExtra("person_info"));
    }

    @Test
    public void personInfoChangesTheNameTheServerKeeps() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        main.findViewById(R.id.person_info_ll).performClick();
        Activity info = follow(main);
        assertTrue(info instanceof PersonInfoActivity);
        assertEquals("张三", text(info, R.id.user_name_tv));
        assertEquals("普通会员", text(info, R.id.is_gold_provider));

        info.findViewById(R.id.set_user_name_rl).performClick();
        Activity modify = follow(info);
        assertTrue(modify instanceof ModifyNameActivity);
        EditText name = (EditText) modify.findViewById(R.id.modify_name_et);
        assertEquals("张三", name.getText().toString());
        View submit = modify.findViewById(R.id.modify_name_submit_tv);
        // Three spaces leave submit disabled while " 李四 " enables it, so the blank check ignores
        // surrounding spaces; the server then keeps the trimmed 李四.
        name.setText("   ");
        assertFalse(submit.isEnabled());
        name.setText(" 李四 ");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The rename goes through the server, so the test waits for the screen to finish before
        // checking the toast and the four places the new name must appear: the store, the info
        // screen, the More tab and the cached user.
        waitFor(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", server.store().find("members", "memberId", "1").getString("realName"));
        assertEquals("李四", text(info, R.id.user_name_tv));
        assertEquals("李四", text(main, R.id.main_more_name_tv));
        assertEquals("李四", AccountHelper.getUser().getRealName());
    }

    @Test
    public void accountAndSecurityOffersPasswordChangeAndLogout() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        clickMenu("账号与安全");
        Activity security = follow(main);
        assertTrue(security instanceof AccountAndSecurityActivity);
        assertEquals("修改密码", text(security, R.id.account_security_modify_pwd_tv));
        assertEquals("退出登录", text(security, R.id.account_security_logout_tv));

        security.findViewById(R.id.account_security_modify_pwd_tv).performClick();
        Intent verify = Shadows.shadowOf(security).getNextStartedActivity();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        // The password change goes through phone verification with pwdType 3; 0 is only the
        // default when the extra is absent.
        assertEquals(3, verify.getIntExtra("pwdType", 0));

        security.findViewById(R.id.account_security_logout_tv).performClick();
        // Logout asks first; pressing the dialog's sure button logs out, finishes main and starts
        // LoginActivity from the security screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountHelper.isLogin());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrPageShowsTheSupplierAndEncodesItsMemberId() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        main.findViewById(R.id.main_more_qr_code_tv).performClick();
        Activity qr = follow(main);
        assertTrue(qr instanceof QrPageActivity);
        assertEquals("张三果园", text(qr, R.id.qr_page_company_name_tv));
        assertEquals("张三", text(qr, R.id.qr_page_name_tv));
        assertEquals(SUPPLIER_ACCOUNT, text(qr, R.id.qr_page_number_tv));
        ImageView image = (ImageView) qr.findViewById(R.id.qr_page_qr_content_iv);
        // The QR image is set later than the texts, so the test waits until the view holds a
        // BitmapDrawable; decoding it must give the member id 1.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("1", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void shareSendsTheShopThroughTheShareSheet() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // 店铺改了主营分类（蔬菜为主）后再分享
        server.store().find("shops", "businessId", "1").put("categoryIds", "2:0,1:1");
        // The category change comes before openMore because the shop is fetched after the tab
        // opens and kept in AccountHelper for sharing.
        openMore();
        waitFor(() -> AccountHelper.getShopInfo() != null);
        clickMenu("分享");
        // Sharing goes through a chooser wrapping an ACTION_SEND intent; the subject is the shop
        // name, and the text holds main goods, main category, the shop intro and the shop page
        // under H5_HEAD_URL.
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("张三果园", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("主营商品:红富士苹果,黄金梨\n主营分类:蔬菜\n商铺介绍:自家果园，现摘现发\n"
                + MyApp.H5_HEAD_URL + "shop/1-1.html", share.getStringExtra(Intent.EXTRA_TEXT));

        // 没有网络时不分享
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved and put back right after the click, so only this click
        // sees no network and the rest of the test is unaffected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        clickMenu("分享");
        Shadows.shadowOf(manager).setActiveNetworkInfo(network);
        assertEquals("网络不可用，请检查网络后重新加载", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // 没有店铺不能分享
        LoginDTO user = AccountHelper.getUser();
        // An empty businessId is enough for the share entry to report that there is no shop; the
        // changed user is written back through setUser before the click.
        user.setBusinessId("");
        AccountHelper.setUser(user);
        clickMenu("分享");
        assertEquals("您还没有店铺，创建店铺后才能分享", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsOpenHelpAndClearTheCache() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        main.findViewById(R.id.base_common_title_right_tv).performClick();
        // The cache is emptied and refilled before follow(main), so SettingActivity measures
        // exactly these files: 1024 + 2048 = 3072 bytes, shown as 3.00KB. The file in pics shows
        // that subfolders are counted.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        clear(cache);
        write(new File(cache, "a.tmp"), 1024);
        write(new File(new File(cache, "pics"), "b.tmp"), 2048);
        Activity setting = follow(main);
        assertTrue(setting instanceof SettingActivity);
        assertEquals("3.00KB", text(setting, R.id.clear_current_cache_tv));

        setting.findViewById(R.id.help_center_rl).performClick();
        Intent help = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助中心", help.getStringExtra("extras_title"));
        assertEquals(setting.getString(R.string.url_help), help.getStringExtra("extras_url"));

        setting.findViewById(R.id.clear_current_cache_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", ((TextView) confirm.findViewById(R.id.dialog_choose_content)).getText().toString());
        // Confirming deletes both files, including the nested one, and the size label falls to
        // 0.0B.
        confirm.findViewById(R.id.dialog_choose_sure).performClick();
        assertFalse(new File(cache, "a.tmp").exists());
        assertFalse(new File(new File(cache, "pics"), "b.tmp").exists());
        assertEquals("0.0B", text(setting, R.id.clear_current_cache_tv));

        // an empty cache is not cleared again: no dialog
        ShadowDialog.reset();
        setting.findViewById(R.id.clear_current_cache_rl).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsVersionChecksForUpdateByHand() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        clickMenu("关于产地供应商");
        Activity about = follow(main);
        assertTrue(about instanceof AboutAppActivity);
        assertEquals("v1.2.6", text(about, R.id.about_app_version_num_tv));
        // The gold agreement entry stays hidden for this member, who was not marked paid.
        assertEquals(View.GONE, about.findViewById(R.id.about_gold_provider_agreement_tv).getVisibility());

        about.findViewById(R.id.about_app_check_update_rl).performClick();
        // With the server version equal to the app's, the check ends in a toast; the wait covers
        // the request.
        waitFor(() -> "已是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server version to 1.2.7 brings up an update dialog. Its remark is split at
        // the full-width semicolon into numbered bullets, so 新增分享；修复闪退 becomes "• 1、新增分享\n•
        // 2、修复闪退\n" under the v1.2.7 heading.
        server.store().config("version").put("num", "1.2.7");
        server.store().config("version").put("remark", "新增分享；修复闪退");
        about.findViewById(R.id.about_app_check_update_rl).performClick();
        // The wait needs the content view as well as a dialog, so it only ends once a dialog
        // holding dialog_choose_content_tv is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_content_tv) != null);
        assertEquals("v1.2.7更新内容:\n• 1、新增分享\n• 2、修复闪退\n",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_content_tv)).getText().toString());
    }

    @Test
    public void aboutOpensTheGoldAgreementTheMemberSigned() throws Exception {
        // 付过款的金牌供应商：首页取到的会员等级是 "1"，协议是新协议
        server.store().markPaid("1");
        // markPaid comes before logIn, and the grade is awaited after openMore, so the About
        // screen opens with grade 1 already in the user.
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        waitFor(() -> "1".equals(AccountHelper.getUser().getMemberGrade()));
        clickMenu("关于产地供应商");
        Activity about = follow(main);
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_gold_provider_agreement_tv).getVisibility());
        about.findViewById(R.id.about_gold_provider_agreement_tv).performClick();
        waitFor(() -> Shadows.shadowOf(about).peekNextStartedActivity() != null);
        Intent agreement = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(MyApp.H5_HEAD_URL + "newGoldMedal/newProtocol.html", agreement.getStringExtra("extras_url"));

        // 早先就是金牌（没有在这里付款）的会员：原协议
        server.reset();
        // After server.reset the grade is set directly in the members table rather than through
        // markPaid, and logIn is repeated so the user carries that grade.
        server.store().find("members", "memberId", "1").put("memberGrade", "1");
        logIn(SUPPLIER_ACCOUNT);
        // Built on its own rather than followed from the tab; the agreement entry is clicked
        // without any further wait for the grade.
        Activity about2 = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about2.findViewById(R.id.about_gold_provider_agreement_tv).performClick();
        waitFor(() -> Shadows.shadowOf(about2).peekNextStartedActivity() != null);
        assertEquals(MyApp.H5_HEAD_URL + "agreement/gold_medal_agreement.html",
                Shadows.shadowOf(about2).getNextStartedActivity().getStringExtra("extras_url"));
    }

    @Test
    public void contactCustomerServiceDialsTheNumberShown() throws Exception {
        // Runs as a guest; the dial intent starts only after the confirm dialog's sure button is
        // pressed.
        openMore();
        clickMenu("联系我们");
        Activity contact = follow(main);
        assertTrue(contact instanceof ContactCustomerServiceActivity);
        assertEquals("4000000000", text(contact, R.id.contact_customer_service_phone_tv));
        contact.findViewById(R.id.contact_customer_service_call_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        Intent call = Shadows.shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getData().toString());
    }

    @Test
    public void contactUsLeadsToCustomerServiceAndComplaintsAfterLogin() throws Exception {
        // The same activity is clicked before and after logIn, so login is checked at click time,
        // not when the screen is built.
        Activity contactUs = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("联系客服", text(contactUs, R.id.contact_us_contact_customer_service_tv));
        contactUs.findViewById(R.id.contact_us_contact_customer_service_tv).performClick();
        assertEquals(ContactCustomerServiceActivity.class.getName(), nextActivity(contactUs).getComponent().getClassName());

        contactUs.findViewById(R.id.contact_us_complaints_suggestions_tv).performClick();
        Intent login = nextActivity(contactUs);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries a tousu_01 extra whose value is its own key, as person_info
        // does above.
        assertEquals("tousu_01", login.getStringExtra("tousu_01"));
        logIn(SUPPLIER_ACCOUNT);
        contactUs.findViewById(R.id.contact_us_complaints_suggestions_tv).performClick();
        assertEquals(ComplaintsSuggestionsActivity.class.getName(), nextActivity(contactUs).getComponent().getClassName());
    }

    @Test
    public void helpOpensTheHelpPageAndEachTopic() throws Exception {
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // HelpActivity starts the help page as soon as it is set up, so an intent is already
        // queued before any click.
        Intent page = nextActivity(help);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("帮助中心", page.getStringExtra("extras_title"));
        assertEquals(help.getString(R.string.url_help), page.getStringExtra("extras_url"));

        help.findViewById(R.id.help_account_and_other_tv).performClick();
        Intent topic = nextActivity(help);
        assertEquals("账号及其他问题", topic.getStringExtra("extras_title"));
        assertEquals(help.getString(R.string.url_account_and_other), topic.getStringExtra("extras_url"));
        help.findViewById(R.id.help_contact_service_tv).performClick();
        assertEquals(help.getString(R.string.url_contact_service), nextActivity(help).getStringExtra("extras_url"));
    }

    @Test
    public void complaintFromAboutIsKeptByTheServer() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openMore();
        clickMenu("关于产地供应商");
        Activity about = follow(main);
        about.findViewById(R.id.feedback_rl).performClick();
        Activity complaints = follow(about);
        assertTrue(complaints instanceof ComplaintsSuggestionsActivity);
        EditText content = (EditText) complaints.findViewById(R.id.complaints_suggestions_et);
        View submit = complaints.findViewById(R.id.complaints_suggestions_submit_tv);
        assertFalse(submit.isEnabled());
        content.setText("   ");
        assertFalse(submit.isEnabled());
        content.setText("希望增加批量改价");
        // The counter shows characters typed out of 200; 希望增加批量改价 has 8 characters, hence 8/200.
        assertEquals("8/200", text(complaints, R.id.complaints_suggestions_count_tv));
        submit.performClick();
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
        // On success the text box is emptied; idling the main looper for 1100 ms lets any delayed
        // work up to that time run before the finishing check.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(complaints.isFinishing());

        // Exactly one record is stored, carrying the account number, member id 1 and the fixed
        // source name along with the text.
        assertEquals(1, server.store().table("complaints").size());
        JSONObject complaint = server.store().table("complaints").getJSONObject(0);
        assertEquals("希望增加批量改价", complaint.getString("content"));
        assertEquals(SUPPLIER_ACCOUNT, complaint.getString("member"));
        assertEquals("1", complaint.getString("memberId"));
        assertEquals("产地供应商", complaint.getString("source"));
    }

    private void openMore() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the more radio button shows the tab; the wait ends once its grid has an
        // adapter, and only then can menu and clickMenu work.
        main.findViewById(R.id.main_more_rb).performClick();
        waitFor(() -> ((GridView) main.findViewById(R.id.more_items_gv)).getAdapter() != null);
    }

    private List<String> menu() {
        GridView grid = (GridView) main.findViewById(R.id.more_items_gv);
        List<String> names = new ArrayList<>();
        // Reads item names from the adapter rather than from child views, so entries not laid out
        // yet are included, in adapter order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((MoreItemBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void clickMenu(String name) {
        GridView grid = (GridView) main.findViewById(R.id.more_items_gv);
        // The name must be in the menu, because indexOf gives -1 otherwise and getView fails; the
        // click goes to item_text_with_img_tv in a cell built fresh from the adapter.
        View cell = grid.getAdapter().getView(menu().indexOf(name), null, grid);
        cell.findViewById(R.id.item_text_with_img_tv).performClick();
    }

    private static Intent nextActivity(Activity from) {
        // Asserts that an intent was queued, so a missing start fails as an assertion rather than
        // as a null pointer later.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap as packed ARGB ints, with the row stride equal to the width, for
        // ZXing's RGBLuminanceSource.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image holds only the code, so it does not search
        // for it; decode throws if no QR code is found.
        Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.PURE_BARCODE, (Object) Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
    }

    private static void write(File file, int size) throws Exception {
        // Creates parent folders first, as needed for pics; the file gets size zero bytes and is
        // closed by try-with-resources.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void clear(File dir) {
        // listFiles gives null for a plain file, which ends the recursion. Each entry is emptied
        // before it is deleted, because a non-empty folder cannot be deleted. The folder passed in
        // is kept.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }
}
