/*
 * Follows a supplier through the trading hall: opening a request, quoting on it, seeing it move
 * from the waiting tab to the quoted tab, and altering the quote. It also covers the refusals when
 * the supplier has no goods, gives no price, or quotes on a request that has closed. It checks
 * that calling the buyer depends on paid status and that a call leaves a record in the store. Hall
 * rows are read with the tab, names, row and rowText helpers of the trading-hall fragment test.
 * hall() logs in and opens the hall tab of a new MainActivity. In the later tests, detail screens
 * are started directly with the extras the hall would pass.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.ui.fragment.MainTradingHallTypeItemFragment;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.milavo.originsupp.ui.fragment.TradingHallJobTest.names;
import static com.milavo.originsupp.ui.fragment.TradingHallJobTest.row;
import static com.milavo.originsupp.ui.fragment.TradingHallJobTest.rowText;
import static com.milavo.originsupp.ui.fragment.TradingHallJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TradeJobTest extends AppTestBase {

    @Test
    public void quoteFromTheHallThenAlterTheQuote() throws Exception {
        AppCompatActivity main = hall();
        View waiting = tab(main, MainTradingHallTypeItemFragment.TYPE_WAIT);
        View quoted = tab(main, MainTradingHallTypeItemFragment.TYPE_HAD);
        // The three waiting rows must load first; settle then gives the list time to finish before
        // rows are clicked.
        waitFor(() -> names(waiting).size() == 3);
        settle(300);

        // the waiting request's detail, then the quote screen
        row(waiting, 1).findViewById(R.id.item_all_ll).performClick();
        // Row 1 is the second waiting request; follow gives the detail screen that main started.
        Activity detail = follow(main);
        assertTrue(detail instanceof TrandeDetailWPriceActivity);
        waitFor(() -> "采购商品：小黄姜".equals(text(detail, R.id.purchase_goods)));
        assertEquals("广源蔬菜批发", text(detail, R.id.shop_name));
        assertEquals("陈广源", text(detail, R.id.shop_owner_people));
        assertEquals("0人已报价", text(detail, R.id.make_price_people));
        assertEquals("距离报价结束还剩3天", text(detail, R.id.trande_end_time));
        // The quote button opens the quote screen, taking the shop and goods into its heading.
        detail.findViewById(R.id.now_make_price_btn).performClick();
        Activity makePrice = follow(detail);
        assertTrue(makePrice instanceof MakePriceActivity);
        assertEquals("广源蔬菜批发 正在采购 小黄姜", text(makePrice, R.id.make_price_instruction));
        assertEquals("元/吨", text(makePrice, R.id.show_unit));
        ((EditText) makePrice.findViewById(R.id.input_price)).setText("3200");
        ((EditText) makePrice.findViewById(R.id.other_info)).setText("可送货上门");
        makePrice.findViewById(R.id.submit_make_price_btn).performClick();
        // Quotes are found by memberId 1, and the test waits until exactly one exists for that
        // supplier.
        waitFor(() -> server.store().where("quotes", "memberId", "1").size() == 1);
        JSONObject quote = server.store().where("quotes", "memberId", "1").get(0);
        // The quote is stored against request 2, the one row 1 showed.
        assertEquals("2", quote.getString("purchaseId"));
        assertEquals("3200", quote.getString("offerPrice"));
        assertEquals("可送货上门", quote.getString("remark"));
        assertEquals("张三", quote.getString("userName"));

        // back on the hall: the request moved from waiting to quoted
        waitFor(() -> "提交报价成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Submitting starts MainActivity again rather than only finishing.
        assertTrue(Shadows.shadowOf(makePrice).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        // Both tabs must refresh: the request joins the quoted tab and leaves the waiting tab,
        // which drops from three rows to two.
        waitFor(() -> names(quoted).equals(Arrays.asList("小黄姜")) && names(waiting).size() == 2);
        // The hall shows the offer with two decimals, while the detail shows it as typed.
        assertEquals("我的报价：3200.00元", rowText(quoted, 0, R.id.item_trading_hall_type_my_offer_tv));
        assertFalse(names(waiting).contains("小黄姜"));

        // the quoted request's detail shows my quote; altering it changes the store and the detail
        row(quoted, 0).findViewById(R.id.item_all_ll).performClick();
        Activity quotedDetail = follow(main);
        // A quoted request opens a different detail class from a waiting one.
        assertTrue(quotedDetail instanceof TrandeDetailActivity);
        waitFor(() -> "3200".equals(text(quotedDetail, R.id.show_price)));
        assertEquals("可送货上门", text(quotedDetail, R.id.other_info));
        assertEquals("1人已报价", text(quotedDetail, R.id.make_price_people));
        assertEquals("元/吨", text(quotedDetail, R.id.show_unit_txt));
        quotedDetail.findViewById(R.id.alter_price_btn).performClick();
        // The alter screen is launched from the exact intent the detail started, so its result can
        // be routed back below.
        Intent alterIntent = Shadows.shadowOf(quotedDetail).getNextStartedActivity();
        Activity alter = launch(alterIntent);
        waitFor(() -> "3200".equals(text(alter, R.id.input_price)));
        ((EditText) alter.findViewById(R.id.input_price)).setText("3000");
        alter.findViewById(R.id.save_alter_price_btn).performClick();
        // The save is finished once the alter screen is finishing; the store is checked after
        // that.
        waitFor(alter::isFinishing);
        assertEquals("3000", server.store().find("quotes", "id", quote.getString("id")).getString("offerPrice"));
        // receiveResult hands the alter screen's result to the detail, whose result handling then
        // shows the new price and the toast.
        Shadows.shadowOf(quotedDetail).receiveResult(alterIntent, Activity.RESULT_OK, Shadows.shadowOf(alter).getResultIntent());
        assertEquals("3000", text(quotedDetail, R.id.show_price));
        assertEquals("修改报价成功", ShadowToast.getTextOfLatestToast());
        // The hall's quoted row also updates to the new price.
        waitFor(() -> "我的报价：3000.00元".equals(rowText(quoted, 0, R.id.item_trading_hall_type_my_offer_tv)));
    }

    @Test
    public void quoteRefusedWithoutGoodsWhenEmptyOrClosed() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // a supplier with no goods on sale (the hall passes their count) is sent to publish goods first
        Activity detail0 = Robolectric.buildActivity(TrandeDetailWPriceActivity.class, new Intent()
                .putExtra("purchaseId", "3").putExtra("totalGoodsNum", 0)).setup().get();
        // With totalGoodsNum 0, the detail still loads the request normally.
        waitFor(() -> "采购商品：砂糖橘".equals(text(detail0, R.id.purchase_goods)));
        // With a goods count of zero, the quote button opens a dialog instead of the quote screen.
        detail0.findViewById(R.id.now_make_price_btn).performClick();
        Dialog publishFirst = ShadowDialog.getLatestDialog();
        assertEquals("您还没有上架该类商品，是否去发布商品？",
                ((TextView) publishFirst.findViewById(R.id.dialog_choose_content)).getText().toString());
        publishFirst.findViewById(R.id.dialog_choose_sure).performClick();
        // Confirming the dialog starts the goods category screen.
        assertEquals(GoodCategoryActivity.class.getName(),
                Shadows.shadowOf(detail0).getNextStartedActivity().getComponent().getClassName());

        // The quote screen gets everything it shows from extras, so it can be built without the
        // hall.
        Activity makePrice = Robolectric.buildActivity(MakePriceActivity.class, new Intent()
                .putExtra("purchaseId", "3").putExtra("shopName", "王记果品行").putExtra("purchaseGoods", "砂糖橘")
                .putExtra("purchaseCycle", "6").putExtra("purchaseUnit", "箱")).setup().get();
        makePrice.findViewById(R.id.submit_make_price_btn).performClick();
        // Submitting with no price is refused locally with a toast.
        assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());

        // the buyer closed the request while the supplier was writing the quote
        server.store().find("purchases", "id", "3").put("status", "3");
        ((EditText) makePrice.findViewById(R.id.input_price)).setText("45");
        // The request's status changed after the screen loaded, so the refusal comes from the
        // submit itself.
        makePrice.findViewById(R.id.submit_make_price_btn).performClick();
        waitFor(() -> "报价已截止".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().where("quotes", "memberId", "1").isEmpty());
        // Nothing is stored and no screen is started after the refusal.
        assertNull(Shadows.shadowOf(makePrice).getNextStartedActivity());

        // a quote on a request that closed: the detail shows it closed and the edit is refused
        JSONObject quote = new JSONObject();
        // The quote is inserted directly for request 3, which is still closed from above.
        quote.put("purchaseId", "3");
        quote.put("memberId", "1");
        quote.put("offerPrice", "40");
        quote.put("remark", "");
        server.store().insert("quotes", quote);
        Activity detail = Robolectric.buildActivity(TrandeDetailActivity.class, new Intent()
                .putExtra("purchaseId", "3").putExtra("type", MainTradingHallTypeItemFragment.TYPE_HAD)).setup().get();
        waitFor(() -> "40".equals(text(detail, R.id.show_price)));
        // A closed request shows the closed text in place of the countdown and hides the alter
        // button.
        assertEquals("报价已截止", text(detail, R.id.trande_end_time));
        assertEquals(View.GONE, detail.findViewById(R.id.alter_price_btn).getVisibility());
        // The alter screen is built directly, since the detail no longer offers the button.
        Activity alter = Robolectric.buildActivity(AlterMakePriceActivity.class, new Intent()
                .putExtra("purchaseId", "3").putExtra("purchaseUnit", "箱")).setup().get();
        waitFor(() -> "40".equals(text(alter, R.id.input_price)));
        ((EditText) alter.findViewById(R.id.input_price)).setText("42");
        alter.findViewById(R.id.save_alter_price_btn).performClick();
        waitFor(() -> "报价已截止".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // quote is the stored row itself, so its unchanged price shows that the edit was not
        // saved.
        assertEquals("40", quote.getString("offerPrice"));
        assertFalse(alter.isFinishing());
    }

    @Test
    public void callingTheBuyerNeedsGoldAndIsRecorded() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // One intent is reused to build the detail twice, before and after markPaid.
        Intent open = new Intent().putExtra("purchaseId", "1").putExtra("type", MainTradingHallTypeItemFragment.TYPE_HAD);
        Activity detail = Robolectric.buildActivity(TrandeDetailActivity.class, open).setup().get();
        waitFor(() -> "王记果品行".equals(text(detail, R.id.shop_name)));
        settle(200);
        // Without paid status, the call button shows an upsell dialog and records no call.
        detail.findViewById(R.id.make_phone_btn).performClick();
        Dialog upsell = ShadowDialog.getLatestDialog();
        assertTrue(upsell.isShowing());
        assertEquals("开通金牌供应商后才能联系买家，是否现在开通？",
                ((TextView) upsell.findViewById(R.id.dialog_choose_content)).getText().toString());
        assertTrue(server.store().table("calls").isEmpty());

        server.store().markPaid("1");
        // A newly built detail is needed so the paid status is fetched again.
        Activity goldDetail = Robolectric.buildActivity(TrandeDetailActivity.class, open).setup().get();
        waitFor(() -> "王记果品行".equals(text(goldDetail, R.id.shop_name)));
        // The test waits for the second supplier getInfo request in the server log, one per detail
        // built, so the call is made after the new screen's fetch.
        waitFor(() -> server.log().stream().filter(l -> l.startsWith("v161117/supplier/getInfo")).count() == 2);
        settle(200);
        goldDetail.findViewById(R.id.make_phone_btn).performClick();
        Intent dial = Shadows.shadowOf(goldDetail).getNextStartedActivity();
        // The dial intent carries the buyer's number as a tel URI.
        assertEquals("tel:13900000101", String.valueOf(dial.getData()));
        waitFor(() -> server.store().table("calls").size() == 1);
        JSONObject call = server.store().table("calls").getJSONObject(0);
        // The call record stores its source and the buyer's businessId and memberId.
        assertEquals("YBJXQ", call.getString("source"));
        assertEquals("101", call.getString("businessId"));
        assertEquals("1001", call.getString("b_memberId"));
    }

    /**
     * Sets first_use to false so MainActivity opens straight away, then selects the hall tab; main
     * is returned so the tab helpers can search it.
     */
    private AppCompatActivity hall() {
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_trading_hall_rb).performClick();
        return main;
    }

}
