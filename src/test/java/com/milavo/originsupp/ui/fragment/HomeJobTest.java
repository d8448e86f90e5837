/*
 * Drives the home tab of MainActivity under Robolectric against the AppTestBase server. It checks
 * what the tab shows and starts: trading dynamics, new markets, recommended buyers, the member
 * grade, the banner, calling a buyer and pull-to-refresh. Each test seeds the server store and
 * then calls openHome, which builds MainActivity and keeps the MainHeadFragment's view in home.
 * The helpers rows, row, callButton and refresh all read from that view, so openHome must run
 * before them. Loads arrive asynchronously, so checks poll through waitFor instead of asserting
 * right after a load.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.jude.rollviewpager.RollPagerView;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.ui.activity.GoldSpringWebActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The fields main and home are set by openHome and stay null until it has run; every helper that
 * calls home.findViewById depends on that.
 */
public class HomeJobTest extends AppTestBase {

    private MainActivity main = null;
    private View home = null;

    /**
     * Runs before each test so the stored first_use flag is false whenever MainActivity starts.
     */
    @Before
    public void notFirstUse() {
        SpUtils.putBoolean("first_use", false);
    }

    @Test
    public void homeTabShowsAdsDynamicsMarketsBuyersAndSupplierInfo() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        server.store().markPaid("1");
        // 买家刚下的单（成交）和刚关闭的单
        server.store().insert("orders", order("102", "3", "1800.00", "2099-01-02 08:00:00", "大白菜"));
        // Order 103 is newer than 102, so if state 8 orders were counted it would sit in row 0;
        // the check below, which expects 大白菜 at 1800.00 in row 0, shows it is left out.
        server.store().insert("orders", order("103", "8", "500.00", "2099-01-03 08:00:00", "土豆"));
        openHome();
        // The three lists and the member grade load separately, so this waits until each has
        // arrived before any row is read; the buyers list must hold exactly three entries.
        waitFor(() -> rows(R.id.head_page_trading_dynamic_lv) > 0 && rows(R.id.head_page_recommend_buyers_lv) == 3
                && rows(R.id.main_head_page_new_market_lv) > 0 && "1".equals(AccountHelper.getUser().getMemberGrade()));

        // 交易动态：最新的成交在前，关闭的订单（更新）不算
        assertEquals("广源蔬菜批发 大白菜 成交额：1800.00元", row(R.id.head_page_trading_dynamic_lv, 0,
                R.id.trading_dynamic_company_name_tv, R.id.trading_dynamic_goods_name_tv, R.id.trading_dynamic_number_tv));
        // 新开的市场在前
        assertEquals("上海江桥批发市场", row(R.id.main_head_page_new_market_lv, 0, R.id.new_market_dynamic_name_tv));
        // 推荐买家：交易最多的在前；昵称就是手机号的只露前三位
        assertEquals("王记果品行 主营品类：苹果,柑橘 所在市场：北京新发地农产品批发市场 王建国", row(R.id.head_page_recommend_buyers_lv, 0,
                R.id.item_recommend_buyers_shop_name_tv, R.id.item_recommend_buyers_main_type_tv,
                R.id.item_recommend_buyers_location_market_tv, R.id.item_recommend_buyers_contact_people_tv));
        // Joins each buyer's shop name and contact as "shop contact;" so the masked-phone check
        // below holds whatever position 广源蔬菜批发 takes among the three.
        String buyers = "";
        for (int i = 0; i < 3; i++) {
            buyers += row(R.id.head_page_recommend_buyers_lv, i, R.id.item_recommend_buyers_shop_name_tv, R.id.item_recommend_buyers_contact_people_tv) + ";";
        }
        assertTrue(buyers, buyers.contains("广源蔬菜批发 139********;"));
        // 供应商信息：付过款的会员等级存进登录用户
        assertEquals("1", AccountHelper.getUser().getMemberGrade());

