/*
 * Gives the goods management screen its fixed title from the goods_s string resource, ignoring any
 * type arguments.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodManagerInteractor;
import com.milavo.originsupp.util.UIUtils;

public class GoodManagerInteractorImpl implements GoodManagerInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public GoodManagerInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.goods_s);
	}

	@Override
	public void deleteGoodsListInfo(int goodsNo) {
	}

}
