/*
 * Runs a paged order search and keeps a list of recent search terms. initHistoryRecordRecyclerView
 * must run first: it loads the saved history into historyRecordList and builds its adapter, both
 * of which getOrderSerachRecord uses. getOrderSerachRecord records the page, term and trigger,
 * checks the network, moves the term to the head of the history and asks the interactor for a
 * page; onSuccess then replaces the result list for page 1 or appends to it for later pages.
 * onError and onAfter reset the refresh state, and onAfter also saves the history after each
 * request.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OrderSerachHistoryRecordItem;
import com.milavo.originsupp.http.dto.OrderSerachListDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.OrderSearchInterator;
import com.milavo.originsupp.interactor.impl.OrderSearchInteratorImpl;
import com.milavo.originsupp.presenter.OrderSearchPresenter;
import com.milavo.originsupp.ui.activity.OrderSerachActivity;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.OrderSearchVu;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 订单搜索Presenter 通过RecyclerView展现搜索历史
 */
public class OrderSearchPresenterImpl implements OrderSearchPresenter, BaseMultiLoadedListener{

    private Context context = null;
    private OrderSearchVu orderSearchVu = null;
    private OrderSearchInterator orderSearchInterator = null;
    private OrderSerachListDTO orderSerachListDTO = null;
    /**
     * Results gathered across pages; page 1 replaces it with the reply's list and later pages
     * append to it.
     */
    private List<OrderSerachListDTO.RecordList> recordList = new ArrayList<OrderSerachListDTO.RecordList>();

    private CommonRcvAdapter historyRecordRcvAdapter = null;
    private LinkedList<String> historyRecordList = null;

    private String searchStr = ""; // 搜索关键字
    private int currentPage = 1; // 默认当前页
    /**
     * Set from each page reply; getOrderSerachRecord uses it to skip requesting a further page.
     */
    private boolean isLastPage = false; // 是否末页
    /**
     * Saved per search so onError can choose between the full-screen busy image (0) and a toast
     * (any other value).
     */
    private int isBtnFlash = -1; // 是否点击按钮刷新：0：点击按钮 1：未点击

    public OrderSearchPresenterImpl(Context context, OrderSearchVu orderSearchVu) {
        this.context = context;
        this.orderSearchVu = orderSearchVu;
        this.orderSearchInterator = new OrderSearchInteratorImpl(this);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... index) {

    }

