/*
 * Robolectric tests drive the buyer-finding screens end to end against the test base's server:
 * each test logs in, opens a screen, waits for asynchronous loads and then checks views, started
 * intents, the server's store and its request log. openHome must run before any use of the main or
 * home fields, since it builds the main screen and polls until the home tab's view exists. The
 * helpers shops, shop and emptyText read the customer list through the wrapped adapter behind its
 * header, so header rows are never counted. A null list item marks the placeholder row, which shop
 * turns into "" and emptyText into its message.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.ui.fragment.MainHeadFragment;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The find-buyer jobs: buyers of a market, precision buyers, a buyer's shop, a goods detail page. */
public class FindBuyerJobTest extends AppTestBase {

    /**
     * Set only by openHome and null until then, so tests that call main.get() must open the home
     * screen first.
     */
    private ActivityController<MainActivity> main = null;
    /**
     * Root view of the home tab's MainHeadFragment, captured inside openHome's poll; JUnit makes a
     * new test instance per test, so it starts null each time.
     */
    private View home = null;

    @Before
    public void notFirstUse() {
        // Runs before every test, so each one starts with first_use stored as false whatever ran
        // before it.
        SpUtils.putBoolean("first_use", false);
    }

    @Test
    public void findBuyerInAMarketIntroducesItAndOpensABuyerShopToCall() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // Member 1 is marked paid up front; the shop page's phone button later dials at once
        // instead of offering the gold upgrade.
        server.store().markPaid("1");
        openHome();
        // 首页“新开市场”：最新开通的上海江桥批发市场
        ListView markets = (ListView) home.findViewById(R.id.main_head_page_new_market_lv);
        // The market list fills asynchronously, so the poll needs both an adapter and at least one
        // row before a row can be clicked.
        waitFor(() -> markets.getAdapter() != null && markets.getAdapter().getCount() > 0);
        // Builds the row view for position 0 and clicks it with id 0, the same call ListView makes
        // on a tap.
        markets.performItemClick(markets.getAdapter().getView(0, null, markets), 0, 0);
        Activity find = follow(main.get());
        assertEquals(FindBuyerActivity.class, find.getClass());
        assertEquals("上海江桥批发市场", text(find, R.id.base_common_title_right_tv));

        // 市场介绍：空的交易量、交易额、面积不显示，商户数量排到第一格
        View intro = find.findViewById(R.id.ll_container);
        waitFor(() -> intro.getVisibility() == View.VISIBLE);
        assertEquals("上海江桥批发市场", text(intro, R.id.tv_market_name));
        assertEquals("上海市嘉定区金运路", text(intro, R.id.tv_market_address));
        assertEquals("经营品类：蔬菜,水果,水产", text(intro, R.id.tv_market_category));
        assertEquals("商户类别：10类", text(intro, R.id.tv_market_merchant));
        ViewGroup items = (ViewGroup) intro.findViewById(R.id.ll_introduce_item);
        assertEquals("商户数量 2500", text(items.getChildAt(0), R.id.tv_market_introduce_name) + " "
                + text(items.getChildAt(0), R.id.tv_market_introduce_value));
        // INVISIBLE rather than GONE: the hidden cell keeps its slot in the row.
        assertEquals(View.INVISIBLE, items.getChildAt(1).getVisibility());

        // 这个市场的买家
        waitFor(() -> shops(find) == 1 && !shop(find, 0).isEmpty());
        assertEquals("江桥鲜果 主营商品：土豆,葡萄 所在市场：上海江桥批发市场 李梅", shop(find, 0));
        // 关键字搜不到：暂无买家信息；清空关键字再搜回来
        ((EditText) find.findViewById(R.id.search_keycode_et)).setText("苹果");
        find.findViewById(R.id.serach_keycode_btn).performClick();
        // emptyText gives text only when the single row is the placeholder, so this waits for the
        // reload, not just for any list.
        waitFor(() -> "暂无买家信息".equals(emptyText(find)));
        ((EditText) find.findViewById(R.id.search_keycode_et)).setText("");
        find.findViewById(R.id.serach_keycode_btn).performClick();
        waitFor(() -> shop(find, 0).startsWith("江桥鲜果 "));

