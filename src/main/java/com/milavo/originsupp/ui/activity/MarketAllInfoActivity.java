/*
 * Lists all markets in a RecyclerView with a header and acts as the MarketInfoVu for
 * GetAllMarketPresenter. Setup creates the presenter, hands it the list and header views, and then
 * asks it for the markets; the presenter returns its adapter through setRVAdapter. Tapping a
 * market opens FindBuyerActivity with that market's id and name.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AllMarketInfoItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GetAllMarketPresenter;
import com.milavo.originsupp.presenter.impl.GetAllMarketPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.MarketInfoVu;

import kale.adapter.CommonRcvAdapter;

/**
 * 全部市场
 */

@Deprecated
public class MarketAllInfoActivity extends BaseActivity implements MarketInfoVu,AllMarketInfoItem.MarketInfoClick{

    /**
     * Created first in initViewsAndEvents, so it exists before any view callback can arrive.
     */
    private GetAllMarketPresenter getMarketInfoPresenter = null;
    private RecyclerView market_info_rv = null;
    private RecyclerViewHeader header = null;

    /**
     * Hold the last market tapped, copied from its MarketInfo just before they are bundled for the
     * next screen.
     */
    private String marketId;//市场ID
    private String marketName;//市场名称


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
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_market;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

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
    protected View getLoadingTargetView() {
        // The list itself is the target view for the base class's loading display.
        return market_info_rv;
    }

    @Override
    protected void initViewsAndEvents() {
        getMarketInfoPresenter = new GetAllMarketPresenterImpl(this, this);
        getMarketInfoPresenter.getTitle(1);

        header = (RecyclerViewHeader) findViewById(R.id.header);
        market_info_rv = (RecyclerView) findViewById(R.id.market_info_rv);

        // The views must be looked up before this call; the presenter attaches its adapter back
        // through setRVAdapter.
        getMarketInfoPresenter.initRecyclerView(market_info_rv, header);

        // Called last, once the list and header are wired to the presenter.
        getMarketInfoPresenter.showSelectMarket();
    }

    @Override
    public void setRVAdapter(CommonRcvAdapter contentRcvAdapter) {
        market_info_rv.setAdapter(contentRcvAdapter);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
    @Override
    public void itemClick(MarketDto.MarketInfo marketInfo) {
        // The id and name travel to FindBuyerActivity under the keys marketId and marketName.
        marketId = marketInfo.getId();
        marketName = marketInfo.getMarketName();
        
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putString("marketName", marketName);
        ActivityUtils.startActivity(mContext, FindBuyerActivity.class, bundle, false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }
}
