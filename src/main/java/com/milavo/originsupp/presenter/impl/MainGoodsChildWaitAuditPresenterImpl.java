/*
 * Presents the wait-audit goods list. toGetWaitAuditGoodsList checks login and network, then asks
 * the interactor for the list. The interactor reports back through the listener callbacks
 * onBefore, onSuccess, onError and onAfter. onSuccess flattens the grouped goods into one product
 * list, counts them, and posts the count on the event bus under "tag_update_title" together with
 * the remembered add flag. onError reads the flags saved by the last load call to decide how to
 * show a failure, so a load call has to come before its callbacks.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.interactor.impl.MainGoodsChildWaitAuditInteractorImpl;
import com.milavo.originsupp.presenter.MainGoodsChildWaitAuditPresenter;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.vu.GoodsListWaitAuditVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainGoodsChildWaitAuditPresenterImpl implements MainGoodsChildWaitAuditPresenter, BaseMultiLoadedListener {
    private Context mContext = null;
    private GoodsListWaitAuditVu goodsListVu = null;
    private GoodsListInteractor interactor = null;
    private String businessId = null;
    /**
     * Refresh mode saved from the last load call. In onError, 0 selects the full-screen error
     * layout. The value stays -1 until the first load.
     */
    private int isBtnFlash = -1;
    /**
     * Add flag from the last load call, passed unchanged into each tab count update built in
     * onSuccess and onError.
     */
    private boolean isaddGoods = false;


    public MainGoodsChildWaitAuditPresenterImpl(Context context, GoodsListWaitAuditVu listVu) {
        this.mContext = context;
        this.goodsListVu = listVu;
        // The interactor gets this presenter as its listener, so its results arrive in onSuccess
        // and onError below.
        interactor = new MainGoodsChildWaitAuditInteractorImpl(this);
    }

    @Override
    public void getTitle(int... index) {

    }

    @Override
    public void initialized() {

    }

    @Override
    public void toGetSaingGoodsList(int option, int isOnclickFlash) {

    }

    @Override
    public void toGetWaitAuditGoodsList(int option, final int isOnclickFlash, boolean isAddGoods) {

        // Both flags are stored first so that the callbacks for this request read the values of
        // this call.
        isaddGoods = isAddGoods;
        isBtnFlash = isOnclickFlash;

        // A logged-out user gets neither a request nor any view update.
        if (AccountHelper.isLogin()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                goodsListVu.setRefreshStatus();
                // A value of 0 shows the no-network image (0 is View.VISIBLE), hides the list and
                // resets the tab count to "0". Any other value keeps the list shown and only stops
                // the refresh.
                if (0 == isOnclickFlash) {
                    goodsListVu.setShowNotNetImage(0);
                    goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);

                    //修改主营商品tab 个数
                    EventBus.getDefault().post(
                            DataUtils.assemblyUpdateMainGoodsTabMet(2, "0", isAddGoods),
                            "tag_update_title");
                } else {
                    goodsListVu.setShowNotNetImage(View.GONE);
                    goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
                }
            } else {
                goodsListVu.setShowNotNetImage(View.GONE);
                goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
                // An empty business id skips the request, ends the refresh and shows the
                // empty-data image instead.
                if (!"".equals(AccountHelper.getUser().getBusinessId())) {
                    interactor.getGoodsList(option, AccountHelper.getUser().getBusinessId());
                } else {
                    goodsListVu.setRefreshStatus();
                    goodsListVu.setShowNotDataImage(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void upAndDown(String option, String productId) {

        String userId = AccountHelper.getMemberId();
        interactor.goodsUpAndDown(userId, option, productId);

    }

    @Override
    public void alterStock(String productId, String stockCount) {

    }

    @Override
    public void alterPrice(String productId, String price) {

    }

    @Override
    public void onBefore() {
        goodsListVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        goodsListVu.hideLoadingDialog();
        goodsListVu.setRefreshStatus();
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        goodsListVu.setShowServiceBusyImage(View.GONE);
        // Tag 106 carries the list as groups of products. Tag 5 only tells the view that the up or
        // down change finished.
        if (106 == requestTag) {

            goodsListVu.setRefreshStatus();
            List<GoodsDTO> mData = (List<GoodsDTO>) data;

            int totalGoodsNum = 0;
            // Example: groups holding 12 and 10 products give a total of 22, posted as "22". Since
            // 22 is over 20 the left list is shown, and the no-data image is hidden.
            for (GoodsDTO entity : mData) {

                totalGoodsNum += entity.getProductList().size();
            }

            EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(2, "" + totalGoodsNum, isaddGoods),
                    "tag_update_title");

            if (0 == totalGoodsNum) {
                goodsListVu.setShowNotDataImage(View.VISIBLE);
            } else {
                goodsListVu.setShowNotDataImage(View.GONE);
            }

            if (totalGoodsNum > 20) {
                goodsListVu.setLeftListViewVisiableMet(View.VISIBLE);
            } else {
                goodsListVu.setLeftListViewVisiableMet(View.GONE);
            }

            // The products of all groups are joined in group order into one flat list. That list
            // is passed to the view together with the groups and the total.
            List<GoodsDTO.ProductListEntity> goodsInfoListData = new ArrayList<>();
            for (GoodsDTO entity : mData) {
                goodsInfoListData.addAll(entity.getProductList());
            }
            goodsListVu.showCatagateAndContentData(goodsInfoListData, mData, totalGoodsNum);

        } else if (5 == requestTag) {//上架一个商品到成功
            goodsListVu.upAndDownSuccess();
        }
    }

    @Override
    public void onError(String str) {
        // Same split as the no-network case, but this path shows the service-busy image. It reads
        // isBtnFlash as saved by the most recent load call.
        if (0 == isBtnFlash) {
            goodsListVu.setShowServiceBusyImage(0);
            goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);

            //修改主营商品tab 个数
            EventBus.getDefault().post(
                    DataUtils.assemblyUpdateMainGoodsTabMet(2, "0", isaddGoods),
                    "tag_update_title");
        } else {
            goodsListVu.setShowServiceBusyImage(View.GONE);
            goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
        }
    }

    @Override
    public void onExtraError(int requestTag) {

    }

}