        // 买家店铺
        long infoRequests = requests("v161117/supplier/getInfo");
        ListView list = (ListView) find.findViewById(R.id.main_customer_lv);
        // Asks the row type before building the view, in the order ListView uses; position 1 is
        // the first buyer, because position 0 is the intro header.
        list.getAdapter().getItemViewType(1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // peek leaves the intent queued, so follow can still start the shop screen from it.
        Intent open = Shadows.shadowOf(find).peekNextStartedActivity();
        assertEquals("103", open.getStringExtra("id"));
        Activity shop = follow(find);
        assertEquals(BuyerShopDetailsActivity.class, shop.getClass());
        waitFor(() -> "江桥鲜果".equals(text(shop, R.id.tv_shop_name)));
        assertEquals("李梅", text(shop, R.id.tv_main_product));
        assertEquals("所在市场：上海江桥批发市场", text(shop, R.id.tv_market_address));
        assertEquals("上海市上海市嘉定区", text(shop, R.id.market_address));
        assertEquals("江桥市场水果区", text(shop, R.id.tv_address_details));
        assertEquals("个人模式", text(shop, R.id.tv_business_model));
        assertEquals("水果", text(shop, R.id.tv_main_type));
        assertEquals(1, ((GridView) shop.findViewById(R.id.gv_goods)).getAdapter().getCount());
        assertEquals(2, ((GridView) shop.findViewById(R.id.show_main_product_gridView)).getAdapter().getCount());

        // 金牌供应商（店铺页问过会员等级）直接拨打，并记下这次联系
        waitFor(() -> requests("v161117/supplier/getInfo") > infoRequests);
        settle(200);
        shop.findViewById(R.id.img_phone).performClick();
        // getNextStartedActivity removes the intent from the queue, unlike the peek used earlier.
        Intent dial = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000103", dial.getData().toString());
        // The contact is recorded by a separate request, so the test polls until exactly one call
        // row exists.
        waitFor(() -> server.store().table("calls").size() == 1);
        JSONObject call = server.store().table("calls").getJSONObject(0);
        assertEquals("MJXQ", call.getString("source"));
        assertEquals("103", call.getString("businessId"));
        assertEquals("1003", call.getString("b_memberId"));
    }

    @Test
    public void precisionBuyersBuyWhatTheSupplierSellsAndCallingNeedsGold() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openHome();
        home.findViewById(R.id.head_page_accurate_buyers_tv).performClick();
        Activity precision = follow(main.get());
        assertEquals(PrecisionBuyerActivity.class, precision.getClass());
        assertEquals("精准买家", text(precision, R.id.base_common_title_center_tv));
        // 在售的红富士苹果、砂糖橘、土豆：买苹果柑橘的王记、买土豆的江桥
        waitFor(() -> shops(precision) == 2 && !shop(precision, 1).isEmpty());
        assertTrue(shop(precision, 0).startsWith("王记果品行 "));
        assertTrue(shop(precision, 1).startsWith("江桥鲜果 "));
        // The intro header stays in the list but is GONE here, because precision buyers have no
        // market.
        assertEquals(View.GONE, precision.findViewById(R.id.ll_container).getVisibility());

        // 普通会员：提示开通金牌供应商，不拨号也不记录
        ListView list = (ListView) precision.findViewById(R.id.main_customer_lv);
        // Position 2 counts the hidden header at 0, so this is the second buyer.
        list.getAdapter().getItemViewType(2);
        // The phone view is clicked on a freshly built row that is not attached to the list; this
        // works because its click listener sits on the view itself.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_phone).performClick();
        assertEquals("开通金牌供应商后才能联系买家，是否现在开通？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_sure).performClick();
        // The dialog's confirm button starts the gold web page instead of dialing.
        Intent gold = Shadows.shadowOf(precision).getNextStartedActivity();
        assertEquals(GoldProviderWebActivity.class.getName(), gold.getComponent().getClassName());
        assertTrue(gold.getStringExtra("extras_url").endsWith("newGoldMedal/newGoldMedal_gys.html?numberType=1"));
        // Settling first means a late call record would still be caught by the zero count.
        settle(200);
        assertEquals(0, server.store().table("calls").size());
    }

    @Test
    public void findBuyerSearchesEveryMarketAndAnUnknownMarketIsNotIntroduced() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openHome();
        // 首页“找买家”：全部市场，没有市场介绍
        home.findViewById(R.id.head_page_find_buyer_tv).performClick();
        Activity find = follow(main.get());
        // Three rows, with the last one filled, before the title and hidden intro are checked.
        waitFor(() -> shops(find) == 3 && !shop(find, 2).isEmpty());
        assertEquals("全部市场", text(find, R.id.base_common_title_right_tv));
        assertEquals(View.GONE, find.findViewById(R.id.ll_container).getVisibility());
        ((EditText) find.findViewById(R.id.search_keycode_et)).setText("姜");
        find.findViewById(R.id.serach_keycode_btn).performClick();
        waitFor(() -> shops(find) == 1 && shop(find, 0).startsWith("广源蔬菜批发 "));
        // 昵称就是手机号的只露前三位
        assertTrue(shop(find, 0), shop(find, 0).endsWith(" 139********"));

