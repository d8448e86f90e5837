/*
 * Loads a buyer's orders page by page and switches the list view between its content, empty,
 * no-network and service-busy states. getOrderCustomInfo stores the page number and the
 * onceGetFromServer flag before asking the interactor, because the callbacks read both. Page 1
 * replaces the shown list, and later pages are appended through addData. The flag decides between
 * a loading dialog with error toasts and full-screen images.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.impl.OrderCustomInteractorImpl;
import com.milavo.originsupp.presenter.OrderCustomPresenter;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainOrderStateVu;

import java.util.ArrayList;
import java.util.List;

public class OrderCustomPresenterImpl implements OrderCustomPresenter,BaseMultiLoadedListener {

    private Context mContext = null;
    private MainOrderStateVu mainOrderVu = null;

    private OrderCustomInteractorImpl mainOrderInteractor = null;
    private boolean onceGetFromServer = false;
    private int currentPage = 1;
    /**
     * Set from the last response's hasNextPage; it stops further load-more requests once the end
     * is reached.
     */
    private boolean isLastPage = false;
    /**
     * Holds only page 1's records; load-more pages go to the view without being added here.
     */
    private List<MainOrderInfoDTO.RecordListEntity> recordListEntityList = new ArrayList<>();


    public OrderCustomPresenterImpl(MainOrderStateVu MainOrderVu, Context context) {
        this.mainOrderVu = MainOrderVu;
        this.mContext = context;
        this.mainOrderInteractor = new OrderCustomInteractorImpl(this);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... index) {
        mainOrderVu.setTitleMet(UIUtils.getString(R.string.custom_order_detail));
    }

    @Override
    public void getOrderCustomInfo(String buyerId, String role, int pageCurrent, boolean onceGetFromServer,int isOnclickFlash) {
        this.currentPage = pageCurrent;
        this.onceGetFromServer = onceGetFromServer;
        if (!NetworkUtils.isNetworkAvailable()) {
            mainOrderVu.setRefreshAndLoadMoreStatus();

            // isOnclickFlash 0 swaps the list for the no-network image; any other value keeps the
            // list and shows a toast instead.
            if(isOnclickFlash==0){
                mainOrderVu.setShowNotNetImage(View.VISIBLE);
                mainOrderVu.isHideMaterialRefreshLayout(View.INVISIBLE);
            }else{
                mainOrderVu.setShowNotNetImage(View.GONE);
                mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);
                mainOrderVu.showMsg(UIUtils.getString(R.string.check_net_reload));
            }
        }else{
            mainOrderVu.setShowNotNetImage(View.GONE);
            mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);

            // Example: page 3 is requested after the previous response had no next page and page 1
            // held records, so no request is sent and the last-page toast is shown. A request for
            // page 1 always goes to the server.
            if(1!= pageCurrent && isLastPage && recordListEntityList.size()>0){
                mainOrderVu.showMsg(UIUtils.getString(R.string.is_last_page));
                mainOrderVu.hideLoadingDialog();
                mainOrderVu.setRefreshAndLoadMoreStatus();
            }else{
                mainOrderInteractor.getOrderInfo(buyerId, role, pageCurrent);
            }
        }
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        mainOrderVu.setShowServiceBusyImage(View.GONE);
        if (12 == requestTag) {
            MainOrderInfoDTO mainOrderInfoDTO = (MainOrderInfoDTO) data;

            //判断加载更多还是第一次加载
            isLastPage = !mainOrderInfoDTO.isHasNextPage();
            // A first-page response starts from a fresh list, so a refresh drops the earlier
            // records.
            if (this.currentPage == 1) { recordListEntityList = new ArrayList<>(); }
            //判断是否是第一次加载
            if (this.currentPage == 1) {
                Log.d("zxx","第一页数目:"+mainOrderInfoDTO.getRecordList().size());
                // An empty first page shows the no-data image.
                if (mainOrderInfoDTO != null && mainOrderInfoDTO.getRecordList().size() != 0 ) {

                    //初始化订单列表数据重新加载recyclerView
                    recordListEntityList = mainOrderInfoDTO.getRecordList();
                    mainOrderVu.showContent(recordListEntityList);

                } else {
                    mainOrderVu.setShowNotDataImage(View.VISIBLE);
                    mainOrderVu.setRefreshAndLoadMoreStatus();
                }
            }else{//加载更多
                Log.d("zxx","加载更多数目:"+mainOrderInfoDTO.getRecordList().size());

                // Load-more records are passed to the view as they are, even when the page is
                // empty.
                mainOrderVu.setRefreshAndLoadMoreStatus();
                mainOrderVu.addData(mainOrderInfoDTO.getRecordList());
            }
        }
    }


    @Override
    public void onError(String msg) {
        // Errors during an explicit load keep the list visible and toast the message; otherwise
        // the list is hidden behind the service-busy image.
        if(onceGetFromServer){
            mainOrderVu.showMsg(msg);
            mainOrderVu.isHideMaterialRefreshLayout(View.VISIBLE);
        }else{
            mainOrderVu.setShowServiceBusyImage(View.VISIBLE);
            mainOrderVu.isHideMaterialRefreshLayout(View.INVISIBLE);
            mainOrderVu.setRefreshAndLoadMoreStatus();
        }
    }

    @Override
    public void onBefore() {
        if(onceGetFromServer){
            mainOrderVu.showLoadingDialog();
        }
    }

    @Override
    public void onAfter() {
        // The refresh and load-more indicators stop here regardless of the flag.
        mainOrderVu.setRefreshAndLoadMoreStatus();
        if(onceGetFromServer){
            mainOrderVu.hideLoadingDialog();
        }
    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
