/*
 * Supplies the three-page setup for geographic-indication certification: a title from string
 * resources, three list fragments and three tab titles. The page list and the title list are built
 * in the same order, so each tab title sits at the same index as the page it names.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.interactor.CertificationGeographicInteractor;
import com.milavo.originsupp.ui.fragment.CertificationGeogHadFragment;
import com.milavo.originsupp.ui.fragment.CertificationGeogHavingFragment;
import com.milavo.originsupp.ui.fragment.CertificationGeogRejectedFragment;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理认证列表：不发请求，只提供标题、各tab页面和tab标题
 */
public class CertificationGeographicInteractorImpl implements CertificationGeographicInteractor {

	@Override
	public String getTitle(int... args) {
		return UIUtils.getString(R.string.certification_dili_mark_product);
	}

	/**
	 * 页面顺序：认证中、已认证、被驳回，与 CertificationGeographicActivity 的 TAB_INDEX_* 一致。
	 * type 是列表请求的状态：0 认证中，1 已认证，2 被驳回。
	 */
	@Override
	public List<BaseLazyFragment> getPagerFragments() {
		List<BaseLazyFragment> fragments = new ArrayList<BaseLazyFragment>();
		// Each fragment gets its list status code, and that code matches its position in the list.
		fragments.add(CertificationGeogHavingFragment.newInstance(0));
		fragments.add(CertificationGeogHadFragment.newInstance(1));
		fragments.add(CertificationGeogRejectedFragment.newInstance(2));
		return fragments;
	}

	/**
	 * 标题顺序与页面顺序一致
	 */
	@Override
	public List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		// These titles are literals, while the screen title comes from resources.
		titles.add("认证中");
		titles.add("已认证");
		titles.add("被驳回");
		return titles;
	}

}
