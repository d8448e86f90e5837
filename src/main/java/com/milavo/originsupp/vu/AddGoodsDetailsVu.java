/*
 * Extends BaseLoadOneVu with callbacks for a goods form: an anchor View for pop-up windows, a
 * ProductUnitDTO of units, a location string, a message and a putaway-success signal.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.ProductUnitDTO;

/**
 * 新增货源详情
 *
 */
public interface AddGoodsDetailsVu extends BaseLoadOneVu {

    View getPopWindowParent();

    void getUnitItem(ProductUnitDTO productUnitDTO);

    void showLocation(String location);

	void showMsg(String msg);

    void putawaySuccess();

}
