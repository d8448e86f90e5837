/*
 * Holds one enterprise certification record: company and legal-representative details, licence and
 * ID card numbers, relative photo paths that take imgHost as a prefix, and a review status with
 * its rejection reason. cardPhotoUrl packs the front and back photos into one comma-separated
 * string. Every field is a String and the class is Serializable, so the whole object can travel in
 * a Bundle.
 */
package com.milavo.originsupp.http.dto;

import java.io.Serializable;

/**
 * 企业认证详情。编辑时放进 Bundle 传给企业认证的两步页面，所以是 Serializable。
 */
public class EnterpriseAuthDetailDTO extends BaseDTO<EnterpriseAuthDetailDTO> implements Serializable {

	private String id;// 认证信息ID
	private String companyName;// 企业名称
	private String realName;// 法人代表
	private String bzl;// 营业执照注册号
	private String bzlPhotoUrl;// 营业执照照片相对路径
	private String idCard;// 法人身份证号
	/**
	 * Holds two items in order; for example "f.jpg,b.jpg" gives the front photo first and the back
	 * photo second.
	 */
	private String cardPhotoUrl;// 身份证正反面照片相对路径，逗号分隔
	private String imgHost;// 图片服务器地址，拼在相对路径前
	/**
	 * Review status kept as a string; it stays null if the response omits it.
	 */
	private String status;
	private String reason;// 驳回原因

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

	public String getImgHost() {
		return imgHost;
	}

	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public Class<EnterpriseAuthDetailDTO> getObjectImpClass() {
		// Names this same class as the type the response data maps to.
		return EnterpriseAuthDetailDTO.class;
	}
}
