/*
 * Drives the screens that host a web page or a small entry or picker screen, and checks what each
 * one shows and what it hands back. setNetwork toggles the shadow connectivity manager's active
 * network between the saved one and null. callScript reaches the object a WebView exposes to its
 * script under a name and invokes one of its one-String methods by reflection. The tests cover the
 * help page opened from settings, the logistics page and its script bridge, the number entry
 * popup, the address search that returns a pick to the publish screen, and the market area picker.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import kankan.wheel.widget.WheelView;

import static com.milavo.originsupp.ui.activity.ShopJobTest.assertToast;
import static com.milavo.originsupp.ui.activity.ShopJobTest.click;
import static com.milavo.originsupp.ui.activity.ShopJobTest.openPopup;
import static com.milavo.originsupp.ui.activity.ShopJobTest.tapWheelRow;
import static com.milavo.originsupp.ui.activity.ShopJobTest.text;
import static com.milavo.originsupp.ui.activity.ShopJobTest.texts;
import static com.milavo.originsupp.ui.activity.ShopJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebJobTest extends AppTestBase {

    /**
     * Holds the active network that the last disconnect saved, so that a later reconnect can put
     * the same object back. The field is static, so it outlives a single test instance.
     */
    private static NetworkInfo network = null;

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a disconnect saves the current network. A reconnect sets whatever was saved, so a
        // disconnect must come first for the device to be online again.
        if (!connected) {
            network = manager.getActiveNetworkInfo();
        }
        Shadows.shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /** Calls a method of the object a page's script reaches under that name. */
    private static void callScript(WebView view, String name, String method, String argument) throws Exception {
        // The name must be the one the screen registered its bridge under; the shadow returns that
        // registered object.
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(name);
        // getMethod finds only public methods, so the bridge method is looked up by its name plus
        // a single String parameter.
        Method m = bridge.getClass().getMethod(method, String.class);
        // Lets the call go through even when the bridge's own class is not public, where invoking
        // its public method could otherwise be refused.
        m.setAccessible(true);
        // An exception thrown inside the bridge method reaches the caller wrapped in
        // InvocationTargetException.
        m.invoke(bridge, argument);
    }

    @Test
    public void webPageLoadsTheAddressItIsGivenOrShowsNoNetwork() throws Exception {
        // Opens help the way a user does, from the settings row. The captured intent is relaunched
        // for the offline case, so both starts use the same extras.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.help_center_rl);
        Intent opened = Shadows.shadowOf(settings).getNextStartedActivity();
        Activity help = launch(opened);
        assertTrue(help instanceof WebViewActivity);
        assertEquals("帮助中心", text(help, R.id.base_common_title_center_tv));
        WebView page = webView(help);
        // The help address comes from a string resource, and the page must have script enabled and
        // be visible.
        assertEquals(help.getString(R.string.url_help), Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, page.getVisibility());

        // Offline start: nothing is loaded, the WebView is hidden and the retry button shows. The
        // network is restored before the retry, so the same WebView then loads the help address.
        setNetwork(false);
        Activity offline = launch(opened);
        WebView offlinePage = webView(offline);
        assertNull(Shadows.shadowOf(offlinePage).getLastLoadedUrl());
        assertEquals(View.GONE, offlinePage.getVisibility());
        View reload = offline.findViewById(R.id.reload_not_net_btn);
        assertTrue(reload.isShown());
        setNetwork(true);
        reload.performClick();
        assertEquals(help.getString(R.string.url_help), Shadows.shadowOf(offlinePage).getLastLoadedUrl());
        assertEquals(View.VISIBLE, offlinePage.getVisibility());

        // a local page (the about screen's legal statement) and no page at all
        Intent local = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        local.putExtra(WebViewActivity.EXTRAS_TITLE, "法律声明");
        local.putExtra(WebViewActivity.EXTRAS_DATA, "legal_statement.html");
        // An asset file name in the data extra is loaded from the app's asset folder under the
        // asset URL prefix.
        assertEquals("file:///android_asset/legal_statement.html", Shadows.shadowOf(webView(launch(local))).getLastLoadedUrl());
        Intent none = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        none.putExtra(WebViewActivity.EXTRAS_TITLE, "法律声明");
        // With a title but no data extra, the screen loads nothing and shows an error toast
        // instead.
        launch(none);
        assertToast("数据有误,请稍后再试");
    }

    @Test
    public void logisticsPageOpensAddressEditAndCalls() throws Exception {
        // Logs in as the seeded supplier, whose member id the address check below expects to be 1.
        logIn(SUPPLIER_ACCOUNT);
        // as the home tab opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsOrdersWebViewActivity.class);
        intent.putExtra("extras_title", "物流管理");
        // The address is the app's page base plus the path and member id. The assertion below
        // expects that base to resolve to the test server's base URL.
        intent.putExtra("extras_url", MyApp.H5_HEAD_URL + "v2/transfer/getListPage?memberId=" + AccountHelper.getMemberId());
        Activity logistics = launch(intent);
        WebView page = webView(logistics);
        assertEquals("物流管理", text(logistics, R.id.base_common_title_center_tv));
        assertEquals(server.baseUrl() + "v2/transfer/getListPage?memberId=1", Shadows.shadowOf(page).getLastLoadedUrl());

        // An edit call with an empty memberAddressId starts nothing. With id 12 it opens the
        // publish screen in modify mode, carrying that id.
        callScript(page, "JsBridge", "edit", "memberAddressId=");
        assertNull(Shadows.shadowOf(logistics).getNextStartedActivity());
        callScript(page, "JsBridge", "edit", "memberAddressId=12");
        Intent publish = Shadows.shadowOf(logistics).getNextStartedActivity();
        assertEquals(GoodPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("12", publish.getStringExtra("memberAddressId"));
        assertTrue(publish.getBooleanExtra("GoodPublishModify", false));

        // the page's script calls the bridge on a thread of its own
        Thread script = new Thread(() -> {
            try {
                callScript(page, "JsBridge", "call", "mobile=13900000101");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming starts a dial intent for the number given in the argument, and the logistics
        // screen stays open.
        dialog.findViewById(R.id.dialog_choose_sure).performClick();
        Intent call = Shadows.shadowOf(logistics).getNextStartedActivity();
        assertEquals("tel:13900000101", call.getDataString());
        assertFalse(logistics.isFinishing());
    }

    @Test
    public void popEntryReturnsStockOrPrice() throws Exception {
        // as the goods editor opens it for the stock
        Intent stock = new Intent(RuntimeEnvironment.getApplication(), PopActivty.class);
        // flag 1 selects stock entry: the title asks for stock and the field starts at the
        // default_stock extra.
        stock.putExtra("flag", 1);
        stock.putExtra("default_stock", "100");
        stock.putExtra("productId", "1");
        stock.putExtra("unitName", "斤");
        Activity pop = Robolectric.buildActivity(PopActivty.class, stock).setup().get();
        assertEquals("请输入库存", text(pop, R.id.tv_title));
        assertEquals("100", text(pop, R.id.et_number));
        // The add button raises the value by one, so 100 becomes 101.
        click(pop, R.id.ib_add);
        assertEquals("101", text(pop, R.id.et_number));
        // An empty field and a value above 999999.99 each leave a toast and keep the screen open.
        // 88.5 passes, and the screen finishes with RESULT_OK and last_stock 88.5 as a double.
        type(pop, R.id.et_number, "");
        click(pop, R.id.bt_sure);
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_number, "1000000");
        click(pop, R.id.bt_sure);
        assertEquals("输入数字不能大于999999.99", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_number, "88.5");
        click(pop, R.id.bt_sure);
        assertTrue(pop.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pop).getResultCode());
        assertEquals(88.5, Shadows.shadowOf(pop).getResultIntent().getDoubleExtra("last_stock", 0), 0.001);

        // as the order page opens it for the price after a discount
        Intent price = new Intent(RuntimeEnvironment.getApplication(), PopActivty.class);
        // flag 8 selects the discounted price entry, which hides the add button and returns
        // last_price. Confirming the untouched default 1800.00 returns 1800.0.
        price.putExtra("flag", 8);
        price.putExtra("default_price", "1800.00");
        Activity pay = Robolectric.buildActivity(PopActivty.class, price).setup().get();
        assertEquals("请输入优惠后实付款", text(pay, R.id.tv_title));
        assertEquals(View.GONE, pay.findViewById(R.id.ib_add).getVisibility());
        click(pay, R.id.bt_sure);
        assertEquals(1800.0, Shadows.shadowOf(pay).getResultIntent().getDoubleExtra("last_price", 0), 0.001);
    }

    @Test
    public void addressSearchReturnsThePickToThePublishScreen() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        Activity publish = Robolectric.buildActivity(GoodPublishActivity.class).setup().get();
        click(publish, R.id.good_publish_accept_address_tv);
        Activity search = follow(publish);
        assertTrue(search instanceof BaiduAddressSearchActivity);
        assertEquals("选择地址", text(search, R.id.base_common_title_center_tv));
        // Confirming before an area is chosen is refused with a toast.
        click(search, R.id.baidu_search_sure_tv);
        assertToast("请选择所在地区");

        // Submitting the picker untouched keeps its first rows, which give the default area text
        // asserted next.
        View picker = openPopup(search.findViewById(R.id.baidu_search_area_tv));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北京市北京市丰台区", text(search, R.id.baidu_search_area_tv));
        picker = openPopup(search.findViewById(R.id.baidu_search_area_tv));
        // Tapping the third province row loads that province's cities and counties asynchronously.
        // The test therefore polls until one of its counties is listed before submitting.
        tapWheelRow((WheelView) picker.findViewById(R.id.wheel_view_province), 2);
        WheelView counties = (WheelView) picker.findViewById(R.id.wheel_view_county);
        waitFor(() -> texts(counties).contains("历下区"));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("山东省济南市历下区", text(search, R.id.baidu_search_area_tv));
        // With an area but no detail address, the confirm is still refused.
        click(search, R.id.baidu_search_sure_tv);
        assertToast("请输入详细地址");

        ((EditText) search.findViewById(R.id.baidu_search_detail_et)).setText("泉城路1号");
        // A complete address finishes the search. It writes area plus detail into the publish
        // screen's field and stores the city and area in AccountHelper.
        click(search, R.id.baidu_search_sure_tv);
        assertTrue(search.isFinishing());
        assertEquals("山东省济南市历下区泉城路1号", text(publish, R.id.good_publish_accept_address_tv));
        assertEquals("济南市", AccountHelper.gettCity());
        assertEquals("历下区", AccountHelper.gettArea());

        // Offline, a fresh copy of the search screen refuses to open the area picker and shows the
        // network toast.
        setNetwork(false);
        click(launch(new Intent(search.getIntent())), R.id.baidu_search_area_tv);
        assertToast("网络不可用，请检查网络后重新加载");
    }

    @Test
    public void marketAreaPickerGivesTheWholeCountryOrAProvince() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // the whole country comes first, then the provinces
        Activity quotations = Robolectric.buildActivity(LookMarketQuotationActivity.class).setup().get();
        // On this picker the first province row is the whole country, so an untouched submit
        // yields the whole-country text. Tapping row 4 picks a province whose counties load
        // asynchronously, which is why the test polls for one of them.
        View picker = openPopup(quotations.findViewById(R.id.select_address_rl));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("全国区域", text(quotations, R.id.select_address_tv));
        picker = openPopup(quotations.findViewById(R.id.select_address_rl));
        tapWheelRow((WheelView) picker.findViewById(R.id.wheel_view_province), 4);
        WheelView counties = (WheelView) picker.findViewById(R.id.wheel_view_county);
        waitFor(() -> texts(counties).contains("白云区"));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("广东省广州市白云区", text(quotations, R.id.select_address_tv));
    }
}
