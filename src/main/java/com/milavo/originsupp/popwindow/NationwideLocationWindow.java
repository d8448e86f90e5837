/*
 * Shows a bottom popup with three linked wheels for province, city and county, and reports the
 * chosen combination to a LocationListener. showLocation inflates the view once, then runs a
 * chain: getProvince, updateProvince, getCity, updateCity, getCounty, updateCounty. Each step
 * either reuses a cached list or asks the LocationInteractor, whose onSuccess callback resumes the
 * chain. The popup is only shown at the end of that chain. The cached lists and the last confirmed
 * indices survive a dismiss, so reopening restores the previous selection without new requests.
 */
package com.milavo.originsupp.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NationwideLocationWindow implements BaseMultiLoadedListener {
	private final Context mContext;
	private PopupWindow mLocationPopupWindow;
	private View contentView; 
	
	private List<CityDTO> mProvinceList; // 省份列表
	private List<CityDTO> mCityList; // 城市列表
	private List<CityDTO> mCountyList; // 区县列表
	
	private WheelView wheel_province;
	private WheelView wheel_city;
	private WheelView wheel_county;
	
	private LocationInteractor mInteractor;
	private LocationListener listener;
	
	/**
	 * Guards showLocation against re-entry. It also gates the asynchronous chain: getCity,
	 * getCounty, updateCity and updateCounty do nothing once it is false, so a response that
	 * arrives after dismissal neither rebuilds the wheels nor shows the popup again.
	 */
	private boolean isShowingLocationWindow = false;
	
	/**
	 * Set true only when updateCounty has rebuilt the last wheel, and reset by any province or
	 * city wheel change. Submit therefore reports a selection only when all three wheels match the
	 * loaded lists.
	 */
	private boolean isCompleteOperation;
	
	private CityDTO mProvince; // 省份
	private CityDTO mCity; // 城市
	private CityDTO mCounty; // 区县
	/**
	 * Indices confirmed by the last submit. They are used to restore wheel positions when cached
	 * lists are reused.
	 */
	private int mLastProvinceIndex;
	private int mLastCityIndex;
	private int mLastCountyIndex;

	/**
	 * The context must be an Activity, because setBackgroundAlpha casts it to dim the window.
	 */
	public NationwideLocationWindow(Context context, LocationListener l) {
		this.mContext = context;
		this.listener = l;
		this.mInteractor = new LocationInteractorImpl(this);
	}
	
	public void showLocation() {
		if(!isShowingLocationWindow) {
			isShowingLocationWindow = true;
			showLocationWindow();
			getProvince();
		}
		
	}
	
	/**
	 * 弹出修改商铺地址菜单
	 * 
	 */
	private void showLocationWindow() {
		// Views and wheel setup are created only on the first call. Later calls reuse them along
		// with their current adapters.
		if(contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shop_address1, null);
			wheel_province = (WheelView) contentView.findViewById(R.id.wheel_view_province);
			wheel_city = (WheelView) contentView.findViewById(R.id.wheel_view_city);
			wheel_county = (WheelView) contentView.findViewById(R.id.wheel_view_county);

			contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLocationPopupWindow != null && mLocationPopupWindow.isShowing()) {

						setBackgroundAlpha(1.0f);
						isShowingLocationWindow = false;
						wheel_province.removeScrollingListener(wheelScrollListener);
						wheel_city.removeScrollingListener(wheelScrollListener);
						
						// If a reload is still pending, nothing is reported and the popup just
						// closes.
						if(isCompleteOperation){
							int provinceItem = wheel_province.getCurrentItem();
							int cityItem = wheel_city.getCurrentItem();
							int countyItem = wheel_county.getCurrentItem();		
							onSetShopLocation(provinceItem, cityItem, countyItem);
						}
						
						wheel_province.removeChangingListener(wheelChangedListener);
						wheel_city.removeChangingListener(wheelChangedListener);
						mLocationPopupWindow.dismiss();
					}
				}
			});
			
			contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLocationPopupWindow != null && mLocationPopupWindow.isShowing()) {

						setBackgroundAlpha(1.0f);
						isShowingLocationWindow = false;
						wheel_province.removeScrollingListener(wheelScrollListener);
						wheel_city.removeScrollingListener(wheelScrollListener);
						wheel_province.removeChangingListener(wheelChangedListener);
						wheel_city.removeChangingListener(wheelChangedListener);							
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
			// The popup is built lazily on the first completed chain, then reused.
			mLocationPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mLocationPopupWindow.setFocusable(true);
			mLocationPopupWindow.setOutsideTouchable(false);
			mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mLocationPopupWindow.setAnimationStyle(R.style.pop_bottom_in_out);
			mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(1f);
					isShowingLocationWindow = false;
					wheel_province.removeScrollingListener(wheelScrollListener);
					wheel_city.removeScrollingListener(wheelScrollListener);
					wheel_province.removeChangingListener(wheelChangedListener);
					wheel_city.removeChangingListener(wheelChangedListener);
				}
			});
		}
		// Listeners are added on each show and removed on every dismiss path, so they do not
		// accumulate across openings. Only the province and city wheels get them, because a county
		// change triggers no reload.
		if (!mLocationPopupWindow.isShowing()) {
			wheel_province.addScrollingListener(wheelScrollListener);
			wheel_city.addScrollingListener(wheelScrollListener);
			wheel_province.addChangingListener(wheelChangedListener);
			wheel_city.addChangingListener(wheelChangedListener);
			// Dims the activity to half opacity while the popup is open. Every dismiss path
			// restores 1.0.
			setBackgroundAlpha(.5f);
			mLocationPopupWindow.showAtLocation(listener.getParentView(), Gravity.BOTTOM, 0, 0);
		}

	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	private void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	
	private void setEmptyViewAdapter(WheelView wheelView) {
		// Starts each wheel with an empty adapter so it can render before any data arrives.
		WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheelView, mContext, R.layout.item_select_location, R.id.tv_text, new ArrayList<CityDTO>());
		wheelView.setViewAdapter(viewAdapter);
	}
	
	private void updateProvince(List<CityDTO> list, int currentItem) {
		WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_province, mContext, R.layout.item_select_location, R.id.tv_text, list);
		
		wheel_province.setViewAdapter(viewAdapter);
		wheel_province.setCurrentItem(currentItem);
		// The list must be non-empty. Both callers pass province lists that begin with the
		// synthetic entry added in onSuccess.
		getCity(list.get(currentItem));
	}
	
	private void updateCity(List<CityDTO> cityList, int currentItem) {
		if (isShowingLocationWindow) {

			WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_city, mContext, R.layout.item_select_location, R.id.tv_text, cityList);
			wheel_city.setViewAdapter(viewAdapter);
			wheel_city.setCurrentItem(currentItem);

			// With no cities, the county wheel is still rebuilt, empty, so that updateCounty runs
			// and the popup is shown.
			if (!cityList.isEmpty())
				getCounty(cityList.get(currentItem));
			else {
				if (mCountyList == null) {
					mCountyList = Collections.<CityDTO>emptyList();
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
			
			// Reaching this point means all three wheels were rebuilt for the current selection,
			// so a submit may now report it.
			isCompleteOperation = true;
			
			// 最后弹出
			showLocationPopWindow();
		}
	}
	
	/** 获取省份 */
	public void getProvince() {
		// Provinces are requested only once. Afterwards the cached list is replayed at the last
		// confirmed index.
		if(mProvinceList == null) {
			mInteractor.getAllProvince("1");
		} else {
			updateProvince(mProvinceList, mLastProvinceIndex);
		}
	}
	
	/** 获取城市 */
	private void getCity(CityDTO province) {
		if(isShowingLocationWindow) {
			// The cached city list is reused only if its first entry's father matches this
			// province's areaID. Example: reopening after confirming province index 3 replays
			// updateCity(mCityList, mLastCityIndex) without a request.
			if(!CommonUtils.isEmpty(mCityList) && province.areaID.equals(mCityList.get(0).father)) {
				updateCity(mCityList, mLastCityIndex);
			} else {
				// The old city and county lists are emptied before the request, so a submit during
				// the load cannot pick stale entries.
				clearCity();
				clearCounty();
				mInteractor.getChildCity(province.areaID);
			}
		}
	}
	
	/** 获取区县 */
	private void getCounty(CityDTO city) {
		if(isShowingLocationWindow) {
			if(!CommonUtils.isEmpty(mCountyList) && city.areaID.equals(mCountyList.get(0).father)) {
				updateCounty(mCountyList, mLastCountyIndex);
			} else {
				clearCounty();
				mInteractor.getChildCounty(city.areaID);
			}
		}
	}
	
	private void clearCity() {
		mLastCityIndex = 0;
		mCity = null;
		if(mCityList != null) {
			mCityList.clear();	
		} else {
			// Unlike clearCounty, this creates the list when it is missing.
			mCityList = new ArrayList<CityDTO>();
		}
	}
	
	private void clearCounty() {
		mLastCountyIndex = 0;
		mCounty = null;
		if(mCountyList != null) {
			mCountyList.clear();
		}
	}
	
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Any movement on a linked wheel invalidates the selection until the dependent lists
			// are rebuilt.
			isCompleteOperation = false;
		}
	};
	
	private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int current = wheel.getCurrentItem();
			// The index is bounds-checked because a wheel can stop on a position outside a list
			// that was just cleared or replaced.
			if (wheel == wheel_province) {
				if (mProvinceList != null && current >= 0 && current < mProvinceList.size()) {
					getCity(mProvinceList.get(current));
				}
			} else if (wheel == wheel_city) {
				if (mCityList != null && current >= 0 && current < mCityList.size()) {
					getCounty(mCityList.get(current));
				}
			}
		}
	};
	
	/**
	 * Appends each level's toString into one string, and records the indices and DTOs so that the
	 * next opening restores them. A level whose list is empty is skipped and its DTO keeps its
	 * earlier value, which clearCity or clearCounty may have set to null.
	 */
	public void onSetShopLocation(int provinceItem, int cityItem, int countyItem) {

		StringBuffer sb = new StringBuffer();
	
		if (!CommonUtils.isEmpty(mProvinceList)) {
			// The index comes from a wheel whose adapter was built from this same list, which
			// keeps it in range.
			sb.append(mProvinceList.get(provinceItem));
			mLastProvinceIndex = provinceItem;
			mProvince = mProvinceList.get(provinceItem);
		}
		
		if (!CommonUtils.isEmpty(mCityList)) {
			sb.append(mCityList.get(cityItem));
			mLastCityIndex = cityItem;
			mCity = mCityList.get(cityItem);
		}
		
		if (!CommonUtils.isEmpty(mCountyList)) {
			sb.append(mCountyList.get(countyItem));
			mLastCountyIndex = countyItem;
			mCounty = mCountyList.get(countyItem);
		}
		
		String location = sb.toString();
		listener.onSelectedLocation(location, mProvince, mCity, mCounty);
	}
	
	@Override
	public void onSuccess(int requestTag, Object data) {
		// Tag 0 carries the province list, tag 1 the cities and tag 2 the counties. Each tag
		// replaces its cache, resets its index and selection, and continues the chain.
		if (requestTag == 0) {
			if (data != null) {
				
				mProvinceList = new ArrayList<CityDTO>();
				
				// Prepends a synthetic province with areaID "0" at index 0, so the province list
				// passed to updateProvince is never empty.
				CityDTO cityDTO = new CityDTO();
				cityDTO.area = "全国区域";
				cityDTO.areaID = "0";
				cityDTO.isParent = false;
				mProvinceList.add(cityDTO);
				mProvinceList.addAll((List<CityDTO>) data);
				
				mLastProvinceIndex = 0;
				mProvince = null;
				updateProvince(mProvinceList, 0);
			}

		} else if (1 == requestTag) {
			if (data != null) {

				mCityList = new ArrayList<CityDTO>();
				// While the synthetic province is selected, an extra city entry with empty area
				// and areaID "0" is placed first.
				if ("全国区域".equals(mProvinceList.get(wheel_province.getCurrentItem()).area)) {
					CityDTO cityDTO = new CityDTO();
					cityDTO.area = "";
					cityDTO.areaID = "0";
					cityDTO.isParent = false;
					mCityList.add(cityDTO);
				}

				mCityList.addAll((List<CityDTO>) data);
				mLastCityIndex = 0;
				mCity = null;
				updateCity(mCityList, 0);

			}

		} else if (2 == requestTag) {
			if (data != null) {
				
				mCountyList = new ArrayList<CityDTO>();
				// Same rule for counties: an empty-area entry with areaID "0" goes first while the
				// synthetic province is selected.
				if ("全国区域".equals(mProvinceList.get(wheel_province.getCurrentItem()).area)) {
					CityDTO cityDTO = new CityDTO();
					cityDTO.area = "";
					cityDTO.areaID = "0";
					mCountyList.add(cityDTO);
				}

				mCountyList.addAll((List<CityDTO>) data);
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
	public void onExtraError(int requestTag) {
	}

	@Override
	public void onError(String msg) {
		// The flag is reset only if the popup never appeared, so a failed first load lets
		// showLocation be called again. The listener is told about the error in both cases.
		if (mLocationPopupWindow == null || !mLocationPopupWindow.isShowing()) {
			isShowingLocationWindow = false;
		}
		listener.onGetLocationError(msg);
	}

	@Override
	public void onAfter() {
	}
	
	
}
