/*
 * Loads the goods currently on sale and pushes the product count to the "tag_update_title"
 * EventBus topic with 0 as the first argument. It posts "0" when an initial load fails for lack of
 * network or a server error. isBtnFlash remembers how the last load was triggered, so onError can
 * choose between the full-screen busy state and a toast. Listing changes, stock changes and price
 * changes go through the interactor and are reported back by request tag.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.interactor.impl.MainGoodsChildSalingInteractorImpl;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsListVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainGoodsChildSalingPresenterImpl implements MainGoodsChildSalingPresenter, BaseMultiLoadedListener
{
	private Context mContext = null;
	private GoodsListVu goodsListVu = null;

	private GoodsListInteractor interactor = null;

	/**
	 * Starts at -1 and is overwritten by each load; only 0 selects the full-screen states in
	 * onError.
	 */
	private int isBtnFlash = -1;

	/**
	 * Nothing in this class changes it, so every title update posts false.
	 */
	private boolean isAddGoods = false;

	public MainGoodsChildSalingPresenterImpl(Context mContext, GoodsListVu goodsListVu)
	{
		this.mContext = mContext;
		this.goodsListVu = goodsListVu;
		interactor = new MainGoodsChildSalingInteractorImpl(this);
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
		// Saved before any check so that onError later sees the same trigger value.
		isBtnFlash = isOnclickFlash;
		// The network is checked before login, so the no-network state appears even when logged
		// out.
		if (!NetworkUtils.isNetworkAvailable())
		{
			goodsListVu.setRefreshStatus();
			// A value of 0 hides the refresh layout behind the no-network image and zeroes the tab
			// count; any other value keeps the layout and shows a toast.
			if (isOnclickFlash == 0)
			{
				goodsListVu.setShowNotNetImage(View.VISIBLE);
				goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);
				// 更新没有网络状态到商品那里
				EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(0, "0", isAddGoods), "tag_update_title");
			}
			else
			{
				goodsListVu.setShowNotNetImage(View.GONE);
				goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
				goodsListVu.showMsg(UIUtils.getString(R.string.check_net_reload));
			}

		}
		else
		{
			goodsListVu.setShowNotNetImage(View.GONE);
			goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
			// When logged out with the network up, no request is made.
			if (AccountHelper.isLogin())
			{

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
		// Loading dialog opens for each interactor request and closes in onAfter.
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
		if (104 == requestTag)
		{
			goodsListVu.setRefreshStatus();
			List<GoodsDTO> goodsDTOs = (List<GoodsDTO>) data;
			// Example: categories with 12 and 9 products post "21" before the view updates, and
			// the left list is shown because 21 is greater than 20.
			int totalGoodsNum = 0;
			for (GoodsDTO entity : goodsDTOs)
			{
				totalGoodsNum += entity.getProductList().size();
			}
			// 更新上架状态到商品那里
			EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(0, totalGoodsNum + "", isAddGoods), "tag_update_title");

			if (totalGoodsNum == 0)
			{
				goodsListVu.setShowNotDataImage(View.VISIBLE);
			}
			else
			{
				goodsListVu.setShowNotDataImage(View.GONE);
			}

			if (totalGoodsNum > 20)
			{
				goodsListVu.setLeftListViewVisiableMet(View.VISIBLE);
			}
			else
			{
				goodsListVu.setLeftListViewVisiableMet(View.GONE);
			}

			// Flattened in category order so the content list lines up with the category list
			// passed alongside it.
			List<GoodsDTO.ProductListEntity> goodsInfoListData = new ArrayList<GoodsDTO.ProductListEntity>();
			for (GoodsDTO entity : goodsDTOs)
			{
				goodsInfoListData.addAll(entity.getProductList());
			}

			goodsListVu.showCatagateAndContentData(goodsInfoListData, goodsDTOs, totalGoodsNum);
		}
		else if (5 == requestTag)
		{
			// Tags 5, 7 and 6 report listing, price and stock success respectively; other tags do
			// nothing beyond hiding the busy image.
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
		// A value of 0 hides the list behind the busy image and zeroes the tab count; any other
		// value, including the initial -1, shows the message as a toast.
		if (isBtnFlash == 0)
		{
			goodsListVu.setShowServiceBusyImage(View.VISIBLE);
			goodsListVu.isHideMaterialRefreshLayout(View.INVISIBLE);
			// 更新服务繁忙状态到商品那里
			EventBus.getDefault().post(DataUtils.assemblyUpdateMainGoodsTabMet(0, "0", isAddGoods), "tag_update_title");
		}
		else
		{
			goodsListVu.setShowServiceBusyImage(View.GONE);
			goodsListVu.isHideMaterialRefreshLayout(View.VISIBLE);
			goodsListVu.showMsg(msg);
		}
	}

}
