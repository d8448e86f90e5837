package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.base.BaseVu;

import java.util.List;

/**
 * 
 * 采购认证的UI
 */
public interface CertificationGeographicVu extends BaseVu {

	/**
	 * 初始化view
	 * 
	 * @param mFragments
	 * @param mTitles
	 */
	void initializePagerViews(List<BaseLazyFragment> mFragments, List<String> mTitles);
}
