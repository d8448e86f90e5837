/*
 * Drives the goods-on-sale picker and the goods manager screens through Robolectric against the
 * test server's store. It checks what their rows show, what their title-bar buttons refuse, and
 * what each screen hands back as its result. open always puts the pick, which may be null, under
 * the selectGoodLists extra. result checks that the screen finished with RESULT_OK and reads a
 * SelectedGoodBean back under a given key. The row helpers measure and lay out each list at a
 * fixed 480 by 4000 before reading its children. The first test chains the screens, feeding the
 * picker's result into the later launches.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.http.dto.GoodsDTO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OnSalingJobTest extends AppTestBase {

    @Test
    public void pickGoodsOnSaleThenDropSomeInTheManager() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // a product without pictures still shows its name, stock and price
        server.store().find("products", "productName", "砂糖橘").put("pictures", new JSONArray());
        // opened as the goods publishing screen opens it, first with nothing picked yet
        Activity picker = open(OnSalingActivity.class, null);
        // The test continues only once exactly three goods rows exist, so the index-based row
        // lookups below see a stable list.
        waitFor(() -> names(picker).size() == 3);
        assertEquals(Arrays.asList("土豆", "砂糖橘", "红富士苹果"), names(picker));
        // Index 0 is the first goods row, not the header, because rows() keeps only children that
        // contain the name view.
        assertEquals("500斤", rowText(picker, 0, R.id.item_on_saling_content_num_left_tv));
        assertEquals("1.2元/斤", rowText(picker, 0, R.id.item_on_saling_content_price_tv));
        // The type filter list stays hidden when the picker is opened this way.
        assertEquals(View.GONE, picker.findViewById(R.id.on_saling_type_rv).getVisibility());

        // An empty pick is refused with a toast, and the picker stays open instead of returning a
        // result.
        picker.findViewById(R.id.base_common_title_right_tv).performClick();
        assertEquals("请选中一个商品后继续", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Rows 0 and 2 are checked, skipping the product whose pictures were cleared; the result
        // keeps list order.
        row(picker, 0).findViewById(R.id.item_on_saling_content_cb).performClick();
        row(picker, 2).findViewById(R.id.item_on_saling_content_cb).performClick();
        picker.findViewById(R.id.base_common_title_right_tv).performClick();
        // The confirm button finishes the picker with the pick under the same key that open uses
        // for input.
        SelectedGoodBean picked = result(picker, "selectGoodLists");
        assertEquals(Arrays.asList("土豆", "红富士苹果"), names(picked));

        // opened again with that pick: the picked goods come checked; checking the last one checks "all"
        Activity again = open(OnSalingActivity.class, picked);
        waitFor(() -> names(again).size() == 3);
        // Goods passed in through the pick come back checked, matched against the freshly loaded
        // list.
        assertTrue(checked(again, 0));
        assertFalse(checked(again, 1));
        assertTrue(checked(again, 2));
        CheckBox all = (CheckBox) again.findViewById(R.id.head_view_on_saling_select_all_cb);
        // Two of three checked leaves select-all off; checking row 1 makes all three checked, and
        // select-all follows.
        assertFalse(all.isChecked());
        row(again, 1).findViewById(R.id.item_on_saling_content_cb).performClick();
        assertTrue(all.isChecked());

        // the manager lists the picked goods; deleting needs a checked one; back returns the rest
        Activity manager = open(GoodManagerActivity.class, picked);
        ListView list = (ListView) manager.findViewById(R.id.goods_manage_lv);
        // Only the picked goods reach the manager; managed skips child 0, the header.
        assertEquals(Arrays.asList("土豆", "红富士苹果"), managed(list));
        // Child 1 is the first goods row, the same product whose stock the picker showed as 500斤;
        // here the amount has two decimals.
        assertEquals("500.00斤", ((TextView) list.getChildAt(1).findViewById(R.id.good_amount_purchased)).getText().toString());
        // Deleting with nothing checked is refused with a toast.
        manager.findViewById(R.id.base_common_title_right_tv).performClick();
        assertEquals("请至少选中一个商品", ShadowToast.getTextOfLatestToast());
        // Checking child 1 and deleting removes that product, leaving the other.
        list.getChildAt(1).findViewById(R.id.child_is_checked).performClick();
        manager.findViewById(R.id.base_common_title_right_tv).performClick();
        assertEquals(Arrays.asList("红富士苹果"), managed(list));
        // The left title button finishes the manager with the remaining goods under
        // unSelectGoodLists, a different key from the picker's.
        manager.findViewById(R.id.base_common_title_left_tv).performClick();
        assertEquals(Arrays.asList("红富士苹果"), names(result(manager, "unSelectGoodLists")));
    }

    @Test
    public void noGoodsOnSaleShowsTheEmptyView() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        // With the products table emptied, the picker's load returns no goods.
        server.store().table("products").clear();
        Activity picker = open(OnSalingActivity.class, null);
        waitFor(() -> picker.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        // The empty view replaces the content layout rather than sitting beside it.
        assertEquals(View.GONE, picker.findViewById(R.id.on_saling_ll).getVisibility());
    }

    /** Starts a screen as GoodPublishPresenterImpl does: the pick under "selectGoodLists". */
    static Activity open(Class<? extends Activity> screen, SelectedGoodBean pick) {
        Bundle bundle = new Bundle();
        // A null pick is still stored, so the key is present with a null value, as on first
        // opening.
        bundle.putSerializable("selectGoodLists", pick);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtras(bundle);
        return launch(intent);
    }

    static SelectedGoodBean result(Activity screen, String key) {
        // The method fails unless the screen finished, so a refused confirm cannot pass as a null
        // result.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (SelectedGoodBean) shadow.getResultIntent().getSerializableExtra(key);
    }

    static List<String> names(SelectedGoodBean bean) {
        List<String> names = new ArrayList<>();
        for (GoodsDTO.ProductListEntity goods : bean.getSelectGoods()) {
            names.add(goods.getProductName());
        }
        return names;
    }

    /** The goods rows of the picker (the header row left out), laid out as on a tall screen. */
    static List<View> rows(Activity picker) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.on_saling_content_rv);
        // A fixed 480 by 4000 layout gives the RecyclerView room to create child views for every
        // row of these short lists before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding the name TextView count, which drops the header row.
            if (list.getChildAt(i).findViewById(R.id.item_on_saling_content_name_tv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static View row(Activity picker, int index) {
        // The index counts goods rows only, since it goes through rows().
        return rows(picker).get(index);
    }

    static List<String> names(Activity picker) {
        List<String> names = new ArrayList<>();
        for (View row : rows(picker)) {
            names.add(((TextView) row.findViewById(R.id.item_on_saling_content_name_tv)).getText().toString());
        }
        return names;
    }

    static String rowText(Activity picker, int index, int id) {
        return ((TextView) row(picker, index).findViewById(id)).getText().toString();
    }

    static boolean checked(Activity picker, int index) {
        return ((CheckBox) row(picker, index).findViewById(R.id.item_on_saling_content_cb)).isChecked();
    }

    /** The goods names of the manager's list; child 0 is its select-all header. */
    static List<String> managed(ListView list) {
        // The same fixed layout as rows() makes the ListView create a child for each entry.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        // The loop starts at 1 to skip the header child.
        for (int i = 1; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.good_name)).getText().toString());
        }
        return names;
    }
}
