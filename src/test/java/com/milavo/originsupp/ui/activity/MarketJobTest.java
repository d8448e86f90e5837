/*
 * Drives the app's market screens end to end under Robolectric against the fake server inherited
 * from AppTestBase. Each test logs in the supplier account, seeds rows through server.store(), and
 * opens screens either by clicking from the home tab or by launching intents directly. It then
 * checks rendered rows, toasts, started intents and the last request the server logged. The main
 * and home fields are shared state: openHome sets them and only the tests that call it read them.
 * The helpers lay out lists at a fixed size so rows exist as views, and call page-script bridge
 * methods by reflection the way a page would.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.SelectedMarketBean;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.ui.fragment.MainHeadFragment;
import com.milavo.originsupp.ui.fragment.MarketListDialogFragment;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.milavo.originsupp.ui.activity.ShopJobTest.click;
import static com.milavo.originsupp.ui.activity.ShopJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The market jobs: market quotation, picking markets, browsing markets, product and market pages. */
public class MarketJobTest extends AppTestBase {

    /**
     * Controller of the last MainActivity built by openHome; it stays null in tests that never
     * call it.
     */
    private ActivityController<MainActivity> main = null;
    /**
     * Root view of the home tab fragment, found by openHome's poll; follow-up clicks on home
     * buttons go through it.
     */
    private View home = null;

    /**
     * Runs before every test and stores first_use as false in shared preferences.
     */
    @Before
    public void notFirstUse() {
        SpUtils.putBoolean("first_use", false);
    }

    @Test
    public void quotationOpensOnTheSuppliersPlaceAndFiltersByPlaceAndCategory() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // Marks member 1 as paid, which is why prices show here; the next test skips this and its
        // price column reads 会员可见 instead.
        server.store().markPaid("1");
        // 供应商的默认地址（烟台栖霞），那里产的红富士苹果；土豆按三级分类发布
        JSONObject member = server.store().find("members", "memberId", "1");
        // Giving the member's default place and the apple's origin the same three ids is what
        // makes the default filter below match the apple alone.
        place(member, "provinceId", "cityId", "areaId");
        member.put("address", "山东省烟台市栖霞市");
        place(server.store().find("products", "productName", "红富士苹果"), "originProvinceId", "originCityId", "originAreaId");
        // Category id 221 is checked again later in the request body once the category screen
        // picks the potato.
        server.store().find("products", "productName", "土豆").put("cateId", "221");

        openHome();
        home.findViewById(R.id.head_page_see_mark_tv).performClick();
        Activity quotes = follow(main.get());
        assertEquals(LookMarketQuotationActivity.class, quotes.getClass());
        assertEquals("市场行情", text(quotes, R.id.base_common_title_center_tv));
        // Each row string is goods name, shop, price and view count joined by single spaces, as
        // built by rows().
        waitFor(() -> rows(quotes).equals(Arrays.asList("红富士苹果 张三果园 5.5元/斤 0次浏览")));
        assertEquals("山东省烟台市栖霞市", text(quotes, R.id.select_address_tv));
        assertEquals("全部分类", text(quotes, R.id.select_category_tv));

