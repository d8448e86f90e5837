/*
 * Defines the enterprise and personal certification flow. It loads current certification data,
 * uploads license and organization-code photos with progress listeners, and submits new or updated
 * enterprise details or updated personal details.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

/**
 * Every submit and update parameter is a String, so the compiler cannot catch swapped positions.
 * The enterprise update adds imgUrl before licenceNumber and certificationPhoto after it, compared
 * with the create call. The personal update orders its fields differently again, with province,
 * city and area first and the company name after them. The first upload names its int argument
 * code, while the organization-code upload calls it mode.
 */
public interface CertificationInteractor extends BaseInteractor {

    //认证信息展示
    void getCertificationInfo(String mode);

    //上传营业执照
    void uploadBzlPhoto(String bzlImgPath, int code, BaseXutilListener<StringDTO> processListener);

    //上传组织机构代码
    void uploadOrgCodePhoto(String orgImgPath,
                            int mode,//mode=0为提交新的认证信息，mode=1为更新已有的认证信息(可能没有组织机构代码)
                            BaseXutilListener<StringDTO> processListener);

    //填写企业认证信息
    void certificationEnterprise(String totalEnterprise,//公司名
                                 String provinceId,//省ID
                                 String cityId,//市ID
                                 String areiaId,//县区ID
                                 String linkPhone,//电话
                                 String markets,//市场ID
                                 String legalPerson,//法人
                                 String licenceNumber);//营业执照编号

    //更新企业认证信息
    void certificationEnterpriseUpdate(String totalEnterprise,//公司名
                                       String provinceId,//省ID
                                       String cityId,//市ID
                                       String areiaId,//县区ID
                                       String linkPhone,//电话
                                       String markets,//市场ID
                                       String legalPerson,//法人
                                       String imgUrl,
                                       String licenceNumber,//营业执照编号
                                       String certificationPhoto);//名片url

    //更新个人认证信息
    void certificationPersonalUpdate(String provinceId,//省ID
                                     String cityId,//市ID
                                     String areiaId,//县区ID
                                     String totalEnterpise,//公司名
                                     String address,//地址
                                     String legalPerson,//法人
                                     String licenceNumber);//营业执照编号


}
