/*
 * Exercises the shop creation, shop management and shop detail screens end to end. The tests type
 * into fields, tap popups, wheels and grids, and then check both the toasts shown and the rows the
 * test server's store ends up holding. Static helpers cover the repeated moves: typing and
 * clicking by view id, reading a TextView, opening a popup and taking its content view, tapping a
 * wheel row by its offset from the centre, and collecting texts from a view tree or from a grid's
 * adapter. The grid helpers ask the adapter for new row views instead of reading laid-out
 * children, so they do not depend on the grid's layout. The creation test walks the form's checks
 * in the order the next-step button reports them, then completes the second page.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ShopInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopJobTest extends AppTestBase {

    /** A supplier who has no shop yet (the seeded one has one), logged in. */
    private JSONObject logInWithoutShop() {
        // The new member reuses the stored password of member 1, and its shop name and businessId
        // are empty strings.
        JSONObject member = new JSONObject();
        member.put("account", "13800000009");
        member.put("password", server.store().find("members", "memberId", 1).getString("password"));
        member.put("realName", "李四");
        member.put("shopName", "");
        member.put("businessId", "");
        member.put("memberGrade", "0");
        server.store().insert("members", member);
        // insert sets an id on this same object; copying it to memberId lets the tests find this
        // member's shop by custMemberId.
        member.put("memberId", member.getIntValue("id"));
        logIn("13800000009");
        return member;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertToast(String text) throws Exception {
        // settle runs the pending work first, so the toast from the click has been shown before it
        // is read.
        settle(100);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a field that opens a popup and waits until the popup shows. */
    static View openPopup(View field) throws Exception {
        field.performClick();
        // The latest popup must be showing, not just created, before its content is handed back.
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    /** Taps the row that many rows below the middle one of a wheel, as a user picks an item. */
    static void tapWheelRow(WheelView wheel, int rowsDown) {
        // y is the wheel's centre plus whole item heights: for a wheel 300 tall with items 50 tall
        // and rowsDown 2, y is 150 + 100 = 250.
        float y = wheel.getHeight() / 2f + rowsDown * wheel.getItemHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, with no move between them, form a tap
        // rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling the main looper for a second lets the work posted by the tap run before the
        // wheels are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The texts a view shows, its children's included. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextViews are treated as leaves; views that are neither TextViews nor groups add
        // nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of a grid's rows as its adapter makes them. */
    static List<String> gridTexts(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row view for each position.
            texts.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        }
        return texts;
    }

    static void clickGridItem(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        // performItemClick runs the grid's item click listener for that position with a newly made
        // view, as a tap on that item would.
        grid.performItemClick(adapter.getView(position, null, grid), position, adapter.getItemId(position));
    }

    /** Adds a main product through the add tile (the grid's last row) and its dialog. */
    static void addMainProduct(GridView products, String name) {
        // The add tile is always the adapter's last position, so it moves down one place with each
        // product added.
        int last = products.getAdapter().getCount() - 1;
        products.getAdapter().getView(last, null, products).findViewById(R.id.item_add_main_product_name_tv).performClick();
        // The latest dialog is the one the tile click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_main_product_name)).setText(name);
        dialog.findViewById(R.id.bt_sure).performClick();
    }

    @Test
    public void addShopSavesItAndTheMemberHasIt() throws Exception {
        JSONObject member = logInWithoutShop();
        Activity add = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        GridView mainGrid = (GridView) add.findViewById(R.id.main_classify_gv);
        // The three main categories must load before the grid can be clicked.
        waitFor(() -> mainGrid.getAdapter().getCount() == 3);

        // With the form incomplete, each next-step tap reports the first missing field; the
        // asserts follow that order: name, location, address, model, type, category.
        click(add, R.id.bt_next_step);
        assertToast("请输入店铺名称");
        type(add, R.id.et_shop_name, "李四农场");
        click(add, R.id.bt_next_step);
        assertToast("请选择店铺所在地");
        // provinces: 北京市 上海市 山东省 广东省; 山东省 is a producing area (areaType 1)
        View picker = openPopup(add.findViewById(R.id.tv_shop_location));
        // Tapping two rows below the centre picks the third province, the one the comment above
        // marks.
        tapWheelRow((WheelView) picker.findViewById(R.id.wheel_view_province), 2);
        WheelView counties = (WheelView) picker.findViewById(R.id.wheel_view_county);
        // Waiting for a county to appear shows that the province choice reached the county wheel.
        waitFor(() -> texts(counties).contains("历下区"));
        // Closing the popup writes the chosen province, city and county into the location field.
        picker.findViewById(R.id.iv_close).performClick();
        assertEquals("山东省济南市历下区", text(add, R.id.tv_shop_location));
        // The business type row is visible once this province is chosen, so its check applies
        // below.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_business_type).getVisibility());
        click(add, R.id.bt_next_step);
        assertToast("请输入店铺详细地址");
        type(add, R.id.et_shop_address, "历下区泉城路1号");
        click(add, R.id.bt_next_step);
        assertToast("请选择经营模式");
        ((RadioButton) add.findViewById(R.id.rg_business_model_enterprise)).setChecked(true);
        click(add, R.id.bt_next_step);
        assertToast("请选择经营类型");
        // Confirming the type popup without moving it keeps its first entry.
        openPopup(add.findViewById(R.id.tv_business_type)).findViewById(R.id.tv_sure).performClick();
        assertEquals("农民专业合作社", text(add, R.id.tv_business_type));
        click(add, R.id.bt_next_step);
        assertToast("请选择主营品类");
        // One main category and one other category are picked; the stored categoryIds checked
        // later is built from these picks.
        clickGridItem(mainGrid, 1);
        clickGridItem((GridView) add.findViewById(R.id.other_classify_gv), 0);
        click(add, R.id.bt_next_step);

        // follow gives the screen that add started, which is checked to be the second page.
        Activity next = follow(add);
        assertTrue(next instanceof AddShopNextActivity);
        GridView products = (GridView) next.findViewById(R.id.main_product_gridView);
        // The first tile is the add tile while the list is empty; confirming with no name is
        // refused, and the next lines type into the latest dialog.
        products.getAdapter().getView(0, null, products).findViewById(R.id.item_add_main_product_name_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        assertToast("主营商品不能为空");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_main_product_name)).setText("大白菜");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // After one product is added the add tile is at position 1, and addMainProduct finds it
        // there.
        addMainProduct(products, "菠菜");
        type(next, R.id.et_shops_desc, "新鲜蔬菜");
        click(next, R.id.bt_complete);

        // The save is counted as done once the next screen is started; only then are the store
        // rows checked.
        waitFor(() -> Shadows.shadowOf(next).getNextStartedActivity() != null);
        JSONObject shop = server.store().find("shops", "custMemberId", member.getString("memberId"));
        assertEquals("李四农场", shop.getString("shopsName"));
        assertEquals("2:0,1:1", shop.getString("categoryIds"));
        // mainProduct joins the names with commas in the order they were added.
        assertEquals("大白菜,菠菜", shop.getString("mainProduct"));
        assertEquals("新鲜蔬菜", shop.getString("shopsDesc"));
        assertEquals("1", shop.getString("businessModel"));
        assertEquals("3", shop.getString("managementType"));
        assertEquals("370102", shop.getString("areaId"));
        // member is the same object the store holds, so the server's update to it shows here
        // without a reload.
        assertEquals(shop.getString("businessId"), member.getString("businessId"));
        assertEquals("李四农场", member.getString("shopName"));
        // The logged-in account held by AccountHelper also picks up the new businessId.
        assertEquals(shop.getString("businessId"), AccountHelper.getUser().getBusinessId());
        assertEquals("保存商铺信息成功", ShadowToast.getTextOfLatestToast());
        // Both pages of the form finish after a successful save.
        assertTrue(add.isFinishing());
        assertTrue(next.isFinishing());
    }

    @Test
    public void addShopRefusedWhenTheAccountOpenedOneMeanwhile() throws Exception {
        JSONObject member = logInWithoutShop();
        // The store's member now has a businessId, while the logged-in account still has an empty
        // one.
        member.put("businessId", "1");
        // A minimal bean is enough to start the second page directly, skipping the first.
        ShopInfoBean bean = new ShopInfoBean();
        bean.shopsName = "李四农场";
        bean.provinceId = "110000";
        bean.categoryIds = "2:0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShopNextActivity.class);
        intent.putExtra("key_shop_info_bean", bean);
        Activity next = launch(intent);
        click(next, R.id.bt_complete);
        waitFor(() -> "您已创建过店铺".equals(ShadowToast.getTextOfLatestToast()));
        // The shops count stays at four, so the refused save inserted no row.
        assertEquals(4, server.store().table("shops").size());
        // The refusal leaves the local account's businessId empty.
        assertTrue(AccountHelper.getUser().getBusinessId().isEmpty());
    }

    @Test
    public void manageShopShowsItAndSavesChanges() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        Activity manage = Robolectric.buildActivity(ManagerShopActivity.class).setup().get();
        // The screen loads the logged-in supplier's shop; the test waits for its name before
        // reading the other fields.
        waitFor(() -> text(manage, R.id.tv_shop_name).equals("张三果园"));
        assertEquals("山东省烟台市栖霞市", text(manage, R.id.tv_shop_location));
        assertEquals("栖霞市观里镇果园路8号", text(manage, R.id.tv_shop_address));
        assertEquals("水果", text(manage, R.id.main_category_selected));
        assertEquals("种养大户", text(manage, R.id.tv_business_type));
        assertEquals("6次浏览", text(manage, R.id.tv_tips));
        GridView others = (GridView) manage.findViewById(R.id.other_classify_gv);
        // The other categories grid fills separately from the text fields, so it is waited for on
        // its own.
        waitFor(() -> others.getAdapter().getCount() == 1);
        assertEquals("蔬菜", gridTexts(others).get(0));

        // The first tap on the title button switches to editing and fills the editable fields; a
        // later tap saves.
        click(manage, R.id.base_common_title_right_tv);
        waitFor(() -> text(manage, R.id.et_shop_address).equals("栖霞市观里镇果园路8号"));
        GridView mainGrid = (GridView) manage.findViewById(R.id.main_classify_gv);
        waitFor(() -> mainGrid.getAdapter() != null && mainGrid.getAdapter().getCount() == 3);
        // Clearing the address makes the save refuse with a toast.
        type(manage, R.id.et_shop_address, "");
        click(manage, R.id.base_common_title_right_tv);
        assertToast("请输入店铺详细地址");

        type(manage, R.id.et_shop_address, "栖霞市桃村镇2号");
        type(manage, R.id.et_shops_desc, "苹果梨子都有");
        GridView products = (GridView) manage.findViewById(R.id.main_product_gridView);
        addMainProduct(products, "樱桃");
        // deleting 黄金梨 leaves 黄金梨干, whose name begins with it
        addMainProduct(products, "黄金梨干");
        // Position 1 holds the second existing product; its delete icon is tapped on a newly built
        // view.
        products.getAdapter().getView(1, null, products).findViewById(R.id.item_add_main_product_del_iv).performClick();
        // Position 2 of the other categories grid is added to the picks, which changes the stored
        // categoryIds.
        clickGridItem(others, 2);
        click(manage, R.id.base_common_title_right_tv);
        waitFor(() -> "店铺信息修改成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject shop = server.store().find("shops", "businessId", "1");
        assertEquals("栖霞市桃村镇2号", shop.getString("address"));
        assertEquals("苹果梨子都有", shop.getString("shopsDesc"));
        // Order is kept: the remaining existing product first, then the added ones, with the
        // deleted one gone.
        assertEquals("红富士苹果,樱桃,黄金梨干", shop.getString("mainProduct"));
        assertEquals("1:0,2:1,3:1", shop.getString("categoryIds"));
        // After the save, the read-only fields show the new values.
        waitFor(() -> text(manage, R.id.tv_shop_address).equals("栖霞市桃村镇2号"));
        assertEquals("苹果梨子都有", text(manage, R.id.tv_shops_desc));
    }

    @Test
    public void shopDetailShowsOwnAndBuyersShops() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // The description is written straight into the store row before the screen loads it.
        server.store().find("shops", "businessId", "1").put("shopsDesc", "现摘现发");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // The own shop is opened with a plain businessId extra.
        own.putExtra("businessId", "1");
        Activity detail = launch(own);
        waitFor(() -> text(detail, R.id.tv_shop_name).equals("张三果园"));
        assertEquals("店铺详情", text(detail, R.id.base_common_title_center_tv));
        assertEquals("山东省烟台市栖霞市", text(detail, R.id.tv_shop_location));
        assertEquals("栖霞市观里镇果园路8号", text(detail, R.id.tv_shop_detail_address));
        assertEquals("个人模式", text(detail, R.id.tv_business_model));
        assertEquals("水果", text(detail, R.id.main_category_selected));
        assertEquals("现摘现发", text(detail, R.id.tv_shops_desc));
        assertEquals(List.of("蔬菜"), gridTexts((GridView) detail.findViewById(R.id.other_classify_gv)));
        assertEquals(List.of("红富士苹果", "黄金梨"), gridTexts((GridView) detail.findViewById(R.id.show_main_product_gridView)));

        // the buyer's goods page passes the shop as JSON
        Intent buyer = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // The buyer's page passes JSON under shopData, and businessId is the only field it needs.
        buyer.putExtra("shopData", "{\"businessId\":\"102\"}");
        Activity buyerDetail = launch(buyer);
        waitFor(() -> text(buyerDetail, R.id.tv_shop_name).equals("广源蔬菜批发"));
        assertEquals("广东省广州市白云区", text(buyerDetail, R.id.tv_shop_location));
        assertEquals("企业模式", text(buyerDetail, R.id.tv_business_model));

        Intent gone = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // An unknown businessId ends in a toast; no fields are checked.
        gone.putExtra("businessId", "999");
        launch(gone);
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
