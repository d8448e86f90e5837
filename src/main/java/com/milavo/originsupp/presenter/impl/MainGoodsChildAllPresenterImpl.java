/*
 * Loads every product of the logged-in account's business, counts the products across all
 * categories and flattens them for the view. It also forwards listing changes, stock changes and
 * price changes to the interactor and reports each success by request tag. The interactor is built
 * with this presenter as its listener. There is no network check and no loading dialog, and error
 * callbacks leave the view unchanged.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodsListInteractor;
import com.milavo.originsupp.interactor.impl.MainGoodsChildAllInteractorImpl;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.vu.GoodsListAllVu;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsChildAllPresenterImpl implements MainGoodsChildSalingPresenter, BaseMultiLoadedListener
{
	private Context mContext = null;
	private GoodsListAllVu goodsListVu = null;

	private GoodsListInteractor interactor = null;
	private String businessId = null;

	public MainGoodsChildAllPresenterImpl(Context mContext, GoodsListAllVu goodsListVu)
	{
		this.mContext = mContext;
		this.goodsListVu = goodsListVu;
		interactor = new MainGoodsChildAllInteractorImpl(this);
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
		// When logged out, nothing happens and the view keeps its current state.
		if (AccountHelper.isLogin())
		{

			// An empty business id sends no request: the refresh stops and the empty-list image is
			// shown.
			if (!"".equals(AccountHelper.getUser().getBusinessId()))
			{
				interactor.getGoodsList(option, AccountHelper.getUser().getBusinessId());
			}
			else
			{
				goodsListVu.setRefreshStatus();
				goodsListVu.setListIsShowImage(View.VISIBLE);
			}
		}
	}

	@Override
	public void upAndDown(String option, String productId)
	{
		// The current account's member id is sent together with the option and product id.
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

	}

	@Override
	public void onAfter()
	{
		// Only the refresh state is reset, because onBefore shows no loading dialog here.
		goodsListVu.setRefreshStatus();
	}

	@Override
	public void onExtraError(int requestTag)
	{

	}

	@Override
	public void onSuccess(int requestTag, Object data)
	{

		// Tag 107 carries a list of categories, each holding its own product list.
		if (107 == requestTag)
		{
			goodsListVu.setRefreshStatus();
			List<GoodsDTO> goodsDTOs = (List<GoodsDTO>) data;
			// Example: categories with 8, 10 and 5 products give 23, which hides the empty image
			// and shows the left list; a total of 0 shows the empty image.
			int totalGoodsNum = 0;
			for (GoodsDTO entity : goodsDTOs)
			{
				totalGoodsNum += entity.getProductList().size();
			}

			if (totalGoodsNum == 0)
			{
				goodsListVu.setListIsShowImage(View.VISIBLE);
			}
			else
			{
				goodsListVu.setListIsShowImage(View.GONE);
			}

			// The left list needs more than 20 products, so exactly 20 keeps it hidden.
			if (totalGoodsNum > 20)
			{
				goodsListVu.setLeftListViewVisiableMet(View.VISIBLE);
			}
			else
			{
				goodsListVu.setLeftListViewVisiableMet(View.GONE);
			}

			// Products are flattened in category order and passed along with the original
			// categories and the total.
			List<GoodsDTO.ProductListEntity> goodsInfoListData = new ArrayList<GoodsDTO.ProductListEntity>();
			for (GoodsDTO entity : goodsDTOs)
			{
				goodsInfoListData.addAll(entity.getProductList());
			}

			goodsListVu.showCatagateAndContentData(goodsInfoListData, goodsDTOs, totalGoodsNum);
		}
		else if (5 == requestTag)
		{
			// Tags 5, 7 and 6 report listing, price and stock success respectively; any other tag
			// is ignored.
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

	}

}