        // 广告：第一张带着用户参数打开它的页面
        RollPagerView banner = (RollPagerView) home.findViewById(R.id.head_page_banner_vp);
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // Drains every activity start queued so far, so the next started intent can only come from
        // the banner click.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // 之前打开的不算
        }
        banner.performClick();
        // The page may be started later than the click, so this peeks until an intent is queued
        // and only then takes it off the queue.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent ad = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GoldSpringWebActivity.class.getName(), ad.getComponent().getClassName());
        String url = ad.getStringExtra("extras_url");
        // The URL must be the server base plus the page path and app=2, with further parameters
        // after the ampersand.
        assertTrue(url, url.startsWith(server.baseUrl() + "newGoldMedal/newYear.html?app=2&"));
        assertTrue(ad.getBooleanExtra("isGoldUser", false));
        assertTrue(server.store().file("ad-1.png").length > 0);
    }

    @Test
    public void callingBuyerRecordsCallAndDialsNumber() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        server.store().markPaid("1");
        openHome();
        // The grade is awaited as well as the buyers, because the call button is clicked right
        // after and the grade must already be in the logged-in user.
        waitFor(() -> rows(R.id.head_page_recommend_buyers_lv) == 3 && "1".equals(AccountHelper.getUser().getMemberGrade()));

        callButton(0).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000101", dial.getData().toString());
        // The dial intent is queued by the click itself, while the call record only appears in the
        // store later, hence the wait.
        waitFor(() -> server.store().table("calls").size() == 1);
        JSONObject call = server.store().table("calls").getJSONObject(0);
        assertEquals("TJMJ", call.getString("source"));
        assertEquals("101", call.getString("businessId"));
        assertEquals("1001", call.getString("b_memberId"));
        assertEquals("1", call.getString("memberId"));
    }

    @Test
    public void callingBuyerNeedsLoginAndGoldGrade() throws Exception {
        // No logIn here, so the buyers load for a guest and the first click must lead to
        // LoginActivity.
        openHome();
        waitFor(() -> rows(R.id.head_page_recommend_buyers_lv) == 3);
        callButton(0).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 普通会员：提示开通金牌供应商，不拨号也不记录
        logIn(SUPPLIER_ACCOUNT);
        // Reloads the tab after logging in so the next click runs with the logged-in, non-paid
        // supplier.
        refresh();
        callButton(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开通金牌供应商后才能联系买家，是否现在开通？",
                ((TextView) dialog.findViewById(R.id.dialog_choose_content)).getText().toString());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // Gives any late request time to reach the server before checking that no call was
        // recorded, so zero means none was sent rather than not yet arrived.
        settle(300);
        assertEquals(0, server.store().table("calls").size());
    }

    @Test
    public void pullToRefreshReloadsAndNoNetworkKeepsWhatWasShown() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openHome();
        waitFor(() -> rows(R.id.head_page_trading_dynamic_lv) > 0);

        // 别处来的新报价，下拉刷新后排在最前
        JSONObject quote = new JSONObject();
        quote.put("purchaseId", "1");
        quote.put("memberId", "1");
        quote.put("offerPrice", "2");
        quote.put("createTime", "2099-01-01 00:00:00");
        server.store().insert("quotes", quote);
        refresh();
        waitFor(() -> "王记果品行 红富士苹果 成交额：10000.00元".equals(row(R.id.head_page_trading_dynamic_lv, 0,
                R.id.trading_dynamic_company_name_tv, R.id.trading_dynamic_goods_name_tv, R.id.trading_dynamic_number_tv)));

        // 没有网络：刷新照样结束，已显示的内容还在；金牌供应商入口提示检查网络
        String host = System.getProperty(MyApp.HOST_PROPERTY);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity service report no network, which the
        // toast checked at the end depends on.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        System.setProperty(MyApp.HOST_PROPERTY, "http://127.0.0.1:1/");
        try {
            refresh();
        } finally {
            System.setProperty(MyApp.HOST_PROPERTY, host);
        }
        // After the failed refresh the earlier rows must remain: the list visible, the empty-state
        // text hidden and still three buyers.
        assertEquals(View.VISIBLE, home.findViewById(R.id.head_page_trading_dynamic_lv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.trading_dynamic_no_data_tv).getVisibility());
        assertEquals(3, rows(R.id.head_page_recommend_buyers_lv));
        home.findViewById(R.id.head_page_gold_supplier_tv).performClick();
        assertEquals("网络不可用，请检查网络后重新加载", ShadowToast.getTextOfLatestToast());
    }

    /** An order as the orders area keeps it. */
    private static JSONObject order(String businessId, String state, String amount, String time, String product) {
        JSONObject detail = new JSONObject();
        detail.put("productName", product);
        JSONObject order = new JSONObject();
        order.put("memberId", "1");
        order.put("businessId", businessId);
        order.put("orderStatus", state);
        order.put("orderAmount", amount);
        order.put("createTime", time);
        order.put("productDetails", Collections.singletonList(detail));
        return order;
    }

    /** Starts the main screen as the app does after the splash, and finds the home tab's view. */
    private void openHome() throws Exception {
        // setup() takes the activity through create, start and resume in one call; the fragment's
        // view may not exist yet, so the loop polls the fragment manager until a MainHeadFragment
        // has one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainHeadFragment && fragment.getView() != null) {
                    home = fragment.getView();
                }
            }
            return home != null;
        });
    }

    /** Pulls the tab down and waits until the refresh is over. */
    private void refresh() throws Exception {
        MaterialRefreshLayout layout = (MaterialRefreshLayout) home.findViewById(R.id.main_head_page_rfl);
        // autoRefresh only starts the pull; idling the main looper runs the posted work, and
        // waiting on isRefreshing covers the load ending either way.
        layout.autoRefresh();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !layout.isRefreshing());
        // The extra settle gives follow-up UI work time, since callers assert right after refresh
        // returns.
        settle(300);
    }

    private int rows(int listId) {
        ListAdapter adapter = ((ListView) home.findViewById(listId)).getAdapter();
        // Returns 0 while the list has no adapter, so waitFor conditions can poll before the first
        // load without throwing.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The texts of a list row's views, joined by spaces. */
    private String row(int listId, int position, int... textIds) {
        ListView list = (ListView) home.findViewById(listId);
        // A fresh row view is built from the adapter instead of taking a child of the list, so
        // rows not laid out can still be read; ids whose texts are "a" and "b" give "a b", with no
        // leading space.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : textIds) {
            // Each id must be a TextView inside the row; a missing id throws.
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private View callButton(int position) {
        ListView list = (ListView) home.findViewById(R.id.head_page_recommend_buyers_lv);
        // Builds a new row view each time, as row does; clicking the returned view runs whatever
        // listener the adapter set on it.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.item_recommend_buyers_call_phone_iv);
    }
}
