/*
 * Holds one page of buyer shops: the page number, starting at 1, and the ShopInfoDTO records on
 * that page. Unlike the other paged results here, it carries no has-next flag.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 找买家 / 首页推荐买家的买家店铺列表（v161027/supplier/business），分页返回。
 */
public class ListShopInfoDTO extends BaseDTO<ListShopInfoDTO> {

	private int currentPage;// 当前页，从1开始
	private List<ShopInfoDTO> recordList;// 买家店铺

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<ShopInfoDTO> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopInfoDTO> recordList) {
		this.recordList = recordList;
	}

	@Override
	public Class<ListShopInfoDTO> getObjectImpClass() {
		return ListShopInfoDTO.class;
	}
}
