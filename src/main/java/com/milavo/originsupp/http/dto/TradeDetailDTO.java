package com.milavo.originsupp.http.dto;

/**
 * 交易明细（npsOfferPrice/getTradeInfo）：一条采购需求、发布它的买家店铺，以及我对它的报价（没报过价时为空）。
 */
public class TradeDetailDTO extends BaseDTO<TradeDetailDTO> {

	private PurchaseEntity purchase;// 采购需求
	private BusinessBaseinfoEntity businessBaseinfo;// 买家店铺
	/**
	 * Check this for null before reading the price or the remark.
	 */
	private OfferPriceEntity offerPrice;// 我的报价，未报价时为空

	public PurchaseEntity getPurchase() {
		return purchase;
	}

	public void setPurchase(PurchaseEntity purchase) {
		this.purchase = purchase;
	}

	public BusinessBaseinfoEntity getBusinessBaseinfo() {
		return businessBaseinfo;
	}

	public void setBusinessBaseinfo(BusinessBaseinfoEntity businessBaseinfo) {
		this.businessBaseinfo = businessBaseinfo;
	}

	public OfferPriceEntity getOfferPrice() {
		return offerPrice;
	}

	public void setOfferPrice(OfferPriceEntity offerPrice) {
		this.offerPrice = offerPrice;
	}

	@Override
	public Class<TradeDetailDTO> getObjectImpClass() {
		return TradeDetailDTO.class;
	}

	/**
	 * 采购需求
	 */
	public static class PurchaseEntity {
		/**
		 * Only "2" means open, and any other value counts as closed. A test written as
		 * "2".equals(status) sends both "3" and null to closed.
		 */
		private String status;// "2"报价中，其他为已截止
		private String goodsName;// 采购货品
		private String goodsImg;// 货品图片地址
		/**
		 * The count and the unit below are kept as separate texts and shown together. Parse the
		 * count before any arithmetic.
		 */
		private String purchaseCount;// 采购数量
		private String purchaseUnit;// 采购单位
		private String specRequire;// 规格要求
		/**
		 * This is the required origin. BusinessBaseinfoEntity has its own areaName, which holds
		 * the buyer's county, so the two fields share a name but differ in meaning.
		 */
		private String areaName;// 指定产地
		private String remark;// 其他说明
		/**
		 * Kept as text, so parse it before comparing. In string order "10" sorts before "9".
		 */
		private String surplusDays;// 距离报价结束的天数
		/**
		 * A count kept as text, so parse it before any arithmetic.
		 */
		private String priceCount;// 已报价人数

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsImg() {
			return goodsImg;
		}

		public void setGoodsImg(String goodsImg) {
			this.goodsImg = goodsImg;
		}

		public String getPurchaseCount() {
			return purchaseCount;
		}

		public void setPurchaseCount(String purchaseCount) {
			this.purchaseCount = purchaseCount;
		}

		public String getPurchaseUnit() {
			return purchaseUnit;
		}

		public void setPurchaseUnit(String purchaseUnit) {
			this.purchaseUnit = purchaseUnit;
		}

		public String getSpecRequire() {
			return specRequire;
		}

		public void setSpecRequire(String specRequire) {
			this.specRequire = specRequire;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getSurplusDays() {
			return surplusDays;
		}

		public void setSurplusDays(String surplusDays) {
			this.surplusDays = surplusDays;
		}

		public String getPriceCount() {
			return priceCount;
		}

		public void setPriceCount(String priceCount) {
			this.priceCount = priceCount;
		}
	}

	/**
	 * 发布采购需求的买家店铺
	 */
	public static class BusinessBaseinfoEntity {
		private String businessId;// 店铺ID
		/**
		 * This member id differs from businessId above. One names the person and the other names
		 * the shop.
		 */
		private String memberId;// 买家会员ID
		private String shopsName;// 店铺名称
		private String contact;// 联系人
		private String mobile;// 联系电话
		private String marketName;// 所在市场
		/**
		 * Only names are held here, with no ids, unlike ShopInfoDTO, which carries both names and
		 * ids.
		 */
		private String provinceName;// 省
		private String cityName;// 市
		private String areaName;// 县区

		public String getBusinessId() {
			return businessId;
		}

		public void setBusinessId(String businessId) {
			this.businessId = businessId;
		}

		public String getMemberId() {
			return memberId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public String getShopsName() {
			return shopsName;
		}

		public void setShopsName(String shopsName) {
			this.shopsName = shopsName;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getMarketName() {
			return marketName;
		}

		public void setMarketName(String marketName) {
			this.marketName = marketName;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
	}

	/**
	 * 我的报价
	 */
	public static class OfferPriceEntity {
		/**
		 * This shares its name with the outer field of type OfferPriceEntity, but this one holds
		 * the price text.
		 */
		private String offerPrice;// 报价
		/**
		 * This is separate from the purchase request's remark. One is the buyer's note and the
		 * other is my note on the offer.
		 */
		private String remark;// 报价备注

		public String getOfferPrice() {
			return offerPrice;
		}

		public void setOfferPrice(String offerPrice) {
			this.offerPrice = offerPrice;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	}
}
