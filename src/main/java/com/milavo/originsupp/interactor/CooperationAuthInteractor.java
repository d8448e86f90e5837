/*
 * Covers enterprise certification: adding or updating a certification, loading it for display,
 * loading market info and uploading a license or ID photo.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

/**
 * All parameters of the add and update calls are Strings, so the compiler cannot catch swapped
 * positions. updateCooperationAuth differs from addCooperationAuth only by a leading companyId.
 */
public interface CooperationAuthInteractor extends BaseInteractor {

    //添加企业商户认证信息
    void addCooperationAuth(String companyName,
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

    //更新企业商户认证信息
    void updateCooperationAuth(String companyId, String companyName, String provinceId, String cityId, String areaId, String markets,
                               String address, String businessLicenseNumber, String imgUrl, String certificationPhoto);
    //获取经常去的市场信息
    void getMarketInfo();

    //上传营业执照或者身份证照片
    void uploadBzlPhoto(String bzlImgPath, int type, BaseXutilListener<StringDTO> processListener);
}
