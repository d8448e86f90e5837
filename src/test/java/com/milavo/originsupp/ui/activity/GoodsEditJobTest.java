/*
 * Runs the supplier's goods screens end to end under Robolectric. It covers publishing goods from
 * the goods tab up to the audit, editing goods on sale, taking goods down and sending refused
 * goods back to audit, choosing goods for a promotion, and choosing goods to certify. Every screen
 * is built through open, which records its controller so that closeScreens tears it down after the
 * test. Robolectric only records started activities, so each step reads the recorded intent, opens
 * that screen and hands its result back with receiveResult. Album pictures come from MediaImages,
 * registered under the media store's authority on the first addToMediaStore call, and crop answers
 * the picker's crop request. The checks read both the views and the rows in the test server's
 * store, which the tests also change directly.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ImageBucket;
import com.milavo.originsupp.util.SpUtils;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoodsEditJobTest extends AppTestBase {

    @Test
    public void publishGoodsFromGoodsTabWaitsForAudit() throws Exception {
        AppCompatActivity main = openGoodsTab();
        main.findViewById(R.id.base_common_title_right_tv).performClick();

        // The title's right button on the goods tab starts the category screen for a result, which
        // is opened from the recorded intent.
        Activity categories = open(Shadows.shadowOf(main).getNextStartedActivityForResult().intent);
        ListView tops = (ListView) categories.findViewById(R.id.top_listView);
        // The top categories load from the server; once there are three, clicking position 2 fills
        // the sub list for the third one.
        waitFor(() -> tops.getAdapter() != null && tops.getAdapter().getCount() == 3);
        tops.performItemClick(null, 2, 2);
        ListView subs = (ListView) categories.findViewById(R.id.sub_list);
        // Rows of the sub list and of its grid are built straight from their adapters, because
        // they are not laid out; row 0 is the grains group, and its first cell is the rice
        // category.
        View grains = subs.getAdapter().getView(0, null, subs);
        assertEquals("谷物", text(grains, R.id.tv_cate_name));
        GridView thirds = (GridView) grains.findViewById(R.id.grid_view);
        assertEquals("大米", text(thirds.getAdapter().getView(0, null, thirds), R.id.tv_name));
        thirds.performItemClick(null, 0, 0);

        // Choosing a third-level category starts the add screen with that category's name filled
        // in; the stored row below keeps it as cateId 311.
        Activity add = open(Shadows.shadowOf(categories).getNextStartedActivity());
        assertEquals("大米", text(add, R.id.product_cate_name));
        add.findViewById(R.id.putaway_btn).performClick();
        // The refusals in this test show the order of the checks: picture first, then name, then
        // origin.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        // a picture from the device's album: one at most, chosen in its album, cropped and uploaded
        addToMediaStore("orchard", "rice.jpg", Color.YELLOW);
        // Two albums with one picture each; MediaImages returns rows newest first.
        addToMediaStore("market", "stall.jpg", Color.BLUE);
        GridView images = (GridView) add.findViewById(R.id.image_gridview);
        // Cell 0 of the picture grid opens the album picker while the goods has no picture.
        images.getAdapter().getView(0, null, images).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(add).getNextStartedActivityForResult();
        Activity select = open(pick.intent);
        assertEquals("所有图片", text(select, R.id.tv_dir_name));
        GridView album = (GridView) select.findViewById(R.id.grid_view);
        // The all-pictures grid gives three cells for the two pictures added, and the album list
        // below gives three entries for the two albums.
        assertEquals(3, album.getAdapter().getCount());
        select.findViewById(R.id.bt_bottom).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        album.performItemClick(null, 1, 1);
        // With one picture chosen, a second is refused with the one-picture limit toast; the click
        // after it goes back to cell 1 before the album is switched.
        album.performItemClick(null, 2, 2);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        album.performItemClick(null, 1, 1);
        select.findViewById(R.id.ll_dirs).performClick();
        // The album list sits in a popup; each entry is an ImageBucket, and the loop clicks the
        // one named orchard wherever it sits.
        ListView buckets = (ListView) popup().getContentView().findViewById(R.id.list_view);
        assertEquals(3, buckets.getAdapter().getCount());
        for (int i = 0; i < buckets.getAdapter().getCount(); i++) {
            if ("orchard".equals(((ImageBucket) buckets.getAdapter().getItem(i)).getBucketName())) {
                buckets.performItemClick(null, i, i);
            }
        }
        assertEquals("orchard", text(select, R.id.tv_dir_name));
        // Inside orchard only its one picture is listed, at cell 0.
        assertEquals(1, album.getAdapter().getCount());
        album.performItemClick(null, 0, 0);
        select.findViewById(R.id.bt_bottom).performClick();
        // crop answers the crop request that the picker started; its source path ending in
        // orchard/rice.jpg shows that the orchard picture was the one chosen.
        assertTrue(crop(select).endsWith("orchard/rice.jpg"));
        Shadows.shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        // Once the result is back the picture is uploaded, and the grid grows to two cells: the
        // picture and the cell that adds more.
        waitFor(() -> images.getAdapter().getCount() == 2);
        // The first upload of the test is expected at files/upload-1.jpg; the stored bytes under
        // that name are decoded to check that they form a picture 480 wide.
        assertEquals("files/upload-1.jpg", server.store().table("uploads").getJSONObject(0).getString("path"));
        byte[] stored = server.store().file("upload-1.jpg");
        assertEquals(480, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        add.findViewById(R.id.putaway_btn).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.product_name)).setText("东北大米");
        add.findViewById(R.id.putaway_btn).performClick();
        assertEquals("请选择产地", ShadowToast.getTextOfLatestToast());

        // unit from the server's list, stock and price from the number pad
        add.findViewById(R.id.Rl_clickUnit).performClick();
        // The unit wheel fills from the server, so the test waits for the popup; item 1 shows as
        // its name and is stored as unit code 2.
        waitFor(() -> popup() != null && popup().isShowing());
        ((WheelView) popup().getContentView().findViewById(R.id.wheel_view)).setCurrentItem(1);
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("公斤", text(add, R.id.unit));
        enterNumber(add, add.findViewById(R.id.stockSum), "200");
        enterNumber(add, add.findViewById(R.id.priceNum), "3.5");
        // The number pad's results show with two decimals, 200 as 200.00 and 3.5 as 3.50, while
        // the stored row keeps 200 and 3.5.
        assertEquals("200.00", text(add, R.id.stockSum));
        assertEquals("3.50", text(add, R.id.priceNum));

        // the origin from the place picker, then publish
        pickPlace(add);
        // The first place offered fills the field with province, city and district joined; the
        // stored row keeps the district alone as originAreaName.
        assertEquals("北京市北京市丰台区", text(add, R.id.product_area));
        add.findViewById(R.id.putaway_btn).performClick();
        // Publishing finishes the add screen, shows the wait-for-audit toast and starts
        // MainActivity.
        waitFor(() -> add.isFinishing());
        assertEquals("商品发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        JSONObject goods = server.store().find("products", "productName", "东北大米");
        // New goods are stored in state 1 and listed as waiting for audit; state 3, set below,
        // moves them to the on-sale list.
        assertEquals("1", goods.getString("state"));
        assertEquals("1", goods.getString("businessId"));
        assertEquals("311", goods.getString("cateId"));
        assertEquals("大米", goods.getString("cateName"));
        assertEquals("2", goods.getString("unit"));
        assertEquals("公斤", goods.getString("unitName"));
        assertEquals("3.5", goods.getString("price"));
        assertEquals("200", goods.getString("stockCount"));
        assertEquals("本店供应大量东北大米", goods.getString("description"));
        assertEquals("丰台区", goods.getString("originAreaName"));
        assertEquals("files/upload-1.jpg", goods.getJSONArray("pictures").getJSONObject(0).getString("url170"));

        // the goods tab shows it waiting for the audit; only the operator (here the test) passes it
        waitFor(() -> names(main, WAIT_AUDIT).contains("东北大米"));
        // row relies on names having laid out the list, so it is called only after names has found
        // the goods.
        assertEquals("待审核", text(row(main, WAIT_AUDIT, "东北大米"), R.id.shop_status));
        goods.put("state", "3");
        ((MaterialRefreshLayout) main.findViewById(R.id.main_customer_mrl1)).autoRefresh();
        // The store was changed outside the app, so the list is refreshed by hand before it can
        // show the goods on sale.
        waitFor(() -> names(main, SALING).contains("东北大米"));
        // The on-sale row shows the price with two decimals and the unit 元.
        assertEquals("3.50元", text(row(main, SALING, "东北大米"), R.id.price));
    }

    @Test
    public void editGoodsFromOnSaleListChangesNamePriceAndPictures() throws Exception {
        AppCompatActivity main = openGoodsTab();
        // The edit button of the on-sale row starts the edit screen for a result, filled from the
        // stored goods: price 5.5 shows as 5.50 and stock 1000 as 1000.00.
        row(main, SALING, "红富士苹果").findViewById(R.id.edit_btn).performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity edit = open(opened.intent);
        assertEquals("红富士苹果", text(edit, R.id.product_name));
        assertEquals("水果", text(edit, R.id.product_cate_name));
        assertEquals("5.50", text(edit, R.id.priceNum));
        assertEquals("1000.00", text(edit, R.id.stockSum));
        assertEquals("斤", text(edit, R.id.unit));

        ((EditText) edit.findViewById(R.id.product_name)).setText("红富士苹果（特级）");
        // enterNumber returns what the pad offered, the current price 5.50, before 6.8 is typed.
        assertEquals("5.50", enterNumber(edit, edit.findViewById(R.id.priceNum), "6.8"));
        assertEquals("6.80", text(edit, R.id.priceNum));
        // a new picture from the album, and the old one deleted
        GridView images = (GridView) edit.findViewById(R.id.image_gridview);
        // With one picture, the add cell is at index 1; after the new picture comes back there are
        // three cells, and cell 0, the old picture, is deleted after the confirm dialog.
        images.getAdapter().getView(1, null, images).findViewById(R.id.img).performClick();
        pickPicture(edit, "orchard", "apple.jpg");
        waitFor(() -> images.getAdapter().getCount() == 3);
        images.getAdapter().getView(0, null, images).findViewById(R.id.delImg).performClick();
        confirm("确定删除这张图片吗？");
        assertEquals(2, images.getAdapter().getCount());

        edit.findViewById(R.id.save_btn).performClick();
        // Saving needs an origin even for goods that are already stored.
        assertEquals("请选择产地", ShadowToast.getTextOfLatestToast());
        pickPlace(edit);

        // meanwhile the goods joined a promotion: the server refuses the change
        JSONObject apple = server.store().find("products", "productName", "红富士苹果");
        // With the promotion flag set in the store, the save is refused with the promotion toast
        // and the name stays unchanged; clearing the flag lets the next save go through.
        apple.put("promotion", "1");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "商品正在参加促销活动，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("红富士苹果", apple.getString("productName"));
        apple.put("promotion", "0");

        edit.findViewById(R.id.save_btn).performClick();
        waitFor(() -> edit.isFinishing());
        // The edit screen's own result code and intent are passed back to the goods tab, which
        // then shows the saved toast.
        Shadows.shadowOf(main).receiveResult(opened.intent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("红富士苹果（特级）", apple.getString("productName"));
        // After the save the goods is in state 3 with only the new picture left; stock, unit and
        // origin province are as the screen filled them.
        assertEquals("3", apple.getString("state"));
        assertEquals("6.8", apple.getString("price"));
        assertEquals("1000", apple.getString("stockCount"));
        assertEquals("斤", apple.getString("unitName"));
        assertEquals("北京市", apple.getString("originProvinceName"));
        assertEquals(1, apple.getJSONArray("pictures").size());
        assertEquals("files/upload-1.jpg", apple.getJSONArray("pictures").getJSONObject(0).getString("url170"));
        // The renamed goods shows on the on-sale list with the new price as 6.80元.
        waitFor(() -> names(main, SALING).contains("红富士苹果（特级）"));
        assertEquals("6.80元", text(row(main, SALING, "红富士苹果（特级）"), R.id.price));
    }

    @Test
    public void shelfButtonsOfEditScreenTakeDownAndSendRefusedGoodsBackToAudit() throws Exception {
        AppCompatActivity main = openGoodsTab();
        // on sale: take down
        row(main, SALING, "土豆").findViewById(R.id.edit_btn).performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity edit = open(opened.intent);
        // For goods on sale the shelf button reads 下架; after the confirm the goods is taken down
        // and its stored state becomes 0.
        assertEquals("下架", text(edit, R.id.putaway_btn));
        pickPlace(edit);
        edit.findViewById(R.id.putaway_btn).performClick();
        confirm("确定下架该商品吗？");
        waitFor(() -> edit.isFinishing());
        Shadows.shadowOf(main).receiveResult(opened.intent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store().find("products", "productName", "土豆").getString("state"));

        // refused by the audit: the reason shows; a new picture and up again waits for the audit
        main.findViewById(R.id.main_goods_rb).performClick();
        // The goods tab is clicked again before the test waits for the refused goods to show on
        // the wait-audit list.
        waitFor(() -> names(main, WAIT_AUDIT).contains("黄瓜"));
        row(main, WAIT_AUDIT, "黄瓜").findViewById(R.id.edit_btn).performClick();
        opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Activity refused = open(opened.intent);
        // Refused goods show their audit reason, and their shelf button reads 上架.
        assertEquals("图片不清晰", text(refused, R.id.status_describle));
        assertEquals("上架", text(refused, R.id.putaway_btn));
        GridView images = (GridView) refused.findViewById(R.id.image_gridview);
        images.getAdapter().getView(1, null, images).findViewById(R.id.img).performClick();
        pickPicture(refused, "garden", "cucumber.jpg");
        waitFor(() -> images.getAdapter().getCount() == 3);
        pickPlace(refused);
        refused.findViewById(R.id.putaway_btn).performClick();
        confirm("确定上架该商品吗？");
        // Putting the goods up again with a new picture sets state 1, leaves the first audit info
        // as an empty string and keeps the old picture ahead of the upload.
        waitFor(() -> refused.isFinishing());
        Shadows.shadowOf(main).receiveResult(opened.intent, Shadows.shadowOf(refused).getResultCode(), Shadows.shadowOf(refused).getResultIntent());
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        JSONObject cucumber = server.store().find("products", "productName", "黄瓜");
        assertEquals("1", cucumber.getString("state"));
        assertEquals("", cucumber.getJSONArray("auditInfos").getString(0));
        assertEquals("files/goods7.jpg", cucumber.getJSONArray("pictures").getJSONObject(0).getString("url170"));
        assertEquals("files/upload-1.jpg", cucumber.getJSONArray("pictures").getJSONObject(1).getString("url170"));
        // The wait-audit row shows 待审核 once the tab has reloaded.
        waitFor(() -> "待审核".equals(text(row(main, WAIT_AUDIT, "黄瓜"), R.id.shop_status)));
    }

    @Test
    public void promotionGoodsAreChosenWithActivityPriceAndStock() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // An activity id that the server does not know gives a not-found toast; this screen is
        // opened only to see that toast.
        open(new Intent(RuntimeEnvironment.getApplication(), AddGoodActivity.class).putExtra("actId", "9"));
        waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));

        // the screen the activity's page opens: the supplier's goods on sale
        Activity promotion = open(new Intent(RuntimeEnvironment.getApplication(), AddGoodActivity.class).putExtra("actId", "1"));
        ListView goods = (ListView) promotion.findViewById(R.id.add_goods_lv);
        // The supplier's three goods on sale are listed, and the sure button stays disabled until
        // a goods is added.
        waitFor(() -> goods.getAdapter().getCount() == 3);
        assertFalse(promotion.findViewById(R.id.add_goods_sure_tv).isEnabled());
        View apple = goods.getAdapter().getView(0, null, goods);
        assertEquals("红富士苹果", text(apple, R.id.item_add_goods_name_tv));
        assertEquals("5.5", text(apple, R.id.item_add_goods_price_tv));
        // The pad offers the current stock, 1000.00, and the price, 5.50, although the row shows
        // the price as 5.5.
        assertEquals("1000.00", enterNumber(promotion, apple.findViewById(R.id.item_add_goods_stock_tv), "2000"));
        assertEquals("5.50", enterNumber(promotion, apple.findViewById(R.id.item_add_goods_price_tv), "4.8"));
        // A row view is built afresh from the adapter with getView, so it is fetched again after
        // each change to read the new values.
        apple = goods.getAdapter().getView(0, null, goods);
        assertEquals("2000.00", text(apple, R.id.item_add_goods_stock_tv));
        // Adding turns the row's button to 取消 and enables sure.
        apple.findViewById(R.id.item_add_goods_add_tv).performClick();
        apple = goods.getAdapter().getView(0, null, goods);
        assertEquals("取消", text(apple, R.id.item_add_goods_add_tv));
        assertTrue(promotion.findViewById(R.id.add_goods_sure_tv).isEnabled());

        // more than the goods' stock is refused
        promotion.findViewById(R.id.add_goods_sure_tv).performClick();
        // An activity stock of 2000 exceeds the goods' stock of 1000, so the submit is refused
        // with the goods named in the toast, and nothing is stored.
        waitFor(() -> "红富士苹果的活动库存不能大于商品库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().table("promotionGoods").isEmpty());
        // Clicking 取消 takes the goods out; the stock is then set to 300 and the goods is added
        // again before submitting.
        apple.findViewById(R.id.item_add_goods_add_tv).performClick();
        enterNumber(promotion, goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_add_goods_stock_tv), "300");
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_add_goods_add_tv).performClick();
        promotion.findViewById(R.id.add_goods_sure_tv).performClick();
        waitFor(() -> promotion.isFinishing());
        // On success the screen finishes and starts ProdAndMarketNormActivity; the store gets one
        // promotion row, and the product's promotion flag becomes 1.
        Intent next = Shadows.shadowOf(promotion).getNextStartedActivity();
        assertEquals(ProdAndMarketNormActivity.class.getName(), next.getComponent().getClassName());
        JSONObject joined = server.store().table("promotionGoods").getJSONObject(0);
        assertEquals("1", joined.getString("activityId"));
        assertEquals("1", joined.getString("productId"));
        assertEquals("4.8", joined.getString("actPrice"));
        assertEquals("300", joined.getString("supplyQty"));
        assertEquals("1", server.store().find("products", "productName", "红富士苹果").getString("promotion"));

        // opened again, the goods shows as added with its activity price and stock
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), AddGoodActivity.class).putExtra("actId", "1"));
        // Opened again, the screen shows the joined goods as added, with the activity price and
        // the stock 300 in place of the goods' own values.
        ListView list = (ListView) again.findViewById(R.id.add_goods_lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View added = list.getAdapter().getView(0, null, list);
        assertEquals("取消", text(added, R.id.item_add_goods_add_tv));
        assertEquals("4.8", text(added, R.id.item_add_goods_price_tv));
        assertEquals("300", text(added, R.id.item_add_goods_stock_tv));
    }

    @Test
    public void goodsToCertifyAreTheAuditedOnesNotCertifiedAndCanBeSearched() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // A certification row for the potato under member 1 takes it off the list of goods to
        // certify.
        JSONObject certified = new JSONObject();
        certified.put("memberId", "1");
        certified.put("productId", server.store().find("products", "productName", "土豆").getString("id"));
        certified.put("status", "0");
        server.store().insert("prodCertifs", certified);

        // typePage 0 opens the certification edit screen, and its goods name field starts the
        // chooser for a result.
        Activity certif = open(new Intent(RuntimeEnvironment.getApplication(), CertifGeogragEditActivity.class).putExtra("typePage", 0));
        certif.findViewById(R.id.certif_geograg_edit_good_name_tv).performClick();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(certif).getNextStartedActivityForResult();
        Activity choose = open(chooser.intent);
        ListView goods = (ListView) choose.findViewById(R.id.choose_good_lv);
        waitFor(() -> goods.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            names.add(text(goods.getAdapter().getView(i, null, goods), R.id.item_choose_good_name_tv));
        }
        // The expected names, in this order, leave out the potato that has a certification row.
        assertEquals(Arrays.asList("红富士苹果", "砂糖橘", "大白菜", "猕猴桃"), names);

        // An empty search is refused with a toast; the partial name 猕猴 then narrows the list to
        // the one goods that contains it.
        choose.findViewById(R.id.search_sure_tv).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) choose.findViewById(R.id.search_et)).setText("猕猴");
        choose.findViewById(R.id.search_sure_tv).performClick();
        waitFor(() -> goods.getAdapter().getCount() == 1);
        View kiwi = goods.getAdapter().getView(0, null, goods);
        assertEquals("猕猴桃", text(kiwi, R.id.item_choose_good_name_tv));
        // Clicking the row finishes the chooser, and its result sets the goods name on the
        // certification screen.
        goods.performItemClick(kiwi, 0, 0);
        assertTrue(choose.isFinishing());
        Shadows.shadowOf(certif).receiveResult(chooser.intent, Shadows.shadowOf(choose).getResultCode(),
                Shadows.shadowOf(choose).getResultIntent());
        assertEquals("猕猴桃", text(certif, R.id.certif_geograg_edit_good_name_tv));
    }

    // ---------------------------------------------------------------- helpers

    /** The screens a test opened: closed after it, so they leave the event bus. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs after each test: every recorded screen is paused, stopped and destroyed, so no screen
     * from one test lives on into the next; a controller that cannot take one of these steps is
     * skipped and does not fail the test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // finished already
            }
        }
    }

    /**
     * Builds the screen named by the intent's component, passing the intent itself so its extras
     * reach the screen. The controller is recorded before setup, so a screen that throws while
     * starting is still closed afterwards; a class that cannot be found fails the test.
     */
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            opened.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * List ids of the goods tab's on-sale and wait-audit lists, passed as listId to names and row.
     */
    private static final int SALING = R.id.main_goods_child_saling_right_content_lv;
    private static final int WAIT_AUDIT = R.id.main_goods_child_wait_audit_right_content_lv;

    /**
     * Logs in as the supplier, sets the first_use preference to false before MainActivity starts,
     * and opens the goods tab. It returns once three tab titles and at least one on-sale goods
     * show.
     */
    private AppCompatActivity openGoodsTab() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        AppCompatActivity main = (AppCompatActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_goods_rb).performClick();
        waitFor(() -> goodsTabTitles(main).size() == 3 && names(main, SALING).size() > 0);
        return main;
    }

    /** The row of a goods in a list of the goods tab. */
    private static View row(Activity main, int listId, String name) {
        // names lays the list out first, so the index it gives matches the child at that index; a
        // name that is not listed fails with its own message.
        int index = names(main, listId).indexOf(name);
        assertTrue(name + " not listed", index >= 0);
        return ((ListView) main.findViewById(listId)).getChildAt(index);
    }

    /**
     * Acts on the latest dialog: it checks the question text exactly, then presses the sure
     * button.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_choose_content)).getText().toString());
        dialog.findViewById(R.id.dialog_choose_sure).performClick();
    }

    /** Takes the first place the place picker offers. */
    private static void pickPlace(Activity screen) throws Exception {
        screen.findViewById(R.id.rl_choice_adress).performClick();
        // The test waits until the popup shows and its close button exists, since the popup's
        // content fills after it opens.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.iv_close) != null);
        popup().getContentView().findViewById(R.id.iv_close).performClick();
    }

    /** Picks a new album picture in the picker the screen opened, crops it and hands it back. */
    private void pickPicture(Activity screen, String album, String name) throws Exception {
        // Cell 1 of the picker's grid is taken; MediaImages hands back rows newest first, so the
        // green picture just added leads the rows.
        addToMediaStore(album, name, Color.GREEN);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity select = open(pick.intent);
        GridView grid = (GridView) select.findViewById(R.id.grid_view);
        grid.performItemClick(null, 1, 1);
        select.findViewById(R.id.bt_bottom).performClick();
        crop(select);
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
    }

    /** Does the system cropper's part: the picture the picker asks to crop, square, as its "data"; gives its path. */
    private static String crop(Activity select) throws Exception {
        // The crop request must carry the camera crop action. The source file named by its data is
        // read, decoded, scaled to 360 by 360 and passed back as the data extra.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(select).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] picked = Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(picked, 0, picked.length);
        Shadows.shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createScaledBitmap(cropped, 360, 360, true)));
        // The cropped result makes the picker finish; the source path is returned so that callers
        // can check which picture was chosen.
        assertTrue(select.isFinishing());
        return crop.intent.getData().getPath();
    }

    /** Types a number into the number pad the view opens and hands its result back; gives the number it offered. */
    private String enterNumber(Activity screen, View view, String number) {
        // The click starts the pad for a result, and the text the pad shows before typing is what
        // the screen offered. The pad's own result code and intent are handed back.
        view.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity pad = open(request.intent);
        String offered = text(pad, R.id.et_number);
        ((EditText) pad.findViewById(R.id.et_number)).setText(number);
        pad.findViewById(R.id.bt_sure).performClick();
        Shadows.shadowOf(screen).receiveResult(request.intent, Shadows.shadowOf(pad).getResultCode(),
                Shadows.shadowOf(pad).getResultIntent());
        return offered;
    }

    /**
     * The tab layout's first child is the strip of tab views, and each child is read as a
     * TextView; when there is no strip yet, the list is empty.
     */
    private static List<String> goodsTabTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_goods_tab_tl)).getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The goods names a list of the goods tab shows, laid out as on a tall screen. */
    private static List<String> names(Activity main, int listId) {
        // Under Robolectric a ListView has no child rows until it is measured and laid out; a
        // fixed 480 by 8000 size leaves room for the rows, so each shop_name read gives one row,
        // in list order.
        ListView list = (ListView) main.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.shop_name));
        }
        return names;
    }

    /**
     * The popup window shown last in the app, or null when none has been shown.
     */
    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Saves a picture file and adds it to the device's media store, as a camera app would. */
    private void addToMediaStore(String album, String name, int color) throws Exception {
        // The provider is set up on the first picture of a test; JUnit makes a new instance for
        // each test, so each test starts with an empty media store.
        if (media == null) {
            media = Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        }
        // Pictures go to the public pictures folder, one subfolder per album.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        File file = new File(dir, name);
        // A 640 by 480 block of one colour is saved as a JPEG at quality 90, so the colour tells
        // the pictures apart.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket id is the folder path's hashCode as text, so pictures in the same album share
        // it; the display name is the album name that the picker shows.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // DATE_MODIFIED is given in seconds.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // The insert goes through the content resolver to MediaImages, which is registered under
        // the media store's authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private MediaImages media = null;

    /** The device's media store of images (stands in for the system's media provider): rows as inserted, newest first. */
    public static class MediaImages extends ContentProvider {
        /**
         * Each inserted ContentValues is kept as given, in insert order.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The query ignores selection, arguments and sort order: it returns every row, last
            // inserted first, with the columns asked for; a column the row lacks comes back as
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new row's uri ends with the row count after the insert, so ids run 1, 2, 3 in
            // insert order.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as image/jpeg.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
