/*
 * Robolectric tests that drive the supplier's order screens end to end against the test server,
 * reading and editing its store directly to set up cases and check what the app sent. One test
 * covers the per-state tabs with refresh and paging. Others cover the order detail (price change,
 * call, the buyer's orders, cancelling), order search with its history and delivery, and the
 * logged-out and shop-less cases. The screens are built with Robolectric controllers kept in
 * fields so the @After method can tear them down. Private helpers find a state tab's fragment view
 * and read groups, children and row text from the expandable lists and recycler views.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.server.OrderApi;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.OrderActionDetailActivity;
import com.milavo.originsupp.ui.activity.OrderDetailActivity;
import com.milavo.originsupp.ui.activity.OrderSerachActivity;
import com.milavo.originsupp.ui.activity.OrderStateCustomInfoActivity;
import com.milavo.originsupp.ui.activity.PopActivty;
import com.milavo.originsupp.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The order jobs. Nothing in the app opens the order page (MainOrderPageFragment is none of the
 * main tabs), so the tests host it in an activity as a tab would be hosted.
 */
public class OrderJobTest extends AppTestBase {

    /**
     * Set by openOrderPage and replaced on each call, so a test that opens the page twice must
     * destroy the first host itself.
     */
    private ActivityController<FragmentActivity> host = null;
    /**
     * Only the search test builds the main screen; the field lets closeHost destroy it too.
     */
    private ActivityController<MainActivity> main = null;

