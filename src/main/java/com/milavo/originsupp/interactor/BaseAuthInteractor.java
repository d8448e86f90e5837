/*
 * Covers individual-business certification: uploading a license or ID photo, adding a
 * certification, updating it and loading it for display.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

/**
 * Only the upload call takes a BaseXutilListener<StringDTO> for progress. Both add and update take
 * only Strings, so argument positions must be matched by hand.
 */
public interface BaseAuthInteractor extends BaseInteractor {

    //上传营业执照或者身份证照片
    void uploadBzlPhoto(String bzlImgPath, int type, BaseXutilListener<StringDTO> processListener);

    //添加个体户认证信息
    void addBaseAuth(String personalName,
                     String provinceId,
                     String cityId,
                     String areaId,
                     String markets,
                     String address,
                     String businessLicenseNumber,
                     String imgUrl,
                     String certificationPhoto);

    //展示认证信息
    void showAuthInfo();

    //更新个体户认证信息
    void updateBaseAuth(String personalName, String personalId, String provinceId, String cityId, String areaId, String markets,
                        String address, String businessLicenseNumber, String imgUrl, String certificationPhoto);
}
