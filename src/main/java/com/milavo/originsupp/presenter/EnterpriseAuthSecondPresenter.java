/*
 * Extends PhotoPresenter with two image slots, each selected and uploaded from a file string. Two
 * further calls each take a whole EnterpriseAuthBean, one to submit and one to edit.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.bean.EnterpriseAuthBean;

public interface EnterpriseAuthSecondPresenter extends PhotoPresenter {
    void selectFirstImage();

    void uploadFirstPhoto(String firstPhotoFile);

    void selectSecondImage();

    void uploadSecondPhoto(String secondPhotoFile);

    void submitEnterpriseCertification(EnterpriseAuthBean bean);

    void editAuth(EnterpriseAuthBean bean);
}