        // 通知里的十堰市场：服务端没有这个市场，介绍不显示并提示，买家列表为空
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("is_shiyan_market", true));
        Activity shiyan = follow(main.get());
        assertEquals("十堰市大臣农产品批发市场", text(shiyan, R.id.base_common_title_right_tv));
        waitFor(() -> "暂无商铺".equals(emptyText(shiyan)));
        // The failure message has no fixed view id here, so findText searches the whole window.
        waitFor(() -> findText(shiyan.getWindow().getDecorView(), "获取市场介绍失败"));
        assertEquals(View.GONE, shiyan.findViewById(R.id.ll_container).getVisibility());
    }

    @Test
    public void goodsDetailLoadsTheProductPageAndOpensItsShop() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // as the market quotation list opens it for a product
        String url = MyApp.H5_HEAD_URL + "product/getProductByProdId?productId=1&fromCode=5&userId=1";
        // Opens the detail screen directly, with the same URL extra the quotation list would pass.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindBuyerGoodsDetailActivity.class).putExtra(FindBuyerGoodsDetailActivity.EXTRAS_URL, url);
        Activity detail = Robolectric.buildActivity(FindBuyerGoodsDetailActivity.class, open).setup().get();
        assertEquals("商品详情", text(detail, R.id.base_common_title_center_tv));
        WebView web = webView(detail.getWindow().getDecorView());
        // The WebView shadow keeps the last URL given to loadUrl, so this checks that the extra
        // reached the page unchanged.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());

        // 页面里点商家：打开这个买家的店铺
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("JsBridge");
        Method goToShopList = bridge.getClass().getMethod("goToShopList", String.class);
        // setAccessible allows the call even when the bridge class itself is not public.
        goToShopList.setAccessible(true);
        // Passes the JSON text a page script would pass; businessId 101 should open that buyer's
        // shop.
        goToShopList.invoke(bridge, "{\"businessId\":\"101\"}");
        Activity shop = follow(detail);
        assertEquals(ShopDetailActivity.class, shop.getClass());
        waitFor(() -> "王记果品行".equals(text(shop, R.id.tv_shop_name)));

        // 没有上一页时返回关闭页面
        detail.findViewById(R.id.base_common_title_left_tv).performClick();
        assertTrue(detail.isFinishing());
    }

    /** How many requests of a path the server has answered. */
    private long requests(String path) {
        // The path is matched with a trailing space, so "getInfo" does not also count lines for a
        // longer path that starts with it, such as "getInfoX".
        return server.log().stream().filter(line -> line.startsWith(path + " ")).count();
    }

    /** Starts the main screen as the app does after the splash, and finds the home tab's view. */
    private void openHome() throws Exception {
        // setup() runs the full create, start, resume and visible lifecycle, as a normal launch
        // would.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Fragments attach after setup, so the poll rescans the manager on each round; if more
        // than one matches, the last one's view is kept.
        waitFor(() -> {
            for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainHeadFragment && fragment.getView() != null) {
                    home = fragment.getView();
                }
            }
            return home != null;
        });
    }

    /** The list's rows past its market introduction header (a placeholder row counts too). */
    private static int shops(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.main_customer_lv)).getAdapter();
        // Returns 0 before the list has an adapter; otherwise it counts the wrapped rows only,
        // which leaves out the intro header. For example, one header and three buyers gives 3.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** A buyer row's texts: shop, main products, market, contact ("" for a placeholder row). */
    private static String shop(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.main_customer_lv);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A null item is the placeholder, returned as "" so callers can wait with isEmpty.
        if (adapter.getItem(position) == null) {
            return "";
        }
        // Asks the row type before getView, in the order ListView uses.
        adapter.getItemViewType(position);
        View row = adapter.getView(position, null, list);
        return text(row, R.id.tv_shop_name) + " " + text(row, R.id.tv_main_product) + " "
                + text(row, R.id.tv_market_address) + " " + text(row, R.id.tv_phone);
    }

    /** The text of the list's only row when it is the empty placeholder, else null. */
    private static String emptyText(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.main_customer_lv);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Only a list with one null item qualifies: a count of 1 with a null item gives the
        // message, while a count of 3 gives null.
        if (adapter.getCount() != 1 || adapter.getItem(0) != null) {
            return null;
        }
        adapter.getItemViewType(0);
        View row = adapter.getView(0, null, list);
        TextView text = (TextView) row.findViewById(R.id.not_data_instruct);
        // null when the placeholder row has no instruction text view.
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * text.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
