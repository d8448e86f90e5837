/*
 * Handles the second enterprise certification step. It uploads license and organization-code
 * photos, then either submits a new certification or edits an existing one from an
 * EnterpriseAuthBean.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.bean.EnterpriseAuthBean;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

/**
 * submitAuth and editAuth take the same bean type, so the caller chooses between them for new
 * versus existing records.
 */
public interface EnterpriseAuthSecondInteractor extends BaseInteractor {


    //上传营业执照或者身份证照片
    void uploadBzlPhoto(String bzlImgPath, int type, BaseXutilListener<StringDTO> processListener);

    //上传组织机构代码
    void uploadOrgCodePhoto(String orgImgPath,
                            int type,//mode=0为提交新的认证信息，mode=1为更新已有的认证信息(可能没有组织机构代码)
                            BaseXutilListener<StringDTO> processListener);

    //新提交企业认证 -> 第二步
    void submitAuth(EnterpriseAuthBean enterpriseAuthBean);

    //修改企业认证 -> 第二步
    void editAuth(EnterpriseAuthBean enterpriseAuthBean);
}
