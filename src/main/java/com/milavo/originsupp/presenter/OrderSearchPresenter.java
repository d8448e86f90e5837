/*
 * Extends TPresenter with a history-list setup over a layout and a RecyclerView, a search that
 * takes url, action and two int codes, and a call that clears the history.
 */
package com.milavo.originsupp.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

public interface OrderSearchPresenter extends TPresenter {
    void initHistoryRecordRecyclerView(RelativeLayout rlSearchHistoryRecord, RecyclerView rvHistorySearch);

    /**
     * Takes ICPOrderId as an int, while OrderDetailPresenter.cancelPurchOrder takes icpOrderId as
     * a String.
     */
    void getOrderSerachRecord(String url, String action, int ICPOrderId, int searchSource);

    void clearHistoryRecord(RecyclerView historyRecordRecyclerView);
}
