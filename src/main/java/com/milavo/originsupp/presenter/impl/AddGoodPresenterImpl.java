/*
 * Loads a paged product list for an activity id and submits the products the user marked as added.
 * Each page request stores its page number in currentPage, because the callback carries only a
 * request tag. onSuccess uses that number to choose between replacing the list, showing the empty
 * layout, or appending. A tag 1 success leads to the product and market page, and onBefore/onAfter
 * drive the loading dialog.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.ProductBean;
import com.milavo.originsupp.http.dto.AddGoodDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.AddGoodInteractor;
import com.milavo.originsupp.interactor.impl.AddGoodInteractorImpl;
import com.milavo.originsupp.presenter.AddGoodPresenter;
import com.milavo.originsupp.ui.activity.ProdAndMarketNormActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AddGoodVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class AddGoodPresenterImpl implements AddGoodPresenter, BaseMultiLoadedListener {

    private AddGoodVu addGoodVu = null;
    private Context mContext = null;
    private AddGoodInteractor addGoodInteractor = null;
    private int currentPage = 1;//调用获取商品列表方法是，传入的当前页码

    public AddGoodPresenterImpl(AddGoodVu addGoodVu, Context mContext) {
        this.addGoodVu = addGoodVu;
        this.mContext = mContext;
        this.addGoodInteractor = new AddGoodInteractorImpl(this);
    }

    @Override
    public void getTitle(int... id) {
        // The id arguments are ignored; the title is always the add goods string.
        addGoodVu.setTitleMet(UIUtils.getString(R.string.add_goods));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void getGoodsMet(String actId, int currentPage) {
        // Stored before the request so onSuccess can tell page 1 from later pages; only the most
        // recent request's page is kept.
        this.currentPage = currentPage;
        addGoodInteractor.getGoodsList(actId, currentPage);
    }

    @Override
    public void submit(String actId, List<AddGoodDTO.RecordListEntity> list) {
        ArrayList<ProductBean> submitList = new ArrayList<>();
        // Only entities flagged isAdded are kept; with none selected, the JSON sent is an empty
        // array, [].
        for (int i = 0; i < list.size(); i++) {
            AddGoodDTO.RecordListEntity entity = list.get(i);
            if (entity.isAdded()) {
                submitList.add(new ProductBean(entity.getPrice(), entity.getProductId(), entity.getProductName(), entity.getStockCount()));
            }
        }
        String submitStr = JSON.toJSONString(submitList);
        JLog.d("dev", "选择的商品是：" + submitStr);
        addGoodInteractor.submit(actId, submitStr);
    }

    @Override
    public void onSuccess(int requestTag, Object result) {
        if (requestTag == 0) {
            AddGoodDTO addGoodDTO = (AddGoodDTO) result;
            //商品数据
            addGoodVu.setRefreshAndLoadMoreStatus();
            addGoodVu.setHasNextPage(addGoodDTO.isHasNextPage());
            // Page 1 replaces the content, or shows the empty layout when the record list is
            // empty; any later page appends, even an empty one.
            if (1 == currentPage) {
                if (addGoodDTO == null || addGoodDTO.getRecordList().size() == 0) {
                    addGoodVu.showEmptyLayout();
                } else {
                    addGoodVu.showContent(addGoodDTO.getRecordList());
                }
            } else {
                addGoodVu.addData(addGoodDTO.getRecordList());
            }
        } else if (1 == requestTag) {
            // Tag 1 does not read result; it only navigates, casting mContext to Activity, which
            // the caller must supply.
            Bundle bundle = new Bundle();
            String url = DataUtils.getProdAndMarketListUrl(true);
            bundle.putInt("pageType", 2);
            bundle.putString("extras_url", url);
            ActivityUtils.startActivity((Activity) mContext, ProdAndMarketNormActivity.class, bundle, true);
        }
    }

    @Override
    public void onError(String msg) {
        addGoodVu.showMsg(msg);
    }


    @Override
    public void onBefore() {
        addGoodVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        addGoodVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
