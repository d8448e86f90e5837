/*
 * Holds the logged-in member's identity, session, shop and gold-supplier data as one flat object
 * of strings plus an int member ID. Because the object is stored as JSON and rewritten by pages
 * after local changes, a field without both a getter and a setter would be dropped from the saved
 * copy. businessId and memberGrade are held as text, and an empty businessId marks a member who
 * has not opened a shop.
 */
package com.milavo.originsupp.http.dto;

/**
 * 登录（cdgys/v0630/login）返回的用户信息。AccountHelper 把它转成 JSON 存起来当作当前登录用户，
 * 所以每个字段都有 getter 和 setter（fastjson 按它们存取）；开店、改名、开通金牌供应商后页面会改写其中的字段再存回去。
 */
public class LoginDTO extends BaseDTO<LoginDTO> {

	/**
	 * An int, unlike the other IDs here, which are strings; a missing value leaves 0.
	 */
	private int memberId;// 会员ID
	private String account;// 账号
	private String sid;// 会话ID
	private String realName;// 姓名
	private String shopName;// 店铺名称
	private String businessId;// 店铺ID，未开店时为空
	private String memberGrade;// 会员等级："0"普通，"1"金牌供应商
	/**
	 * Both dates arrive as server text and stay strings; they describe the gold-supplier period,
	 * so they are relevant when memberGrade is "1".
	 */
	private String validTime;// 金牌供应商开通日期
	private String expireTime;// 金牌供应商到期日期
	private String provinceId;// 店铺所在省ID
	private String cityId;// 店铺所在市ID
	private String areaId;// 店铺所在县区ID
	private String address;// 店铺位置

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Names this same class as the response data type.
	 */
	@Override
	public Class<LoginDTO> getObjectImpClass() {
		return LoginDTO.class;
	}
}
