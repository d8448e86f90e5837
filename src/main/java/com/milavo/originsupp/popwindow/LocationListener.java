/*
 * Callbacks a location picker uses to report a load error, supply the view its popup anchors on,
 * and deliver the chosen address with its three levels.
 */
package com.milavo.originsupp.popwindow;

import android.view.View;

import com.milavo.originsupp.http.dto.CityDTO;

/**
 * 地址选择
 * 
 *
 */
public interface LocationListener {

	public void onGetLocationError(String strError);
	
	public View getParentView();

	public void onSelectedLocation(String strAddress, CityDTO mProvince, CityDTO mCity, CityDTO mCounty);

}
