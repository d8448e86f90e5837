/*
 * Home page screen, kept as a lazily loaded fragment that acts as the view for
 * HeadPagePresenterImpl. The presenter is built and initialized only the first time the page
 * becomes visible, and it receives this fragment so it can call back through HomePageVu. Of those
 * callbacks, only showMsg does anything here, turning the message into a toast. The fragment asks
 * to be bound to both the plain and the sticky event bus. Two tagged subscribers pass
 * goods-publish and logistics events on to the presenter.
 */
package com.milavo.originsupp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.dialog.MessageDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventEnterpriceAuth;
import com.milavo.originsupp.event.EventWuliuManage;
import com.milavo.originsupp.http.dto.AdBean;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.presenter.impl.HeadPagePresenterImpl;
import com.milavo.originsupp.vu.HomePageVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 首页Fragment
 * 
 */
@Deprecated
public class MainHeadPageFragment extends BaseLazyFragment implements HomePageVu {

	GridView grid_view;
	private MessageDialog mDialog;

	public static final String ENTERPRICE_AUTH = "enterprice_auth_01";
	public static final String WULIU_MANAGE = "wuliu_manage_01";
	public static final String PUBLISH_GOODS = "goods_01";
	public static final String MY_DELIVER_GOODS = "my_deliver_goods_01";
	public static final String SHOP_MANAGER = "shop_01";
	public static final String ACCOUNT_SECURITY = "account_security_01";
	public static final String PERSON_AUTH = "person_auth_01";
	public static final String PRODUCT_AND_MARKET = "product_and_maket";
	public static final String PRODUCT_AND_MARKET_MINE = "product_and_market_mine";

	private HeadPagePresenterImpl mHomePagePresenter = null;

	@Override
	protected void onFirstUserVisible() {
		// The presenter gets the hosting activity and this fragment as its view, so whatever
		// initialized() starts is deferred until the user first sees the page.
		mHomePagePresenter = new HeadPagePresenterImpl(getActivity(), this);
		mHomePagePresenter.initialized();
	}

	@Override
	protected boolean isBindStickEventBusHere() {
		// Returning true asks the base class for sticky event-bus binding, in addition to the
		// plain binding requested in isBindEventBusHere.
		return true;
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		// The grid is null until initViewsAndEvents has assigned it.
		return grid_view;
	}

	@Override
	protected void initViewsAndEvents() {
		// The grid is looked up in rootView, the inflated fragment_main_head_page layout.
		grid_view = (GridView) rootView.findViewById(R.id.grid_view);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_main_head_page;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	public static MainHeadPageFragment getInstance() {
		MainHeadPageFragment fragment = new MainHeadPageFragment();
		// The Bundle is empty; it only gives the fragment a non-null arguments object.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return false;
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void showHasNoDynamicRecords() {

	}

	@Override
	public void showDynamicRecords(List<TradingDynamicBean> dynamicBeanList) {

	}

	@Override
	public void showHaseNoRecommendBuyers() {

	}

	@Override
	public void showRecommendBuyers(List<ShopInfoDTO> recordList) {

	}

	@Override
	public void getLastMarket(List<MarketDto.MarketInfo> datas) {

	}

	@Override
	public void finishRefresh() {

	}

	@Override
	public void toBuyerShopDetailsPage(String businissId, String name) {

	}

	@Override
	public void showUserInfo(UserInfoDTO userInfoDTO) {

	}

	@Override
	public void showAds(ArrayList<String> urls, List<AdBean> ads) {

	}

	@Override
	public void toGoldPage(String extraParams, boolean isGoldUser) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both checks are needed, so dismiss is called only on a dialog that exists and is
		// currently on screen.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Only events posted with this exact tag and an EventEnterpriceAuth payload reach this method;
	 * the payload itself is not read.
	 */
	@Subscriber(tag = "tag_deliver_goods")
	private void shouyeDelverGoods(EventEnterpriceAuth eventCenter) {
		// mHomePagePresenter is assigned only in onFirstUserVisible, so this handler and the next
		// one ignore the event until the page has been shown once.
		if (mHomePagePresenter == null) {
			return;
		}
		mHomePagePresenter.onGoodPublish();
	}

	/**
	 * Only events posted with the "tag_wuliu_manager" tag reach this method, and the
	 * EventWuliuManage payload is ignored.
	 */
	@Subscriber(tag = "tag_wuliu_manager")
	private void shouyeWuliuManage(EventWuliuManage eventCenter) {
		if (mHomePagePresenter == null) {
			return;
		}
		mHomePagePresenter.onLogisticsDetail();
	}
}
