/*
 * Lets the user pick markets from a list and confirm the choice. Market IDs chosen earlier arrive
 * as a string in the launch extras and are handed to the presenter once it has set up the list.
 * The presenter is then asked to show that selection. Row check changes come back through click
 * and go to the presenter, and the confirm button asks the presenter to finish the selection.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MarketInfoItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GetMarketInfoPresenter;
import com.milavo.originsupp.presenter.impl.GetMarketInfoPresenterImpl;
import com.milavo.originsupp.vu.MarketInfoVu;

import kale.adapter.CommonRcvAdapter;

public class MarketInfoActivity extends BaseActivity implements
		MarketInfoVu , MarketInfoItem.MarketInfoClick {
	private GetMarketInfoPresenter getMarketInfoPresenter = null;
	private RecyclerView market_info_rv = null;
	private TextView sure_select = null;

	// 统计所有已选择的市场ID
	private String selectedMarketIds = "";

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		if (extras != null) {
			// If the extras lack this key, Bundle.getString returns null, and that null replaces
			// the empty-string default before initMarketId sees it.
			selectedMarketIds = extras.getString("selectedMarketIds");
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_select_near_market;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
	}

	@Override
	protected View getLoadingTargetView() {
		// The loading state is drawn over the market list.
		return market_info_rv;
	}

	@Override
	protected void initViewsAndEvents() {
		getMarketInfoPresenter = new GetMarketInfoPresenterImpl(this, this);
		getMarketInfoPresenter.getTitle();
		market_info_rv = (RecyclerView) findViewById(R.id.market_info_rv);
		sure_select = (TextView) findViewById(R.id.sure_select);
		sure_select.setOnClickListener(this);
		// Order matters here: the presenter gets the list view first, then the previously selected
		// IDs, and only then is asked to show the selection.
		getMarketInfoPresenter.initRecyclerView(market_info_rv);
		getMarketInfoPresenter.initMarketId(selectedMarketIds);
		getMarketInfoPresenter.showSelectMarket();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_select:
			getMarketInfoPresenter.selectAllFinish();
			break;

		default:
			break;
		}
		// The base class still receives every click after the confirm case has run.
		super.onClick(v);
	}

	@Override
	public void setRVAdapter(CommonRcvAdapter contentRcvAdapter) {
		// The presenter builds the adapter and hands it back here to attach to the market list.
		market_info_rv.setAdapter(contentRcvAdapter);
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
	}

	@Override
	protected void onNetworkDisConnected() {
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	/**
	 * 开启事件总线
	 */
	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void click(int position, boolean isChecked) {
		// MarketInfoItem calls this when a row's check state changes, and the position and new
		// state go straight to the presenter.
		getMarketInfoPresenter.marketNameClick(position, isChecked);
	}

}
