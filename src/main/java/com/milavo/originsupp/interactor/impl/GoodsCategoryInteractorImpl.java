/*
 * Fetches the goods category list from the server for a selection screen and hands it to the
 * listener given at construction under code 3. The screen title is a fixed string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.GoodsCategoryNewRequest;
import com.milavo.originsupp.interactor.GoodsCategoryInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class GoodsCategoryInteractorImpl implements GoodsCategoryInteractor {

    private BaseMultiLoadedListener loadedListener = null;

    public GoodsCategoryInteractorImpl(BaseMultiLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.select_goods_category);
    }

    @Override
    public void addGoodsCategory() {
        // Each call sends a new request. On success the list reaches the listener under code 3,
        // which is how that listener tells this result apart from others it receives.
        new GoodsCategoryNewRequest()
                .postRequest(new BaseMultiListResultCallback<CategoryDTO>(loadedListener, true) {
                    @Override
                    public void onSuccessMet(List<CategoryDTO> t) {
                        loadedListener.onSuccess(3, t);
                    }
                }, true);
    }
}
