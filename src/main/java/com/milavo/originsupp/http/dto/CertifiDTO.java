package com.milavo.originsupp.http.dto;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added must also be serializable or serializing an instance
 * fails.
 */
public class CertifiDTO extends BaseDTO<CertifiDTO> implements Serializable {

    /**
     * The three *_relative fields sit beside the matching full-URL fields and are set separately;
     * nothing keeps each pair in sync.
     */
    public String orgCodePhotoUrl_relative;// 组织机构图片相对路径
    public String cardPhotoUrl_relative;// 身份证图片相对路径
    public String bzlPhotoUrl_relative;// 开户账号图片相对路径

    public String certifiId;// 认证ID
    public String account;// 会员账号
    public String companyName;// 公司名称
    public String linkMan;// 联系人
    public String orgCode;// 组织机构代码
    public String orgCodePhotoUrl;// 组织机构图片路径URL
    public String idCard;// 身份证
    public String cardPhotoUrl;// 身份证图片路径URL
    public String bzl;// 开户支行
    public String bzlPhotoUrl;// 开户账号图片路径URL
    public String status;// 认证状态
    public String type;// 认证类型
    public String ngReason;// 审核不通过原因
    public String memberId;// 用户ID

    @Override
    public Class<CertifiDTO> getObjectImpClass() {
        return CertifiDTO.class;
    }

}
