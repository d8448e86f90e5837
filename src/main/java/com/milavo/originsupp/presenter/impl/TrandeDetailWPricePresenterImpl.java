/*
 * Loads a trade's details by id for the view. The presenter registers itself as the interactor's
 * listener, so a request's start and end show and hide the loading dialog, and errors become view
 * messages. A success with flag 100 casts the result to TradeDetailDTO and passes it to
 * getTradingDetailInfo; any other flag is ignored.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.TrandeDetailWPriceInteractor;
import com.milavo.originsupp.interactor.impl.TrandeDetailWPriceInteractorImpl;
import com.milavo.originsupp.presenter.TrandeDetailWPricePresenter;
import com.milavo.originsupp.vu.TrandeDetailWPriceVu;

public class TrandeDetailWPricePresenterImpl implements TrandeDetailWPricePresenter, BaseMultiLoadedListener {

    private TrandeDetailWPriceVu trandeDetailWPriceVu = null;
    private Context mContext = null;
    private TrandeDetailWPriceInteractor trandeDetailWPriceInteractor = null;

    public TrandeDetailWPricePresenterImpl(TrandeDetailWPriceVu trandeDetailWPriceVu, Context mContext) {
        this.trandeDetailWPriceVu = trandeDetailWPriceVu;
        this.mContext = mContext;
        trandeDetailWPriceInteractor = new TrandeDetailWPriceInteractorImpl(this);
    }

    @Override
    public void getTitle(int... types) {
        trandeDetailWPriceVu.setTitleMet(trandeDetailWPriceInteractor.getTitle(types));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void getTradingDetail(String id) {
        // Returns at once; the detail arrives later through onSuccess or onError on this
        // presenter.
        trandeDetailWPriceInteractor.getTradingDetail(id);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        if (flag == 100) {
            TradeDetailDTO tradeDetailDTO = (TradeDetailDTO) obj;
            trandeDetailWPriceVu.getTradingDetailInfo(tradeDetailDTO);
        }
    }

    @Override
    public void onError(String msg) {
        trandeDetailWPriceVu.showMsg(msg);
    }

    /**
     * Extra error codes are ignored here, so only onError messages reach the view.
     */
    @Override
    public void onExtraError(int i) {

    }

    @Override
    public void onBefore() {
        trandeDetailWPriceVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        trandeDetailWPriceVu.hideLoadingDialog();
    }
}
