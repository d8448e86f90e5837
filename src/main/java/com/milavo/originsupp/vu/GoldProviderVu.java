/*
 * Extends BaseLoadOneVu with a message callback and one that takes an expiry time string.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 
 * 资金扶持的UI
 */
public interface GoldProviderVu extends BaseLoadOneVu {
	
	void showMsg(String msg);

	void getExpireTime(String expireTime);
}
