/*
 * Backs a multi-select market picker hosted in MarketInfoActivity. It loads open markets into a
 * RecyclerView, keeps a checked flag on each market, and returns the chosen markets as the
 * activity result. initMarketId stores previously chosen ids as a comma-separated string, and when
 * the tag 11 result arrives, markets with a matching id are pre-checked. Toggles write straight
 * into the MarketInfo objects. selectAllFinish gathers the checked ones into a SelectedMarketBean
 * under "selectMarketLists", sets RESULT_OK and finishes. Several casts require the context to be
 * a MarketInfoActivity.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MarketInfoItem;
import com.milavo.originsupp.bean.SelectedMarketBean;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GetMarketInfoInteractor;
import com.milavo.originsupp.interactor.impl.GetMarketInfoInteractorImpl;
import com.milavo.originsupp.presenter.GetMarketInfoPresenter;
import com.milavo.originsupp.ui.activity.MarketInfoActivity;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.MarketInfoVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class GetMarketInfoPresenterImpl implements GetMarketInfoPresenter, BaseMultiLoadedListener
{
    private MarketInfoVu marketInfoVu = null;
    private GetMarketInfoInteractor getMarketInfoInteractor = null;
    private CommonRcvAdapter contentRcvAdapter = null;
    private List<MarketDto.MarketInfo> marketInfolist = null;
    private Context context;
    /**
     * Stays null until initMarketId receives a non-empty value, and an empty value later does not
     * clear it.
     */
    private String hasMarketIds = null;

    public GetMarketInfoPresenterImpl(Context context, MarketInfoVu marketInfoVu)
    {
        this.context = context;
        this.marketInfoVu = marketInfoVu;
        getMarketInfoInteractor = new GetMarketInfoInteractorImpl(this);
    }

    @Override
    public void initRecyclerView(RecyclerView contentRV)
    {
        marketInfolist = new ArrayList<>();
        contentRcvAdapter = new CommonRcvAdapter<MarketDto.MarketInfo>(marketInfolist)
        {
            @NonNull
            @Override
            public AdapterItem createItem(Object type)
            {
                // The activity itself is handed to each item as its listener, so the context must
                // be a MarketInfoActivity or this cast fails.
                return new MarketInfoItem(context, (MarketInfoActivity) context);
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        int spacingInPixels = UIUtils.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_0_5);
        contentRV.setLayoutManager(layoutManager1);
        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        marketInfoVu.setRVAdapter(contentRcvAdapter);
    }

    @Override
    public void initMarketId(String selectedMarketIds)
    {
        if (!CommonUtils.isEmpty(selectedMarketIds))
            hasMarketIds = selectedMarketIds;
    }

    @Override
    public void marketNameClick(int position, boolean isChecked)
    {
        // position indexes marketInfolist directly, so a position outside it throws
        // IndexOutOfBoundsException. Only the model flag changes here, and the adapter is not
        // notified.
        marketInfolist.get(position).setChecked(isChecked);
    }

    @Override
    public void selectAllFinish()
    {
        // Checked markets are collected in list order.
        List<MarketDto.MarketInfo> selectMarkets = new ArrayList<>();
        for (int j = 0; j < marketInfolist.size(); j++)
        {
            if (marketInfolist.get(j).isChecked())
            {
                selectMarkets.add(marketInfolist.get(j));
            }
        }
        // With nothing checked, a prompt to choose nearby markets is shown and the activity stays
        // open.
        if (selectMarkets.size() == 0)
            marketInfoVu.showMsg("请选择临近市场");
        else
        {
            SelectedMarketBean selectedMarketBean = new SelectedMarketBean();
            selectedMarketBean.setSelectMarkets(selectMarkets);
            Intent intent = new Intent();
            // The receiving screen must read the result under this exact key.
            intent.putExtra("selectMarketLists", selectedMarketBean);
            ((MarketInfoActivity) context).setResult(Activity.RESULT_OK, intent);
            ((MarketInfoActivity) context).finish();
        }
    }

    @Override
    public void showSelectMarket()
    {
        getMarketInfoInteractor.getMarketInfo();
    }

    @Override
    public void getTitle(int... index)
    {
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
            if (marketDto.getListOpenMarkets().size() > 0)
                marketInfolist.addAll(marketDto.getListOpenMarkets());

            contentRcvAdapter.setData(marketInfolist);
            contentRcvAdapter.notifyDataSetChanged();

            // 初始化时有哪些市场被选择了
            if (!CommonUtils.isEmpty(hasMarketIds))
            {
                // Ids are compared exactly with equals, with no trimming. For example, "3,7"
                // splits into "3" and "7", and each is matched against every market's getId. The
                // single-id branch compares the whole string.
                if (hasMarketIds.contains(","))
                {
                    String[] newMarketIdStr = hasMarketIds.split("\\,");
                    for (int i = 0; i < newMarketIdStr.length; i++)
                    {
                        for (int j = 0; j < marketInfolist.size(); j++)
                        {
                            if (newMarketIdStr[i].equals(marketInfolist.get(j).getId()))
                            {
                                marketInfolist.get(j).setChecked(true);
                                // The adapter is reset and refreshed after every match, so the
                                // checked state shows once the loops end.
                                contentRcvAdapter.setData(marketInfolist);
                                contentRcvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else
                {
                    for (int j = 0; j < marketInfolist.size(); j++)
                    {
                        if (hasMarketIds.equals(marketInfolist.get(j).getId()))
                        {
                            marketInfolist.get(j).setChecked(true);
                            contentRcvAdapter.setData(marketInfolist);
                            contentRcvAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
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
