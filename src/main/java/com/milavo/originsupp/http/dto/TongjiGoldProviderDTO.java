/*
 * Carries the member grade and the gold expiry returned by the statistics call on the gold
 * supplier page. It has two string fields with plain accessors and no logic.
 */
package com.milavo.originsupp.http.dto;

/**
 * 进入金牌供应商页面时的统计接口（v1/statis/browseGoldMedal）返回的会员状态
 */
public class TongjiGoldProviderDTO extends BaseDTO<TongjiGoldProviderDTO> {

	private String memberGrade;// 会员等级："0"普通，"1"金牌供应商
	/**
	 * Kept as text from the server, so parse it before comparing it with the current time.
	 */
	private String expireTime;// 金牌供应商有效期至

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	@Override
	public Class<TongjiGoldProviderDTO> getObjectImpClass() {
		return TongjiGoldProviderDTO.class;
	}
}
