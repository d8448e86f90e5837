/*
 * Manages a goods list: it fetches goods for an option and a business, switches a product up or
 * down, and changes a product's stock or price. Each success goes to the listener from the
 * constructor with its own code: 107 for the list, 5 for up or down, 6 for stock and 7 for price.
 * This lets one listener serve all four requests.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.dto.UpandDownStringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AlterGoodsPriceRequest;
import com.milavo.originsupp.http.request.AlterGoodsStockRequest;
import com.milavo.originsupp.http.request.GoodsListRequest;
import com.milavo.originsupp.http.request.GoodsUpAndDownRequest;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class MainGoodsChildAllInteractorImpl implements GoodsListInteractor {
    /**
     * The field below is declared after this constructor, but Java runs field initializers before
     * the constructor body. So the null default does not overwrite the assigned listener.
     */
    public MainGoodsChildAllInteractorImpl(BaseMultiLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }
    private BaseMultiLoadedListener loadedListener = null;

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.goods);
    }

    @Override
    public void getGoodsList(int option, String businessId) {
        // The int option is sent as its decimal string, so 1 becomes "1".
        new GoodsListRequest(option + "", businessId)
                .postRequest(new BaseMultiListResultCallback<GoodsDTO>(loadedListener) {
                    @Override
                    public void onSuccessMet(List<GoodsDTO> t) {
                        loadedListener.onSuccess(107, t);
                    }
                });
    }

    @Override
    public void goodsUpAndDown(String userId, String option, String productId) {
        // The userId, option and productId strings are sent as given, and the reply goes out under
        // code 5.
        new GoodsUpAndDownRequest(userId, option, productId)
                .postRequest(new BaseMultilResultCallback<UpandDownStringDTO>(loadedListener) {
                    @Override
                    public void onSuccessMet(UpandDownStringDTO upandDownStringDTO) {
                        loadedListener.onSuccess(5, upandDownStringDTO);
                    }
                });
    }

    @Override
    public void alterStock(String productId, String stockCount) {
        // Stock count and price are passed on as strings unchanged, and no number checks happen in
        // this class.
        new AlterGoodsStockRequest(productId, stockCount)
                .postRequest(new BaseMultilResultCallback<StringDTO>(loadedListener) {
                    @Override
                    public void onSuccessMet(StringDTO nullDTO) {
                        loadedListener.onSuccess(6, nullDTO);
                    }
                });
    }

    @Override
    public void alterPrice(String productId, String price) {
        new AlterGoodsPriceRequest(productId, price)
                .postRequest(new BaseMultilResultCallback<StringDTO>(loadedListener) {
                    @Override
                    public void onSuccessMet(StringDTO nullDTO) {
                        loadedListener.onSuccess(7, nullDTO);
                    }
                });
    }

}
