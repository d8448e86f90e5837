/*
 * Serves the home page: it reads the logged-in user from AccountHelper and sends requests for
 * trading records, recommended buyers, market info, user info, ads and call counts. Replies go to
 * the single listener from the constructor, tagged with integer codes (1, 2, 5, 11, 202, 203, 204)
 * so that listener can tell which request finished. Three methods send the same user info request
 * and differ only in the code, so the receiver decides what to do with the user data by code
 * alone.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AdBean;
import com.milavo.originsupp.http.dto.ListShopInfoDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CallPhoneCountRequest;
import com.milavo.originsupp.http.request.FindBuyerRequest;
import com.milavo.originsupp.http.request.GetAdRequest;
import com.milavo.originsupp.http.request.GetDynamicRecordRequest;
import com.milavo.originsupp.http.request.GetMarketInfoRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.HomePageInteractor;
import com.jiongbull.jlog.JLog;

import java.util.List;

public class HomePageInteractorImpl implements HomePageInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public HomePageInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public LoginDTO getUserInfo() {
        // Returns the locally stored user from AccountHelper without any network call.
        return AccountHelper.getUser();
    }

    @Override
    public void getDynamicRecord() {
        // The list of trading records reaches the listener under code 1.
        new GetDynamicRecordRequest().postRequest(
                new BaseMultiListResultCallback<TradingDynamicBean>(
                        baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(List<TradingDynamicBean> t) {
                        baseMultiLoadedListener.onSuccess(1, t);
                    }
                }, true);
    }

    @Override
    public void getRecommendBuyersMet() {
        // The four fixed arguments are passed as given, and a successful reply goes to the
        // listener under code 2.
        new FindBuyerRequest("3", "", "1", "")
                .postRequest(new BaseMultilResultCallback<ListShopInfoDTO>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(ListShopInfoDTO mainCustomerDTO) {
                        baseMultiLoadedListener.onSuccess(2, mainCustomerDTO);
                    }
                }, true);
    }

    @Override
    public void getMarketInfo() {
        // Uses the one-argument callback constructor and the one-argument postRequest, unlike the
        // requests above. Results arrive under code 11.
        new GetMarketInfoRequest()
                .postRequest(new BaseMultilResultCallback<MarketDto>(baseMultiLoadedListener) {
                    @Override
                    public void onSuccessMet(MarketDto marketDto) {
                        baseMultiLoadedListener.onSuccess(11, marketDto);
                    }
                });
    }

    @Override
    public void addCallStatiStics(String source, String businessId, String b_memberId) {
        // The listener is not called from this success handler; a success only logs a fixed
        // message through JLog.e.
        new CallPhoneCountRequest(source, businessId, b_memberId)
                .postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
                    @Override
                    public void onSuccessMet(NullDTO nullDTO) {
                        JLog.e("http", "拨打电话统计成功");
                    }
                });
    }

    @Override
    public void getUserInformation() {
        // Code 202 marks this user info reply, while getUserToGoldPage and judgeUserType send the
        // same request under 203 and 204.
        new UserInfoRequest()
                .postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(UserInfoDTO userInfoDTO) {
                        baseMultiLoadedListener.onSuccess(202, userInfoDTO);
                    }
                }, true);
    }

    @Override
    public void getUserToGoldPage() {
        new UserInfoRequest()
                .postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(UserInfoDTO userInfoDTO) {
                        baseMultiLoadedListener.onSuccess(203, userInfoDTO);
                    }
                }, true);
    }

    @Override
    public void getAdDatasMet() {
        // The ad list is delivered to the listener under code 5.
        new GetAdRequest()
                .postRequest(new BaseMultiListResultCallback<AdBean>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(List<AdBean> t) {
                        baseMultiLoadedListener.onSuccess(5, t);
                    }
                }, true);
    }

    @Override
    public void judgeUserType() {
        new UserInfoRequest()
                .postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(UserInfoDTO userInfoDTO) {
                        baseMultiLoadedListener.onSuccess(204, userInfoDTO);
                    }
                }, true);
    }

    @Override
    public String getTitle(int... index) {
        // Returns null, so any caller asking this interactor for a title gets null back.
        return null;
    }
}
