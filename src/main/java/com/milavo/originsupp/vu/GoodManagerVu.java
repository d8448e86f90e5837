/*
 * Extends BaseVu, not BaseLoadOneVu, and adds only a message callback.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

/**
 * 
 * 货源管理的UI
 */
public interface GoodManagerVu extends BaseVu {

	void showMsg(String msg);


}
