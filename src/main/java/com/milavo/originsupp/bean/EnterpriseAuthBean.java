/*
 * Carries the enterprise-authentication data between the two steps; because it is Serializable, it
 * can go into a Bundle with putSerializable. All fields start null, so anything the first step
 * leaves unset is still null in the second step.
 */
package com.milavo.originsupp.bean;

import java.io.Serializable;

/**
 * 企业认证两步填写的内容。第一步（企业名称、法人、营业执照号及照片）放进 Bundle 传给第二步，
 * 第二步补上身份证号和身份证照片后提交；编辑已有认证时 id 是那条认证记录的 id。
 */
public class EnterpriseAuthBean implements Serializable {
    /**
     * Set only when an existing authentication is edited; for a new one it stays null.
     */
    private String id = null;           //认证记录id（编辑时）
    private String companyName = null;  //企业名称
    private String realName = null;     //法人代表
    private String bzl = null;          //营业执照注册号
    private String bzlPhotoUrl = null;  //营业执照照片
    private String idCard = null;       //法人身份证号
    /**
     * Both photos share one string: "front.jpg,back.jpg", split at the comma, gives the two paths.
     */
    private String cardPhotoUrl = null; //身份证正反面照片，逗号分隔

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBzl() {
        return bzl;
    }

    public void setBzl(String bzl) {
        this.bzl = bzl;
    }

    public String getBzlPhotoUrl() {
        return bzlPhotoUrl;
    }

    public void setBzlPhotoUrl(String bzlPhotoUrl) {
        this.bzlPhotoUrl = bzlPhotoUrl;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCardPhotoUrl() {
        return cardPhotoUrl;
    }

    public void setCardPhotoUrl(String cardPhotoUrl) {
        this.cardPhotoUrl = cardPhotoUrl;
    }
}
