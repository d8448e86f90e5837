/*
 * Extends BaseLoadOneVu with an add-shop success callback and message display.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 
 * 添加店铺的第三UI
 */
public interface EditShopNextVu extends BaseLoadOneVu {

	void addShopSuccess();
	void showMsg(String msg);

}
