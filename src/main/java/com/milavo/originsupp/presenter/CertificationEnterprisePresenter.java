/*
 * Extends PhotoPresenter, so implementers also receive the photo start, success, error and
 * progress callbacks. Adds select and upload calls for two images, a four-string submit, and
 * initModel, which takes a CertifiDTO.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.http.dto.CertifiDTO;

public interface CertificationEnterprisePresenter extends PhotoPresenter {
    void selectOrgImage();

    void selectBzlImage();

    void uploadBzlPhoto(String bzlPhotoFile);

    void uploadOrgCodePhoto(String orgCodePhotoFile);

    /**
     * Takes four positional Strings, with bzlImage first and orgCodeImage last, so a swapped pair
     * still compiles.
     */
    void submitEnterpriseCertification(String bzlImage, String etOrgCode, String etOrgName, String orgCodeImage);

    void initModel(CertifiDTO model);
}
