/*
 * Extends BaseVu with row filling from a string array and navigation to a given Class.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

/**
 * 
 * 联系我们的UI
 */
public interface ContactUsVu extends BaseVu {

	void setItemContent(String[] contentArray);

	void skipToOtherPage(Class target);
	

}
