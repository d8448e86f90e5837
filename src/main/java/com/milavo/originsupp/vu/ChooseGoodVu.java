/*
 * Extends BaseLoadOneVu for a paged Record list: showGoodList delivers items with an isPrepare
 * flag, setIsLastPage marks the end, and stopRefreshAndLoadMore ends pending loading.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;

import java.util.List;

/**
 * 选择货源的UI
 *
 */
public interface ChooseGoodVu extends BaseLoadOneVu {
	
	void showGoodList(List<CertificationGeogDTO.Record> record, boolean isPrepare);

	void setIsLastPage(boolean isLastPage);

	void stopRefreshAndLoadMore();

	void showMsg(String msg);

}
