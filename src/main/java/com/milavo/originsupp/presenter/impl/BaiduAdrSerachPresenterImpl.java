/*
 * Backs the address search screen's location choice: it opens a popup for picking a province, city
 * and county and passes the result to the view. The interactor is built without a listener and is
 * used here only for the title. The popup reports back through the LocationListener methods this
 * class implements.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.interactor.BaiduAdrSearchInteractor;
import com.milavo.originsupp.interactor.impl.BaiduAdrSearchInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.ConfirmLocationWindow;
import com.milavo.originsupp.presenter.BaiduAdrSerachPresenter;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.BaiduSerachVu;

public class BaiduAdrSerachPresenterImpl implements BaiduAdrSerachPresenter, LocationListener {

	private Context mContext = null;
	private BaiduSerachVu baiduSerachVu = null;
	private BaiduAdrSearchInteractor baiduAdrSearchInteractor = null;
	private ConfirmLocationWindow mLocationWindow = null;
	/**
	 * Filled from onSelectedLocation; null until a location is chosen.
	 */
	private CityDTO startProvince;
	private CityDTO startCity;
	private CityDTO startCounty;
	private CityDTO endProvince;
	private CityDTO endCity;
	private CityDTO endCounty = null;
	
	public BaiduAdrSerachPresenterImpl(BaiduSerachVu baiduSerachVu,Context mContext) {
		this.mContext = mContext;
		this.baiduSerachVu = baiduSerachVu;
		baiduAdrSearchInteractor = new BaiduAdrSearchInteractorImpl();
	}
	@Override
	public void getTitle(int... index) {
		baiduSerachVu.setTitleMet(baiduAdrSearchInteractor.getTitle(index));
	}

	@Override
	public void initialized() {
		
	}
	
	@Override
	public void showSelectLocation() {
		// Hides the soft keyboard before anything else, on both the online and offline paths.
		KeyBoradUtils.hideKeyBoard((Activity) mContext);
		// Without a network the popup is not opened and the user is asked to check the connection
		// instead.
		if(NetworkUtils.isNetworkAvailable()) {
			// Built on first use with this presenter as its listener, then reused.
			if (mLocationWindow == null) {
				mLocationWindow = new ConfirmLocationWindow(mContext, this);
			}
			mLocationWindow.showLocation();
		}else {
			baiduSerachVu.showMsg(UIUtils.getString(R.string.check_net_reload));
		}
	}
	
	/**获取定位需要的parentView**/
	@Override
	public View getParentView() {
		return baiduSerachVu.getPopWindowParent();
	}
	
	/**获取定位错误信息**/
	@Override
	public void onGetLocationError(String msg) {
		baiduSerachVu.showMsg(msg);
	}
	
	/**定位完成**/
	@Override
	public void onSelectedLocation(String location, CityDTO mProvince, CityDTO mCity, CityDTO mCounty) {
		// A picked location is stored as the start point; the view gets the display text plus the
		// province and city, but not the county.
		startProvince = mProvince;
		startCity = mCity;
		startCounty = mCounty;
		baiduSerachVu.showSelectLocation(location);
		baiduSerachVu.showProvinceAndCity(mProvince, mCity);
	}

	
}