        // 全国区域：所有在售商品，新上架的在前
        PopupWindow places = openPopup(quotes.findViewById(R.id.select_address_rl));
        // Submitting the place picker without choosing anything yields 全国区域 and drops the place
        // filter, so all four products come back.
        places.getContentView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> rows(quotes).size() == 4);
        assertTrue(text(quotes, R.id.select_address_tv).startsWith("全国区域"));
        // The garlic row has an empty shop name, hence the two spaces after 大蒜.
        assertEquals(Arrays.asList("大蒜  6元/斤 0次浏览", "土豆 张三果园 1.2元/斤 0次浏览",
                "砂糖橘 张三果园 4元/斤 0次浏览", "红富士苹果 张三果园 5.5元/斤 0次浏览"), rows(quotes));

        // 选分类：蔬菜 > 根茎类 > 土豆
        quotes.findViewById(R.id.select_category_rl).performClick();
        // The category button starts its picker for a result, and editFlag 1 is part of that
        // request.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(quotes).getNextStartedActivityForResult();
        assertEquals(1, pick.intent.getIntExtra("editFlag", 0));
        Activity categories = launch(pick.intent);
        ListView tops = (ListView) categories.findViewById(R.id.top_listView);
        waitFor(() -> tops.getAdapter() != null && tops.getAdapter().getCount() == 4);
        // Position 2 of the four top categories; id and position are passed the same.
        tops.performItemClick(null, 2, 2);
        ListView subs = (ListView) categories.findViewById(R.id.sub_list);
        // The second row's view is built straight from the sub-list adapter, and its grid's first
        // item is clicked, without laying the list out.
        GridView roots = (GridView) subs.getAdapter().getView(1, null, subs).findViewById(R.id.grid_view);
        roots.performItemClick(null, 0, 0);
        assertTrue(categories.isFinishing());
        // Robolectric does not carry a result from one activity to another by itself, so the
        // picker's result code and intent are handed to the quotation screen by hand.
        Shadows.shadowOf(quotes).receiveResult(pick.intent, Shadows.shadowOf(categories).getResultCode(),
                Shadows.shadowOf(categories).getResultIntent());
        waitFor(() -> rows(quotes).equals(Arrays.asList("土豆 张三果园 1.2元/斤 0次浏览")));
        assertEquals("土豆", text(quotes, R.id.select_category_tv));
        // The latest product request must carry categoryId 221, the id given to the potato above.
        assertTrue(lastRequest("v161027/supplier/product").contains("\"categoryId\":\"221\""));

        // 点一行：商品详情页
        row(quotes, 0).findViewById(R.id.ll_item_all).performClick();
        Intent detail = Shadows.shadowOf(quotes).getNextStartedActivity();
        assertEquals(FindBuyerGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        String productId = server.store().find("products", "productName", "土豆").getString("id");
        // The detail URL is built from H5_HEAD_URL, the product's server id, fromCode=5 and
        // userId=1.
        assertEquals(MyApp.H5_HEAD_URL + "product/getProductByProdId?productId=" + productId + "&fromCode=5&userId=1",
                detail.getStringExtra("extras_url"));
    }

    @Test
    public void quotationHidesPricesFromOrdinaryMembersAndShowsEmptyLastPageAndRefusal() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // Built directly with no member place seeded, the screen starts on 全国区域 rather than a
        // local filter.
        Activity quotes = Robolectric.buildActivity(LookMarketQuotationActivity.class).setup().get();
        waitFor(() -> rows(quotes).size() == 4);
        assertEquals("全国区域", text(quotes, R.id.select_address_tv));
        // Unpaid members see 会员可见 in place of the price.
        assertEquals("大蒜  会员可见 0次浏览", rows(quotes).get(0));

        // 上拉：只有一页
        ((com.cjj.MaterialRefreshLayout) quotes.findViewById(R.id.look_market_quotation_mrl)).autoRefreshLoadMore();
        waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));

        // 没有商品的分类（柑橘类 > 橙子）
        quotes.findViewById(R.id.select_category_rl).performClick();
        // A hand-made result with an id no seeded product has, so the list comes back empty and
        // the empty view appears.
        Intent orange = new Intent().putExtra("categoryName", "橙子").putExtra("categoryId", "111");
        Shadows.shadowOf(quotes).receiveResult(Shadows.shadowOf(quotes).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, orange);
        View empty = quotes.findViewById(R.id.load_not_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无行情信息", text(quotes, R.id.not_data_instruct));

        // 服务端已没有这个会员：提示服务端的话，不出列表
        server.store().table("members").clear();
        Activity refused = Robolectric.buildActivity(LookMarketQuotationActivity.class).setup().get();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(refused).isEmpty());
    }

    @Test
    public void nearMarketsComeBackCheckedAsPickedOrAreAskedFor() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // 合作社认证表单已选过新发地和江桥
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class)
                .putExtra("selectedMarketIds", "1,3");
        Activity markets = launch(open);
        assertEquals("市场列表", text(markets, R.id.base_common_title_center_tv));
        RecyclerView list = (RecyclerView) markets.findViewById(R.id.market_info_rv);
        // Waiting for the holder at position 2 ensures all three rows are bound before their check
        // states are read.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(Arrays.asList("北京新发地农产品批发市场 true", "广州江南果菜批发市场 false", "上海江桥批发市场 true"),
                Arrays.asList(marketRow(list, 0), marketRow(list, 1), marketRow(list, 2)));

        // 去掉新发地、加上江南
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.market_item_ll).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.market_item_ll).performClick();
        markets.findViewById(R.id.sure_select).performClick();
        assertTrue(markets.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(markets).getResultCode());
        SelectedMarketBean picked = (SelectedMarketBean) Shadows.shadowOf(markets).getResultIntent()
                .getSerializableExtra("selectMarketLists");
        List<String> names = new ArrayList<>();
        for (MarketDto.MarketInfo info : picked.getSelectMarkets()) {
            names.add(info.getId() + " " + info.getMarketName());
        }
        // The returned bean keeps list order, so ids 2 and 3 come back in that order.
        assertEquals(Arrays.asList("2 广州江南果菜批发市场", "3 上海江桥批发市场"), names);

        // 一个都没选：提示，页面不关
        Activity none = launch(new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class));
        RecyclerView empty = (RecyclerView) none.findViewById(R.id.market_info_rv);
        waitFor(() -> empty.findViewHolderForAdapterPosition(2) != null);
        none.findViewById(R.id.sure_select).performClick();
        assertEquals("请选择临近市场", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
    }

    @Test
    public void allMarketsAndMarketPickersOpenTheBuyersOfTheMarketPickedAndRememberIt() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // 全部市场：点一个市场看它的采购商
        Activity all = Robolectric.buildActivity(MarketAllInfoActivity.class).setup().get();
        assertEquals("市场列表", text(all, R.id.base_common_title_center_tv));
        RecyclerView list = (RecyclerView) all.findViewById(R.id.market_info_rv);
        // Both the count and a bound holder are awaited, because the adapter can report three
        // items before any row view exists.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        View jiangnan = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("广州江南果菜批发市场", text(jiangnan, R.id.item_all_market_name_tv));
        jiangnan.findViewById(R.id.item_all_market_ll).performClick();
        Intent buyers = Shadows.shadowOf(all).getNextStartedActivity();
        assertEquals(FindBuyerActivity.class.getName(), buyers.getComponent().getClassName());
        // The picked market's id and name travel to the buyers screen as string extras.
        assertEquals("2", buyers.getStringExtra("marketId"));
        assertEquals("广州江南果菜批发市场", buyers.getStringExtra("marketName"));

        // 找买家页右上角的市场列表：全部市场在前，选江桥
        openHome();
        home.findViewById(R.id.head_page_find_buyer_tv).performClick();
        Activity find = follow(main.get());
        ListView markets = (ListView) openPopup(find.findViewById(R.id.base_common_title_right_tv))
                .getContentView().findViewById(R.id.lv_market);
        // The popup list holds a 全部市场 entry first plus the three markets, so position 3 is market
        // 3.
        waitFor(() -> markets.getAdapter().getCount() == 4);
        assertEquals("全部市场", marketName(markets, 0));
        markets.performItemClick(null, 3, 3);
        assertEquals("上海江桥批发市场", text(find, R.id.base_common_title_right_tv));
        // Picking a market both relabels the title button and remembers id and name in
        // AccountHelper, then reloads buyers with that marketId.
        assertEquals("3", AccountHelper.getLastMarketId());
        assertEquals("上海江桥批发市场", AccountHelper.getLastMarketName());
        waitFor(() -> lastRequest("v161027/supplier/business").contains("\"marketId\":\"3\""));

        // 再打开：上次选的市场橙色
        openPopup(find.findViewById(R.id.base_common_title_right_tv));
        waitFor(() -> markets.getAdapter().getCount() == 4);
        // The remembered market is drawn in orange_ff6c00 and the others in black_text.
        assertEquals(find.getResources().getColor(R.color.orange_ff6c00), marketColor(markets, 3));
        assertEquals(find.getResources().getColor(R.color.black_text), marketColor(markets, 1));

        // 对话框式的市场列表：选新发地，同样记下
        MarketListDialogFragment dialog = new MarketListDialogFragment();
        List<String> picked = new ArrayList<>();
        // The listener only collects names, so the assertion below sees exactly the markets
        // picked.
        dialog.setOnMarketSelectedListener(info -> picked.add(info.getMarketName()));
        dialog.show(((android.support.v4.app.FragmentActivity) find).getSupportFragmentManager(), "markets");
        // Position 3 is orange here too, so the dialog reads the same remembered market as the
        // popup.
        ListView dialogMarkets = (ListView) waitForView(dialog);
        waitFor(() -> dialogMarkets.getAdapter().getCount() == 4);
        assertEquals(find.getResources().getColor(R.color.orange_ff6c00), marketColor(dialogMarkets, 3));
        dialogMarkets.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("北京新发地农产品批发市场"), picked);
        assertEquals("1", AccountHelper.getLastMarketId());
        // The dialog dismisses itself after a pick; the settle gives that time before isAdded is
        // checked.
        settle(100);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void browseMarketPageCarriesTheUserAndItsScriptOpensBuyersAndGoldService() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        openHome();
        home.findViewById(R.id.main_head_page_more_new_market_tv).performClick();
        Activity browse = follow(main.get());
        assertEquals(BrowseMarketActivity.class, browse.getClass());
        assertEquals("浏览市场", text(browse, R.id.base_common_title_center_tv));
        WebView page = webView(browse.getWindow().getDecorView());
        // The page URL carries the logged-in memberId 1 and fromCode=4.
        assertEquals(server.baseUrl() + "app/marketList.html?memberId=1&fromCode=4", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // 页面里点一个市场：它的采购商
        callScript(page, "JsBridge", "onClickMarket", "3", "上海江桥批发市场");
        Intent buyers = Shadows.shadowOf(browse).getNextStartedActivity();
        assertEquals(FindBuyerActivity.class.getName(), buyers.getComponent().getClassName());
        assertEquals("3", buyers.getStringExtra("marketId"));
        assertEquals("上海江桥批发市场", buyers.getStringExtra("marketName"));
        callScript(page, "JsBridge", "showToast", "已加载");
        assertEquals("已加载", ShadowToast.getTextOfLatestToast());

        // 金牌服务：先问会员等级，普通会员打开开通页
        callScript(page, "JsBridge", "getGoldServer");
        waitFor(() -> Shadows.shadowOf(browse).peekNextStartedActivity() != null);
        Intent gold = Shadows.shadowOf(browse).getNextStartedActivity();
        assertEquals(GoldProviderWebActivity.class.getName(), gold.getComponent().getClassName());
        // An unpaid member gets the gold page with numberType=1 appended.
        assertEquals(MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1", gold.getStringExtra("extras_url"));
        // 付过款的是金牌：页面不带 numberType
        server.store().markPaid("1");
        callScript(page, "JsBridge", "getGoldServer");
        waitFor(() -> Shadows.shadowOf(browse).peekNextStartedActivity() != null);
        assertEquals(MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html",
                Shadows.shadowOf(browse).getNextStartedActivity().getStringExtra("extras_url"));
        assertEquals("1", AccountHelper.getUser().getMemberGrade());

        // 没登录：点市场先去登录，带上市场
        SpUtils.putString(com.milavo.originsupp.Constants.SharedPreferences.user, null);
        Activity guest = launch(BrowseMarketActivity.newIntent(RuntimeEnvironment.getApplication(),
                com.milavo.originsupp.util.DataUtils.getWebUrl("app/marketList.html"), true, "浏览市场"));
        WebView guestPage = webView(guest.getWindow().getDecorView());
        assertEquals(server.baseUrl() + "app/marketList.html?memberId=&fromCode=4", Shadows.shadowOf(guestPage).getLastLoadedUrl());
        callScript(guestPage, "JsBridge", "onClickMarket", "2", "广州江南果菜批发市场");
        // A guest's market click goes to login first, carrying the next step and the market id.
        Intent login = Shadows.shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("next_find_buyer", login.getStringExtra("login_success_next"));
        assertEquals("2", login.getStringExtra("marketId"));
        // logging in there opens that market's buyers, and no main screen after it
        Activity loginScreen = launch(login);
        type(loginScreen, R.id.login_phone_et, SUPPLIER_ACCOUNT);
        type(loginScreen, R.id.login_pwd_et, SUPPLIER_PASSWORD);
        click(loginScreen, R.id.en_or_disable_bt);
        waitFor(() -> Shadows.shadowOf(loginScreen).peekNextStartedActivity() != null);
        Intent marketBuyers = Shadows.shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(FindBuyerActivity.class.getName(), marketBuyers.getComponent().getClassName());
        assertEquals("2", marketBuyers.getStringExtra("marketId"));
        // Exactly one screen follows the login, and it is the market's buyers.
        assertNull(Shadows.shadowOf(loginScreen).getNextStartedActivity());
    }

    @Test
    public void productAndMarketPagesLoadTheUsersAddressAndTheirScriptAddsGoodsOrCloses() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // 全部（pageType 1），如首页和登录后打开的
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ProdAndMarketNormActivity.class)
                .putExtra("pageType", 1).putExtra("extras_url", com.milavo.originsupp.util.DataUtils.getProdAndMarketListUrl());
        Activity norm = launch(list);
        assertEquals("产品与市场", text(norm, R.id.base_common_title_center_tv));
        WebView page = webView(norm.getWindow().getDecorView());
        assertEquals(server.baseUrl() + "prodAndMarket/list.html?memberId=1&fromCode=4", Shadows.shadowOf(page).getLastLoadedUrl());
        // addingGoods with activity id 1 opens AddGoodActivity with actId 1 and finishes the page.
        callScript(page, "manageI", "addingGoods", "1");
        Intent add = Shadows.shadowOf(norm).getNextStartedActivity();
        assertEquals(AddGoodActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("actId"));
        assertTrue(norm.isFinishing());

        // 我的（pageType 2），如加入活动商品后打开的；页面的取消关闭它
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), ProdAndMarketNormActivity.class)
                .putExtra("pageType", 2).putExtra("extras_url", com.milavo.originsupp.util.DataUtils.getProdAndMarketListUrl(true));
        Activity mineNorm = launch(mine);
        assertEquals("我的产品与市场", text(mineNorm, R.id.base_common_title_center_tv));
        WebView minePage = webView(mineNorm.getWindow().getDecorView());
        assertEquals(server.baseUrl() + "prodAndMarket/mine.html?memberId=1&fromCode=4", Shadows.shadowOf(minePage).getLastLoadedUrl());
        // The page's cancelAction finishes the activity.
        callScript(minePage, "manageI", "cancelAction");
        assertTrue(mineNorm.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    /** Starts the main screen as the app does after the splash, and finds the home tab's view. */
    private void openHome() throws Exception {
        // setup() drives the activity through create, start and resume, so its fragments get
        // attached.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Reset first, so a view left by an earlier call cannot satisfy the wait.
        home = null;
        // Polls the fragment manager until a MainHeadFragment has a view; if several match, the
        // last one wins.
        waitFor(() -> {
            for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainHeadFragment && fragment.getView() != null) {
                    home = fragment.getView();
                }
            }
            return home != null;
        });
    }

    /** Puts the Yantai Qixia province, city and area ids into a row's three fields. */
    private static void place(JSONObject row, String province, String city, String area) {
        row.put(province, "370000");
        row.put(city, "370600");
        row.put(area, "370686");
    }

    /** The parameters of the last request of a path the server answered. */
    private String lastRequest(String path) {
        // Empty rather than null when no line matches, so contains() checks fail cleanly instead
        // of throwing.
        String found = "";
        for (String line : server.log()) {
            // Matching the path plus a space stops a longer path from matching:
            // "v161027/supplier/product" does not match a line for "v161027/supplier/productList".
            // Later lines overwrite earlier ones, so the last request wins.
            if (line.startsWith(path + " ")) {
                found = line;
            }
        }
        return found;
    }

    /** Lays the quotation list out and gives its row views. */
    private static View row(Activity quotes, int position) {
        RecyclerView list = (RecyclerView) quotes.findViewById(R.id.look_market_quotation_rv);
        // An exact 480 by 4000 pixel measure and layout makes the RecyclerView create child views
        // without a window; rows past 4000 pixels are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Null past the last laid-out child, which is what ends the loop in rows().
        return position < list.getChildCount() ? list.getChildAt(position) : null;
    }

    /** The quotation rows: goods, shop, price, views. */
    private static List<String> rows(Activity quotes) {
        List<String> rows = new ArrayList<>();
        // row() is called twice per index, and each call lays the list out again, so rows reflect
        // the adapter's current data.
        for (int i = 0; row(quotes, i) != null; i++) {
            View row = row(quotes, i);
            rows.add(text(row, R.id.goods_name) + " " + text(row, R.id.shop_name) + " "
                    + text(row, R.id.goods_price) + " " + text(row, R.id.read_count));
        }
        return rows;
    }

    private static String marketRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Formats a market row as its name plus its checkbox state, for example "上海江桥批发市场 true".
        return text(row, R.id.market_name) + " " + ((CheckBox) row.findViewById(R.id.item_market_cb)).isChecked();
    }

    private static String marketName(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it works whether or not
        // the list has been laid out.
        return text(list.getAdapter().getView(position, null, list), R.id.item_market_list_name_tv);
    }

    private static int marketColor(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The current text color is compared against resource colors to tell the remembered market
        // from the others.
        return ((TextView) row.findViewById(R.id.item_market_list_name_tv)).getCurrentTextColor();
    }

    private static PopupWindow openPopup(View field) throws Exception {
        field.performClick();
        // Waits until the latest popup tracked by the application shadow exists and is showing,
        // since the click may open it later.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View waitForView(MarketListDialogFragment dialog) throws Exception {
        // The dialog's view exists only after the fragment manager has run the show transaction,
        // hence the wait.
        waitFor(() -> dialog.getView() != null);
        return dialog.getView().findViewById(R.id.lv_market);
    }

    /** Calls a method of the object a page's script reaches under that name; only methods marked for scripts are. */
    private static void callScript(WebView view, String name, String method, String... arguments) throws Exception {
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(name);
        // Every argument is typed as String, so getMethod finds the public overload taking exactly
        // that many Strings; onClickMarket with two arguments looks up onClickMarket(String,
        // String).
        Class<?>[] types = new Class<?>[arguments.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // A page's script can only reach methods annotated with JavascriptInterface, so an
        // unannotated method fails here even though reflection could call it.
        assertTrue(method + " is not reachable from the page", m.isAnnotationPresent(JavascriptInterface.class));
        // Lets invoke reach a public method even when the bridge's own class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) arguments);
        // Settles after the call so work the bridge posts runs before the caller asserts on
        // started activities or toasts.
        settle(100);
    }

}
