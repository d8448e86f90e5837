/*
 * A Robolectric test that drives the main screen's trading-hall tabs against the test server: it
 * checks the waiting, quoted and ended lists, searching by goods name, and paging after new
 * purchases are added to the store. It also holds public static helpers that find a hall tab's
 * fragment view by its type argument and read row text from the tab's RecyclerView. names measures
 * and lays out that RecyclerView so its row views exist, and row and rowText rely on it for that.
 */
package com.milavo.originsupp.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TradingHallJobTest extends AppTestBase {

    @Test
    public void hallTabsListPurchasesByStateSearchPageAndRefresh() throws Exception {
        logIn(SUPPLIER_ACCOUNT);
        SpUtils.putBoolean("first_use", false);
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the hall tab creates its type fragments, which tab then waits for.
        main.findViewById(R.id.main_trading_hall_rb).performClick();

        View waiting = tab(main, MainTradingHallTypeItemFragment.TYPE_WAIT);
        View quoted = tab(main, MainTradingHallTypeItemFragment.TYPE_HAD);
        View ended = tab(main, MainTradingHallTypeItemFragment.TYPE_CLOSED);
        // All three tabs load at once; the quoted tab is done when its empty view shows, as this
        // supplier has no quotes.
        waitFor(() -> names(waiting).size() == 3 && names(ended).size() == 1
                && quoted.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        // newest first; the quote another supplier made on the apples is counted
        assertEquals(Arrays.asList("砂糖橘", "小黄姜", "红富士苹果"), names(waiting));
        // Rows are ordered newest first, so index 2 is the apples, and the counter shows the one
        // quote made by another supplier.
        assertEquals("1", rowText(waiting, 2, R.id.item_trading_hall_type_common_tv));
        assertEquals("剩余5天", rowText(waiting, 2, R.id.item_trading_hall_type_time_remaining_tv));
        assertEquals("采购量：5000.00斤", rowText(waiting, 2, R.id.item_trading_hall_type_purchase_amount_tv));
        assertEquals("您还没有报过价", text(quoted, R.id.not_data_instruct));
        assertEquals(Arrays.asList("土豆"), names(ended));
        assertEquals("2024-04-20 已结束", rowText(ended, 0, R.id.item_trading_hall_type_common_tv));

        // search by goods name, then an empty search result
        ((EditText) waiting.findViewById(R.id.fragment_trading_hall_type_item_input_et)).setText("姜");
        waiting.findViewById(R.id.fragment_trading_hall_type_item_search_tv).performClick();
        waitFor(() -> names(waiting).equals(Arrays.asList("小黄姜")));
        ((EditText) waiting.findViewById(R.id.fragment_trading_hall_type_item_input_et)).setText("西瓜");
        waiting.findViewById(R.id.fragment_trading_hall_type_item_search_tv).performClick();
        // A search with no match shows the empty view with this tab's own text.
        waitFor(() -> waiting.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到待报价的采购信息", text(waiting, R.id.not_data_instruct));

        // buyers post 18 more requests: a refresh shows the first page of 20, loading more the rest
        for (int i = 1; i <= 18; i++) {
            JSONObject purchase = new JSONObject();
            purchase.put("businessId", "102");
            purchase.put("goodsName", "大蒜" + i);
            purchase.put("purchaseCount", "3");
            purchase.put("purchaseUnit", "吨");
            purchase.put("status", "2");
            purchase.put("surplusDays", 7);
            server.store().insert("purchases", purchase);
        }
        RecyclerView list = (RecyclerView) waiting.findViewById(R.id.fragment_trading_hall_type_item_rcv);
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) waiting.findViewById(R.id.fragment_trading_hall_type_item_mrl);
        refresh.autoRefresh();
        // The refresh must bring the list back from the empty search result before the 20 rows are
        // counted.
        waitFor(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 20);
        // The last purchase inserted, 大蒜18, is the newest and shows first.
        assertEquals("大蒜18", names(waiting).get(0));
        // A pull-to-refresh clears the search box, so it lists everything again.
        assertEquals("", text(waiting, R.id.fragment_trading_hall_type_item_input_et));
        refresh.autoRefreshLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        refresh.autoRefreshLoadMore();
        // A further load-more finds nothing past row 21 and ends with the last-page toast.
        waitFor(() -> "已经是最后一页了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** The content view of the hall's tab of the given type. */
    public static View tab(AppCompatActivity main, int type) throws Exception {
        List<View> found = new ArrayList<>();
        waitFor(() -> {
            // Unlike the order page, hall tabs sit in the activity's own fragment manager and are
            // told apart by their int type argument.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainTradingHallTypeItemFragment && fragment.getView() != null
                        && fragment.getArguments().getInt("type") == type) {
                    found.add(fragment.getView());
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The goods names of the rows a tab shows (none while its empty view shows). */
    public static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.fragment_trading_hall_type_item_rcv);
        // While the empty view shows, no rows are read and the list is empty.
        if (tab.findViewById(R.id.load_not_data).getVisibility() == View.VISIBLE) {
            return names;
        }
        // The 4000-pixel height gives room for the rows the tests read; only rows that fit become
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_trading_hall_type_name_tv)).getText().toString());
        }
        return names;
    }

    public static View row(View tab, int index) {
        // Called only for its layout step, so the child at index exists; when the empty view
        // shows, no layout is done.
        names(tab);
        return ((RecyclerView) tab.findViewById(R.id.fragment_trading_hall_type_item_rcv)).getChildAt(index);
    }

    public static String rowText(View tab, int index, int id) {
        return ((TextView) row(tab, index).findViewById(id)).getText().toString();
    }

    /**
     * Package-private; it reads any TextView's text by id below the given view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
