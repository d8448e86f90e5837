/*
 * Presents the contact-us screen. It takes the title and the item content from
 * ContactUsInteractorImpl and hands them straight to the view. Navigation requests are forwarded
 * to the view together with the target page class.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.interactor.ContactUsInteractor;
import com.milavo.originsupp.interactor.impl.ContactUsInteractorImpl;
import com.milavo.originsupp.presenter.ContactUsPresenter;
import com.milavo.originsupp.vu.ContactUsVu;

public class ContactUsPresenterImpl implements ContactUsPresenter {

    private ContactUsVu contactUsVu = null;
    private Context mContext = null;
    private ContactUsInteractor contactUsInteractor = null;

    public ContactUsPresenterImpl(ContactUsVu contactUsVu, Context mContext) {
        this.contactUsVu = contactUsVu;
        this.mContext = mContext;
        contactUsInteractor = new ContactUsInteractorImpl();
    }

    @Override
    public void getTitle(int... index) {
        contactUsVu.setTitleMet(contactUsInteractor.getTitle(index));
    }

    @Override
    public void initialized() {
        // The content is the interactor's return value, so no network request or loading dialog is
        // involved.
        contactUsVu.setItemContent(contactUsInteractor.setItemContent());

    }

    @Override
    public void onToOtherPage(Class otherPageClass) {
        contactUsVu.skipToOtherPage(otherPageClass);
    }

}
