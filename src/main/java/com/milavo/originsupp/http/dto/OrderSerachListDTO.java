/*
 * Holds one page of order search results. It has the same page, order and product levels as
 * MainOrderInfoDTO, but its types are separate classes. Its product type has no formatted payable
 * amount, so whatever shows these results works from needToPayAmount alone. Every value is a
 * string set by a parser, except the paging flag.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 订单搜索结果（purchOrder/search，按订单号或采购品名），分页返回。每个订单下是它的商品。
 */
public class OrderSerachListDTO extends BaseDTO<OrderSerachListDTO> {

	/**
	 * This primitive defaults to false, so a response that omits it reads as the last page of
	 * results.
	 */
	private boolean hasNextPage;
	/**
	 * Null until it is set, and it holds orders in the order the server returned them.
	 */
	private List<RecordList> recordList;// 订单

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public List<RecordList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordList> recordList) {
		this.recordList = recordList;
	}

	@Override
	public Class<OrderSerachListDTO> getObjectImpClass() {
		return OrderSerachListDTO.class;
	}

	/**
	 * 一个订单
	 */
	public static class RecordList {
		private String orderNo;// 订单号
		/**
		 * Kept as text, so compare the code with String.equals.
		 */
		private String orderStatus;// 订单状态
		private String buyerId;// 买家ID
		/**
		 * Only "0" has a stated meaning, and "0".equals(hasAct) is false for null, so a missing
		 * value counts as not "0".
		 */
		private String hasAct;// 是否活动订单："0"否
		private String buyerName;// 买家名称
		private String createTime;// 下单时间
		/**
		 * Kept as text, so parse it before any counting.
		 */
		private String productNum;// 商品件数
		private String orderAmount;// 订单金额
		/**
		 * Null until it is set. It lists this order's products only.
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

		public String getBuyerId() {
			return buyerId;
		}

		public void setBuyerId(String buyerId) {
			this.buyerId = buyerId;
		}

		public String getHasAct() {
			return hasAct;
		}

		public void setHasAct(String hasAct) {
			this.hasAct = hasAct;
		}

		public String getBuyerName() {
			return buyerName;
		}

		public void setBuyerName(String buyerName) {
			this.buyerName = buyerName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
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

		public List<ProductDetails> getProductDetails() {
			return productDetails;
		}

		public void setProductDetails(List<ProductDetails> productDetails) {
			this.productDetails = productDetails;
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
			 * This per-product flag is independent of the order-level hasAct, so one order can
			 * hold products of both kinds.
			 */
			private String hasAct;// 是否活动商品："0"否（显示原价），其他显示活动价
			private String orgPrice;// 原价
			private String promPrice;// 活动价
			/**
			 * This is the only amount on a product here. There is no formatted companion field as
			 * there is in MainOrderInfoDTO.
			 */
			private String needToPayAmount;// 该商品应付金额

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
		}
	}
}
