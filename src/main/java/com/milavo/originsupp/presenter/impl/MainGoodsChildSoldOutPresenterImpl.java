/*
 * Loads the sold-out goods and pushes their product count to the "tag_update_title" EventBus topic
 * with 1 as the first argument and a false flag. It posts "0" when an initial load fails for lack
 * of network or a server error. isBtnFlash remembers how the last load was triggered, so onError
 * can choose between the full-screen busy image and the normal layout. Listing changes, stock
 * changes and price changes go through the interactor and are reported back by request tag.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.interactor.impl.MainGoodsChildSoldoutInteractorImpl;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.vu.GoodsListSoldoutVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainGoodsChildSoldOutPresenterImpl implements MainGoodsChildSalingPresenter, BaseMultiLoadedListener
{
	private Context mContext = null;
	private GoodsListSoldoutVu goodsListVu = null;

	private GoodsListInteractor interactor = null;
	private String businessId = null;

	/**
	 * Starts at -1 and is overwritten by each load; only 0 selects the full-screen states.
	 */
	private int isBtnFlash = -1;

	public MainGoodsChildSoldOutPresenterImpl(Context mContext, GoodsListSoldoutVu goodsListVu)
	{
		this.mContext = mContext;
		this.goodsListVu = goodsListVu;
		interactor = new MainGoodsChildSoldoutInteractorImpl(this);
	}

	@Override
	public void getTitle(int... index)
	{
	}

	@Override
	public void initialized()
	{
	}

	@Override
	public void toGetSaingGoodsList(int option, int isOnclickFlash)
	{
		// Saved even when logged out, so onError still reflects the latest call.
		isBtnFlash = isOnclickFlash;
		// Login is checked before the network here, so when logged out the view is left untouched.
		if (AccountHelper.isLogin())
		{
			if (!NetworkUtils.isNetworkAvailable())
			{
				goodsListVu.setRefreshStatus();
				// A value of 0 hides the refresh layout behind the no-network image and zeroes the
				// tab count.
				if (isOnclickFlash == 0)
				{
					goodsListVu.setShowNotNetImage(View.VISIBLE);
					goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);
					// 更新没有网络状态到商品那里
					EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(1, "0", false), "tag_update_title");
				}
				else
				{
					// Any other value only restores the normal layout; no message is shown.
					goodsListVu.setShowNotNetImage(View.GONE);
					goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
				}
			}
			else
			{
				goodsListVu.setShowNotNetImage(View.GONE);
				goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
				// An empty business id skips the request and shows the no-data image.
				if (!"".equals(AccountHelper.getUser().getBusinessId()))
				{
					interactor.getGoodsList(option, AccountHelper.getUser().getBusinessId());
				}
				else
				{
					goodsListVu.setRefreshStatus();
					goodsListVu.setShowNotDataImage(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void upAndDown(String option, String productId)
	{
		String userId = AccountHelper.getMemberId();
		interactor.goodsUpAndDown(userId, option, productId);

	}

	@Override
	public void alterStock(String productId, String stockCount)
	{
		interactor.alterStock(productId, stockCount);
	}

	@Override
	public void alterPrice(String productId, String price)
	{
		interactor.alterPrice(productId, price);
	}

	@Override
	public void onBefore()
	{
		// Opens the loading dialog; onAfter closes it and stops the refresh.
		goodsListVu.showLoadingDialog();
	}

	@Override
	public void onAfter()
	{
		goodsListVu.hideLoadingDialog();
		goodsListVu.setRefreshStatus();
	}

	@Override
	public void onExtraError(int requestTag)
	{

	}

	@Override
	public void onSuccess(int requestTag, Object data)
	{
		// Every success clears a busy image left by an earlier error.
		goodsListVu.setShowServiceBusyImage(View.GONE);
		if (105 == requestTag)
		{
			goodsListVu.setRefreshStatus();
			List<GoodsDTO> goodsDTOs = (List<GoodsDTO>) data;
			// Example: categories with 4 and 0 products post "4", show the content and keep the
			// left list hidden.
			int totalGoodsNum = 0;
			for (GoodsDTO entity : goodsDTOs)
			{
				totalGoodsNum += entity.getProductList().size();
			}
			// 更新售罄到商品那里
			EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(1, totalGoodsNum + "", false), "tag_update_title");

			if (totalGoodsNum == 0)
			{
				goodsListVu.setShowNotDataImage(View.VISIBLE);
			}
			else
			{
				goodsListVu.setShowNotDataImage(View.GONE);
			}

			// The left list appears only when the total exceeds 20.
			if (totalGoodsNum > 20)
			{
				goodsListVu.setLeftListViewVisiableMet(View.VISIBLE);
			}
			else
			{
				goodsListVu.setLeftListViewVisiableMet(View.GONE);
			}

			// Flattened in category order to match the category list passed with it.
			List<GoodsDTO.ProductListEntity> goodsInfoListData = new ArrayList<GoodsDTO.ProductListEntity>();
			for (GoodsDTO entity : goodsDTOs)
			{
				goodsInfoListData.addAll(entity.getProductList());
			}

			goodsListVu.showCatagateAndContentData(goodsInfoListData, goodsDTOs, totalGoodsNum);
		}
		else if (5 == requestTag)
		{
			// Tags 5, 7 and 6 report listing, price and stock success respectively.
			goodsListVu.upAndDownSuccess();
		}
		else if (7 == requestTag)
		{
			goodsListVu.alterPriceSucess();
		}
		else if (6 == requestTag)
		{
			goodsListVu.alterStockSucess();
		}
	}

	@Override
	public void onError(String msg)
	{
		// A value of 0 replaces the list with the busy image and zeroes the tab count.
		if (isBtnFlash == 0)
		{

			goodsListVu.setShowServiceBusyImage(View.VISIBLE);
			goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);

			// 更新服务繁忙状态到商品那里
			EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(1, "0", false), "tag_update_title");
		}
		else
		{
			// Any other value, including -1, keeps the list layout visible and shows no busy
			// image.
			goodsListVu.setShowServiceBusyImage(View.GONE);
			goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
		}
	}

}
