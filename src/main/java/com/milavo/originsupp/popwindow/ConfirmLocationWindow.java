/*
 * Shows a bottom popup with three linked wheels for picking a province, city and county, loads
 * each level through a location interactor, and reports the chosen text and objects to a
 * LocationListener. showLocation builds the view once and then loads provinces. Each result comes
 * back in onSuccess by request tag (0, 1 or 2) and cascades downward: a province update fetches
 * its cities, a city update fetches its counties, and the county update is what finally shows the
 * popup. Lists already loaded are reused when their first entry's father matches the parent's
 * areaID. When the province or city wheel stops scrolling, the cascade restarts from that level.
 */
package com.milavo.originsupp.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
 * 地区选择
 */
public class ConfirmLocationWindow implements BaseMultiLoadedListener {

	private final Context mContext;
	private View contentView;
	private PopupWindow mLocationPopupWindow;
	private WheelView wheel_province, wheel_city, wheel_county;
	/**
	 * Last loaded list for each level, kept across openings and reused when the parent id matches.
	 */
	private List<CityDTO> mProvinceList, mCityList, mCountyList;
	private CityDTO mProvince, mCity, mCounty;
	/**
	 * Indexes saved by the last confirm; they are restored as wheel positions when a cached list
	 * is reused, and reset to 0 when a fresh list for that level arrives.
	 */
	private int mLastProvinceIndex, mLastCityIndex, mLastCountyIndex;
	/**
	 * Blocks overlapping opens and stops late cascade callbacks from touching the wheels once the
	 * popup has been closed.
	 */
	private boolean isShowingLocationWindow = false;
	/**
	 * Set true only when the county wheel is filled; any province or city wheel change clears it,
	 * so a confirm during an unfinished cascade dismisses without reporting a selection.
	 */
	private boolean isCompleteOperation;
	
	/**接口*/
	private LocationInteractor mInteractor;

	private LocationListener listener;
	
	public ConfirmLocationWindow(Context context, LocationListener listener) {
		this.mContext = context;
		this.listener = listener;
		// The interactor gets this object as its callback, so load results come back through
		// onSuccess and onError.
		mInteractor = new LocationInteractorImpl(this);
	}

	/**
	 * Does nothing while a previous open is still loading or showing; the popup itself appears
	 * only later, when updateCounty runs at the end of the cascade.
	 */
	public void showLocation() {
		if (!isShowingLocationWindow) {
			isShowingLocationWindow = true;
			showLocationWindow();
			getProvince();
		}
	}

