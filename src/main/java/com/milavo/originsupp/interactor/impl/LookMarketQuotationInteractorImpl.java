/*
 * Loads a page of market quotations filtered by member, category and three district levels, and
 * separately fetches the user's info. Both results go to the listener given at construction,
 * tagged 0 and 202. The title is a fixed string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.LookMarketQuotationDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.LookMarketQuotationRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.LookMarketQuotationInteractor;
import com.milavo.originsupp.util.UIUtils;

public class LookMarketQuotationInteractorImpl implements LookMarketQuotationInteractor {

    private BaseMultiLoadedListener loadedListener = null;

    public LookMarketQuotationInteractorImpl(BaseMultiLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.look_market_quotation);
    }

    @Override
    public void GetLookMarketQuotationList(String memberId, String categoryId, String district1, String district2, String district3, int pageNum) {
        // The page number is sent as a decimal string, so page 2 becomes "2"; the other filters
        // are passed unchanged. The reply reaches the listener as code 0.
        new LookMarketQuotationRequest(memberId, categoryId, district1, district2, district3, String.valueOf(pageNum))
                .postRequest(new BaseMultilResultCallback<LookMarketQuotationDTO>(loadedListener, true) {
                    @Override
                    public void onSuccessMet(LookMarketQuotationDTO lookMarketQuotationDTO) {
                        loadedListener.onSuccess(0, lookMarketQuotationDTO);
                    }
                }, true);
    }

    @Override
    public void getUserInfo() {
        // The user info reply uses code 202, so a listener that also receives quotation results
        // under code 0 can tell the two apart.
        new UserInfoRequest()
                .postRequest(new BaseMultilResultCallback<UserInfoDTO>(loadedListener, true) {
                    @Override
                    public void onSuccessMet(UserInfoDTO userInfoDTO) {
                        loadedListener.onSuccess(202, userInfoDTO);
                    }
                }, true);
    }
}
