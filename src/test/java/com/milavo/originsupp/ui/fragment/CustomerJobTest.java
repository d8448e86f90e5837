/*
 * Tests the customers tab, customer search and customer detail against the test server's store. In
 * these tests a customer is a buyer with an order from the supplier whose status is not 8.
 * openCustomers builds MainActivity, switches to the tab, and keeps the controller, the activity
 * and the tab's root view in fields. rows, row and refresh all read that view, so openCustomers
 * (or the fragment re-lookup in the login test) must run first. Loading is asynchronous, so
 * assertions usually follow a waitFor poll.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.ui.activity.CustomerDetailPageActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.SearchActivity;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The customer jobs: the customers tab, customer search and customer detail. */
public class CustomerJobTest extends AppTestBase {

    /**
     * The MainActivity built by openCustomers; the login test finishes it before opening the next
     * one.
     */
    private MainActivity main = null;
    /**
     * Kept so the login test can hand the running MainActivity a new intent.
     */
    private ActivityController<MainActivity> controller = null;
    /**
     * Root view of the customers fragment. It is reassigned whenever the fragment is found again,
     * since a rebuilt fragment has a new view.
     */
    private View tab = null;

    /**
     * Runs before each test and clears the first-use flag, so MainActivity starts as on a later
     * launch.
     */
    @Before
    public void notFirstUse() {
        SpUtils.putBoolean("first_use", false);
    }

    @Test
    public void customersTabListsBuyersWhoTradedPagedAndRefreshed() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // eighteen older customers, and a buyer whose only order was closed (no customer)
        for (int i = 0; i < 18; i++) {
            addBuyer(String.valueOf(200 + i), "老客户" + i, "3", String.format("2024-01-01 08:%02d:00", 59 - i));
        }
        addBuyer("300", "关单的买家", "8", "2024-06-01 08:00:00");
        openCustomers();
        // The first page holds 20 rows, so the 21st customer appears only after loading more.
        waitFor(() -> rows() == 20);
        // latest deal first: 江桥鲜果 (05-07), 王记果品行 (05-06; its closed order of 04-18 does not count), 广源蔬菜批发
        assertEquals("李梅 江桥鲜果 主营：土豆,巨峰葡萄 所在市场：上海江桥批发市场", row(0));
        // Row texts are joined with single spaces. substring(0, 9) therefore covers the contact, a
        // space and the shop name, and split(" ")[0] is the contact.
        assertEquals("王建国 王记果品行", row(1).substring(0, 9));
        assertEquals("陈广源 广源蔬菜批发", row(2).substring(0, 10));
        assertEquals("老客户0", row(3).split(" ")[0]);

