/*
 * Backs the customer detail page: it loads a customer's details by id for the listener and records
 * a call event for statistics. Only the detail load reports back, with tag 0; the call-statistics
 * request ends in a log line.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CustomerDetailDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddCallStatiSticsRequest;
import com.milavo.originsupp.http.request.GetCustomerDetailRequest;
import com.milavo.originsupp.interactor.CustomerDetailPageInteractor;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class CustomerDetailPageInteractorImpl implements CustomerDetailPageInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public CustomerDetailPageInteractorImpl(BaseMultiLoadedListener listener) {
        baseMultiLoadedListener = listener;
    }

    @Override
    public String getTitle(int... tag) {
        return UIUtils.getString(R.string.customer_information_detail);
    }

    @Override
    public void getDetail(String id) {
        // The id is sent unchanged, and the parsed CustomerDetailDTO is passed to the listener
        // under tag 0.
        new GetCustomerDetailRequest(id).postRequest(new BaseMultilResultCallback<CustomerDetailDTO>(baseMultiLoadedListener) {

            @Override
            public void onSuccessMet(CustomerDetailDTO customerDetailDTO) {
                baseMultiLoadedListener.onSuccess(0,customerDetailDTO);
            }


        });
    }

    @Override
    public void addCallStatiStics(String b_id, String b_memberId) {
        // Success here never reaches the listener, only the log under the http tag, so the caller
        // gets no success signal for this request. The listener is still handed to the base
        // callback.
        new AddCallStatiSticsRequest(b_id, b_memberId).postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
            @Override
            public void onSuccessMet(NullDTO baseDTO) {
                JLog.e("http","拨打电话统计成功");
            }
        });
    }
}
