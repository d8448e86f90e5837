/*
 * Holds one page of other suppliers' products, with the page number, a has-next flag and
 * RecordList entries. RecordList holds a single product: its ID for opening the detail page, its
 * name, image, shop, view count, price text, unit and two seller badges. Every product field is a
 * string, so numbers such as hits, and a price that may not be a number, arrive as text.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 市场行情：其他供应商在售的商品（v161027/supplier/product，可按品类和产地筛选），分页返回。
 */
public class LookMarketQuotationDTO extends BaseDTO<LookMarketQuotationDTO> {

	private int currentPage;// 当前页，从1开始
	/**
	 * False when the field is absent, because that is the primitive default, and false reads as no
	 * further page.
	 */
	private boolean hasNextPage;
	private List<RecordList> recordList;// 商品

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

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

	/**
	 * Names this same class as the response data type.
	 */
	@Override
	public Class<LookMarketQuotationDTO> getObjectImpClass() {
		return LookMarketQuotationDTO.class;
	}

	/**
	 * 一件商品
	 */
	public static class RecordList {
		private String productId;// 商品ID，打开商品详情页用
		private String productName;// 商品名称
		private String imageUrl;// 商品图片地址
		private String businessName;// 店铺名称
		private String hits;// 浏览次数
		/**
		 * Because this is text, a non-numeric value can stand where a number would be, so parse it
		 * only after checking.
		 */
		private String price;// 价格，可能是"面议"
		private String unitName;// 单位名称
		/**
		 * The two badge codes are independent, so one item can show both badges, either one or
		 * neither.
		 */
		private String memberGrade;// 卖家会员等级，"1"为金牌供应商
		private String ccstatus;// 卖家合作社认证状态，"1"已认证

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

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

		public String getBusinessName() {
			return businessName;
		}

		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}

		public String getHits() {
			return hits;
		}

		public void setHits(String hits) {
			this.hits = hits;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public String getMemberGrade() {
			return memberGrade;
		}

		public void setMemberGrade(String memberGrade) {
			this.memberGrade = memberGrade;
		}

		public String getCcstatus() {
			return ccstatus;
		}

		public void setCcstatus(String ccstatus) {
			this.ccstatus = ccstatus;
		}
	}
}
