/*
 * Loads a paged order list for one order status. getListOrder checks network, login and business
 * id, then asks the interactor for a page, and the result arrives in onSuccess. Each getListOrder
 * call saves currentPage and onceGetFromServer for the callbacks to read. isLastPage and the kept
 * first-page list come from earlier responses and decide whether a later page is requested at all.
 * sureDeliver sends a delivery confirmation, and its success arrives under tag 104.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MainOrderStateInteractor;
import com.milavo.originsupp.interactor.impl.MainOrderStateInteractorImpl;
import com.milavo.originsupp.presenter.MainOrderStatePresenter;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainOrderStateVu;

import java.util.ArrayList;
import java.util.List;

public class MainOrderSatePresenterImpl implements MainOrderStatePresenter, BaseMultiLoadedListener {
    private Context mContext = null;
    private MainOrderStateVu mainOrderVu = null;
    private MainOrderStateInteractor mainOrderInteractor = null;

    /**
     * When true, the callbacks show and hide a loading dialog and report errors as a message. When
     * false, errors replace the list with the service-busy image.
     */
    private boolean onceGetFromServer = false;//第一次从服务器获取数据
    private int currentPage = 1;
    /**
     * Set from each page response, and true when the server reports no next page.
     */
    private boolean isLastPage = false;

    private List<MainOrderInfoDTO.RecordListEntity> recordListEntityList = new ArrayList<>();

    public MainOrderSatePresenterImpl(MainOrderStateVu mainOrderVu, Context context) {
        this.mainOrderVu = mainOrderVu;
        this.mContext = context;
        mainOrderInteractor = new MainOrderStateInteractorImpl(this);
    }


    @Override
    public void initialized() {

    }

    @Override
    public void getListOrder(String isBuyer, String orderStatus, int current, boolean onceGetFromServer, int isOnclickFlash) {
        this.currentPage = current;
        this.onceGetFromServer = onceGetFromServer;

        // Without network, an isOnclickFlash of 0 shows the no-network image (0 is View.VISIBLE)
        // and hides the list. Any other value keeps the list and shows the check-network message.
        if (!NetworkUtils.isNetworkAvailable()) {
            mainOrderVu.setRefreshAndLoadMoreStatus();
            if (0 == isOnclickFlash) {
                mainOrderVu.setShowNotNetImage(0);
                mainOrderVu.isHideMaterialRefreshLayout(View.INVISIBLE);
            } else {
                mainOrderVu.setShowNotNetImage(View.GONE);
                mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);
                mainOrderVu.showMsg(UIUtils.getString(R.string.check_net_reload));
            }
        } else {
            mainOrderVu.setShowNotNetImage(View.GONE);
            mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);

            if (AccountHelper.isLogin()) {
                if (!"".equals(AccountHelper.getUser().getBusinessId())) {
                    // A request goes out for page 1, when the last response had a next page, or
                    // when no records are kept. Example: after a response with no next page and 10
                    // kept records, asking for page 3 shows the last-page message and ends loading
                    // without a request.
                    if (1 == currentPage || !isLastPage || recordListEntityList.size() <= 0) {
                        mainOrderInteractor.getOrderInfo(isBuyer, orderStatus, current);
                    } else {
                        mainOrderVu.showMsg(UIUtils.getString(R.string.is_last_page));
                        mainOrderVu.hideLoadingDialog();
                        mainOrderVu.setRefreshAndLoadMoreStatus();
                    }
                } else {
                    // An empty business id ends the refresh and shows the empty-data image.
                    mainOrderVu.setRefreshAndLoadMoreStatus();
                    mainOrderVu.setShowNotDataImage(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void sureDeliver(String orderNo, String memberId, String opType) {
        mainOrderInteractor.sureDeliver(orderNo, memberId, opType);
    }

    @Override
    public void onSuccess(int requestTag, Object obj) {
        this.mainOrderVu.setShowServiceBusyImage(View.GONE);
        if (12 == requestTag) {
            MainOrderInfoDTO mainOrderInfoDTO = (MainOrderInfoDTO) obj;
            // Read from every response, including page 1, so a refresh also resets the paging
            // state.
            isLastPage = !mainOrderInfoDTO.isHasNextPage();
            // The kept list is emptied and refilled only from page 1. Later pages go straight to
            // the view through addData.
            if (currentPage == 1) { recordListEntityList = new ArrayList<>(); }
            if (currentPage == 1) {
                Log.d("zxx", "第一页数目:" + mainOrderInfoDTO.getRecordList().size());
                if (mainOrderInfoDTO == null || mainOrderInfoDTO.getRecordList().size() == 0) {
                    mainOrderVu.setShowNotDataImage(View.VISIBLE);
                    mainOrderVu.setRefreshAndLoadMoreStatus();
                } else {
                    // The response list itself becomes the kept list whose size the page guard in
                    // getListOrder checks.
                    recordListEntityList = mainOrderInfoDTO.getRecordList();
                    mainOrderVu.showContent(recordListEntityList);
                }
            } else {
                Log.d("zxx", "加载更多数目:" + mainOrderInfoDTO.getRecordList().size() );
                mainOrderVu.setRefreshAndLoadMoreStatus();
                // The view appends later pages itself, and the kept list keeps only the first
                // page's records.
                mainOrderVu.addData(mainOrderInfoDTO.getRecordList());
            }
        } else if (104 == requestTag) {//确认发货
            mainOrderVu.deliverGoodSuccess();
        }


    }

    @Override
    public void onError(String msg) {
        // Uses the flag saved by the last getListOrder call.
        if (onceGetFromServer) {
            mainOrderVu.showMsg(msg);
            mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);
        } else {
            mainOrderVu.setShowServiceBusyImage(View.VISIBLE);
            mainOrderVu.isHideMaterialRefreshLayout(View.INVISIBLE);
            mainOrderVu.setRefreshAndLoadMoreStatus();
        }
    }

    @Override
    public void onBefore() {
        if (onceGetFromServer)
            mainOrderVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        // Loading state ends on every completion. The dialog is hidden only in the mode where
        // onBefore showed it.
        mainOrderVu.setRefreshAndLoadMoreStatus();
        if (onceGetFromServer)
            mainOrderVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

}
