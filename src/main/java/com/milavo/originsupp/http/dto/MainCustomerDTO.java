/*
 * Holds one page of the supplier's customer list: the page number and the customer records on that
 * page. A parser fills the fields through the setters, and pages read them back through the
 * getters. Nothing here computes or checks a value. getObjectImpClass returns this same class,
 * which is the only class literal the Class<MainCustomerDTO> return type accepts.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 我的客户列表（cdgys/v1/getSupCustList），分页返回。
 */
public class MainCustomerDTO extends BaseDTO<MainCustomerDTO> {

	/**
	 * This is a primitive int, so it reads 0 when the response never set it. Real pages start at
	 * 1, so a 0 means the page number was not filled.
	 */
	private int currentPage;// 当前页，从1开始
	/**
	 * Stays null until it is set, because nothing here replaces a missing list with an empty one.
	 * Check for null before iterating.
	 */
	private List<RecordListEntity> recordList;// 客户

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<RecordListEntity> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordListEntity> recordList) {
		this.recordList = recordList;
	}

	@Override
	public Class<MainCustomerDTO> getObjectImpClass() {
		return MainCustomerDTO.class;
	}

	/**
	 * 一个客户
	 */
	public static class RecordListEntity {
		/**
		 * Only this id is kept for opening the detail page. businessId and custMemberId below are
		 * separate identifiers and cannot stand in for it.
		 */
		private String id;// 客户记录ID，客户详情页用它查询
		private String businessId;// 客户店铺ID
		private String custMemberId;// 客户会员ID
		private String realName;// 客户姓名
		private String baseMobile;// 客户电话
		private String shopsName;// 店铺名称
		private String mainProduct;// 主营
		private String marketname;// 所在市场

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBusinessId() {
			return businessId;
		}

		public void setBusinessId(String businessId) {
			this.businessId = businessId;
		}

		public String getCustMemberId() {
			return custMemberId;
		}

		public void setCustMemberId(String custMemberId) {
			this.custMemberId = custMemberId;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getBaseMobile() {
			return baseMobile;
		}

		public void setBaseMobile(String baseMobile) {
			this.baseMobile = baseMobile;
		}

		public String getShopsName() {
			return shopsName;
		}

		public void setShopsName(String shopsName) {
			this.shopsName = shopsName;
		}

		public String getMainProduct() {
			return mainProduct;
		}

		public void setMainProduct(String mainProduct) {
			this.mainProduct = mainProduct;
		}

		public String getMarketname() {
			return marketname;
		}

		public void setMarketname(String marketname) {
			this.marketname = marketname;
		}
	}
}
