/*
 * Holds the introduction of one market: its name, image, address, categories and four optional
 * figures. All nine fields are strings with paired getters and setters and no logic.
 * getObjectImpClass returns this class, as its generic return type requires.
 */
package com.milavo.originsupp.http.dto;

/**
 * 找买家页顶部的市场介绍（market/getMarket）
 */
public class MarketIntroduceDTO extends BaseDTO<MarketIntroduceDTO> {

	private String marketName;// 市场名称
	private String marketImg;// 市场图片地址
	private String address;// 市场地址
	private String category;// 经营品类
	/**
	 * Counts and sizes here are kept as the received text, not numbers, so parse them before any
	 * arithmetic.
	 */
	private String businessClassAmount;// 商户类别数
	/**
	 * "Empty" covers two cases: null, when the response omits the field, and "", when it sends
	 * nothing in it. A display check for this field and the three below must test both.
	 */
	private String tradeAmount;// 年交易量，空则不显示
	private String tradeMoney;// 年交易额，空则不显示
	private String businessAmount;// 商户数量，空则不显示
	private String marketArea;// 占地面积，空则不显示

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getMarketImg() {
		return marketImg;
	}

	public void setMarketImg(String marketImg) {
		this.marketImg = marketImg;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getBusinessClassAmount() {
		return businessClassAmount;
	}

	public void setBusinessClassAmount(String businessClassAmount) {
		this.businessClassAmount = businessClassAmount;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getBusinessAmount() {
		return businessAmount;
	}

	public void setBusinessAmount(String businessAmount) {
		this.businessAmount = businessAmount;
	}

	public String getMarketArea() {
		return marketArea;
	}

	public void setMarketArea(String marketArea) {
		this.marketArea = marketArea;
	}

	@Override
	public Class<MarketIntroduceDTO> getObjectImpClass() {
		return MarketIntroduceDTO.class;
	}
}
