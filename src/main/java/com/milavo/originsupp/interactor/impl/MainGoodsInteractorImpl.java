/*
 * Supplies the goods screen's pager with its three child fragments and their tab titles. The two
 * lists match by index: position 0 is selling, 1 is sold-out and 2 is wait-audit. Adding or
 * reordering a page in one method needs the same change in the other.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.interactor.MainGoodsInteractor;
import com.milavo.originsupp.ui.fragment.MainGoodsChildSalingFragment;
import com.milavo.originsupp.ui.fragment.MainGoodsChildWaitAuditFragment;
import com.milavo.originsupp.ui.fragment.MainGoodsChildWareSoldOutFragment;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsInteractorImpl implements MainGoodsInteractor {

	@Override
	public List<BaseLazyFragment> getPagerFragments() {
		List<BaseLazyFragment> fragments = new ArrayList<BaseLazyFragment>();
		fragments.add(MainGoodsChildSalingFragment.getInstance());
		fragments.add(MainGoodsChildWareSoldOutFragment.getInstance());
		fragments.add(MainGoodsChildWaitAuditFragment.getInstance());
		return fragments;
	}

	@Override
	public List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		// Each title string is formatted with the argument "0".
		titles.add(UIUtils.getString(R.string.saling,"0"));
		titles.add(UIUtils.getString(R.string.sold_out,"0"));
		titles.add(UIUtils.getString(R.string.wait_audit,"0"));
		return titles;
	}

}
