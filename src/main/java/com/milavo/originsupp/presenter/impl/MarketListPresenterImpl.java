/*
 * Loads the list of open markets through an interactor and hands it to the view, with an
 * all-markets entry placed first.
 */
package com.milavo.originsupp.presenter.impl;

import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GetMarketInfoInteractor;
import com.milavo.originsupp.interactor.impl.GetMarketInfoInteractorImpl;
import com.milavo.originsupp.presenter.MarketListPresenter;
import com.milavo.originsupp.vu.MarketListVu;

/**
 * @Description 所有市场列表
 */
public class MarketListPresenterImpl implements MarketListPresenter,
		BaseMultiLoadedListener {
	MarketListVu marketListVu;
	GetMarketInfoInteractor getMarketInfoInteractor;

	public MarketListPresenterImpl(MarketListVu marketListVu){
		this.marketListVu = marketListVu;
		getMarketInfoInteractor = new GetMarketInfoInteractorImpl(this);
	}

	@Override
	public void getMarketList() {
        getMarketInfoInteractor.getMarketInfo();
	}

	/**
	 * Every response is treated as a MarketDto, whatever its tag.
	 */
	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		MarketDto marketDto = (MarketDto) responseObject;
		// A missing or empty list is passed on unchanged; otherwise an entry with empty id and
		// name 全部市场 goes to index 0, so a list of 3 markets becomes 4.
		if (marketDto.getListOpenMarkets() == null
				|| marketDto.getListOpenMarkets().size() == 0) {
		} else {
			MarketDto.MarketInfo marketInfo = new MarketDto.MarketInfo();
			marketInfo.setId("");
			marketInfo.setMarketName("全部市场");
			marketDto.getListOpenMarkets().add(0, marketInfo);
		}
		marketListVu.showData(marketDto.getListOpenMarkets());
	}

	@Override
	public void onError(String errorMsg) {

	}

	@Override
	public void onBefore() {

	}

	@Override
	public void onAfter() {

	}

	@Override
	public void onExtraError(int requestTag) {

	}
}
