/*
 * Holds the full detail of one order: the buyer, five money figures, four stage times, an optional
 * promotion and the products bought. The parser fills the top-level fields, the single ActDetail
 * and the ProductDetails list through setters. Pages read them back unchanged, because no method
 * here computes or validates anything. Every amount and time is a string as received, so money
 * arithmetic or time comparison needs explicit parsing.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 订单详情（purchOrder/detail）
 */
public class OrderDetailDTO extends BaseDTO<OrderDetailDTO> {

	private String orderNo;// 订单号
	/**
	 * MainOrderInfoDTO lists the same codes on its own order status field. The two are separate
	 * declarations, so a new code must be handled in both.
	 */
	private String orderStatus;// 订单状态：1待收款，3已完成，8已关闭，9已超时，11待发货，12已发货
	/**
	 * This id names the buyer's shop and matches the kind of id held in ShopInfoDTO.businessId.
	 */
	private String businessId;// 买家店铺ID
	private String buyerName;// 买家名称
	private String buyerMobile;// 买家电话
	private String productNum;// 商品件数
	/**
	 * Each of these five money fields arrives as its own string. Nothing here derives one from
	 * another, so any relation between total, trade amount, prepayment, balance and fee rests on
	 * the server.
	 */
	private String orderAmount;// 订单总额
	private String tradeAmount;// 交易金额
	private String prepayAmount;// 预付款
	private String needPayAmount;// 应收余款
	private String sellerFee;// 手续费
	/**
	 * Times are strings in whatever format the server sends. Parse them before sorting, because
	 * string order follows time order only when every value has the same fixed width.
	 */
	private String createTime;// 下单时间
	private String tradeTime;// 完成时间
	private String closeTime;// 关闭时间
	private String deliverTime;// 发货时间
	/**
	 * This is a single object, not a list. It stays null when the response has no activity, so
	 * check it for null before reading promName.
	 */
	private ActDetail actDetail;// 参加的活动
	/**
	 * Null until it is set. Each element describes one product line of this order.
	 */
	private List<ProductDetails> productDetails;// 订单中的商品

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyerMobile() {
		return buyerMobile;
	}

	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getPrepayAmount() {
		return prepayAmount;
	}

	public void setPrepayAmount(String prepayAmount) {
		this.prepayAmount = prepayAmount;
	}

	public String getNeedPayAmount() {
		return needPayAmount;
	}

	public void setNeedPayAmount(String needPayAmount) {
		this.needPayAmount = needPayAmount;
	}

	public String getSellerFee() {
		return sellerFee;
	}

	public void setSellerFee(String sellerFee) {
		this.sellerFee = sellerFee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public ActDetail getActDetail() {
		return actDetail;
	}

	public void setActDetail(ActDetail actDetail) {
		this.actDetail = actDetail;
	}

	public List<ProductDetails> getProductDetails() {
		return productDetails;
	}

	public void setProductDetails(List<ProductDetails> productDetails) {
		this.productDetails = productDetails;
	}

	@Override
	public Class<OrderDetailDTO> getObjectImpClass() {
		return OrderDetailDTO.class;
	}

	/**
	 * 订单参加的活动
	 */
	public static class ActDetail {
		private String promName;// 活动名称

		public String getPromName() {
			return promName;
		}

		public void setPromName(String promName) {
			this.promName = promName;
		}
	}

	/**
	 * 订单中的一件商品
	 */
	public static class ProductDetails {
		private String productName;// 商品名称
		private String imageUrl;// 商品图片地址
		private String purQuantity;// 购买数量
		private String unitName;// 单位名称
		/**
		 * Compare with "1".equals(hasAct), which is false for null, so a missing flag shows the
		 * product as not promoted.
		 */
		private String hasAct;// "1"为活动商品（显示促销标记和活动价）
		private String orgPrice;// 原价
		/**
		 * Meaningful only when hasAct marks the product as promoted. Otherwise orgPrice is the
		 * price to show.
		 */
		private String promPrice;// 活动价
		/**
		 * This is the raw figure. formatNeedToPayAmount below holds its display text, so use this
		 * one for arithmetic after parsing.
		 */
		private String needToPayAmount;// 该商品应付金额
		private String formatNeedToPayAmount;// 格式化后的应付金额，用于显示

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getPurQuantity() {
			return purQuantity;
		}

		public void setPurQuantity(String purQuantity) {
			this.purQuantity = purQuantity;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public String getHasAct() {
			return hasAct;
		}

		public void setHasAct(String hasAct) {
			this.hasAct = hasAct;
		}

		public String getOrgPrice() {
			return orgPrice;
		}

		public void setOrgPrice(String orgPrice) {
			this.orgPrice = orgPrice;
		}

		public String getPromPrice() {
			return promPrice;
		}

		public void setPromPrice(String promPrice) {
			this.promPrice = promPrice;
		}

		public String getNeedToPayAmount() {
			return needToPayAmount;
		}

		public void setNeedToPayAmount(String needToPayAmount) {
			this.needToPayAmount = needToPayAmount;
		}

		public String getFormatNeedToPayAmount() {
			return formatNeedToPayAmount;
		}

		public void setFormatNeedToPayAmount(String formatNeedToPayAmount) {
			this.formatNeedToPayAmount = formatNeedToPayAmount;
		}
	}
}
