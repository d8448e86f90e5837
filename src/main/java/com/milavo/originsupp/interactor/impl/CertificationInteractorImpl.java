/*
 * Runs the certification screen's network calls: uploading photos, submitting personal or
 * enterprise certification, updating it, and loading existing certification info. Photo uploads
 * report through a listener passed with each call. The other requests report through the one
 * listener given to the constructor, and each success carries an integer tag: 0 for a new
 * submission, 3 for an update, 9 for loaded info. The receiver switches on that tag, so changing a
 * number here means changing the receiver too.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CertifiDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.CertificationRequest;
import com.milavo.originsupp.http.request.CertificationUpdateRequest;
import com.milavo.originsupp.http.request.GetCertifiByUserIdRequest;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.CertificationInteractor;
import com.milavo.originsupp.util.UIUtils;

public class CertificationInteractorImpl implements CertificationInteractor {
    //通用的接口，一个接口可以接受多个接口
    private BaseMultiLoadedListener loadedListener = null;

    public CertificationInteractorImpl(BaseMultiLoadedListener listener) {
        loadedListener = listener;
    }

    @Override
    public String getTitle(int... tag) {
        return UIUtils.getString(R.string.certification_enterprise);
    }

    /**
     * Posts the image string as an upload and passes the resulting StringDTO to baseXutilListener
     * with the caller's tag. It does not touch loadedListener, so only the tag tells the caller
     * which upload finished.
     */
    @Override
    public void uploadBzlPhoto(String imageStr, final int tag, final BaseXutilListener<StringDTO> baseXutilListener) {
        UploadImageByStringRequest imageByStringRequest = new UploadImageByStringRequest(imageStr);
        imageByStringRequest.postRequest(new BaseMultiCommonXCallBack<StringDTO>(tag, baseXutilListener) {
            @Override
            public void onSuccess(StringDTO stringDTO) {
                baseXutilListener.onSuccess(tag, stringDTO);
            }
        });
    }

    /**
     * Same request and callback as uploadBzlPhoto; only the tag the caller passes keeps the two
     * photo results apart.
     */
    @Override
    public void uploadOrgCodePhoto(String imageStr, final int tag, final BaseXutilListener<StringDTO> baseXutilListener) {
        UploadImageByStringRequest imageByStringRequest = new UploadImageByStringRequest(imageStr);
        imageByStringRequest.postRequest(new BaseMultiCommonXCallBack<StringDTO>(tag, baseXutilListener) {
            @Override
            public void onSuccess(StringDTO stringDTO) {
                baseXutilListener.onSuccess(tag, stringDTO);
            }
        });
    }

    /**
     * Fills a CertificationRequest with the enterprise fields before posting it. Success is
     * reported with tag 0, the same tag that certificationPersonal uses.
     */
    @Override
    public void certificationEnterprise(String account, String companyName, String bzl, String bzlPhotoUrl, String linkMan, String memberId, String orgCode, String orgCodePhotoUrl) {
        CertificationRequest request = new CertificationRequest();
        request.certificationEnterprise(account, companyName, bzl, bzlPhotoUrl, linkMan, memberId, orgCode, orgCodePhotoUrl);
        request.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

            @Override
            public void onSuccessMet(NullDTO nullDTO) {
                loadedListener.onSuccess(0, nullDTO);
            }
        });
    }

    /**
     * Same flow as certificationEnterprise, but with the identity-card fields; it also reports tag
     * 0.
     */
    public void certificationPersonal(String account, String idCard, String cardPhotoUrl, String linkMan, String memberId) {
        CertificationRequest request = new CertificationRequest();
        request.certificationPersonal(account, idCard, cardPhotoUrl, linkMan, memberId);
        request.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

            @Override
            public void onSuccessMet(NullDTO nullDTO) {
                loadedListener.onSuccess(0, nullDTO);
            }
        });
    }

    /**
     * Updates the enterprise certification identified by certifiId and reports tag 3 on success,
     * so the receiver can tell an update from a first submission.
     */
    @Override
    public void certificationEnterpriseUpdate(String account, String companyName, String bzl, String bzlPhotoUrl, String linkMan, String memberId, String orgCode, String orgCodePhotoUrl, String type, String certifiId) {
        CertificationUpdateRequest request = new CertificationUpdateRequest();
        request.certificationUpdateEnterprise(account, companyName, bzl, bzlPhotoUrl, linkMan, memberId, orgCode, orgCodePhotoUrl, certifiId);
        request.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

            @Override
            public void onSuccessMet(NullDTO nullDTO) {
                loadedListener.onSuccess(3, nullDTO);
            }
        });
    }

    /**
     * Personal counterpart of the enterprise update, also reporting tag 3. Its own parameter list
     * starts with certifiId, but the request call takes certifiId last, so keep the two orders in
     * mind when editing.
     */
    @Override
    public void certificationPersonalUpdate(String certifiId, String type, String account, String idCard, String cardPhotoUrl, String linkMan, String memberId) {
        CertificationUpdateRequest request = new CertificationUpdateRequest();
        request.certificationUpdatePersonal(account, idCard, cardPhotoUrl, linkMan, memberId, certifiId);
        request.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {

            @Override
            public void onSuccessMet(NullDTO nullDTO) {
                loadedListener.onSuccess(3, nullDTO);
            }
        });
    }

    /**
     * Loads the certification record for memberId and reports the CertifiDTO with tag 9.
     */
    @Override
    public void getCertificationInfo(String memberId) {
        GetCertifiByUserIdRequest request = new GetCertifiByUserIdRequest(memberId);
        request.postRequest(new BaseMultilResultCallback<CertifiDTO>(loadedListener) {
            @Override
            public void onSuccessMet(CertifiDTO certifiDTO) {
                loadedListener.onSuccess(9, certifiDTO);
            }
        });
    }
}
