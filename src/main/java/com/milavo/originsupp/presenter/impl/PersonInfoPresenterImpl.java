/*
 * Sets the person-info screen title by asking a PersonInfoInteractor for it and passing the result
 * to the view.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.interactor.PersonInfoInteractor;
import com.milavo.originsupp.interactor.impl.PersonInfoInteractorImpl;
import com.milavo.originsupp.presenter.PersonInfoPresenter;
import com.milavo.originsupp.vu.PersonInfoVu;

public class PersonInfoPresenterImpl implements PersonInfoPresenter {
    private Context context = null;
    private PersonInfoVu personInfoVu;
    private PersonInfoInteractor infoInteractor = null;

    public PersonInfoPresenterImpl(PersonInfoVu personInfoVu, Context context) {
        this.personInfoVu = personInfoVu;
        this.context = context;
        this.infoInteractor = new PersonInfoInteractorImpl();
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... index) {
        // The index values reach the interactor unchanged, and whatever it returns becomes the
        // title.
        personInfoVu.setTitleMet(infoInteractor.getTitle(index));
    }


}
