/*
 * Holds the detail of one cooperative certification as returned by the server, with every field a
 * string. The location comes as three display names plus a free-form address, not as codes. The
 * photo path is relative and needs imgHost in front of it before loading. Market IDs and market
 * names arrive as two parallel comma-separated strings, and status together with reason records
 * whether the entry is awaiting review, certified or rejected.
 */
package com.milavo.originsupp.http.dto;

/**
 * 合作社认证详情（v160929/corpCertif/queryCorpCertifInfo）
 */
public class CooperationAuthDetailDTO extends BaseDTO<CooperationAuthDetailDTO> {

	private String id;// 认证信息ID
	private String corpName;// 合作社名称
	private String provinceStr;// 省名称
	private String cityStr;// 市名称
	private String areaStr;// 县区名称
	private String address;// 详细地址
	/**
	 * Read as parallel lists: for markets "3,7" and marketNames "East,West", position 1 pairs ID 7
	 * with West. Both strings need the same number of items for this pairing to hold.
	 */
	private String markets;// 常去农批市场ID，逗号分隔
	private String marketNames;// 常去农批市场名称，逗号分隔，与markets按位置对应
	private String units;// 产能
	private String bzl;// 统一证件号
	private String bzlPhotoUrl;// 证件照片相对路径
	private String imgHost;// 图片服务器地址，拼在相对路径前
	private String status;// 审核状态：0待认证，1已认证，2已驳回
	private String reason;// 驳回原因

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getProvinceStr() {
		return provinceStr;
	}

	public void setProvinceStr(String provinceStr) {
		this.provinceStr = provinceStr;
	}

	public String getCityStr() {
		return cityStr;
	}

	public void setCityStr(String cityStr) {
		this.cityStr = cityStr;
	}

	public String getAreaStr() {
		return areaStr;
	}

	public void setAreaStr(String areaStr) {
		this.areaStr = areaStr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMarkets() {
		return markets;
	}

	public void setMarkets(String markets) {
		this.markets = markets;
	}

	public String getMarketNames() {
		return marketNames;
	}

	public void setMarketNames(String marketNames) {
		this.marketNames = marketNames;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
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

	/**
	 * Names this same class as the type the response data maps to.
	 */
	@Override
	public Class<CooperationAuthDetailDTO> getObjectImpClass() {
		return CooperationAuthDetailDTO.class;
	}
}
