/*
 * Extends BaseLoadOneVu for a shop form whose callbacks show a location, supply a pop-up anchor,
 * list CategoryDTO scopes, and show, hide or fill the business-type area from a BusinessTypeBean.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.http.dto.CategoryDTO;

import java.util.List;

/**
 * 
 * 添加店铺的第二UI
 */
public interface EditShopVu extends BaseLoadOneVu {

	void showLocation(String location);

	View getPopWindowParent();

	void showBusinessScope(List<CategoryDTO> Category);

	void showMsg(String msg);

	/**
	 * Hiding and showing the business-type area are separate calls from showBusinessType, which
	 * fills in its content.
	 */
	void hideBusinessTypeView();

	void showBusinessTypeView();

	void showBusinessType(BusinessTypeBean businessType);


}
