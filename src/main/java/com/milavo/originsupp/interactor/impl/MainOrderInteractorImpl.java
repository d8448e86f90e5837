/*
 * Provides the order screen's pager with five fragments, each taken from its own
 * MainOrderStateFragment.getInstance() call.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.interactor.MainOrderInteractor;
import com.milavo.originsupp.ui.fragment.MainOrderStateFragment;

import java.util.ArrayList;
import java.util.List;

public class MainOrderInteractorImpl implements MainOrderInteractor{

	@Override
	public List<BaseLazyFragment> getPagerFragments() {
		// A new list is built on every call, holding five entries in a fixed order.
		List<BaseLazyFragment> fragments = new ArrayList<BaseLazyFragment>();
		fragments.add(MainOrderStateFragment.getInstance());
		fragments.add(MainOrderStateFragment.getInstance());
		fragments.add(MainOrderStateFragment.getInstance());
		fragments.add(MainOrderStateFragment.getInstance());
		fragments.add(MainOrderStateFragment.getInstance());
		return fragments;
	}

}
