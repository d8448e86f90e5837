/*
 * Extends BaseVu with callbacks for a two-pane goods list: categories and goods arrive together
 * with a current position, along with success signals for listing changes and for stock and price
 * edits.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;
import com.milavo.originsupp.http.dto.GoodsDTO;

import java.util.List;

/**
 * 
 * 我的货源 已上架UI
 */
public interface GoodsListAllVu extends BaseVu {

	void upAndDownSuccess();

	/**
	 * Category entries and goods arrive as two separate lists in one call, with an int position
	 * that goes with them.
	 */
	void showCatagateAndContentData(List<GoodsDTO.ProductListEntity> categoryList, List<GoodsDTO> goodsList, int currentPosition);

	void setLeftListViewVisiableMet(int visibility);
	
	void setRefreshStatus();
	
	/**
	 * One image resource is passed for the list state, unlike the separate empty, busy and offline
	 * setters in the other goods list interfaces.
	 */
	void setListIsShowImage(int imageRes);
	
	void showMsg(String msg);

    void alterStockSucess();

    void alterPriceSucess();

}
