/*
 * Drives the supplier's goods-delivery publish screen end to end under Robolectric, against the
 * test server whose request log and stored tables the assertions read. The first test fills each
 * field through the screen's own pickers, dialogs and chooser, then checks the stored delivery row
 * field by field. It then reopens that row for change and checks that the edit reached the same
 * row. The second test checks the refusals for an empty form, a weight over 999.99 and a freight
 * under 1. The helpers act on the dialog or popup shown last, so each must run straight after the
 * click that opens it.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoodPublishJobTest extends AppTestBase {

    @Test
    public void publishGoodsForDeliveryThenOpenItForChange() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        AppCompatActivity publish = Robolectric.buildActivity(GoodPublishActivity.class).setup().get();
        assertEquals("张三", text(publish, R.id.good_publish_contact_people_et));
        // The picker lists come from the server, so the test waits until the type request shows in
        // the server's log and lets the main thread run on; a picker opened earlier would have no
        // options.
        waitFor(() -> server.log().stream().anyMatch(l -> l.startsWith("v30/deliver/getType")));
        settle(200);

        pickAddress(publish, R.id.good_publish_deliver_address_tv, "文三路1号");
        pickAddress(publish, R.id.good_publish_accept_address_tv, "人民路8号");

        // goods type and car type from the server's lists
        publish.findViewById(R.id.good_publish_goods_type_tv).performClick();
        // Index 2 is the third entry of the server's goods type list; the field shows its name,
        // and the stored row below keeps it as the code 103.
        pick(2);
        assertEquals("粮油", text(publish, R.id.good_publish_goods_type_tv));
        publish.findViewById(R.id.good_publish_car_type_tv).performClick();
        pick(4);
        assertEquals("冷藏车", text(publish, R.id.good_publish_car_type_tv));

        // weight and volume
        publish.findViewById(R.id.good_publish_total_weight_and_capacity_et).performClick();
        // The weight and volume form is a plain Dialog, so it is reached as the latest dialog and
        // not by a fragment tag.
        Dialog weight = ShadowDialog.getLatestDialog();
        weight.findViewById(R.id.bt_sure).performClick();
        // Confirming with both boxes empty is refused with a toast and the dialog stays open, so
        // the same dialog is filled next.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        ((EditText) weight.findViewById(R.id.et_volumn)).setText("30");
        // a leading zero is cut back in the weight alone; the volume stays
        ((EditText) weight.findViewById(R.id.et_weight)).setText("05");
        assertEquals("30", ((EditText) weight.findViewById(R.id.et_volumn)).getText().toString());
        ((EditText) weight.findViewById(R.id.et_weight)).setText("12.5");
        weight.findViewById(R.id.bt_sure).performClick();
        // The field joins both values with their units, so 12.5 and 30 show as 12.5吨/30m³, while
        // the stored row keeps them apart as totalWeight and totalSize.
        assertEquals("12.5吨/30m³", text(publish, R.id.good_publish_total_weight_and_capacity_et));

        // loading time: tomorrow, which starts at 07:00
        publish.findViewById(R.id.good_publish_load_car_time_tv).performClick();
        settle(100);
        // The loading time picker is a support DialogFragment, so it is found by its tag after the
        // looper has run and the fragment is attached.
        DialogFragment time = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("loadingTimeDialogFragment");
        ((WheelView) time.getView().findViewById(R.id.wheel_2)).setCurrentItem(1);
        // Only the second wheel was moved before confirming; the assertion below expects tomorrow
        // at 07:00 as the result.
        time.getView().findViewById(R.id.tv_finish).performClick();
        settle(100);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The expected text is the current year, tomorrow's month and day and a fixed 07:00, in
        // the form year-MM-dd 07:00; the stored row's sendDate must hold the same string.
        String sendDate = Calendar.getInstance().get(Calendar.YEAR) + "-" + new SimpleDateFormat("MM-dd").format(tomorrow.getTime()) + " 07:00";
        assertEquals(sendDate, text(publish, R.id.good_publish_load_car_time_tv));

        // the goods on sale go along
        publish.findViewById(R.id.good_publish_add_goods_tv).performClick();
        // Robolectric records started activities without running them, so the chooser is built
        // from the recorded intent and its result is handed back by hand with receiveResult.
        Intent chooseIntent = Shadows.shadowOf(publish).getNextStartedActivity();
        Activity choose = launch(chooseIntent);
        // The select-all box sits in a list header that shows only once the goods on sale have
        // loaded.
        waitFor(() -> choose.findViewById(R.id.head_view_on_saling_select_all_cb) != null
                && choose.findViewById(R.id.head_view_on_saling_select_all_cb).isShown());
        choose.findViewById(R.id.head_view_on_saling_select_all_cb).performClick();
        choose.findViewById(R.id.base_common_title_right_tv).performClick();
        Shadows.shadowOf(publish).receiveResult(chooseIntent, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.good_publish_has_added_tv).getVisibility());

        ((EditText) publish.findViewById(R.id.good_publish_accept_price_et)).setText("800");
        ((EditText) publish.findViewById(R.id.good_publish_remark_et)).setText("需冷链");
        // The title's right button submits; the store's delivers table going from empty to one row
        // shows that the request has arrived.
        publish.findViewById(R.id.base_common_title_right_tv).performClick();
        waitFor(() -> server.store().table("delivers").size() == 1);
        JSONObject deliver = server.store().table("delivers").getJSONObject(0);
        assertEquals("1", deliver.getString("memberId"));
        assertEquals("103", deliver.getString("goodsType"));
        assertEquals("4", deliver.getString("carType"));
        assertEquals("12.5", deliver.getString("totalWeight"));
        assertEquals("30", deliver.getString("totalSize"));
        assertEquals(sendDate, deliver.getString("sendDate"));
        assertEquals("800", deliver.getString("freight"));
        assertEquals("张三", deliver.getString("shipperName"));
        assertEquals("13800000001", deliver.getString("shipperMobile"));
        assertEquals("需冷链", deliver.getString("remark"));
        assertEquals("文三路1号", deliver.getString("sDetailedAddress"));
        assertEquals("人民路8号", deliver.getString("eDetailedAddress"));
        // Only the prefix of the chosen goods list is checked.
        assertTrue(deliver.getString("selectedList").startsWith("#1_"));
        waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The success toast comes first and the orders page is started later; moving the main
        // looper on by 600 ms lets that later step run before the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent orders = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(LogisticsOrdersWebViewActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(publish.isFinishing());

        // the logistics page opens the published goods for change (memberAddressId)
        Activity again = Robolectric.buildActivity(GoodPublishActivity.class, new Intent()
                .putExtra("memberAddressId", deliver.getString("memberAddressId"))
                .putExtra("GoodPublishModify", true)).setup().get();
        // The reopened screen gets the stored row's memberAddressId with GoodPublishModify set,
        // and it fills itself from that row; the goods type arriving marks the load as done.
        waitFor(() -> "粮油".equals(text(again, R.id.good_publish_goods_type_tv)));
        assertEquals("冷藏车", text(again, R.id.good_publish_car_type_tv));
        // In change mode the weight field shows only the volume, 30, not the joined text that the
        // new screen showed.
        assertEquals("30", text(again, R.id.good_publish_total_weight_and_capacity_et));
        assertEquals("800", text(again, R.id.good_publish_accept_price_et));
        assertEquals("需冷链", text(again, R.id.good_publish_remark_et));
        assertEquals(View.VISIBLE, again.findViewById(R.id.good_publish_has_added_tv).getVisibility());
        ((EditText) again.findViewById(R.id.good_publish_accept_price_et)).setText("900");
        again.findViewById(R.id.base_common_title_right_tv).performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The change is made in place: the table still holds one row, and the JSONObject read
        // before the change now carries freight 900, while the untouched goods type and send date
        // stay as they were.
        assertEquals(1, server.store().table("delivers").size());
        assertEquals("900", deliver.getString("freight"));
        assertEquals("103", deliver.getString("goodsType"));
        assertEquals(sendDate, deliver.getString("sendDate"));
    }

    @Test
    public void publishRefusesMissingFieldsAndAWrongFreight() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        AppCompatActivity publish = Robolectric.buildActivity(GoodPublishActivity.class).setup().get();
        // Submitting the untouched form is refused at once with a toast.
        publish.findViewById(R.id.base_common_title_right_tv).performClick();
        assertEquals("请输入必要内容后再继续", ShadowToast.getTextOfLatestToast());

        pickAddress(publish, R.id.good_publish_deliver_address_tv, "文三路1号");
        pickAddress(publish, R.id.good_publish_accept_address_tv, "人民路8号");
        publish.findViewById(R.id.good_publish_goods_type_tv).performClick();
        // Only the first goods type is picked here; the car type is left unset.
        pick(0);
        publish.findViewById(R.id.good_publish_total_weight_and_capacity_et).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.et_weight)).setText("1000");
        weight.findViewById(R.id.bt_sure).performClick();
        // 1000 is over the 999.99 cap, so confirming shows the limit toast; 2 then passes.
        assertEquals("货物重量不能大于999.99", ShadowToast.getTextOfLatestToast());
        ((EditText) weight.findViewById(R.id.et_weight)).setText("2");
        weight.findViewById(R.id.bt_sure).performClick();
        publish.findViewById(R.id.good_publish_load_car_time_tv).performClick();
        settle(100);
        DialogFragment time = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("loadingTimeDialogFragment");
        // Confirming the time picker untouched takes its default choice.
        time.getView().findViewById(R.id.tv_finish).performClick();
        settle(100);
        ((EditText) publish.findViewById(R.id.good_publish_accept_price_et)).setText("0");
        publish.findViewById(R.id.base_common_title_right_tv).performClick();
        // A freight of 0 is refused with the minimum-of-1 toast; the checks after it show that
        // nothing reached the store and no screen was started.
        assertEquals("运费最小输入值为1", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("delivers").isEmpty());
        assertNull(Shadows.shadowOf(publish).getNextStartedActivity());
    }

    /** Picks an address on the address screen the field opens: the first area the lists give, then the detail. */
    private void pickAddress(Activity publish, int field, String detail) throws Exception {
        publish.findViewById(field).performClick();
        // The address screen the click started is obtained through follow and driven directly.
        Activity search = follow(publish);
        search.findViewById(R.id.baidu_search_area_tv).performClick();
        // The area popup opens only after its lists are ready, so the test waits for it to show
        // before pressing submit, which takes the first area offered.
        waitFor(() -> {
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        ((EditText) search.findViewById(R.id.baidu_search_detail_et)).setText(detail);
        search.findViewById(R.id.baidu_search_sure_tv).performClick();
        assertTrue(search.isFinishing());
        // The field's text is also the failure message; it must end with the typed detail, with
        // the area text before it.
        assertTrue(text(publish, field), text(publish, field).endsWith(detail));
    }

    /** Chooses the option at index on the picker shown last and confirms. */
    private static void pick(int index) {
        // Acts on the latest dialog, so it must be called straight after the click that opened the
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.getWindow().getDecorView();
        // The WheelView found in the dialog's tree is moved to index before confirming.
        find(content, WheelView.class).setCurrentItem(index);
        // The confirm button is found by its text, 确定, among all TextViews in the tree;
        // contentEquals compares it with the CharSequence that getText returns.
        for (TextView button : all(content, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        // Reached only when no TextView reads 确定, which fails the test.
        throw new AssertionError("no confirm button");
    }

    /**
     * Collects, depth first, every view under root that is an instance of type, root included: a
     * view comes before its children, and children come in index order. A leaf that does not match
     * gives an empty list.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

}
