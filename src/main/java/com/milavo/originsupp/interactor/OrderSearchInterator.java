/*
 * Fetches order search records for a business and a search text, with an int page number.
 */
package com.milavo.originsupp.interactor;

public interface OrderSearchInterator extends BaseInteractor {
		//搜索记录
		void getOrderSerachRecord(String businessId, String searchStr, int pageNum);
	
}