    @Override
    public void getOrderSerachRecord(String businessId, String searchStr, int pageNum, int isOnclickFlash) {
        currentPage = pageNum;
        this.searchStr = searchStr;
        isBtnFlash = isOnclickFlash;

        // Removing the term before addFirst keeps it in the list only once; for history [b, a],
        // searching a gives [a, b].
        if (historyRecordList.contains(searchStr)) {
            historyRecordList.remove(searchStr);
        }

        if (!NetworkUtils.isNetworkAvailable()) { // 网络不可用
            orderSearchVu.setRefreshAndLoadMoreStatus();
            // A tap (0) without network swaps the list for the no-network image; any other trigger
            // keeps the list visible and shows a toast.
            if (isOnclickFlash == 0) {
                orderSearchVu.setShowNotNetImage(View.VISIBLE);
                orderSearchVu.isHideMaterialRefreshLayout(View.INVISIBLE);
            } else {
                orderSearchVu.setShowNotNetImage(View.GONE);
                orderSearchVu.isHideMaterialRefreshLayout(View.VISIBLE);
                orderSearchVu.showMsg(UIUtils.getString(R.string.check_net_reload));
            }

        } else {

            orderSearchVu.setShowNotNetImage(View.GONE);
            orderSearchVu.isHideMaterialRefreshLayout(View.VISIBLE);
            // The logged-in account's business id, not the businessId argument, decides whether a
            // search runs; an empty one shows the no-data image instead.
            if (!CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {

                historyRecordList.addFirst(searchStr);
                orderSearchVu.isShowHistoryPage(View.GONE);

                historyRecordRcvAdapter.setData(historyRecordList);
                historyRecordRcvAdapter.notifyDataSetChanged();

                // The request is skipped only when this is not page 1, the last reply had no next
                // page, and results are already shown; page 1 is always requested.
                if (1 != currentPage && isLastPage && recordList.size() > 0) {
                    orderSearchVu.showMsg(UIUtils.getString(R.string.is_last_page));
                    orderSearchVu.setRefreshAndLoadMoreStatus();
                } else {
                    orderSearchInterator.getOrderSerachRecord(businessId, searchStr, pageNum);
                }

            } else {
                orderSearchVu.setShowNotDataImage(View.VISIBLE);
            }
        }

    }

    @Override
    public void initHistoryRecordRecyclerView(RelativeLayout layout_recently_search, RecyclerView contentRV) {

        // The section starts hidden and is shown only when the saved history has at least one
        // entry; null saved history gives an empty list.
        List<String> pHistorys = AccountHelper.getOrderSearchHistory();
        layout_recently_search.setVisibility(View.GONE);
        if (pHistorys != null) {
            historyRecordList = new LinkedList<>(pHistorys);
            if (historyRecordList.size() > 0) {
                layout_recently_search.setVisibility(View.VISIBLE);
            }
        } else {
            historyRecordList = new LinkedList<>();
        }

        historyRecordRcvAdapter = new CommonRcvAdapter<String>(historyRecordList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // The context is cast to OrderSerachActivity for each row, so this presenter must
                // be created from that activity.
                return new OrderSerachHistoryRecordItem(context, (OrderSerachActivity) context);
            }
        };

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_0_5);
        contentRV.setLayoutManager(layoutManager1);
        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        orderSearchVu.setHistoryRecordRVAdapter(historyRecordRcvAdapter);

    }

    /**
     * 清除搜索历史
     */
    @Override
    public void clearHistoryRecord(RecyclerView layout_recently_search) {
        // The cleared list is saved as null, so the next initHistoryRecordRecyclerView starts with
        // an empty history.
        historyRecordList.clear();
        historyRecordRcvAdapter.setData(historyRecordList);
        layout_recently_search.setVisibility(View.GONE);
        AccountHelper.setOrderSearchHistory(null);
        orderSearchVu.clearBtnHidden(View.GONE);
    }

    @Override
    public void onSuccess(int requestTag, Object data) {

        if (requestTag == 103) {
            orderSerachListDTO = (OrderSerachListDTO) data;
            // Set before the page branch so that first and later pages both update it.
            isLastPage = ! orderSerachListDTO.isHasNextPage(); // 是否末页
            List<OrderSerachListDTO.RecordList> pageList = orderSerachListDTO.getRecordList();

            if (currentPage == 1) {
                // The reply's list object itself becomes recordList, so later pages are appended
                // to it; null or empty shows the no-data image.
                recordList = pageList;
                if ((recordList == null) || (recordList.size() == 0)) { // 判断是否为空，显示无数据
                    orderSearchVu.setShowNotDataImage(View.VISIBLE);
                    orderSearchVu.setRefreshAndLoadMoreStatus();

                }else {
                    orderSearchVu.setShowNotDataImage(View.GONE);
                    orderSearchVu.showContent(orderSerachListDTO.getRecordList());
                }

            } else { // 加在全局的recordList再addAll上对应页数的recordList，可直接初始化Vu层里recordList对应的所有数据
                orderSearchVu.setRefreshAndLoadMoreStatus();
                // Covers a first page that came back null, so appending a later page does not fail
                // on a null list.
                if (recordList == null) {
                    recordList = new ArrayList<OrderSerachListDTO.RecordList>();
                }
                recordList.addAll(pageList);
                orderSearchVu.showContent(recordList);
            }
        }
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    @Override
    public void onError(String msg) {
        orderSearchVu.setRefreshAndLoadMoreStatus();
        if (isBtnFlash == 0) {
            orderSearchVu.setShowServiceBusyImage(View.VISIBLE);
            orderSearchVu.isHideMaterialRefreshLayout(View.INVISIBLE);
        } else {

            orderSearchVu.setShowServiceBusyImage(View.GONE);
            orderSearchVu.isHideMaterialRefreshLayout(View.VISIBLE);
            orderSearchVu.showMsg(msg);
        }

    }

    @Override
    public void onBefore() {
        orderSearchVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        orderSearchVu.hideLoadingDialog();
        orderSearchVu.setRefreshAndLoadMoreStatus();
        // History is saved after every request, whether it succeeded or not, so the term moved to
        // the head in getOrderSerachRecord is kept.
        AccountHelper.setOrderSearchHistory(historyRecordList);
    }
}
