/*
 * Tests the goods tab: three lists of goods by state behind one tab strip, their counts in the
 * titles, category grouping when many goods are on sale, taking goods down and putting them up,
 * and changing price and stock through the number popup. openGoodsTab logs in, opens the tab and
 * waits for the expected titles. names and row then lay a list out tall enough that its rows have
 * child views, and find rows by goods name. product and addOnSale read and change the test
 * server's products table directly. deliver passes a popup's result back to the list screen, since
 * each screen is a separate Robolectric activity.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.PopActivty;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoodsListJobTest extends AppTestBase {

    /**
     * Ids of the on-sale, sold-out and waiting-for-audit lists, used by names and row.
     */
    static final int SALING = R.id.main_goods_child_saling_right_content_lv;
    static final int SOLD_OUT = R.id.main_goods_child_sold_out_right_content_lv;
    static final int WAIT_AUDIT = R.id.main_goods_child_wait_audit_right_content_lv;

    @Test
    public void goodsTabListsGoodsByStateWithCountsAndRefreshGroupsMany() throws Exception {
        // Seeded counts are three on sale, two sold out and two waiting for audit.
        AppCompatActivity main = openGoodsTab("出售中(3)", "已下架(2)", "待审核(2)");
        assertEquals(Arrays.asList("土豆", "砂糖橘", "红富士苹果"), names(main, SALING));
        assertEquals(Arrays.asList("大白菜", "猕猴桃"), names(main, SOLD_OUT));
        assertEquals(Arrays.asList("黄瓜", "西红柿"), names(main, WAIT_AUDIT));
        // Goods with zero stock show a flag, and their price button changes stock instead, unlike
        // goods that have stock.
        View orange = row(main, SALING, "砂糖橘");
        assertEquals("4.00元", text(orange, R.id.price));
        assertEquals("0.00斤", text(orange, R.id.stock));
        assertEquals(View.VISIBLE, orange.findViewById(R.id.img_flag).getVisibility());
        assertEquals("改库存", text(orange, R.id.alter_price_btn));
        assertEquals("改价", text(row(main, SALING, "土豆"), R.id.alter_price_btn));
        assertEquals("上架", text(row(main, SOLD_OUT, "猕猴桃"), R.id.sold_out_btn));
        assertEquals("已下架", text(row(main, SOLD_OUT, "猕猴桃"), R.id.shop_status));
        // A rejected goods waiting for audit shows its reason in brackets.
        assertEquals("审核未通过", text(row(main, WAIT_AUDIT, "黄瓜"), R.id.shop_status));
        assertEquals("(图片不清晰)", text(row(main, WAIT_AUDIT, "黄瓜"), R.id.status_describle));

        // goods added since show after a pull to refresh; above 20 the list is split by category
        for (int i = 1; i <= 19; i++) {
            // Every third new goods is fruit: i = 3, 6 … 18 gives 6 fruit and 13 vegetables, each
            // cloned from an on-sale row and dated one day apart.
            addOnSale("新品" + i, i % 3 == 0 ? "水果" : "蔬菜", String.format("2024-06-%02d 09:00:00", i));
        }
        ((MaterialRefreshLayout) main.findViewById(R.id.main_customer_mrl1)).autoRefresh();
        // 22 goods on sale is above 20, so the category column appears. The counts are 14
        // vegetables (13 new plus one seeded) and 8 fruit (6 new plus two seeded).
        waitFor(() -> titles(main).get(0).equals("出售中(22)"));
        ListView categories = (ListView) main.findViewById(R.id.main_goods_child_saling_left_categate_lv);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(Arrays.asList("蔬菜", "水果"), texts(categories, R.id.item_name));
        assertEquals("(14)", text(categories.getChildAt(0), R.id.item_num));
        assertEquals(14, names(main, SALING).size());
        // Picking the fruit row filters the list to its 8 goods. New goods 18 has the latest
        // update time of the fruit and comes first.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertEquals(8, names(main, SALING).size());
        assertEquals("新品18", names(main, SALING).get(0));
    }

    @Test
    public void goodsTabAsksForLoginOrShopAndShowsEmptyLists() throws Exception {
        // not logged in: the login prompt
        SpUtils.putBoolean("first_use", false);
        ActivityController<MainActivity> guestScreen = Robolectric.buildActivity(MainActivity.class).setup();
        AppCompatActivity guest = guestScreen.get();
        guest.findViewById(R.id.main_goods_rb).performClick();
        // settle gives the tab time to show its prompt; the retry link then starts the login
        // screen.
        settle(300);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.load_not_login_container).getVisibility());
        guest.findViewById(R.id.load_not_login_retry_tv1).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // Destroys this screen before the next part builds another MainActivity.
        guestScreen.pause().stop().destroy();

        // a supplier without a shop: empty lists, no request, a refresh offers to create the shop
        LoginDTO user = logIn(SUPPLIER_ACCOUNT);
        // A blank businessId marks a supplier without a shop.
        user.setBusinessId("");
        AccountHelper.setUser(user);
        ActivityController<MainActivity> noShopScreen = Robolectric.buildActivity(MainActivity.class).setup();
        AppCompatActivity noShop = noShopScreen.get();
        noShop.findViewById(R.id.main_goods_rb).performClick();
        // The wait-audit view may not exist until the tab has built its pages, hence the null
        // check inside the poll.
        waitFor(() -> noShop.findViewById(R.id.load_not_data_wait_audit) != null
                && noShop.findViewById(R.id.load_not_data_wait_audit).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noShop.findViewById(R.id.load_not_data).getVisibility());
        assertEquals(View.VISIBLE, noShop.findViewById(R.id.load_not_data_sold_out).getVisibility());
        ((MaterialRefreshLayout) noShop.findViewById(R.id.main_customer_mrl2)).autoRefresh();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您还没有店铺，是否现在创建店铺？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_content)).getText().toString());
        // Fails if the server log holds any product-list request for the shopless user.
        for (String line : server.log()) {
            assertFalse(line, line.startsWith("cdgys/v1/oriPlaceVenProd/productList"));
        }
        ShadowDialog.getLatestDialog().dismiss();
        noShopScreen.pause().stop().destroy();

        // a shop with nothing waiting for audit: the empty view and a zero count
        logIn(SUPPLIER_ACCOUNT);
        // States 1 and 2 are the goods waiting for audit, so removing them zeroes that count while
        // the other two stay.
        server.store().table("products").removeIf(row -> Arrays.asList("1", "2").contains(((JSONObject) row).getString("state")));
        AppCompatActivity main = openGoodsTab("出售中(3)", "已下架(2)", "待审核(0)");
        assertEquals(View.VISIBLE, main.findViewById(R.id.load_not_data_wait_audit).getVisibility());
        assertEquals("暂无商品", text(main, R.id.not_data_wait_audit_instruct));
    }

    @Test
    public void takeDownAndPutUpMoveGoodsBetweenLists() throws Exception {
        AppCompatActivity main = openGoodsTab("出售中(3)", "已下架(2)", "待审核(2)");
        // Take-down asks for confirmation. On success, one goods moves from on sale to sold out
        // and its state on the server becomes 0.
        row(main, SALING, "红富士苹果").findViewById(R.id.sold_out_btn).performClick();
        confirm("确定下架该商品吗？");
        waitFor(() -> titles(main).equals(Arrays.asList("出售中(2)", "已下架(3)", "待审核(2)")));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", product("红富士苹果").getString("state"));
        assertEquals(Arrays.asList("土豆", "砂糖橘"), names(main, SALING));
        assertTrue(names(main, SOLD_OUT).contains("红富士苹果"));

        // Put-up reverses that with state 3, and the goods then leads the on-sale list.
        row(main, SOLD_OUT, "猕猴桃").findViewById(R.id.sold_out_btn).performClick();
        confirm("确定上架该商品吗？");
        waitFor(() -> titles(main).equals(Arrays.asList("出售中(3)", "已下架(2)", "待审核(2)")));
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", product("猕猴桃").getString("state"));
        assertEquals("猕猴桃", names(main, SALING).get(0));
        assertFalse(names(main, SOLD_OUT).contains("猕猴桃"));

        // taken down elsewhere meanwhile: after a pull to refresh the server's refusal is shown
        ((MaterialRefreshLayout) main.findViewById(R.id.main_customer_mrl1)).autoRefresh();
        // settle lets the refresh finish, so the row taken next belongs to the refreshed list.
        settle(500);
        View stale = row(main, SALING, "土豆");
        // The state changes on the server after the row was read, so the server refuses the
        // take-down and its reason is toasted.
        product("土豆").put("state", "0");
        stale.findViewById(R.id.sold_out_btn).performClick();
        confirm("确定下架该商品吗？");
        waitFor(() -> "该商品不在出售中，不能下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePriceAndStockFromTheList() throws Exception {
        AppCompatActivity main = openGoodsTab("出售中(3)", "已下架(2)", "待审核(2)");
        // The price button starts the popup for a result. It is launched from the captured intent
        // and opens on the current price 5.5.
        row(main, SALING, "红富士苹果").findViewById(R.id.alter_price_btn).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity pop = launch(started.intent);
        assertEquals("请输入价格", text(pop, R.id.tv_title));
        EditText number = (EditText) pop.findViewById(R.id.et_number);
        assertEquals("5.5", number.getText().toString());

        // the code's checks on the entered number: empty, at most two decimals
        number.setText("");
        pop.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isFinishing());
        // Typing key by key lets the input filter drop the third decimal, so 12.345 becomes 12.34.
        type(number, "12.345");
        assertEquals("12.34", number.getText().toString());
        pop.findViewById(R.id.bt_sure).performClick();
        // Once the popup result is back, the list screen sends the new price and shows it after
        // the server answers.
        deliver(main, started, pop);
        waitFor(() -> "12.34元".equals(text(row(main, SALING, "红富士苹果"), R.id.price)));
        assertEquals("修改价格成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12.34", product("红富士苹果").getString("price"));

        // stock of the sold-out goods: the stock editor, then the goods is no longer flagged
        row(main, SALING, "砂糖橘").findViewById(R.id.alter_price_btn).performClick();
        started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        pop = launch(started.intent);
        assertEquals("请输入库存", text(pop, R.id.tv_title));
        number = (EditText) pop.findViewById(R.id.et_number);
        assertEquals("0", number.getText().toString());
        // The field is cleared first because type appends to what is already there.
        number.setText("");
        type(number, "1000000");
        pop.findViewById(R.id.bt_sure).performClick();
        assertEquals("输入数字不能大于999999.99", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isFinishing());
        number.setText("");
        type(number, "50");
        pop.findViewById(R.id.bt_sure).performClick();
        deliver(main, started, pop);
        waitFor(() -> "50.00斤".equals(text(row(main, SALING, "砂糖橘"), R.id.stock)));
        assertEquals("修改库存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", product("砂糖橘").getString("stockCount"));
        // With stock above zero, the flag hides and the button goes back to changing the price.
        assertEquals(View.INVISIBLE, row(main, SALING, "砂糖橘").findViewById(R.id.img_flag).getVisibility());
        assertEquals("改价", text(row(main, SALING, "砂糖橘"), R.id.alter_price_btn));
    }

    /** Logs the seeded supplier in, opens the goods tab and waits for the three tab titles. */
    AppCompatActivity openGoodsTab(String... titles) throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_goods_rb).performClick();
        // The titles must equal the expected list exactly, and settle then gives the lists time to
        // fill before rows are read.
        waitFor(() -> titles(main).equals(Arrays.asList(titles)));
        settle(300);
        return main;
    }

    void addOnSale(String name, String cateName, String time) {
        // Cloning an on-sale row keeps its state, shop and price, so only the name, category and
        // both update times differ.
        JSONObject row = (JSONObject) product("土豆").clone();
        row.put("productName", name);
        row.put("cateName", cateName);
        row.put("updateTime", time);
        row.put("updateTimeString", time);
        server.store().insert("products", row);
    }

    JSONObject product(String name) {
        return server.store().find("products", "productName", name);
    }

    static void confirm(String question) throws Exception {
        // Checks that the latest dialog asks the given question, then presses its sure button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_choose_content)).getText().toString());
        dialog.findViewById(R.id.dialog_choose_sure).performClick();
    }

    /** Types text key by key, as the input filters see it. */
    static void type(EditText field, String text) {
        // Appending one character at a time sends each insertion through the field's input
        // filters, as keystrokes would.
        for (char c : text.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    /** Hands the popup's result back to the screen that started it. */
    static void deliver(Activity main, ShadowActivity.IntentForResult started, Activity pop) {
        // The popup must already be finishing. Its result code and intent go back together with
        // the original intent, which lets the starter match the result to its request.
        assertTrue(pop.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(pop);
        Intent data = shadow.getResultIntent();
        Shadows.shadowOf(main).receiveResult(started.intent, shadow.getResultCode(), data);
    }

    static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        // The tab layout's first child holds one text view per tab. A missing strip gives an empty
        // list, so polls can run before the tab is built.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_goods_tab_tl)).getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The goods names a list shows, laid out as on a tall screen. */
    static List<String> names(Activity main, int listId) {
        return texts((ListView) main.findViewById(listId), R.id.shop_name);
    }

    static List<String> texts(ListView list, int id) {
        // A ListView keeps child views only for rows that fit. Laying it out at 480 by 8000 pixels
        // makes it create children for every row that fits, with child i at adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    static View row(Activity main, int listId, String name) {
        ListView list = (ListView) main.findViewById(listId);
        // Child index equals the name's index because the list is laid out from the top. The test
        // fails when the name is absent.
        int index = names(main, listId).indexOf(name);
        assertTrue(name + " not listed", index >= 0);
        return list.getChildAt(index);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
