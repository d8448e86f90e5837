/*
 * Extends BaseLoadOneVu for a goods editing form, with callbacks for a pop-up anchor, a location,
 * a unit list and messages, and separate success signals for putaway, save, photo upload and
 * taking goods down.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.ProductUnitDTO;

/**
 * 修改或添加商品详情
 * 
 */
public interface EditGoodsDetailsVu extends BaseLoadOneVu {

	View getPopWindowParent();

	void showLocation(String location);

	void showMsg(String msg);

	void putawaySuccess();

	void saveGoodsSuccess();

	void getUnitItem(ProductUnitDTO productUnitDTO);

	void uploadPhotoSuccess();

	void downSuccess();

	/**
	 * Receives province, city and district ids as three separate strings, apart from the display
	 * text passed to showLocation.
	 */
	void savaCityInfo(String provinceid, String cityId, String districtId);

}
