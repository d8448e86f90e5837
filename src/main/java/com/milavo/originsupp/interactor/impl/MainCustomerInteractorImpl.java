/*
 * Loads the paged supplier customer list by search name and sort order, and records phone call
 * counts. List results go to the listener from the constructor under code 100 for the first page
 * and 101 for any later page.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddCallStatiSticsRequest;
import com.milavo.originsupp.http.request.GetSupCustListRequest;
import com.milavo.originsupp.interactor.MainCustomerInteractor;
import com.jiongbull.jlog.JLog;

public class MainCustomerInteractorImpl implements MainCustomerInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public MainCustomerInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public void getSupCustList(String searchName, String order, String currentPage) {
        new GetSupCustListRequest(searchName, order, currentPage)
                .postRequest(new BaseMultilResultCallback<MainCustomerDTO>(baseMultiLoadedListener) {
                    @Override
                    public void onSuccessMet(MainCustomerDTO mainCustomerDTO) {
                        // The page number is read from the reply, not from the currentPage
                        // argument. A reply with currentPage 1 gives code 100, and currentPage 3
                        // gives code 101.
                        if (1 == mainCustomerDTO.getCurrentPage()) {
                            baseMultiLoadedListener.onSuccess(100, mainCustomerDTO);
                        } else {
                            baseMultiLoadedListener.onSuccess(101, mainCustomerDTO);
                        }
                    }
                });
    }

    @Override
    public void addCallStatiStics(String businessId, String b_memberId) {
        // A success is only logged through JLog.e, and this handler never calls the listener.
        new AddCallStatiSticsRequest(businessId, b_memberId)
                .postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
                    @Override
                    public void onSuccessMet(NullDTO nullDTO) {
                        JLog.e("http", "拨打电话统计成功");
                    }
                });

    }
}
