/*
 * Drives one trading-hall list page: it forwards paging and search requests to an interactor,
 * which reports back through the BaseMultiLoadedListener callbacks implemented here. getListData
 * and onSearch store the page number, search flag and scroll-to-top flag in fields that onSuccess
 * later reads to choose between the empty layout, a fresh list and an appended page. Each list
 * response updates hasNextPage, and once it is false later pages are refused. A second request
 * counts the listed goods of the current user's business and passes the total to the view.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GetTradingHallDTO;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MainTradingHallTypeItemInteractor;
import com.milavo.originsupp.interactor.impl.MainTradingHallTypeItemInteractorImpl;
import com.milavo.originsupp.presenter.MainTradingHallTypeItemPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainTradingHallTypeItemVu;

import java.util.List;

public class MainTradingHallTypeItemPresenterImpl implements
		MainTradingHallTypeItemPresenter, BaseMultiLoadedListener {
	private MainTradingHallTypeItemVu mainTradingHallTypeItemVu = null;
	private Context mContext = null;
	private MainTradingHallTypeItemInteractor mainTradingHallTypeItemInteractor = null;
	private int type = 0;
	private int currentGetPage = 1;
	private boolean hasNextPage = true;
	private boolean isSearch = false;
	private boolean isSetToTop = false;

	public MainTradingHallTypeItemPresenterImpl(
			MainTradingHallTypeItemVu mainTradingHallTypeItemVu,
			Context mContext) {
		this.mainTradingHallTypeItemVu = mainTradingHallTypeItemVu;
		this.mContext = mContext;
		mainTradingHallTypeItemInteractor = new MainTradingHallTypeItemInteractorImpl(
				this);
	}

	@Override
	public void initialized() {

	}

	@Override
	public void getListData(int type, int currentGetPage, String keyWord,
							boolean isSetToTop) {
		this.isSetToTop = isSetToTop;
		isSearch = false;
		this.currentGetPage = currentGetPage;
		this.type = type;
		// Page 1 is always fetched even when hasNextPage is false, so a refresh still works after
		// the last page; only later pages are refused with the last-page message, and the refresh
		// state is ended here because no request runs to end it.
		if (!hasNextPage && this.currentGetPage > 1) {
			mainTradingHallTypeItemVu.showMsg(UIUtils
					.getString(R.string.is_last_page));
			mainTradingHallTypeItemVu.endRefreshAndLoadMoreStatus();
		} else {
			mainTradingHallTypeItemInteractor.getHallData(type, currentGetPage,
					keyWord);
		}
	}

	@Override
	public void onSearch(int type, String keyWord, boolean isSearch) {
		currentGetPage = 1;
		mainTradingHallTypeItemVu.showLoadOneDialog();
		this.isSearch = isSearch;
		mainTradingHallTypeItemInteractor.getHallData(type, currentGetPage,
				keyWord);
		mainTradingHallTypeItemVu.setCurrentPage(currentGetPage);
	}

	@Override
	public void toGetSaingGoodsList() {
		mainTradingHallTypeItemInteractor.getGoodsList(
				1,
				AccountHelper.getUser().getBusinessId());
	}

	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		if (333 == requestTag) {
			GetTradingHallDTO getTradingHallDTO = (GetTradingHallDTO) responseObject;
			hasNextPage = getTradingHallDTO.getHasNextPage();
			// The empty layout is shown only for an empty page 1; an empty later page goes to
			// showContentLayout as an append, e.g. an empty page 3 leaves the rows already shown.
			if ((getTradingHallDTO == null
					|| getTradingHallDTO.getRecordList() == null || getTradingHallDTO
                    .getRecordList().size() == 0)
					&& currentGetPage == 1) {
				mainTradingHallTypeItemVu.showEmptyLayout(isSearch);
			} else {
				mainTradingHallTypeItemVu.showContentLayout(
						currentGetPage == 1 ? false : true,
						getTradingHallDTO.getRecordList(), isSetToTop);
			}
		} else if (104 == requestTag) {
			List<GoodsDTO> goodsList = (List<GoodsDTO>) responseObject;
			int goodsNum = 0;
			// Sums the product lists of every goods group, e.g. groups of 2 and 3 products give 5.
			for (GoodsDTO entity : goodsList) {
				goodsNum += entity.getProductList().size();
			}
			mainTradingHallTypeItemVu.putawayGoodsNum(goodsNum);
		}

	}

	@Override
	public void onError(String errorMsg) {
		mainTradingHallTypeItemVu.showErrorDialog(errorMsg);
	}

	@Override
	public void onBefore() {

	}

	@Override
	public void onAfter() {
		// Runs after every request, so it closes the dialog opened in onSearch and also ends the
		// refresh and load-more state.
		mainTradingHallTypeItemVu.hideLoadOneDialog();
		mainTradingHallTypeItemVu.endRefreshAndLoadMoreStatus();
	}

	@Override
	public void onExtraError(int requestTag) {

	}

}
