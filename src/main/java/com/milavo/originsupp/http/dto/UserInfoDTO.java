/*
 * Carries the current supplier's grade, gold period, product count and default address as strings
 * with plain accessors and no logic. getObjectImpClass returns this class, as its generic return
 * type requires.
 */
package com.milavo.originsupp.http.dto;

/**
 * 当前供应商的会员信息（v161117/supplier/getInfo），用来刷新本地保存的 LoginDTO
 */
public class UserInfoDTO extends BaseDTO<UserInfoDTO> {

	private String memberGrade;// 会员等级："0"普通，"1"金牌供应商
	/**
	 * Both gold dates are text as sent by the server, so parse them before comparing them with
	 * each other or with the current time.
	 */
	private String validTime;// 金牌供应商开通日期
	private String expireTime;// 金牌供应商到期日期
	/**
	 * Kept as text, so parse it before doing any arithmetic or comparing it with a number.
	 */
	private String productCount;// 在售商品数
	/**
	 * The address text and the three ids below describe one place. Updating one without the others
	 * leaves them pointing at different places.
	 */
	private String address;// 默认地址，为空时按全国区域
	private String provinceId;// 默认地址省ID
	private String cityId;// 默认地址市ID
	private String areaId;// 默认地址县区ID

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	@Override
	public Class<UserInfoDTO> getObjectImpClass() {
		return UserInfoDTO.class;
	}
}
