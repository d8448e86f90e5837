/*
 * Extends PhotoPresenter with select and upload calls for two images, a next-button check over the
 * entered values, a submit, and showEditEnterpriseAuthSecond, which also takes an
 * EnterpriseAuthDetailDTO.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;

public interface EnterpriseAuthFirstPresenter extends PhotoPresenter {
    void selectOrgImage();

    void selectBzlImage();

    /**
     * Orders its four Strings as orgCodeImage, bzlImage, etOrgCode, etOrgName, whereas both
     * submit-style calls put bzlImage first.
     */
    void changeNextBtStatus(String orgCodeImage, String bzlImage, String etOrgCode, String etOrgName);

    void uploadBzlPhoto(String bzlPhotoFile);

    void uploadOrgCodePhoto(String orgCodePhotoFile);

    /**
     * Takes no orgCodeImage, unlike changeNextBtStatus, which receives it first.
     */
    void submitEnterpriseAuthFirst(String bzlImage, String etOrgCode, String etOrgName);

    void showEditEnterpriseAuthSecond(String bzlImage, String etOrgCode, String etOrgName, EnterpriseAuthDetailDTO info);
}
