/*
 * Extends BaseLoadOneVu for a paged list split into three result kinds; each kind arrives as a
 * Record list with an isPrepare flag, alongside callbacks for the last page and for finishing
 * refresh, and image setters for busy, offline and empty states.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;

import java.util.List;

/**
 * 
 * 采购认证的UI
 */
public interface CertificationGeogFVu extends BaseLoadOneVu {

	void setIsLastPage(boolean isLastPage);

	/**
	 * All three list callbacks share the same signature, so one list of Record items can feed any
	 * of the three kinds.
	 */
	void showHadData(List<CertificationGeogDTO.Record> results, boolean isPrepare);

	void showHaingData(List<CertificationGeogDTO.Record> results, boolean isPrepare);

	void showRejectedData(List<CertificationGeogDTO.Record> results, boolean isPrepare);

	/**
	 * Takes no arguments, so it ends both the refresh state and the load-more state in one call.
	 */
	void finishRefreshAndLoadMore();
	
	void showMsg(String msg);
	
	/**设置服务忙时的图片*/
	void setShowServiceBusyImage(int imageResource);
	
	/**设置没有网络的图片*/
	void setShowNotNetImage(int imageResource);
	
	/**设置没有数据的图片*/
	void setShowNotDataImage(int imageResource);
}