	private void showLocationWindow() {
		// The view and its buttons are built only on the first call, so wheels and click handlers
		// persist across openings.
		if (contentView == null) {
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
						// Wheel positions are read before the listeners are removed and the window
						// is dismissed; with an unfinished cascade nothing is reported.
						if (isCompleteOperation) {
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
					// Same teardown as confirm, but reports nothing, so the saved indexes keep
					// their earlier values.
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
			
			// Each wheel starts with an empty adapter so it can be drawn before any data arrives.
			setWheelView(wheel_province);
			setWheelView(wheel_city);
			setWheelView(wheel_county);
		}
	}
	
	/**
	 * 设置WheelView控件
	 */
	private void setWheelView(WheelView wheelView) {
		// 设置一页可以显示多少项
		wheelView.setVisibleItems(5);
		wheelView.setWheelForeground(R.drawable.icon_tips_line);
		wheelView.setWheelBackground(R.drawable.white);
		wheelView.setDrawShadows(true);
		wheelView.setShadowColor(0xFFFFFFFF, 0x7fFFFFFF, 0x00FFFFFF);
		setEmptyViewAdapter(wheelView);
	}

	private void showLocationPopWindow() {
		// The PopupWindow is created lazily, on the first cascade that reaches the county level.
		if (mLocationPopupWindow == null) {
			mLocationPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					true);
			mLocationPopupWindow.setFocusable(true);
			mLocationPopupWindow.setOutsideTouchable(false);
			// 点击窗体外部关闭窗体
			mLocationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mLocationPopupWindow.setAnimationStyle(R.style.pop_bottom_in_out);
			mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Runs on every dismissal, so the state reset and listener removal also apply
					// when the window closes without either button.
					setBackgroundAlpha(1.0f);
					isShowingLocationWindow = false;
					wheel_province.removeScrollingListener(wheelScrollListener);
					wheel_city.removeScrollingListener(wheelScrollListener);
					wheel_province.removeChangingListener(wheelChangedListener);
					wheel_city.removeChangingListener(wheelChangedListener);
				}
			});
		}
		// Listeners are attached only while the window is not yet showing, so repeated cascades
		// during one opening do not attach them again.
		if (!mLocationPopupWindow.isShowing()) {
			wheel_province.addScrollingListener(wheelScrollListener);
			wheel_city.addScrollingListener(wheelScrollListener);
			wheel_province.addChangingListener(wheelChangedListener);
			wheel_city.addChangingListener(wheelChangedListener);

			// Dims the host window to half opacity while the popup is up; each close path restores
			// 1.0.
			setBackgroundAlpha(0.5f);
			/**显示在底部*/
			mLocationPopupWindow.showAtLocation(listener.getParentView(), Gravity.BOTTOM, 0, 0);
		}
	}

	private void setBackgroundAlpha(float alpha) {
		// Casts the context to Activity, so this class must be built with an Activity context.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	/**设置空数据适配器*/
	private void setEmptyViewAdapter(WheelView wheelView) {
		WheelViewAdapter viewAdapter = new WheelAdapter<String>(wheelView, mContext, R.layout.item_select_location, R.id.tv_text,
				new ArrayList<String>());
		wheelView.setViewAdapter(viewAdapter);
	}

	/**更新省份*/
	private void updateProvince(List<CityDTO> list, int currentItem) {
		WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_province, mContext, R.layout.item_select_location, R.id.tv_text,
				list);
		wheel_province.setViewAdapter(viewAdapter);
		// The list must contain the index currentItem, because the cascade continues with the
		// cities of list.get(currentItem).
		wheel_province.setCurrentItem(currentItem);
		getCity(list.get(currentItem));
	}

	/**更新城市*/
	private void updateCity(List<CityDTO> cityList, int currentItem) {
		//isShowingLocationWindow 如果切换过快导致此处空指向
		if (isShowingLocationWindow) {
			WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_city, mContext, R.layout.item_select_location,
					R.id.tv_text, cityList);
			wheel_city.setViewAdapter(viewAdapter);
			wheel_city.setCurrentItem(currentItem);
			// An empty city list skips the county request and fills the county wheel with an empty
			// list, which still completes the cascade and shows the popup.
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
	/**更新县城*/
	private void updateCounty(List<CityDTO> countyList, int currentItem) {
		//isShowingLocationWindow 如果切换过快导致此处空指向
		if (isShowingLocationWindow) {
			WheelViewAdapter viewAdapter = new WheelAdapter<CityDTO>(wheel_county, mContext, R.layout.item_select_location,
					R.id.tv_text, countyList);
			wheel_county.setViewAdapter(viewAdapter);
			wheel_county.setCurrentItem(currentItem);
			// Reaching the county level marks the selection complete; this is where the popup is
			// shown, or kept shown.
			isCompleteOperation = true;
			showLocationPopWindow();
		}
	}
	
	/**获取区域*/
	public void getProvince() {
		// Provinces are requested once per instance with the argument "1"; after that the cached
		// list is shown again at the last confirmed index.
		if (mProvinceList == null) {
			mInteractor.getAllProvince("1");
		} else {
			updateProvince(mProvinceList, mLastProvinceIndex);
		}
	}

	/**获取城市*/
	private void getCity(CityDTO province) {
		//isShowingLocationWindow 如果切换过快导致此处空指向
		if (isShowingLocationWindow) {
			// 判断是否是同一个省份
			if (!CommonUtils.isEmpty(mCityList) && province.areaID.equals(mCityList.get(0).father)) {
				// Example: on reopening with the same province, the first cached city's father
				// equals province.areaID, so the wheel returns to mLastCityIndex and no request is
				// sent.
				updateCity(mCityList, mLastCityIndex);
			} else {
				// For a different province, both lower levels and their indexes are cleared before
				// the new province's cities are requested.
				clearCity();
				clearCounty();
				mInteractor.getChildCity(province.areaID);
			}
		}
	}
	/**获取县城*/
	private void getCounty(CityDTO city) {
		//isShowingLocationWindow 如果切换过快导致此处空指向
		if (isShowingLocationWindow) {
			//判断是否是同一个城市
			if (!CommonUtils.isEmpty(mCountyList) && city.areaID.equals(mCountyList.get(0).father)) {
				// Same reuse rule one level down: the cached counties are shown only if they
				// belong to this city.
				updateCounty(mCountyList, mLastCountyIndex);
			} else {
				clearCounty();
				mInteractor.getChildCounty(city.areaID);
			}
		}
	}
	/**清除城市*/
	private void clearCity() {
		// The cached list is emptied in place, so the next father-id check finds it empty and
		// forces a fresh request.
		mLastCityIndex = 0;
		mCity = null;
		if (mCityList != null) {
			mCityList.clear();
		}
	}
	/**清除县城*/
	private void clearCounty() {
		mLastCountyIndex = 0;
		mCounty = null;
		if (mCountyList != null) {
			mCountyList.clear();
		}
	}

	//WheelView 滚动事件
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Any move of the province or city wheel marks the selection incomplete until the
			// county wheel is filled again.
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
			// Only the province and city wheels carry this listener; the bounds checks skip the
			// cascade when the list is null or shorter than the wheel position.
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
	 * 设置店铺地址
	 */
	public void onSetShopLocation(int provinceItem, int cityItem, int countyItem) {
		// The location text joins the string forms of the CityDTO entries with no separator. A
		// level with an empty list is skipped and keeps its current object. Wheel positions are
		// saved as the last indexes for the next opening.
		StringBuffer sb = new StringBuffer();
		if (!CommonUtils.isEmpty(mProvinceList)) {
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
	public void onBefore() {
		
	}

	@Override
	public void onAfter() {
		
	}

	@Override
	public void onExtraError(int requestTag) {
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(int requestTag, Object data) {
		// 0: 省份, 1: 城市, 2: 县城
		if (requestTag == 0) {
			// A fresh list resets that level's saved index and selection and restarts the cascade
			// at position 0; null data is ignored, so the cascade stops and the popup does not
			// appear.
			if (data != null) {
				mProvinceList = (List<CityDTO>)data;
				mLastProvinceIndex = 0;
				mProvince = null;
				updateProvince(mProvinceList, 0);
			}
		} else if (1 == requestTag) {
				if (data != null) {
					// Tag 1 carries the cities of the province being loaded.
					mCityList = (List<CityDTO>)data;
					mLastCityIndex = 0;
					mCity = null;
					updateCity(mCityList, 0);
				}
		} else if (2 == requestTag) {
			if (data != null) {
				// Tag 2 carries the counties and ends the cascade.
				mCountyList = (List<CityDTO>)data;
				mLastCountyIndex = 0;
				mCounty = null;
				updateCounty(mCountyList, 0);
			}
		} 
	}
	
	@Override
	public void onError(String msg) {
		// The opening guard is cleared only while the popup is not showing, so showLocation can be
		// called again after a failed first load; an error while the popup is open leaves it open.
		if (mLocationPopupWindow == null || !mLocationPopupWindow.isShowing()) {
			isShowingLocationWindow = false;
		}
		listener.onGetLocationError(msg);
	}
	
}
