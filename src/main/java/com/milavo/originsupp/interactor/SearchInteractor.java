/*
 * Fetches a list matching a search name, sort order and string page number, and records a call
 * statistic for a member.
 */
package com.milavo.originsupp.interactor;

public interface SearchInteractor extends BaseInteractor {

	void getSupCustList(String searchName, String order, String currentPage);

	/******添加电话统计******/
	void addCallStatiStics(String type, String p_memberId);

}
