/*
 * Extends BaseLoadOneVu for a publish form with start and end locations, vehicle and goods type
 * text, weight and volume, load time, and visibility ints for its sections.
 */
package com.milavo.originsupp.vu;

import android.os.Bundle;
import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 
 * 发布货源UI
 */
public interface GoodPublishVu extends BaseLoadOneVu {

	void showStartLocation(String startCity);

	void showEndLocation(String endCity);
	
	void setManageAddedGoodVisiable(int visibility);
	
	void setCarTypeTextMet(String s);

	void setGoodTypeTextMet(String s);
	
	void setWeightAndVolumn(String et_weightData, String et_volumnData);
	
	void setLoadTimeMet(String s);
	
	void showAddGoodContainer(int visibility);
	
	void runOnDealyTask();
	
	/**
	 * Takes twelve strings by position, so callers must keep this order: start province, city and
	 * district; end province, city, district and area; then weight, volume, car type, good type
	 * and load times.
	 */
	void showInfoMsg(String start_province, String start_city, String start_district, String end_province, 
			String end_city, String end_district, String end_area,String weight, String volumn, String car_type,
			String good_type, String load_times);
	
	void showMsg(String msg);

	void finishCurrentActiviy(Bundle bundle);
	
	View getPopWindowParent();

}
