/*
 * Holds the result of the gold-medal order call as two plain strings, a certification flag and a
 * payment page address, each with a matching getter and setter.
 */
package com.milavo.originsupp.http.dto;

/**
 * 开通金牌供应商下单（v32/order/buyGoldMedal）的结果
 */
public class BuyGoldProviderDTO extends BaseDTO<BuyGoldProviderDTO> {

	private String isCertified;// 是否已完成认证，"1"已认证才可去支付
	private String url;// 支付页面地址

	public String getIsCertified() {
		return isCertified;
	}

	public void setIsCertified(String isCertified) {
		this.isCertified = isCertified;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Names this same class as the type the response data maps to.
	 */
	@Override
	public Class<BuyGoldProviderDTO> getObjectImpClass() {
		return BuyGoldProviderDTO.class;
	}
}
