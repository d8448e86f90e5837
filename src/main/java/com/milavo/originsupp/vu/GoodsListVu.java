/*
 * Extends BaseLoadOneVu with the same member set as GoodsListSoldoutVu: list delivery with a
 * position, a listing-change signal, refresh state, image setters for empty, busy and offline
 * states, a refresh-control visibility int, and stock and price success callbacks.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.GoodsDTO;

import java.util.List;

/**
 * 我的货源管理 UI
 */
public interface GoodsListVu extends BaseLoadOneVu {

	void upAndDownSuccess();

	/**
	 * Category entries and goods arrive as two separate lists in one call, with an int position
	 * that goes with them.
	 */
	void showCatagateAndContentData(List<GoodsDTO.ProductListEntity> categoryList, List<GoodsDTO> goodsList, int currentPosition);

	/**
	 * Takes a visibility int for the left list rather than a boolean.
	 */
	void setLeftListViewVisiableMet(int visibility);
	
	void setRefreshStatus();
	
	/**是否需要隐藏刷新控件及加载控件*/
	void isHideMaterialRefreshLayout (int visible);
	
	/**设置没有数据的图片*/
	void setShowNotDataImage(int imageDatares);
	
	/**设置服务忙时的图片*/
	void setShowServiceBusyImage(int imageServiceBusyres);
	
	/**设置没有网络的图片*/
	void setShowNotNetImage(int imageNotNetWorkres);
	
	
	void showMsg(String msg);

    /**
     * Stock and price edits report success through separate callbacks with no payload.
     */
    void alterStockSucess();

    void alterPriceSucess();
}
