/*
 * Extends BaseLoadOneVu for a screen with a list of ShopInfoDTO items that also shows user info
 * and a market introduction; list callbacks cover full content, appended data, empty and error
 * layouts and refresh state, and the image setters choose resources for busy, no-search-result,
 * offline and empty states.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.MarketIntroduceDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;

import java.util.List;

/**
 *
 * 货主信息的UI
 */
public interface FindBuyerVu extends BaseLoadOneVu {

	/**是否需要隐藏刷新控件及加载控件*/
	void isHideMaterialRefreshLayout (int visible);

	void addData(List<ShopInfoDTO> dataList);

	void setRefreshAndLoadMoreStatus();

	void showContent(List<ShopInfoDTO> dataList);

	void showEmptyLayout();

	void showErrorContent();

	void setShowServiceBusyImage(int imageResource);

	/**
	 * No-search-result has its own image, separate from the one for plain empty data.
	 */
	void setNotSerachDataImage(int imageResource);

	void setShowNotNetImage(int imageResource);

	void setShowNotDataImage(int imageResource);

	void showIsNotView(int visiable);

	void showUserInfo(UserInfoDTO userInfoDTO);

	void setMarketIntroduce(MarketIntroduceDTO marketIntroduceDTO);

	/**
	 * A failed market-introduction load has its own callback, separate from showErrorContent.
	 */
	void onErrorGetMarketIntroduce();

	void showMsg(String msg);

	void login();
}
