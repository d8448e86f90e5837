/*
 * Loads and shows one customer's detail and lets the user phone them. getDetail passes the id to
 * the interactor, whose tag 0 result is handed to the view, while onBefore and onAfter show and
 * hide the loading dialog around requests. Placing a call first asks for confirmation, then both
 * dials and asks the interactor to record the call.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.CustomerDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.CustomerDetailPageInteractor;
import com.milavo.originsupp.interactor.impl.CustomerDetailPageInteractorImpl;
import com.milavo.originsupp.presenter.CustomerDetailPagePresenter;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CustomerDetailPageVu;

public class CustomerDetailPagePresenterImpl implements CustomerDetailPagePresenter, BaseMultiLoadedListener {
    private Context mContext = null;

    private CustomerDetailPageVu customerDetailPageVu = null;

    private CustomerDetailPageInteractor customerDetailPageInteractor = null;

    /**
     * The interactor gets this presenter as its listener, so its results return to onSuccess,
     * onError, onBefore and onAfter.
     */
    public CustomerDetailPagePresenterImpl(CustomerDetailPageVu customerDetailPageVu, Context mContext) {
        this.customerDetailPageVu = customerDetailPageVu;
        this.mContext = mContext;

        customerDetailPageInteractor = new CustomerDetailPageInteractorImpl(this);
    }

    @Override
    public void getTitle(int... integers) {
        customerDetailPageVu.setTitleMet(customerDetailPageInteractor.getTitle(integers));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getDetail(String customerId) {
        customerDetailPageInteractor.getDetail(customerId);
    }

    /**
     * An empty number only shows a message: no dialog opens and nothing is counted. The call count
     * is recorded only after the user confirms, and mContext must be an Activity for the cast.
     */
    @Override
    public void makePhone(final String phoneNumber,final String businessId, final String b_memberId) {
        if (TextUtils.isEmpty(phoneNumber)) {
            customerDetailPageVu.showMsg(UIUtils.getString(R.string.phone_is_empty));
        } else {
            DialogUtils
                    .getInstance()
                    .createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_make_phone),
                            UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog) {
                            dialog.dismiss();
                            CompatibilityUtils.onCallPhone((Activity) mContext, phoneNumber);
                            //增加拨打电话的次数
                            customerDetailPageInteractor.addCallStatiStics(businessId,b_memberId);
                        }
                    }).show();
        }
    }

    @Override
    public void onBefore() {
        customerDetailPageVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        customerDetailPageVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    /**
     * Only tag 0 is handled, and its result must be a CustomerDetailDTO; other tags are ignored.
     */
    @Override
    public void onSuccess(int requestTag, Object obj) {
        if (requestTag == 0) {
            CustomerDetailDTO customerDetailDTO = (CustomerDetailDTO) obj;
            customerDetailPageVu.showDetailData(customerDetailDTO);
        }
    }

    @Override
    public void onError(String msg) {
        // Null or empty messages are dropped so no blank message is shown.
        if (!TextUtils.isEmpty(msg)) {
            customerDetailPageVu.showMsg(msg);
        }
    }
}
