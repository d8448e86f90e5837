/*
 * Robolectric tests cover gold supplier membership: the prompt, the gold, not-bought and bought
 * pages, buying, the pay page, the new-year and spring pages, and the member grade. script plays
 * page-script calls by calling JsBridge methods through reflection, started consumes the next
 * queued start from the application and checks its class, and shown finds a showing dialog of a
 * given class. certify and pay write straight into the server's store; pay is the only thing that
 * makes the store paid. The tests show that a pay page reporting success leaves the supplier not
 * bought until pay has run, and that going back from the pay page then opens the gold page.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.GoldSupplierDialog;
import com.milavo.originsupp.dialog.IsNewActivityDialog;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.presenter.impl.HomePresenterImpl;
import com.milavo.originsupp.server.CertifApi;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoldJobTest extends AppTestBase {

    /**
     * Most expected gold page URLs add ?numberType=1 to this path; the page opened after paying
     * has no query.
     */
    private static final String GOLD_PAGE = "newGoldMedal/newGoldMedal_gys.html";

    private static String loadedUrl(Activity activity) {
        // Reads the first WebView under the screen's decor view, via the shadow's record of
        // loadUrl.
        return Shadows.shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Calls a JsBridge method as the page's script would. */
    private static void script(Activity activity, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf(webView(activity.getWindow().getDecorView())).getJavascriptInterface("JsBridge");
        // Matches on name and argument count only, taking the first declared method that fits;
        // inherited methods are not searched. For example, script(pay, "success", 5) passes a
        // boxed Integer to a one-argument success method.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // Fails the test when no method fits, rather than doing nothing.
        throw new AssertionError("no script method " + method);
    }

    /** The next screen started, which must be of that class. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        // The short settle lets a start posted asynchronously reach the queue; each call consumes
        // one intent, so the next call checks the start after it.
        settle(100);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Scans every dialog shown since the last ShadowDialog.reset and returns the last one of that
     * type that is still showing, or null if none is.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** The operator approving the supplier's certification. */
    private void certify() {
        // Adds a certification row for member 1; without it the buy button asks the supplier to
        // certify and no order is made.
        JSONObject row = new JSONObject();
        row.put("memberId", "1");
        row.put("type", "1");
        row.put("status", "1");
        server.store().insert(CertifApi.CERTIFI, row);
    }

    /** What paying does on the payment side: only a test calls it. */
    private void pay() {
        // Besides marking member 1 paid, this sets the member's validity and expiry strings that
        // the bought page, the user record and the grade screen later show.
        server.store().markPaid("1");
        JSONObject member = server.store().find("members", "memberId", "1");
        member.put("validTime", "2024-05-01");
        member.put("expireTime", "2025-05-01");
    }

    @Test
    public void goldPagesRecordTheVisitAndShowTheSupplierState() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // the one-time prompt of the main screen opens the gold page for a supplier not yet gold
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling first and then clearing the queue means starts from the main screen's startup
        // are not taken for the prompt's start.
        settle(300);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The presenter is built directly, with the main screen as both arguments, so
        // checkGoldSupp can be called on demand.
        HomePresenterImpl home = new HomePresenterImpl(main, main);
        home.checkGoldSupp();
        GoldSupplierDialog prompt = shown(GoldSupplierDialog.class);
        prompt.findViewById(R.id.dialog_gold_supplier_go_iv).performClick();
        // Tapping go closes the prompt before the gold page starts.
        assertFalse(prompt.isShowing());
        Intent goldIntent = started(GoldProviderWebActivity.class);
        assertEquals(server.baseUrl() + GOLD_PAGE + "?numberType=1", goldIntent.getStringExtra("extras_url"));
        // A second check shows no prompt, so the prompt is one-time.
        home.checkGoldSupp();
        assertNull(shown(GoldSupplierDialog.class));

        Activity gold = launch(goldIntent);
        assertEquals(server.baseUrl() + GOLD_PAGE + "?numberType=1", loadedUrl(gold));
        // The visit is recorded by a request after the page loads, so the test polls for it.
        waitFor(() -> server.store().table("goldVisits").size() == 1);
        assertEquals("1", server.store().table("goldVisits").getJSONObject(0).getString("memberId"));
        assertEquals("咨询客服", text(gold, R.id.base_common_title_right_tv));
        script(gold, "publishGoods");
        started(GoodCategoryActivity.class);
        script(gold, "findBuyer");
        started(PrecisionBuyerActivity.class);
        script(gold, "hidePhoneBtn");
        settle(50);
        assertEquals(View.GONE, gold.findViewById(R.id.base_common_title_right_tv).getVisibility());
        // Clearing businessId in the stored user reaches the no-shop branch; the logIn below puts
        // the full account back.
        LoginDTO noShop = AccountHelper.getUser();
        noShop.setBusinessId("");
        AccountHelper.setUser(noShop);
        script(gold, "publishGoods");
        settle(100);
        assertEquals("您还没有店铺，创建店铺后才能分享", ShadowToast.getTextOfLatestToast());
        logIn(SUPPLIER_ACCOUNT);

        // the not-bought page: visit recorded, the running new-year activity offered, agreement, phone
        Activity noBuy = Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup().get();
        assertEquals("金牌供应商", text(noBuy, R.id.base_common_title_center_tv));
        // This page records the second visit and, with a gold activity running in the store, also
        // shows the new-year offer.
        waitFor(() -> server.store().table("goldVisits").size() == 2 && shown(IsNewActivityDialog.class) != null);
        noBuy.findViewById(R.id.gold_provider_deal).performClick();
        Intent agreement = started(WebViewActivity.class);
        assertEquals(server.baseUrl() + "agreement/gold_medal_agreement.html", agreement.getStringExtra("extras_url"));
        noBuy.findViewById(R.id.call_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打电话吗？", ((TextView) call.findViewById(R.id.dialog_choose_content)).getText().toString());
        call.findViewById(R.id.dialog_choose_sure).performClick();
        assertEquals("tel:4000000000", Shadows.shadowOf(noBuy).getNextStartedActivity().getDataString());

        // no activity running: no offer
        server.store().table("goldActivities").getJSONObject(0).put("endTime", "2018-02-01 00:00:00");
        ShadowDialog.reset();
        Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup();
        waitFor(() -> server.store().table("goldVisits").size() == 3);
        // The settle gives a late offer time to appear, so the check for none is meaningful.
        settle(300);
        assertNull(shown(IsNewActivityDialog.class));

        // the bought page shows the paid membership's term from the visit's answer
        pay();
        Activity hasBuy = Robolectric.buildActivity(GoldProviderHasBuyActivity.class).setup().get();
        waitFor(() -> text(hasBuy, R.id.validity_date).equals("有效期至： 2025-05-01"));
        // One visit for each gold screen opened so far: the gold page, two not-bought pages and
        // this one.
        assertEquals(4, server.store().table("goldVisits").size());
        hasBuy.findViewById(R.id.publish_goods_btn).performClick();
        started(GoodCategoryActivity.class);
        hasBuy.findViewById(R.id.find_buyer_btn).performClick();
        started(PrecisionBuyerActivity.class);
    }

    @Test
    public void buyMakesAnUnpaidOrderAndThePayPageLeavesTheStateNotBought() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        certify();
        Activity noBuy = Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup().get();
        // The settle lets the screen's startup requests finish before the buy tap.
        settle(300);
        noBuy.findViewById(R.id.have_privilege_btn).performClick();
        waitFor(() -> server.store().table("goldOrders").size() == 1);
        JSONObject order = server.store().table("goldOrders").getJSONObject(0);
        assertEquals("1", order.getString("memberId"));
        assertEquals("0", order.getString("status"));
        assertEquals("0", order.getString("isShare"));
        assertEquals("3800.00", order.getString("amount"));
        Intent payIntent = started(GoldPayWebActivity.class);
        // The pay page URL is built from the new order's id and amount.
        String payPage = server.baseUrl() + "pay/goldMedal.html?orderId=" + order.getString("id") + "&amount=3800.00";
        assertEquals(payPage, payIntent.getStringExtra("extras_url"));
        assertFalse(payIntent.getBooleanExtra("isNewYearActivity", false));

        Activity pay = launch(payIntent);
        assertEquals("支付", text(pay, R.id.base_common_title_center_tv));
        assertEquals(payPage, loadedUrl(pay));
        // the page reports success, but the server holds no payment: the app stays not bought
        script(pay, "success", Integer.parseInt(order.getString("id")));
        // The pay page closes, but the grade, the store, the order and the buy page all stay
        // unchanged, and no further screen starts.
        waitFor(pay::isFinishing);
        assertEquals("0", AccountHelper.getUser().getMemberGrade());
        assertFalse(server.store().isPaid("1"));
        assertEquals("0", server.store().table("goldOrders").getJSONObject(0).getString("status"));
        assertFalse(noBuy.isFinishing());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        // Launching the same intent again and tapping back takes the back path while the supplier
        // is still unpaid.
        Activity backAgain = launch(payIntent);
        backAgain.findViewById(R.id.base_common_title_left_tv).performClick();
        waitFor(backAgain::isFinishing);
        assertEquals("0", AccountHelper.getUser().getMemberGrade());
        assertFalse(noBuy.isFinishing());

        // once paid (the test's own call), going back opens the gold page and closes the buy page
        pay();
        Activity paid = launch(payIntent);
        paid.findViewById(R.id.base_common_title_left_tv).performClick();
        waitFor(paid::isFinishing);
        assertEquals(server.baseUrl() + GOLD_PAGE, started(GoldProviderWebActivity.class).getStringExtra("extras_url"));
        assertTrue(noBuy.isFinishing());
        assertEquals("1", AccountHelper.getUser().getMemberGrade());
        assertEquals("2025-05-01", AccountHelper.getUser().getExpireTime());
    }

    @Test
    public void buyIsRefusedWithoutAgreementCertificationOrKnownAccount() throws Exception {
        // a guest: the visit is recorded without a member, buying asks to log in
        Activity guest = Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup().get();
        waitFor(() -> server.store().table("goldVisits").size() == 1);
        assertEquals("", server.store().table("goldVisits").getJSONObject(0).getString("memberId"));
        guest.findViewById(R.id.have_privilege_btn).performClick();
        // The login intent carries a gold_provider extra.
        assertEquals("gold_provider", started(LoginActivity.class).getStringExtra("gold_provider"));

        logIn(SUPPLIER_ACCOUNT);
        Activity noBuy = Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup().get();
        settle(300);
        // The first tap clears the agreement box; the second tap below checks it again, which lets
        // the next buy get as far as the certification check.
        noBuy.findViewById(R.id.checked_gold_provider_deal_ll).performClick();
        noBuy.findViewById(R.id.have_privilege_btn).performClick();
        assertEquals("请先阅读并同意金牌供应商服务协议", ShadowToast.getTextOfLatestToast());
        noBuy.findViewById(R.id.checked_gold_provider_deal_ll).performClick();

        // not certified: no order, the screen sends the supplier to certify
        ShadowDialog.reset();
        noBuy.findViewById(R.id.have_privilege_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_content) != null);
        Dialog certify = ShadowDialog.getLatestDialog();
        assertEquals("开通金牌供应商需先完成认证，是否去认证？",
                ((TextView) certify.findViewById(R.id.dialog_choose_content)).getText().toString());
        certify.findViewById(R.id.dialog_choose_sure).performClick();
        started(MyAuthActivity.class);
        assertEquals(0, server.store().table("goldOrders").size());

        // an account the server does not know: the refusal is shown
        LoginDTO stale = AccountHelper.getUser();
        // Member 99 has no row in the store, so the server refuses the buy and no order is made.
        stale.setMemberId(99);
        AccountHelper.setUser(stale);
        noBuy.findViewById(R.id.have_privilege_btn).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().table("goldOrders").size());
    }

    @Test
    public void newYearPageSharesThenBuysAndTheSpringPageFollowsPayment() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        certify();
        Activity noBuy = Robolectric.buildActivity(GoldProviderNoBuyActivity.class).setup().get();
        // A running gold activity in the store makes the not-bought page show the new-year offer.
        waitFor(() -> shown(IsNewActivityDialog.class) != null);
        shown(IsNewActivityDialog.class).findViewById(R.id.get_activity_btn).performClick();
        Intent newYearIntent = started(GoldNewYearActivity.class);
        // The default of true means a false result proves the extra was set to false.
        assertFalse(newYearIntent.getBooleanExtra("isGoldUser", true));
        Activity newYear = launch(newYearIntent);
        String page = server.baseUrl() + "index_gys.html?numType=1";
        assertEquals(page, loadedUrl(newYear));
        assertEquals("分享", text(newYear, R.id.base_common_title_right_tv));

        // first the page's buy button shares the page, then it buys with the share noted
        script(newYear, "buyPrivileges");
        Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(page));
        assertTrue(SpUtils.getBoolean("isShareNewYearGoldSupper", false));
        script(newYear, "buyPrivileges");
        waitFor(() -> server.store().table("goldOrders").size() == 1);
        assertEquals("1", server.store().table("goldOrders").getJSONObject(0).getString("isShare"));
        assertEquals("0", server.store().table("goldOrders").getJSONObject(0).getString("status"));
        // The new-year page URL is saved when the order is made.
        assertEquals(page, SpUtils.getString("gold_new_year_url", ""));
        Intent payIntent = started(GoldPayWebActivity.class);
        assertTrue(payIntent.getBooleanExtra("isNewYearActivity", false));

        Activity pay = launch(payIntent);
        // Going back before paying leaves the new-year page open and the grade unchanged.
        pay.findViewById(R.id.base_common_title_left_tv).performClick();
        waitFor(pay::isFinishing);
        assertFalse(newYear.isFinishing());
        assertEquals("0", AccountHelper.getUser().getMemberGrade());

        pay();
        Activity paid = launch(payIntent);
        paid.findViewById(R.id.base_common_title_left_tv).performClick();
        // After pay, back closes the new-year page and starts the spring page with isGoldUser and
        // has_pay both true.
        waitFor(newYear::isFinishing);
        Intent springIntent = started(GoldSpringWebActivity.class);
        assertTrue(springIntent.getBooleanExtra("isGoldUser", false));
        assertTrue(springIntent.getBooleanExtra("has_pay", false));
        Activity spring = launch(springIntent);
        String springPage = loadedUrl(spring);
        // The spring URL carries app, mobile, account and createUserId query parameters built from
        // the logged-in supplier.
        assertTrue(springPage, springPage.startsWith(server.baseUrl()
                + "index_gys.html?app=2&mobile=13800000001&account=13800000001&"));
        assertTrue(springPage, springPage.contains("&createUserId=1&"));
        script(spring, "getGoldServer");
        // Peeks without consuming, so the started call below can still take the gold page intent
        // and check it.
        waitFor(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null;
        });
        assertEquals(server.baseUrl() + GOLD_PAGE, started(GoldProviderWebActivity.class).getStringExtra("extras_url"));
    }

    @Test
    public void memberGradeFollowsThePaidState() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        certify();
        Activity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The screen reads the grade as ordinary before any payment.
        assertEquals("普通会员", text(person, R.id.is_gold_provider));
        person.findViewById(R.id.member_grade_rl).performClick();
        Intent goldIntent = started(GoldProviderWebActivity.class);
        assertEquals(server.baseUrl() + GOLD_PAGE + "?numberType=1", goldIntent.getStringExtra("extras_url"));

        // buying from the gold page
        Activity gold = launch(goldIntent);
        // Buying from the gold page creates the order and starts the pay page.
        script(gold, "buyPrivileges");
        waitFor(() -> server.store().table("goldOrders").size() == 1);
        Intent payIntent = started(GoldPayWebActivity.class);
        // Paying before the pay page reports success makes that report lead to the gold page.
        pay();
        Activity pay = launch(payIntent);
        // Id 1 is the only order in the store.
        script(pay, "success", 1);
        waitFor(pay::isFinishing);
        started(GoldProviderWebActivity.class);

        // A new person screen reads the updated grade; the one opened earlier is not checked
        // again.
        Activity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals("金牌供应商", text(again, R.id.is_gold_provider));
        assertEquals(View.VISIBLE, again.findViewById(R.id.is_show_gold_img).getVisibility());
        again.findViewById(R.id.member_grade_rl).performClick();
        Activity grade = launch(started(MemberGradeActivity.class));
        assertEquals("会员等级", text(grade, R.id.base_common_title_center_tv));
        // The grade screen shows the validity and expiry strings that pay wrote to the member.
        assertEquals("2024-05-01", text(grade, R.id.dredge_date_tv));
        assertEquals("2025-05-01", text(grade, R.id.expire_date_tv));
    }
}