    /** Closes the screens holding subscriptions, so later tests' events don't reach them. */
    @After
    public void closeHost() {
        // Each controller is null unless the running test built it.
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void ordersByStateRefreshAndPages() throws Exception {
        // The first lines of each list come from the store's preset orders; the counts and names
        // below depend on that preset data.
        logIn(SUPPLIER_ACCOUNT);
        MainOrderPageFragment page = openOrderPage();
        View tabs = page.getView().findViewById(R.id.main_order_tab_tl);
        // The tab whose orderStatus argument is "1", called unpaid here; it is the tab shown
        // first, so it loads without a click.
        View unpaid = tab(page, "1");
        waitFor(() -> groups(unpaid).size() == 1);
        assertEquals("王记果品行", groups(unpaid).get(0));
        View apples = child(unpaid, 0, 0);
        assertEquals("红富士苹果", text(apples, R.id.shop_introduce));
        assertEquals("2000斤", text(apples, R.id.buy_amount));
        assertEquals("5.50元/斤", text(apples, R.id.tv_price));
        // 2000 斤 at 5.50元/斤 gives 11,000.00元, shown with a thousands separator, while the group's
        // prepayments total below has none.
        assertEquals("11,000.00元", text(apples, R.id.total_m));
        View oranges = child(unpaid, 0, 1);
        assertEquals("砂糖橘", text(oranges, R.id.shop_introduce));
        assertEquals("共2件商品", text(oranges, R.id.shop_sum));
        assertEquals("17000.00元", text(oranges, R.id.prepayments));

        // the other states, each loaded when its tab is first shown
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        View finished = tab(page, "3");
        waitFor(() -> groups(finished).equals(Arrays.asList("广源蔬菜批发")));
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(2).performClick();
        View closed = tab(page, "8");
        waitFor(() -> groups(closed).equals(Arrays.asList("王记果品行")));
        assertEquals("2750.00元", text(child(closed, 0, 0), R.id.prepayments));

        // a buyer accepts the supplier's quote: the new order shows first after a refresh
        JSONObject quote = new JSONObject();
        quote.put("purchaseId", "3");
        quote.put("memberId", "1");
        quote.put("offerPrice", "52");
        server.store().insert("quotes", quote);
        // Accepting the quote on purchase 3 creates the order whose amount the list must show. It
        // also moves the purchase to status "3", as the next line checks.
        JSONObject order = OrderApi.acceptQuote(server, quote.getString("id"));
        assertEquals("3", server.store().find("purchases", "id", "3").getString("status"));
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(0).performClick();
        // Return to the first tab before refreshing, since each tab holds its own refresh layout
        // and list.
        refresh(unpaid).autoRefresh();
        // After the refresh the first tab holds two groups: the new order first, then the preset
        // one.
        waitFor(() -> groups(unpaid).size() == 2);
        View accepted = child(unpaid, 0, 0);
        assertEquals("砂糖橘", text(accepted, R.id.shop_introduce));
        assertEquals("800箱", text(accepted, R.id.buy_amount));
        // 800箱 at the offer price 52 gives 41,600.00元.
        assertEquals("41,600.00元", text(accepted, R.id.total_m));
        assertEquals(order.getString("orderAmount") + "元", text(accepted, R.id.prepayments));
        // A load-more while every order already fits on the first page ends with the last-page
        // toast and no new rows.
        refresh(unpaid).autoRefreshLoadMore();
        waitFor(() -> "已经是最后一页了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // twenty older unpaid orders: more than one page
        for (int i = 0; i < 20; i++) {
            // Each copy is a clone of the preset unpaid order, so its buyer and goods match; the
            // puts below change only the inserted copy.
            JSONObject older = (JSONObject) server.store().find("orders", "orderNo", "PO202405060001").clone();
            // %02d keeps two digits, so i = 7 gives orderNo PO202403010007 and createTime 59 - 7 =
            // 52, i.e. 08:52:00.
            older.put("orderNo", String.format("PO2024030100%02d", i));
            // Later copies get earlier times, from 08:59 for i = 0 down to 08:40 for i = 19, all
            // before the preset order's 2024-05-06.
            older.put("createTime", String.format("2024-03-01 08:%02d:00", 59 - i));
            server.store().insert("orders", older);
        }
        refresh(unpaid).autoRefresh();
        // 22 unpaid orders now exist (the accepted one, the preset one, twenty copies); the first
        // page stops at 20.
        waitFor(() -> groups(unpaid).size() == 20);
        refresh(unpaid).autoRefreshLoadMore();
        // Loading more appends the remaining two, giving 22 groups.
        waitFor(() -> groups(unpaid).size() == 22);
        // Groups are ordered newest first: the accepted order at 0, the preset order at 1, and the
        // copy made with i = 19 last, at 21.
        assertEquals("2024-05-06 09:30:00", text(group(unpaid, 1), R.id.tv_create_time));
        assertEquals("2024-03-01 08:40:00", text(group(unpaid, 21), R.id.tv_create_time));
    }

    @Test
    public void orderDetailChangesPriceCallsBuyerShowsBuyerOrdersAndCancels() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        MainOrderPageFragment page = openOrderPage();
        View unpaid = tab(page, "1");
        waitFor(() -> groups(unpaid).size() == 1);
        child(unpaid, 0, 0).findViewById(R.id.ll_listview_item).performClick();
        // The detail must be the activity the row click started; the test then waits for its data
        // to load.
        Activity detail = follow(host.get());
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor(() -> text(detail, R.id.order_num).equals("订单编号：PO202405060001"));
        assertEquals("待收款", text(detail, R.id.order_status));
        assertEquals("王记果品行", text(detail, R.id.buyer_name));
        // The phone field shows a trailing '>' after the number, while the dial intent below
        // carries the bare number.
        assertEquals("13900000101>", text(detail, R.id.buyer_phone));
        assertEquals("共2件商品", text(detail, R.id.goods_total));
        assertEquals("合计：17000.00元", text(detail, R.id.total1));
        assertEquals("17000.00", text(detail, R.id.money1));
        assertEquals("下单时间：2024-05-06 09:30:00", text(detail, R.id.set_time1));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.goods_content_rv)).getAdapter().getItemCount());

        // change the price; the list shows it too
        changePrice(detail, "16800");
        // First the stored amount is checked, then the detail's fields and toast, so a UI change
        // without a server update would fail here.
        waitFor(() -> "16800.00".equals(server.store().find("orders", "orderNo", "PO202405060001").getString("tradeAmount")));
        waitFor(() -> text(detail, R.id.money1).equals("16800.00") && "改价成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("合计：16800.00元", text(detail, R.id.total1));
        // The list's child row shows the group total, so the open list must reload after the
        // change.
        waitFor(() -> text(child(unpaid, 0, 1), R.id.prepayments).equals("16800.00元"));
        // once the buyer has paid, the price is no more changed: the refusal is shown
        server.store().find("orders", "orderNo", "PO202405060001").put("orderStatus", "11");
        changePrice(detail, "100");
        waitFor(() -> "订单当前状态不能改价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused change leaves both the stored amount and the shown amount at the earlier
        // 16800.00.
        assertEquals("16800.00", server.store().find("orders", "orderNo", "PO202405060001").getString("tradeAmount"));
        assertEquals("16800.00", text(detail, R.id.money1));

        // call the buyer: the phone is dialled and the call recorded
        detail.findViewById(R.id.make_phone).performClick();
        // The call is only made after the confirm button of the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        Intent call = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
        // The call record is written asynchronously, so the test waits for exactly one row in the
        // calls table.
        waitFor(() -> server.store().table("calls").size() == 1);
        JSONObject record = server.store().table("calls").getJSONObject(0);
        assertEquals("1", record.getString("memberId"));
        assertEquals("1001", record.getString("b_memberId"));
        assertEquals("101", record.getString("businessId"));
        assertEquals("DDXQ", record.getString("source"));

        // the buyer's orders; their details open without a way further to the buyer
        detail.findViewById(R.id.ll_custom_info).performClick();
        Activity buyer = follow(detail);
        assertTrue(buyer instanceof OrderStateCustomInfoActivity);
        waitFor(() -> groups(buyer).size() == 2);
        assertEquals("客户订单详情", text(buyer, R.id.base_common_title_center_tv));
        assertEquals("2024-05-06 09:30:00", text(group(buyer, 0), R.id.tv_create_time));
        assertEquals("2024-04-18 11:00:00", text(group(buyer, 1), R.id.tv_create_time));
        // The button on the second group (the older, closed order) opens that order's detail.
        group(buyer, 1).findViewById(R.id.details_btn).performClick();
        Activity closedDetail = follow(buyer);
        waitFor(() -> text(closedDetail, R.id.order_status).equals("已关闭"));
        assertEquals("关闭时间：2024-04-19 11:00:00", text(closedDetail, R.id.set_time2));
        closedDetail.findViewById(R.id.ll_custom_info).performClick();
        // The customer-info row on a detail opened from the buyer's orders starts nothing.
        assertNull(Shadows.shadowOf(closedDetail).getNextStartedActivity());
        // a product row of the second order opens that order, not the first
        child(buyer, 1, 0).findViewById(R.id.ll_listview_item).performClick();
        Activity rowDetail = follow(buyer);
        waitFor(() -> text(rowDetail, R.id.order_status).equals("已关闭"));

        // cancel the order: it leaves the unpaid list
        detail.findViewById(R.id.cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        waitFor(() -> detail.isFinishing());
        JSONObject cancelled = server.store().find("orders", "orderNo", "PO202405060001");
        // Cancelling gives status "8", the state of the tab called closed above, and sets
        // closeTime.
        assertEquals("8", cancelled.getString("orderStatus"));
        assertFalse(cancelled.getString("closeTime").isEmpty());
        waitFor(() -> groups(unpaid).isEmpty());
        // With no unpaid orders left, the tab shows its empty view and text.
        assertEquals("暂无订单", text(unpaid, R.id.not_data_instruct));
    }

    @Test
    public void orderSearchKeepsHistoryAndOpensDetailToDeliver() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        // Kept in the field so closeHost destroys it after the test.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_trading_hall_rb).performClick();
        // With the trading-hall tab selected, the title's right image opens order search.
        main.get().findViewById(R.id.right_img).performClick();
        Activity search = follow(main.get());
        assertTrue(search instanceof OrderSerachActivity);

        // A search with an empty box only shows a prompt toast.
        search.findViewById(R.id.base_common_title_serach_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(search, "苹果");
        // Two orders match the goods name; the results are ordered newest first.
        waitFor(() -> groups(search).size() == 2);
        assertEquals("2024-05-06 09:30:00", text(group(search, 0), R.id.tv_create_time));
        assertEquals("2024-04-18 11:00:00", text(group(search, 1), R.id.tv_create_time));
        // a found order's detail knows its buyer: the call is recorded for the buyer, whose orders it lists
        group(search, 0).findViewById(R.id.details_ll_btn).performClick();
        Activity found = follow(search);
        waitFor(() -> text(found, R.id.buyer_phone).equals("13900000101>"));
        found.findViewById(R.id.make_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        // Removes the call intent from the queue, so the next follow(found) sees the buyer screen
        // instead.
        Shadows.shadowOf(found).getNextStartedActivity();
        waitFor(() -> server.store().table("calls").size() == 1);
        // Even from a search result, the call is recorded against buyer 1001.
        assertEquals("1001", server.store().table("calls").getJSONObject(0).getString("b_memberId"));
        found.findViewById(R.id.ll_custom_info).performClick();
        Activity buyer = follow(found);
        waitFor(() -> groups(buyer).size() == 2);
        assertEquals("2024-04-18 11:00:00", text(group(buyer, 1), R.id.tv_create_time));
        // A search by order number finds the single order of that number.
        search(search, "PO202405070001");
        waitFor(() -> groups(search).equals(Arrays.asList("江桥鲜果")));
        search(search, "西瓜");
        waitFor(() -> search.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        // History is kept most recent first, and a search with no results is still stored.
        assertEquals(Arrays.asList("西瓜", "PO202405070001", "苹果"), AccountHelper.getOrderSearchHistory());

        // the history shows on the next visit; a tap searches again, clearing empties it
        Activity again = launch(new Intent(search, OrderSerachActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_recently_search).getVisibility());
        RecyclerView history = (RecyclerView) again.findViewById(R.id.search_history_list_rv);
        assertEquals(Arrays.asList("西瓜", "PO202405070001", "苹果"), rows(history));
        // Tapping the third row, 苹果, searches it again and moves it to the front: [苹果, 西瓜,
        // PO202405070001].
        history.getChildAt(2).findViewById(R.id.serach_name).performClick();
        waitFor(() -> groups(again).size() == 2);
        assertEquals("苹果", text(again, R.id.base_common_title_search_et));
        assertEquals(Arrays.asList("苹果", "西瓜", "PO202405070001"), AccountHelper.getOrderSearchHistory());
        again.findViewById(R.id.clear_history_list_btn).performClick();
        // After clearing, the stored history is null, not an empty list.
        assertNull(AccountHelper.getOrderSearchHistory());
        assertEquals(View.GONE, again.findViewById(R.id.layout_recently_search).getVisibility());

        // an activity order waiting for delivery: its activity page, then deliver it
        search(again, "葡萄");
        waitFor(() -> groups(again).equals(Arrays.asList("江桥鲜果")));
        group(again, 0).findViewById(R.id.details_ll_btn).performClick();
        Activity detail = follow(again);
        waitFor(() -> text(detail, R.id.order_status).equals("待发货"));
        assertEquals("五一产地直供", text(detail, R.id.activity_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_detail_ll).getVisibility());
        assertEquals("已收预付款：", text(detail, R.id.fund_name1));
        // Prepayment 1080.00 and remainder 2520.00 add up to 3600.00.
        assertEquals("1080.00", text(detail, R.id.money1));
        assertEquals("应收余款：", text(detail, R.id.fund_name2));
        assertEquals("2520.00", text(detail, R.id.money2));
        detail.findViewById(R.id.activity_detail_ll).performClick();
        Activity action = follow(detail);
        assertTrue(action instanceof OrderActionDetailActivity);
        assertEquals("活动详情", text(action, R.id.base_common_title_center_tv));
        // The activity page loads the H5 base URL followed by the promotion path with actId=1.
        assertEquals(MyApp.H5_HEAD_URL + "PromotionAcitivity/promotionDetail?actId=1",
                Shadows.shadowOf(webView(action.getWindow().getDecorView())).getLastLoadedUrl());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.deliver_goods_ll).getVisibility());
        detail.findViewById(R.id.deliver_goods_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        // Delivering finishes the detail and sets status "12" and a deliverTime on the stored
        // order.
        waitFor(() -> detail.isFinishing());
        JSONObject delivered = server.store().find("orders", "orderNo", "PO202405070001");
        assertEquals("12", delivered.getString("orderStatus"));
        assertFalse(delivered.getString("deliverTime").isEmpty());
    }

    @Test
    public void orderPageAsksToLogInAndShopLessSupplierHasNoOrders() throws Exception {
        MainOrderPageFragment page = openOrderPage();
        View root = page.getView();
        // Logged out, the page shows its login prompt and hides the order tabs.
        assertEquals(View.VISIBLE, root.findViewById(R.id.load_not_login_order_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.main_orders_ll).getVisibility());
        root.findViewById(R.id.load_not_login_retry_tv3).performClick();
        Intent login = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries an extra whose key and value are both "order_fragment".
        assertEquals("order_fragment", login.getStringExtra("order_fragment"));
        // Destroyed here because openOrderPage below replaces the host field, so closeHost would
        // never reach this controller.
        host.pause().stop().destroy();

        // The member is logged in again with an empty businessId, so the account has no shop.
        server.store().find("members", "account", SUPPLIER_ACCOUNT).put("businessId", "");
        logIn(SUPPLIER_ACCOUNT);
        View unpaid = tab(openOrderPage(), "1");
        waitFor(() -> unpaid.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(unpaid, R.id.not_data_instruct));
        // Time is allowed for any late request to reach the server log before the log is checked.
        settle(200);
        for (String line : server.log()) {
            // No request under purchOrder/ may be sent for an account without a shop; the
            // offending log line is the failure message.
            assertFalse(line, line.startsWith("purchOrder/"));
        }
    }

    /** Hosts the order page in an activity, as a main tab is hosted. */
    private MainOrderPageFragment openOrderPage() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainOrderPageFragment page = MainOrderPageFragment.getInstance();
        // commitNow runs the transaction at once, so the fragment is attached before settle lets
        // its loading run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(100);
        return page;
    }

    /** The content view of the page's tab of an order state. */
    private static View tab(MainOrderPageFragment page, String status) throws Exception {
        List<View> found = new ArrayList<>();
        // Waits because state tabs are created lazily; the list collects the match since a lambda
        // cannot assign a local variable.
        waitFor(() -> {
            for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MainOrderStateFragment && fragment.getView() != null
                        && status.equals(fragment.getArguments().getString("orderStatus"))) {
                    found.add(fragment.getView());
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static MaterialRefreshLayout refresh(View tab) {
        return (MaterialRefreshLayout) tab.findViewById(R.id.main_order_stata_mrl);
    }

    private static ExpandableListView list(Object screen) {
        // Activities are searched from their window's decor view, a tab through its own content
        // view.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        // The first id is the state tab's list, the second the search screen's; the first one
        // found is used.
        for (int id : new int[]{R.id.mian_order_close_listview, R.id.order_serach_expandlistview}) {
            if (root.findViewById(id) != null) {
                return (ExpandableListView) root.findViewById(id);
            }
        }
        // Fails the test if the screen holds neither list.
        throw new AssertionError("no order list");
    }

    /** The buyer names of the orders a list shows (none while its empty view shows). */
    private static List<String> groups(Object screen) {
        ExpandableListView list = list(screen);
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        List<String> names = new ArrayList<>();
        // Checked first, so a list still holding old groups counts as empty while the empty view
        // shows.
        if (root.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE) {
            return names;
        }
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(text(group(screen, i), R.id.sell_name));
        }
        return names;
    }

    private static View group(Object screen, int group) {
        ExpandableListView list = list(screen);
        // A null convertView makes the adapter build a fresh view for the group, which is then
        // read off-screen.
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    private static View child(Object screen, int group, int child) {
        ExpandableListView list = list(screen);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The last-child flag is passed as the adapter would pass it: true only for the group's
        // final child.
        return adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null, list);
    }

    private static void search(Activity search, String word) {
        ((EditText) search.findViewById(R.id.base_common_title_search_et)).setText(word);
        search.findViewById(R.id.base_common_title_serach_btn).performClick();
    }

    /** Enters the new amount in the price dialog the detail opens and hands its answer back. */
    private static void changePrice(Activity detail, String amount) {
        detail.findViewById(R.id.alter_price).performClick();
        // The price dialog is started for a result, so its intent is taken from the detail's queue
        // and launched by hand.
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        Activity pop = launch(open);
        assertTrue(pop instanceof PopActivty);
        ((EditText) pop.findViewById(R.id.et_number)).setText(amount);
        pop.findViewById(R.id.bt_sure).performClick();
        assertTrue(pop.isFinishing());
        // The pop's result code and intent are handed to the detail as if the dialog had returned,
        // which makes it submit the price.
        Shadows.shadowOf(detail).receiveResult(open, Shadows.shadowOf(pop).getResultCode(), Shadows.shadowOf(pop).getResultIntent());
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out makes the RecyclerView create its row views; without it
        // getChildCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.serach_name));
        }
        return rows;
    }

}
