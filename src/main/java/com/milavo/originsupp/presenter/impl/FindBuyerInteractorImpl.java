/*
 * Sends the find-buyer screen's network requests and reports their results to the listener given
 * at construction, marked with integer tags. Shop-list results arrive as tag 100 for a first page
 * or 101 for a later page, and user info arrives as 202. Each of these requests wraps that
 * listener in a BaseMultilResultCallback, whose onSuccessMet override forwards the typed DTO. The
 * call-count request's success handler only writes a log line. The market-introduce request is
 * posted with a callback the caller supplies, so its success never passes through the stored
 * listener.
 */
package com.milavo.originsupp.presenter.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.ListShopInfoDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CallPhoneCountRequest;
import com.milavo.originsupp.http.request.FindBuyerRequest;
import com.milavo.originsupp.http.request.MarketIntroduceRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.presenter.FindBuyerInteractor;
import com.jiongbull.jlog.JLog;

public class FindBuyerInteractorImpl implements FindBuyerInteractor {
    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public FindBuyerInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public void getShopList(final int currentPage, String marketId, int type, String keyWord) {
        // Numbers are sent as strings by concatenation, and the request takes its arguments in the
        // order type, marketId, page, keyword, which differs from this method's parameter order.
        new FindBuyerRequest(type + "", marketId, currentPage + "", keyWord).postRequest(new BaseMultilResultCallback<ListShopInfoDTO>(baseMultiLoadedListener, true) {
            @Override
            public void onSuccessMet(ListShopInfoDTO mainCustomerDTO) {
                // Tag 100 needs both the server's page and the requested page to be at most 1. For
                // example, requesting page 1 and getting page 1 gives 100, while requesting page 3
                // gives 101, and so does requesting page 1 when the response reports page 2.
                if (1 >= mainCustomerDTO.getCurrentPage() && currentPage <= 1) {
                    baseMultiLoadedListener.onSuccess(100, mainCustomerDTO);
                } else {
                    baseMultiLoadedListener.onSuccess(101, mainCustomerDTO);
                }
            }
        }, true);
    }

    @Override
    public void getUserInfo() {
        new UserInfoRequest().postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
            public void onSuccessMet(UserInfoDTO userInfoDTO) {
                FindBuyerInteractorImpl.this.baseMultiLoadedListener.onSuccess(202, userInfoDTO);
            }
        }, true);
    }

    @Override
    public void addCallStatiStics(String source, String businessId, String b_memberId) {
        // Unlike the other requests, this callback and postRequest are built without the extra
        // boolean arguments.
        new CallPhoneCountRequest(source, businessId, b_memberId).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
            public void onSuccessMet(NullDTO nullDTO) {
                JLog.e("http", "拨打电话统计成功");
            }
        });
    }

    @Override
    public void getMarketIntroduce(String marketId, BaseMultilResultCallback callback) {
        new MarketIntroduceRequest(marketId).postRequest(callback, true);
    }

}
