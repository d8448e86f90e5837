/*
 * Response listing the products that can join a promotion; the object payload parses into this
 * same class, which holds one page of records and whether another page follows. Each record
 * carries the product id and name, the activity price and stock as text, and an added flag that
 * the screen toggles.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 参加活动时可选的商品（activityPromotion/product/list），分页返回。
 */
public class AddGoodDTO extends BaseDTO<AddGoodDTO> {

	/**
	 * False means this is the last page, so the caller stops asking for more.
	 */
	private boolean hasNextPage;
	/**
	 * Null when the payload has no recordList.
	 */
	private List<RecordListEntity> recordList = null;

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public List<RecordListEntity> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordListEntity> recordList) {
		this.recordList = recordList;
	}

	/**
	 * The payload has this class's shape, so it names itself.
	 */
	@Override
	public Class<AddGoodDTO> getObjectImpClass() {
		return AddGoodDTO.class;
	}

	/**
	 * Static, so records can be created without an enclosing AddGoodDTO.
	 */
	public static class RecordListEntity {
		//商品ID
		private int productId;
		//商品名称
		private String productName;
		//活动价，页面上改过后为 "0.00" 格式
		private String price;
		//活动库存，页面上改过后为 "0.00" 格式
		private String stockCount;
		//是否已添加到活动（提交时只提交已添加的商品）
		private boolean added;

		public int getProductId() {
			return productId;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStockCount() {
			return stockCount;
		}

		public void setStockCount(String stockCount) {
			this.stockCount = stockCount;
		}

		public boolean isAdded() {
			return added;
		}

		public void setAdded(boolean added) {
			this.added = added;
		}
	}
}
