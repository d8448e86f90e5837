/*
 * Presents the customer-service contact screen. It takes the title from
 * ContactCustomerServiceInteractorImpl and, when asked, shows a confirmation dialog before dialing
 * the service number held in string resources. It makes no network requests, so unlike the form
 * presenters it implements no load listener.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.interactor.ContactCustomerServiceInteractor;
import com.milavo.originsupp.interactor.impl.ContactCustomerServiceInteractorImpl;
import com.milavo.originsupp.presenter.ContactCustomerServicePresenter;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ContactCustomerServiceVu;

public class ContactCustomerServicePresenterImpl implements ContactCustomerServicePresenter {

    private ContactCustomerServiceVu contactCustomerServiceVu = null;
    private Context mContext = null;
    private ContactCustomerServiceInteractor contactCustomerServiceInteractor = null;

    public ContactCustomerServicePresenterImpl(ContactCustomerServiceVu contactCustomerServiceVu, Context mContext) {
        this.contactCustomerServiceVu = contactCustomerServiceVu;
        this.mContext = mContext;
        // The interactor is built without a callback, because this presenter only reads the title
        // from it.
        contactCustomerServiceInteractor = new ContactCustomerServiceInteractorImpl();
    }

    @Override
    public void getTitle(int... index) {
        contactCustomerServiceVu.setTitleMet(contactCustomerServiceInteractor.getTitle(index));
    }

    @Override
    public void initialized() {
    }


    @Override
    public void onMakePhone() {
        // Nothing is dialed unless the confirm button is pressed.
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_make_phone),
                UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog chooseDialog) {
                        // The dialog is dismissed first, so it does not remain on screen while the
                        // call is placed.
                        chooseDialog.dismiss();
                        // The cast requires mContext to be an Activity. The number is read from
                        // resources on each confirm.
                        CompatibilityUtils.onCallPhone((Activity) mContext, UIUtils.getString(R.string.customer_service_real_phone));
                    }
                }).show();
    }

}
