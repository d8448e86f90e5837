/*
 * Presents a paged product list. getProduct sends a keyword and page number to
 * ChooseGoodInteractorImpl, which reports back through this object's BaseMultiLoadedListener
 * callbacks. A request for page 1 is remembered as a refresh, and the result is passed to the view
 * with that flag. The page's hasNextPage value tells the view whether more pages remain.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ChooseGoodInteractor;
import com.milavo.originsupp.interactor.impl.ChooseGoodInteractorImpl;
import com.milavo.originsupp.presenter.ChooseGoodPresenter;
import com.milavo.originsupp.vu.ChooseGoodVu;

public class ChooseGoodPresenterImpl implements ChooseGoodPresenter, BaseMultiLoadedListener {
    private ChooseGoodVu chooseGoodVu = null;//传递对象
    private Context mContext = null;
    private ChooseGoodInteractor chooseGoodInteractor = null;//实际操作对象，通过interactor里到类做对应的操作
    /**
     * Set on each request and read in onSuccess. It is true only when the last requested page was
     * 1.
     */
    private boolean isRefresh=true;

    public ChooseGoodPresenterImpl(ChooseGoodVu chooseGoodVu, Context mContext) {
        this.chooseGoodVu = chooseGoodVu;
        this.mContext = mContext;
        chooseGoodInteractor = new ChooseGoodInteractorImpl(this);
    }

    @Override
    public void getTitle(int... index) {
        chooseGoodVu.setTitleMet(chooseGoodInteractor.getTitle(index));
    }

    @Override
    public void initialized() {

    }


    @Override
    public void getProduct(String key,int pageNum) {
        isRefresh=pageNum==1;
        // The page number goes to the interactor as text; for example, 2 becomes "2".
        chooseGoodInteractor.getProductList(key,pageNum+"");

    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        switch (requestTag){
            case 0:
                CertificationGeogDTO dto=(CertificationGeogDTO)data;
                // The last page is reached when the response has no next page, and the view uses
                // this to stop further loading.
                chooseGoodVu.setIsLastPage(!dto.isHasNextPage());
                    chooseGoodVu.showGoodList(dto.getRecordList(),isRefresh);

                break;
        }

    }

    @Override
    public void onError(String wrongMsg) {
        chooseGoodVu.showErrorDialog(wrongMsg);//发生错误信息的时候显示错误信息
    }

    @Override
    public void onBefore() {
        chooseGoodVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        // Ends the refresh and load-more indicators after each request, whether it succeeded or
        // failed.
        chooseGoodVu.stopRefreshAndLoadMore();
        chooseGoodVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }



}
