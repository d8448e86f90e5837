/*
 * Drives the add-goods form: it checks the entered fields, collects the producing area from a
 * location popup, lets the user pick a unit from a wheel in a bottom popup, and hands the finished
 * form to the interactor. The interactor is built with this object as its listener, so replies
 * come back through onBefore, onAfter, onSuccess and onError, and onSuccess tells the unit-list
 * reply (tag 1) from the save reply (tag 8). The unit index and the chosen province, city and
 * county are kept in fields, so the index survives between popups and the areas feed the save
 * call. The context must be an Activity, because it is cast both for window dimming and for
 * starting the image picker.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.AddGoodsDetailsInteractor;
import com.milavo.originsupp.interactor.impl.AddGoodsDetailsInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.LocationWindow;
import com.milavo.originsupp.presenter.AddGoodsDetailsPresenter;
import com.milavo.originsupp.ui.activity.AddGoodsDetailsActivity;
import com.milavo.originsupp.ui.activity.ImageGoodsSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AddGoodsDetailsVu;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class AddGoodsDetailsPresenterImpl implements AddGoodsDetailsPresenter, BaseMultiLoadedListener, LocationListener{
	
	private AddGoodsDetailsVu vu;
	private AddGoodsDetailsInteractor interactor;
	private Context context;
	private ProductUnitDTO productUnitDTO;
	/**
	 * Filled by the tag 1 reply; onSetBusinessType indexes into it, so it must be loaded before a
	 * wheel choice is confirmed.
	 */
	private List<ProductUnitDTO> unitList;
	private PopupWindow unitPopWindow;
	/**
	 * Display names kept parallel to unitList, index for index; cleared and refilled on each unit
	 * reply.
	 */
	private List<String> unitName = new ArrayList<>();
	
	/**
	 * Wheel index of the chosen unit; -1 means none chosen yet, and onSuccess then starts the
	 * wheel at index 2.
	 */
	private int unitCurrentItem = -1;
	
	private LocationWindow mLocationWindow;
	/**
	 * Set only by onSelectedLocation; while null, toSaveAddGoods sends "0" for the matching area
	 * id.
	 */
	private CityDTO mProvince;
	private CityDTO mCity; 
	private CityDTO mCounty;
	
	/**
	 * While this is true, selectOrgImage opens no picker and shows a message instead.
	 */
	boolean isorgPhotoUploading;//是商品图片是否正在上传;
	
	public AddGoodsDetailsPresenterImpl(AddGoodsDetailsVu vu, Context context) {
		this.vu = vu;
		this.context = context;
		interactor = new AddGoodsDetailsInteractorImpl(this);
	}

	@Override
	public void initialized() {
		
	}
	
	@Override
	public void onBefore(){
		vu.showLoadingDialog();
	}
	
	@Override
	public void onAfter(){
		vu.hideLoadingDialog();
	}
	
	@Override
	public void onExtraError(int requestTag){
		
	}
	
	@Override
	public void toSaveAddGoods(String option,String categoryId,String picture,String goodsName,String goodsArea,String unit,String stock,String price,String goodsIntroduct, int tag) {
		
		// Fields are checked in order and only the first empty one is reported; with both picture
		// and name empty, for example, only the upload-image message is shown and no request is
		// made.
		if(CommonUtils.isEmpty(picture)) {
			vu.showMsg(UIUtils.getString(R.string.upload_image));
		}else if(CommonUtils.isEmpty(goodsName)) {
			vu.showMsg(UIUtils.getString(R.string.input_goods_name));	
		}else if(CommonUtils.isEmpty(goodsArea)) {
			vu.showMsg(UIUtils.getString(R.string.select_goods_area));
		}else if(CommonUtils.isEmpty(unit)) {
			vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.units)));
		}else if(CommonUtils.isEmpty(stock)) {
			vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.stock2)));
		}else if(CommonUtils.isEmpty(price)) {
			vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.price2)));
		}else if(CommonUtils.isEmpty(goodsIntroduct)) {
			vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.introduct)));
		}
		else {
			String userId = AccountHelper.getMemberId();
			String businessId = AccountHelper.getUser().getBusinessId();
			// Each missing area level falls back to "0", so a form saved without choosing a
			// location sends "0" for all three ids.
			String originProvinceId = mProvince == null ? "0" : mProvince.areaID;
			String originCityId = mCity == null ? "0" : mCity.areaID;
			String originAreaId = mCounty == null ? "0" : mCounty.areaID;
			
			// option and tag pass through untouched; the reply returns to onSuccess.
			interactor.addGoods(userId, categoryId, goodsName, picture, unit, price, stock, businessId, goodsIntroduct, originProvinceId, originCityId,originAreaId, option, tag);
		}
		
	}
	

	

	@Override
	public void getPopwindow() {
		// Only loads the units; the popup is shown when the tag 1 reply reaches onSuccess.
		interactor.getUnitInfo();
	}

	@Override
	public void getTitle(int... index) {
		vu.setTitleMet(interactor.getTitle(index));
	}

	@Override
	public void onSuccess(int requestTag, Object data) {
		// A save reply reports success to the user and lets the view react; replies with any tag
		// other than 8 or 1 are ignored.
		if (requestTag == 8) {
			vu.showMsg(UIUtils.getString(R.string.publish_goods_success));			
			vu.putawaySuccess();
			
		
		} else if (requestTag == 1) {
			unitList = (List<ProductUnitDTO>) data;
			unitName.clear();
			for (ProductUnitDTO entity : unitList) {
				unitName.add(entity.getCodeValue());
			}
			// Example: the first unit reply finds -1 and opens the wheel on the third name; after
			// the user confirms index 0, later replies reopen it on index 0.
			if (unitCurrentItem == -1) {
			  unitCurrentItem = 2;
			}
			showUnitWindow(unitName, unitCurrentItem);
		}
		
	}
    
	public void onSetBusinessType(int currentItem) {
		unitCurrentItem = currentItem;
		// Caches the chosen unit entry and hands the whole DTO to the view, not only its name.
		productUnitDTO = unitList.get(currentItem);
		vu.getUnitItem(productUnitDTO);
	}
	
	private void showUnitWindow(List<String> unitName, int currentItem) {

		// The layout is inflated once; later calls reuse the popup's content view, so the wheel
		// and its buttons are the same objects each time.
		View view = unitPopWindow == null
				? LayoutInflater.from(context).inflate(R.layout.popwindow_unit, null)
				: unitPopWindow.getContentView();
		
		final WheelView wheel_view = (WheelView) view.findViewById(R.id.wheel_view);
		wheel_view.setDrawShadows(false);

		// A fresh adapter is set on every show so the wheel reflects the current unitName
		// contents.
		WheelViewAdapter viewAdapter = new WheelAdapter<String>(wheel_view,
				context, R.layout.item_shop_business_type, R.id.tv_text,
				unitName);

	    wheel_view.setViewAdapter(viewAdapter);
	    wheel_view.setCurrentItem(currentItem);
	    wheel_view.setVisibleItems(4);
		wheel_view.setWheelForeground(R.drawable.icon_tips_line);
		wheel_view.setWheelBackground(R.drawable.white);

		// Window settings and button listeners are attached only on first creation; the listeners
		// capture this first wheel, which stays current because the view is reused.
		if (unitPopWindow == null) {

			unitPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			unitPopWindow.setFocusable(true);
			unitPopWindow.setOutsideTouchable(false);
			unitPopWindow.setBackgroundDrawable(new BitmapDrawable());
			unitPopWindow.setAnimationStyle(R.style.pop_bottom_in_out);
			// However the popup closes, this restores the full window opacity that the 0.5 dim
			// below lowered.
			unitPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							setBackgroundAlpha(1f);
						}
					});

			view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The isShowing check stops a tap arriving after dismissal from
							// changing the selection.
							if (unitPopWindow != null
									&& unitPopWindow.isShowing()) {

								int currentItem = wheel_view.getCurrentItem();
								onSetBusinessType(currentItem);
								unitPopWindow.dismiss();
							}
						}
					});

			view.findViewById(R.id.tv_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (unitPopWindow != null
									&& unitPopWindow.isShowing()) {
								unitPopWindow.dismiss();
							}
						}
					});

		}

		// Runs after the defaults above, so the window shows 5 visible items with
		// shadows, not 4 without.
		setWheelView(wheel_view);

		// Showing and dimming are skipped while the popup is already up, so a repeated unit reply
		// only rebinds the wheel.
		if (!unitPopWindow.isShowing()) {
			unitPopWindow.showAtLocation(vu.getPopWindowParent(), Gravity.BOTTOM, 0, 0);
			setBackgroundAlpha(0.5f);
		}

	}
	
	/**
	 * 滚轮样式设置
	 * @param wheelView
	 */
	private void setWheelView(WheelView wheelView) {
		wheelView.setVisibleItems(5);
		wheelView.setWheelForeground(R.drawable.icon_tips_line);
		wheelView.setWheelBackground(R.drawable.white);
		wheelView.setDrawShadows(true); 
		wheelView.setShadowColor(0xFFFFFFFF, 0x7FFFFFFF, 0x00FFFFFF);
	}

	
    private void setBackgroundAlpha(float alpha) {
		// The context is cast to Activity, so any other context would throw here; 0.5 dims the
		// activity behind a popup and 1 restores it.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	@Override
	public void onError(String msg) {
		vu.showMsg(msg);
	}
	
	//========================下面是定位的实现============================//
	
	/**显示定位控件**/
	@Override
	public void showLocation() {
		// Created once and reused; this presenter is its listener and receives the result in
		// onSelectedLocation.
		if (mLocationWindow == null) {
			mLocationWindow = new LocationWindow(context, this);
		}
		mLocationWindow.showLocation();
	}

	@Override
	public View getParentView() {
		// The same anchor view the unit popup is shown on, handed to the location window.
		return vu.getPopWindowParent();
	}
	
	/**获取定位错误信息**/
	@Override
	public void onGetLocationError(String msg) {
		vu.showMsg(msg);
	}
	
	/**定位完成**/
	@Override
	public void onSelectedLocation(String location, CityDTO province, CityDTO city,CityDTO county) {
		vu.showLocation(location);
		// These three are what toSaveAddGoods later turns into area ids.
		mProvince = province; 
		mCity = city; 
		mCounty = county;
	}
	
	
	/**选框商品图片**/
	@Override
	public void selectOrgImage() {
		if (isorgPhotoUploading) {
			this.vu.showMsg(UIUtils.getString(R.string.image_uploading));
			return ;
		}
		
		Bundle bundle = new Bundle();
		// Limits the picker to one image; the result returns to the activity under
		// REQUEST_SELECT_PHOTO.
		bundle.putInt("extra_name_max_count", 1);
		ActivityUtils.startActivityForResult((Activity)context, ImageGoodsSelectActivity.class, bundle, AddGoodsDetailsActivity.REQUEST_SELECT_PHOTO);
	}

}
