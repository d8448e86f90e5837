/*
 * Loads the list of open markets into a RecyclerView that has a header view attached.
 * initRecyclerView must run before the market request returns, because onSuccess appends into the
 * list and adapter it creates. showSelectMarket starts the request through a
 * GetMarketInfoInteractorImpl that reports back to this presenter. Tag 11 results are appended and
 * the adapter refreshed, errors are shown as messages, and the loading dialog is shown in onBefore
 * and hidden in onAfter.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AllMarketInfoItem;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GetMarketInfoInteractor;
import com.milavo.originsupp.interactor.impl.GetMarketInfoInteractorImpl;
import com.milavo.originsupp.presenter.GetAllMarketPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.MarketInfoVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class GetAllMarketPresenterImpl implements GetAllMarketPresenter,
        BaseMultiLoadedListener
{
    private MarketInfoVu marketInfoVu = null;
    private GetMarketInfoInteractor getMarketInfoInteractor = null;
    private CommonRcvAdapter contentRcvAdapter = null;
    private List<MarketDto.MarketInfo> marketInfolist = null;
    private Context context;

    public GetAllMarketPresenterImpl(Context context, MarketInfoVu marketInfoVu)
    {
        this.context = context;
        this.marketInfoVu = marketInfoVu;
        getMarketInfoInteractor = new GetMarketInfoInteractorImpl(this);
    }

    @Override
    public void initRecyclerView(RecyclerView contentRV, RecyclerViewHeader recyclerViewHeader)
    {
        marketInfolist = new ArrayList<>();
        contentRcvAdapter = new CommonRcvAdapter<MarketDto.MarketInfo>(marketInfolist)
        {
            @NonNull
            @Override
            public AdapterItem createItem(Object type)
            {
                // The context doubles as each item's click handler, so it must implement
                // AllMarketInfoItem.MarketInfoClick, or this cast throws ClassCastException.
                return new AllMarketInfoItem(context, (AllMarketInfoItem.MarketInfoClick) context);
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        // The 0.5dp dimension is read through UIUtils' context and passed to SpaceItemDecoration
        // as the spacing between rows.
        int spacingInPixels = UIUtils.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_0_5);
        contentRV.setLayoutManager(layoutManager1);
        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // The header is attached only after the layout manager and decoration are set on the
        // RecyclerView.
        recyclerViewHeader.attachTo(contentRV, true);
        marketInfoVu.setRVAdapter(contentRcvAdapter);
    }

    @Override
    public void showSelectMarket()
    {
        getMarketInfoInteractor.getMarketInfo();
    }

    @Override
    public void getTitle(int... index)
    {
        // The title text comes from the interactor, picked by the given indexes.
        marketInfoVu.setTitleMet(getMarketInfoInteractor.getTitle(index));
    }

    @Override
    public void initialized()
    {

    }

    @Override
    public void onSuccess(int requestTag, Object data)
    {
        if (11 == requestTag)
        {
            MarketDto marketDto = (MarketDto) data;
            // Each response is added to whatever the list already holds, so repeated requests
            // accumulate entries. An empty response leaves the list unchanged but still refreshes
            // the adapter.
            if (marketDto.getListOpenMarkets().size() > 0)
                marketInfolist.addAll(marketDto.getListOpenMarkets());

            contentRcvAdapter.setData(marketInfolist);
            contentRcvAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onError(String msg)
    {
        marketInfoVu.showMsg(msg);
    }

    @Override
    public void onBefore()
    {
        marketInfoVu.showLoadingDialog();
    }

    @Override
    public void onAfter()
    {
        marketInfoVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag)
    {

    }
}
