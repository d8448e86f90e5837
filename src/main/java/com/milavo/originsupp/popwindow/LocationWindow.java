/*
 * Runs a cascading province, city and county picker in a bottom popup holding three wheels.
 * showLocation marks the picker as showing, inflates the view once and asks the interactor for
 * provinces. Each load answers through onSuccess, whose tag selects the level, and each level's
 * update fetches or reuses the next level's list, ending in updateCounty, which opens the popup.
 * Scrolling the province or city wheel reloads the levels below it. When the popup is closed or
 * dismissed after a full load, the wheel positions become the address passed to the listener,
 * unless cancel was pressed.
 */
package com.milavo.originsupp.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.LocationInteractor;
import com.milavo.originsupp.interactor.impl.LocationInteractorImpl;
import com.milavo.originsupp.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 地址选择
 * 
 *
 */
public class LocationWindow implements BaseMultiLoadedListener {
	private final Context mContext;
	private LocationListener listener;
	/** 定位模块 */
	private LocationInteractor mInteractor;
	private PopupWindow mLocationPopupWindow;
	private WheelView wheel_province;
	private WheelView wheel_city;
	private WheelView wheel_county;
	
	/**
	 * The last reported selection, passed together to the listener; a level's entry is cleared
	 * whenever its list is replaced.
	 */
	private CityDTO mProvince, mCity, mCounty;
	/**
	 * Cached lists per level; a child list is reused while its first entry's father matches the
	 * parent's areaID.
	 */
	private List<CityDTO> mProvinceList, mCityList, mCountyList;
	/**
	 * Positions last reported for each level, restored on the wheels when a cached list is reused
	 * and reset to 0 whenever that level reloads.
	 */
	private int mLastProvinceIndex, mLastCityIndex, mLastCountyIndex;

	/** 是否显示地址弹出 */
	private boolean isShowingLocationWindow = false;

	public LocationWindow(final Context context, LocationListener listener) {
		this.mContext = context;
		this.listener = listener;
		this.mInteractor = new LocationInteractorImpl(this);
	}

	/**
	 * Does nothing while a show is already in progress, so repeated calls don't start parallel
	 * loads; the flag is cleared again on dismiss or on a failed load.
	 */
	public void showLocation() {
		if(!isShowingLocationWindow){
			isShowingLocationWindow = true;
			showLocationWindow();
			getProvince();
		}
	}

	/**
	 * Inflated once and reused, so the wheels and their click handlers survive between shows.
	 */
	private View contentView;

	private void showLocationWindow() {
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shop_address, null);
	        wheel_province = (WheelView) contentView.findViewById(R.id.wheel_view_province);
	        wheel_city = (WheelView) contentView.findViewById(R.id.wheel_view_city);
	        wheel_county = (WheelView) contentView.findViewById(R.id.wheel_view_county);
	        
			contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the selection only when all three levels have loaded; clearing the
					// flag afterwards keeps onDismiss, which runs on the dismiss below, from
					// reporting it a second time.
					if (isCompleteOperation) {
						int provinceItem = wheel_province.getCurrentItem();
						int cityItem = wheel_city.getCurrentItem();
						int countyItem = wheel_county.getCurrentItem();
						onSetShopLocation(provinceItem, cityItem, countyItem);
						isCompleteOperation = false;
					}
					if (null != mLocationPopupWindow && mLocationPopupWindow.isShowing()) {
						mLocationPopupWindow.dismiss();
					}
				}
			});

			contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != mLocationPopupWindow && mLocationPopupWindow.isShowing()) {
						// Marks this dismiss as a cancel, so the report that onDismiss may trigger
						// is swallowed by onSetShopLocation.
						isCancelClick = true;
						mLocationPopupWindow.dismiss();
					}
				}
			});
			
			setWheelView(wheel_province);
			setWheelView(wheel_city);
			setWheelView(wheel_county);
		}
    }
	
	private void setWheelView(WheelView wheelView) {
		wheelView.setVisibleItems(5);
        wheelView.setWheelForeground(R.drawable.icon_tips_line);
        wheelView.setWheelBackground(R.drawable.white);
        wheelView.setDrawShadows(true);
        wheelView.setShadowColor(0xFFFFFFFF, 0x7FFFFFFF, 0x00FFFFFF);
        
        setEmptyViewAdapter(wheelView);
	}

	private void showLocationPopWindow() {
		if (mLocationPopupWindow == null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the panel spans the
            // screen and sizes to its wheels.
            mLocationPopupWindow = new PopupWindow(contentView, -1, -2, true);
            mLocationPopupWindow.setFocusable(true);
            mLocationPopupWindow.setOutsideTouchable(false);
            mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mLocationPopupWindow.setAnimationStyle(R.style.pop_bottom_in_out);
            mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(1f);
					isShowingLocationWindow = false;
					// Wheel listeners exist only while the popup is shown; removing them here
					// keeps the adds before each show from stacking duplicates.
					wheel_province.removeScrollingListener(wheelScrollListener);
					wheel_city.removeScrollingListener(wheelScrollListener);
					
					// Other dismissals, such as the back key, still report a fully loaded
					// selection; after a cancel, the call only resets isCancelClick.
					if(isCompleteOperation){
						int provinceItem = wheel_province.getCurrentItem();
						int cityItem = wheel_city.getCurrentItem();
						int countyItem = wheel_county.getCurrentItem();
						onSetShopLocation(provinceItem, cityItem, countyItem);
					}
					isCancelClick = false;
					wheel_province.removeChangingListener(wheelChangedListener);
					wheel_city.removeChangingListener(wheelChangedListener);
				}
			});
        }
        // The cascade reaches updateCounty again after every wheel scroll while the popup is up,
        // so listener registration and showing happen only when it is hidden.
        if (!mLocationPopupWindow.isShowing()){
        	
        	wheel_province.addScrollingListener(wheelScrollListener);
        	wheel_city.addScrollingListener(wheelScrollListener);
        	wheel_province.addChangingListener(wheelChangedListener);
        	wheel_city.addChangingListener(wheelChangedListener);

        	setBackgroundAlpha(0.5f);
        	mLocationPopupWindow.showAtLocation(listener.getParentView(), Gravity.BOTTOM, 0, 0);
        }
	}
	
	private void setBackgroundAlpha(float alpha) {
		// mContext must be an Activity, or this cast throws ClassCastException.
		WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity)mContext).getWindow().setAttributes(lp);
	}
	
	private void setEmptyViewAdapter(WheelView wheelView) {
		// Gives each wheel an adapter over an empty list, so it has something to draw before its
		// level loads.
		WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheelView, mContext, R.layout.item_select_location, R.id.tv_text, new ArrayList<CityDTO>());
		wheelView.setViewAdapter(viewAdapter);
	}

	/**
	 * Fills the province wheel, then chains into the city level for the province at currentItem,
	 * so the list must hold that index.
	 */
	private void updateProvince(List<CityDTO> list, int currentItem) {
		WheelViewAdapter viewAdapter= new WheelAdapter<CityDTO>(wheel_province, mContext, R.layout.item_select_location, R.id.tv_text, list);
		wheel_province.setViewAdapter(viewAdapter);
		wheel_province.setCurrentItem(currentItem);
		getCity(list.get(currentItem));
	}

	private void updateCity(List<CityDTO> cityList, int currentItem) {
		// City results that arrive after the picker stopped showing are dropped here.
		if (isShowingLocationWindow) {
			WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_city, mContext, R.layout.item_select_location, R.id.tv_text, cityList);
			wheel_city.setViewAdapter(viewAdapter);
			wheel_city.setCurrentItem(currentItem);
			// With no cities, the county level is emptied and updateCounty still runs, so the
			// popup opens with a blank county wheel.
			if (!cityList.isEmpty()) {
				getCounty(cityList.get(currentItem));
			} else {
				if (mCountyList == null) {
					mCountyList = Collections.emptyList();
				} else {
					mCountyList.clear();
				}
				mLastCountyIndex = 0;
				mCounty = null;
				updateCounty(mCountyList, 0);
			}
		}
	}

	private void updateCounty(List<CityDTO> countyList, int currentItem) {
		if (isShowingLocationWindow) {
			WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_county, mContext, R.layout.item_select_location, R.id.tv_text, countyList);
			wheel_county.setViewAdapter(viewAdapter);
			wheel_county.setCurrentItem(currentItem);
			// Reaching the county level means all three wheels hold matching data, so the
			// selection may now be reported.
			isCompleteOperation = true;
			showLocationPopWindow();
		}
	}

	private boolean isCancelClick = false;
	private boolean isCompleteOperation;
	
	/**
	 * Reuses the cached province list at the last reported position; only while no list has been
	 * received does it go to the interactor.
	 */
	public void getProvince() {
		if(mProvinceList == null){
			mInteractor.getAllProvince("0");
		} else {
			updateProvince(mProvinceList, mLastProvinceIndex);
		}
	}

	private void getCity(CityDTO province) {
		if (isShowingLocationWindow) {
			// Example: a province with areaID 11 and a cached city list whose first entry has
			// father 11 reuses that list at mLastCityIndex with no request; otherwise both lower
			// levels are cleared before fetching.
			if (!(CommonUtils.isEmpty(mCityList)) && province.areaID.equals(mCityList.get(0).father)) {
				updateCity(mCityList, mLastCityIndex);
			} else {
				clearCity();
				clearCounty();
				mInteractor.getChildCity(province.areaID);
			}
		}
	}

	private void getCounty(CityDTO city) {
		if(isShowingLocationWindow){
			if(!(CommonUtils.isEmpty(mCountyList)) && city.areaID.equals(mCountyList.get(0).father)) {
				updateCounty(mCountyList, mLastCountyIndex);
			}else {
				clearCounty();
				mInteractor.getChildCounty(city.areaID);
			}
		}
	}
	
	private void clearCity(){
		mLastCityIndex = 0;
		mCity = null;
		if (mCityList != null) {
			mCityList.clear();
		}
	}

	private void clearCounty(){
		mLastCountyIndex = 0;
		mCounty = null;
		if (mCountyList != null) {
			mCountyList.clear();
		}
	}
	
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Any province or city wheel movement marks the selection incomplete until
			// updateCounty refills the county level.
			isCompleteOperation = false;
		}
	};

	private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Bounds-checked because the level's list may have been cleared while a reload is
			// pending.
			int current = wheel.getCurrentItem();
			// Only the province and city wheels carry this listener; the county wheel has no lower
			// level to reload.
			if (wheel == wheel_province) {
				if (mProvinceList != null && current >= 0 && current < mProvinceList.size())
					getCity(mProvinceList.get(current));
			} else if (wheel == wheel_city) {
				if (mCityList != null && current >= 0 && current < mCityList.size())
					getCounty(mCityList.get(current));
			}
		}
	};
	
	/** 设置商铺地址 */
	public void onSetShopLocation(int provinceItem, int cityItem, int countyItem) {
		// A cancelled dismiss consumes the flag and reports nothing.
		if (isCancelClick) {
			isCancelClick = false;
		} else {
			StringBuffer sb = new StringBuffer();
	    	
			if(!CommonUtils.isEmpty(mProvinceList)){
				// Each level with data appends its entry's toString with no separator and records
				// its position; an empty level is skipped and leaves its selected entry as it was.
				sb.append(mProvinceList.get(provinceItem));
				mLastProvinceIndex = provinceItem;
				mProvince = mProvinceList.get(provinceItem);
			}
			if(!CommonUtils.isEmpty(mCityList)){
				sb.append(mCityList.get(cityItem));
				mLastCityIndex = cityItem;
				mCity = mCityList.get(cityItem);
			}
			if(!CommonUtils.isEmpty(mCountyList)){
				sb.append(mCountyList.get(countyItem));
				mLastCountyIndex = countyItem;
				mCounty = mCountyList.get(countyItem);
			}
			
    		String strAddress = sb.toString();
    		listener.onSelectedLocation(strAddress, mProvince, mCity, mCounty);
		}
	}

	@Override
	public void onSuccess(int requestTag, Object data) {
		// Tag 0 is handled as provinces, 1 as cities and 2 as counties; a new list resets its
		// level's position and selection before the wheel update cascades downward.
		if (requestTag == 0) {
			if (data != null) {
				mProvinceList = (List<CityDTO>) data;
				mLastProvinceIndex = 0;
				mProvince = null;
				
				updateProvince(mProvinceList, 0);
			} else {
				// A missing province list clears the showing flag, so showLocation can be tried
				// again.
				releaseShowingFlag();
			}
		}else if(1 == requestTag){
			if (data != null) {
				mCityList = (List<CityDTO>) data;
				mLastCityIndex = 0;
				mCity = null;
				
				updateCity(mCityList, 0);
			}
		}else if(2 == requestTag){
			if(data != null){
				mCountyList = (List<CityDTO>) data;
				mLastCountyIndex = 0;
				mCounty = null;
				
				updateCounty(mCountyList, 0);
			}
		}
	}
	
	@Override
	public void onBefore() {
	}

	@Override
	public void onAfter() {
	}

	@Override
	public void onError(String strError) {
		releaseShowingFlag();
		listener.onGetLocationError(strError);
	}

	@Override
	public void onExtraError(int requestTag) {
		releaseShowingFlag();
	}

	private void releaseShowingFlag() {
		// If the popup is already visible, the flag stays set and is cleared on dismiss instead;
		// before the first show, a failure clears it so the next showLocation can start over.
		if (mLocationPopupWindow == null || !mLocationPopupWindow.isShowing()) {
			isShowingLocationWindow = false;
		}
	}

}