        // The first load-more appends the last row. The second finds nothing, toasts that this is
        // the last page and leaves 21 rows.
        refresh().autoRefreshLoadMore();
        waitFor(() -> rows() == 21);
        assertEquals("老客户17", row(20).split(" ")[0]);
        refresh().autoRefreshLoadMore();
        waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, rows());

        // a buyer's new order makes it the newest customer after a refresh
        addBuyer("301", "新客户", "1", "2099-01-01 08:00:00");
        // A full refresh starts again from the first page, so the list drops back to 20 rows with
        // the new buyer on top.
        refresh().autoRefresh();
        waitFor(() -> row(0).startsWith("新客户 "));
        assertEquals(20, rows());
    }

    @Test
    public void customerDetailShowsTheShopAndCallingRecordsTheCall() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openCustomers();
        waitFor(() -> rows() == 3);
        ListView list = (ListView) tab.findViewById(R.id.main_customer_lv);
        // performItemClick needs a row view; the adapter builds a fresh one for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = follow(main);
        assertEquals(CustomerDetailPageActivity.class, detail.getClass());
        waitFor(() -> "李梅".equals(text(detail, R.id.customer_detail_page_name_tv)));
        assertEquals("13900000103", text(detail, R.id.customer_detail_page_phone_tv));
        assertEquals("江桥鲜果", text(detail, R.id.customer_detail_page_shop_name_tv));
        assertEquals("上海江桥批发市场", text(detail, R.id.customer_detail_page_shop_location1_tv));
        assertEquals("上海市上海市嘉定区", text(detail, R.id.customer_detail_page_shop_location_tv));
        assertEquals("江桥市场水果区", text(detail, R.id.customer_detail_page_shop_address_tv));
        assertEquals("个人模式", text(detail, R.id.customer_detail_page_business_model_tv));
        assertEquals("土豆,巨峰葡萄", text(detail, R.id.customer_detail_page_main_products_tv));
        GridView categories = (GridView) detail.findViewById(R.id.customer_detail_page_main_business_classification_gv);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("蔬菜", ((TextView) categories.getAdapter().getView(1, null, categories)
                .findViewById(R.id.item_common_with_corner_bg_tv)).getText().toString());

        // 拨打电话：确认后拨号，并记下这次联系
        detail.findViewById(R.id.customer_detail_page_make_phone_tv).performClick();
        // Pressing sure in the confirm dialog starts an ACTION_CALL intent for the shown number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000103", dial.getData().toString());
        // The call record is written asynchronously, so the test polls the calls table before
        // reading it.
        waitFor(() -> server.store().table("calls").size() == 1);
        JSONObject call = server.store().table("calls").getJSONObject(0);
        // The record carries a source code, the customer's shop id and member id, and the
        // supplier's member id 1.
        assertEquals("KHLXR", call.getString("source"));
        assertEquals("103", call.getString("businessId"));
        assertEquals("1003", call.getString("b_memberId"));
        assertEquals("1", call.getString("memberId"));
    }

    @Test
    public void customerSearchFindsByKeywordAndOpensTheCustomer() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openCustomers();
        waitFor(() -> rows() == 3);
        // The search head inside the tab opens the search screen.
        tab.findViewById(R.id.head_view_main_customer_ll).performClick();
        Activity search = follow(main);
        assertEquals(SearchActivity.class, search.getClass());

        // 空的搜索内容不发请求
        search.findViewById(R.id.search_sure_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_et)).setText("姜");
        search.findViewById(R.id.search_sure_tv).performClick();
        ListView list = (ListView) search.findViewById(R.id.search_lv);
        // The keyword matches a main product of one seeded customer only, so the list shrinks to
        // one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("陈广源 广源蔬菜批发 主营：小黄姜,大白菜 所在市场：广州江南果菜批发市场", row(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = follow(search);
        waitFor(() -> "广源蔬菜批发".equals(text(detail, R.id.customer_detail_page_shop_name_tv)));
        assertEquals("企业模式", text(detail, R.id.customer_detail_page_business_model_tv));

        // 没有这样的客户：提示暂无数据，列表清空
        ((EditText) search.findViewById(R.id.search_et)).setText("榴莲");
        search.findViewById(R.id.search_sure_tv).performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void customersTabAsksToLogInAndShowsWhatTheServerRefuses() throws Exception {
        // 未登录：去登录，登录后回到客户页
        openCustomers();
        // Without a login, the tab shows its login container and hides the refresh layout that
        // holds the list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.load_not_login_container2).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.main_customer_mrl).getVisibility());
        tab.findViewById(R.id.load_not_login_retry_tv2).performClick();
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // This extra tells the login screen to come back to the customers tab.
        assertEquals("customer_fragment", login.getStringExtra("customer_fragment"));
        // 登录成功后，登录页让主页回到客户页：客户页重建后加载客户
        logIn(SUPPLIER_ACCOUNT);
        // Sends the intent that a successful login leads to. The tab may be rebuilt, so each poll
        // clears tab and looks the fragment up again before counting rows.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("isCustomerFragment", true));
        waitFor(() -> {
            tab = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainCustomerFragment && fragment.getView() != null) {
                    tab = fragment.getView();
                }
            }
            return tab != null && rows() == 3;
        });
        assertEquals(View.GONE, tab.findViewById(R.id.load_not_login_container2).getVisibility());
        // Finishes this screen before the next part opens another one.
        main.finish();

        // 没有成交过的买家：暂无客户
        logIn(SUPPLIER_ACCOUNT);
        // Setting every order to status 8 leaves no buyer that counts as a customer.
        for (Object order : server.store().table("orders")) {
            ((JSONObject) order).put("orderStatus", "8");
        }
        openCustomers();
        waitFor(() -> tab.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无客户", text(tab, R.id.not_data_instruct));
        assertEquals(0, rows());

        // 账号在服务端已不存在：刷新时提示服务端的原因
        server.store().table("members").clear();
        // Reuses the tab that is already open. With the members table empty, the refresh fails and
        // the server's reason is toasted.
        refresh().autoRefresh();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // 不存在的客户、没有电话的客户
        Intent open = new Intent(main, CustomerDetailPageActivity.class).putExtra("id", "99");
        // The unknown id 99 only leaves a toast; the name field of this screen is checked at the
        // end and stays empty.
        Activity unknown = Robolectric.buildActivity(CustomerDetailPageActivity.class, open).setup().get();
        waitFor(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Blanks the mobile of buyer 1 in the store. Its detail still loads, but the call button
        // then toasts and starts nothing.
        server.store().find("buyers", "id", "1").put("mobile", "");
        // open is reused with its id extra overwritten to 1.
        Activity noPhone = Robolectric.buildActivity(CustomerDetailPageActivity.class, open.putExtra("id", "1")).setup().get();
        waitFor(() -> "王记果品行".equals(text(noPhone, R.id.customer_detail_page_shop_name_tv)));
        noPhone.findViewById(R.id.customer_detail_page_make_phone_tv).performClick();
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(noPhone).getNextStartedActivity());
        assertEquals("", text(unknown, R.id.customer_detail_page_name_tv));
    }

    /** A buyer's shop and one order of it with the supplier, as the home and order areas keep them. */
    private void addBuyer(String businessId, String contact, String state, String time) {
        // Fields are derived from businessId so that each seeded buyer is distinct: for 200, the
        // member id is 9200 and the order is PO200. The order's buyerId repeats the buyer's
        // memberId, and its memberId 1 is the logged-in supplier, which links the two tables.
        JSONObject buyer = new JSONObject();
        buyer.put("businessId", businessId);
        buyer.put("memberId", "9" + businessId);
        buyer.put("shopsName", contact + "的店");
        buyer.put("contact", contact);
        buyer.put("mobile", "1390000" + businessId);
        buyer.put("mainProduct", "西瓜");
        buyer.put("marketName", "北京新发地农产品批发市场");
        server.store().insert("buyers", buyer);
        JSONObject detail = new JSONObject();
        detail.put("productName", "西瓜");
        JSONObject order = new JSONObject();
        order.put("orderNo", "PO" + businessId);
        order.put("memberId", "1");
        order.put("businessId", businessId);
        order.put("buyerId", "9" + businessId);
        order.put("buyerName", contact + "的店");
        order.put("orderStatus", state);
        order.put("orderAmount", "100.00");
        order.put("createTime", time);
        // One product line, named like the buyer's main product.
        order.put("productDetails", Collections.singletonList(detail));
        server.store().insert("orders", order);
    }

    /** Starts the main screen as the app does after the splash and turns to the customers tab. */
    private void openCustomers() throws Exception {
        // setup runs create, start and resume. The controller is kept for later intents.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_customer_rb).performClick();
        tab = null;
        // The fragment is attached after the radio click, so the poll retries until its view
        // exists.
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainCustomerFragment && fragment.getView() != null) {
                    tab = fragment.getView();
                }
            }
            return tab != null;
        });
        // Runs the tasks still queued on the main thread, so that loads posted while the view was
        // created have run before callers poll the rows.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private MaterialRefreshLayout refresh() {
        return (MaterialRefreshLayout) tab.findViewById(R.id.main_customer_mrl);
    }

    private int rows() {
        ListAdapter adapter = ((ListView) tab.findViewById(R.id.main_customer_lv)).getAdapter();
        // A list with no adapter yet counts as zero rows, so polls can start before the first
        // load.
        return adapter == null ? 0 : adapter.getCount();
    }

    private String row(int position) {
        return row((ListView) tab.findViewById(R.id.main_customer_lv), position);
    }

    /** A customer row's texts: name, shop, main products, market. */
    private static String row(ListView list, int position) {
        // Builds a fresh row view for the position, so rows outside the visible area can be read
        // too.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.item_main_customer_person_name_tv, R.id.item_main_customer_good_name_tv,
                R.id.item_main_customer_main_business_tv, R.id.item_main_customer_market_location_tv}) {
            // A space is added only between texts, so the result has no leading space.
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

}
