package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CategoryDTO;

import java.util.List;

/**
 * 
 * 商品分类的UI
 */
public interface GoodsCategoryVu extends BaseLoadOneVu {

	/**
	 * Adds message display; the image setters below take resource ints.
	 */
	void showMsg(String msg);
	
	/**
	 * 保存成功后执行的方法
	 * @param list
	 */
	void addGoodsSuccess(List<CategoryDTO> list);
	
	/**
	 * 设置图片数据为空时显示的图片
	 * @param imageResource
	 */
	void setShowNotDataImage(int imageResource);
	
	/**
	 * 设置没有网络时显示的图片
	 * @param imageResource
	 */
	void setShowNotNetImage(int imageResource);
	
	/**
	 * 设置服务器繁忙时显示图片
	 * @param imageResource
	 */
	void setShowServiceBusyImage(int imageResource);
}
