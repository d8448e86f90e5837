/*
 * Gives the trading-hall pager three fragments and three fixed titles, matched by position:
 * getInstance(0), (1) and (2) line up with the first, second and third title. Changing the order
 * or length of one list without the other puts pages and tabs out of step.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.interactor.MainTradingHallInteractor;
import com.milavo.originsupp.ui.fragment.MainTradingHallTypeItemFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTradingHallInteractorImpl implements MainTradingHallInteractor{

	@Override
	public List<BaseLazyFragment> getPagerFragments() {
		List<BaseLazyFragment> fragments = new ArrayList<BaseLazyFragment>();
		fragments.add(MainTradingHallTypeItemFragment.getInstance(0));
		fragments.add(MainTradingHallTypeItemFragment.getInstance(1));
		fragments.add(MainTradingHallTypeItemFragment.getInstance(2));
		return fragments;
	}

	@Override
	public List<String> getTitles() {
		// The titles are string literals, not resources.
		List<String> titles = new ArrayList<String>();
		titles.add("待报价");
		titles.add("已报价");
		titles.add("已结束");
		return titles;
	}
}
