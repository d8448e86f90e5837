/*
 * Requests a page of goods filtered by an int status, with the page number given as a string.
 */
package com.milavo.originsupp.interactor;

public interface OnSalingInteractor extends BaseInteractor {

	void getGoodsList(int actStatus , String currentPage);
}
