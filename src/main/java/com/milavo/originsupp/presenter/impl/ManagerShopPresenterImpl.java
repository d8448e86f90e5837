/*
 * Backs the shop-management screen: it loads the current shop record, lets the user pick a
 * location and a business type through popup windows, validates the edited fields and sends an
 * update. onSuccess stores the loaded ShopInfoDTO under tag 5, and updateShopInfo reads it for the
 * shop name and for fallback values, so showShopInfo must have completed first. Location choices
 * arrive through onSelectedLocation and are kept in mProvince, mCity, mCounty and areaType, while
 * the wheel popup sets businessType and businessTypeId when dismissed. updateShopInfo merges these
 * selections with the loaded record into a ShopInfoBean.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.CityAdapter;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.EditShopInteractor;
import com.milavo.originsupp.interactor.ManagerShopInteractor;
import com.milavo.originsupp.interactor.impl.EditShopInteractorImpl;
import com.milavo.originsupp.interactor.impl.ManagerShopInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.LocationWindow;
import com.milavo.originsupp.presenter.ManagerShopPresenter;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ManagerShopVu;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class ManagerShopPresenterImpl implements ManagerShopPresenter,
		BaseMultiLoadedListener, LocationListener {
	private final Context mContext;
	private ManagerShopVu mVu;
	private LocationWindow mLocationWindow;
	private ManagerShopInteractor mInteractor;
	private EditShopInteractor mEditShopInteractor = null;
	/**
	 * Shop record from the last tag 5 response; supplies defaults for every field the user has not
	 * changed.
	 */
	private ShopInfoDTO mShopInfoDTO;
	private PopupWindow mBusinessTypePopWindow;
	private BusinessTypeBean[] mBusinessTypes;
	/**
	 * -1 means no business type chosen yet, and showBusinessType then starts the wheel at the
	 * middle item.
	 */
	private int mBusinessTypesCurrentItem = -1;
	private CityDTO mProvince;
	private CityDTO mCity;
	private CityDTO mCounty;
	private BusinessTypeBean businessType;
	private String businessTypeId;
	/**
	 * Area type of the chosen province, or copied from the shop record during an update when no
	 * province was chosen.
	 */
	private String areaType = "";

	public ManagerShopPresenterImpl(Context mContext, ManagerShopVu mVu) {
		super();
		this.mContext = mContext;
		this.mVu = mVu;
		mInteractor = new ManagerShopInteractorImpl(this);
		mEditShopInteractor = new EditShopInteractorImpl(this);
	}

	@Override
	public void getTitle(int... titleInfo) {
		mVu.setTitleMet(mInteractor.getTitle(titleInfo));
	}

	@Override
	public void initialized() {

	}

	@Override
	public void showLocation() {
		// The location window is built once and reused on later calls.
		if (null == mLocationWindow) {
			mLocationWindow = new LocationWindow(mContext, this);
		}
		mLocationWindow.showLocation();
	}

	@Override
	public void updateShopInfo(String location, String address,
			String mainProduct, String shopsDesc, String categoryIds,
			String otherCategoryIds, String businessModel) {
		if (CommonUtils.isEmpty(location)) {
			mVu.showMsg(UIUtils.getString(R.string.select_shop_location));
		} else if (CommonUtils.isEmpty(address)) {
			mVu.showMsg(UIUtils.getString(R.string.input_shop_address));
		} else if (CommonUtils.isEmpty(businessModel)
				&& !"0".equals(mShopInfoDTO.businessModel)
				&& !"1".equals(mShopInfoDTO.businessModel)) {
			mVu.showMsg(UIUtils.getString(R.string.select_business_model));
		} else if ("0".equals(mShopInfoDTO.managementType) && null == businessType
				&& "1".equals(null != mProvince ? areaType : mShopInfoDTO.areaType)) {
			mVu.showMsg(UIUtils.getString(R.string.select_business_type));
		}
		else if (CommonUtils.isEmpty(categoryIds)) {
			mVu.showMsg(UIUtils.getString(R.string.select_main_category));
		} else {
			ShopInfoBean shopInfo = new ShopInfoBean();
			shopInfo.address = address;
			shopInfo.mainProduct = mainProduct;
			shopInfo.shopsDesc = shopsDesc;
			// The shop name is not edited here; it comes from the loaded record, and a name over
			// 30 characters stops the update before anything is sent.
			if (mShopInfoDTO.shopsName.length() > 30) {
				mVu.showMsg(UIUtils.getString(R.string.shop_name_over_30));
				return;
			}
			shopInfo.shopsName = mShopInfoDTO.shopsName;
            if (CommonUtils.isEmpty(businessModel)) {
                shopInfo.businessModel = mShopInfoDTO.businessModel;
            } else {
                shopInfo.businessModel = businessModel;
            }
			// Without a new location the record's ids are kept; with one, missing levels are sent
			// as "0", e.g. a province-only pick gives cityId "0" and areaId "0".
			if (null == mProvince) {
				shopInfo.provinceId = mShopInfoDTO.provinceId;
				shopInfo.cityId = mShopInfoDTO.cityId;
				shopInfo.areaId = mShopInfoDTO.areaId;
			} else {
				shopInfo.provinceId = mProvince.areaID;
				if (null != mCity) {
					shopInfo.cityId = mCity.areaID;
					if (null != mCounty) {
						shopInfo.areaId = mCounty.areaID;
					} else {
						shopInfo.areaId = "0";
					}
				} else {
					shopInfo.cityId = "0";
					shopInfo.areaId = "0";
				}
			}
			if (null!= mProvince) {
				shopInfo.areaType = areaType;
			} else {
				shopInfo.areaType = mShopInfoDTO.areaType;
				// Copying the record's area type into the field makes the management-type check
				// below use the same value that is sent.
				areaType = mShopInfoDTO.areaType;
			}
			// Management type is forced to "0" outside area type "1"; inside it, the picked
			// business type replaces the record's value only when the record's type is "0".
			if (!"1".equals(areaType)) {
				shopInfo.managementType = "0";
			} else {
				if (!CommonUtils.isEmpty(businessTypeId)) {
					if ("0".equals(mShopInfoDTO.managementType)) {
						shopInfo.managementType = businessTypeId;
					} else {
						shopInfo.managementType = mShopInfoDTO.managementType;
					}
				} else {
					shopInfo.managementType = mShopInfoDTO.managementType;
				}
			}
			// Extra category ids are appended after a comma, e.g. "3,5" and "8" give "3,5,8".
			if (CommonUtils.isEmpty(otherCategoryIds)) {
				shopInfo.categoryIds = categoryIds;
			} else {
				shopInfo.categoryIds = categoryIds + "," + otherCategoryIds;
			}
			
			mInteractor.updateShopInfo(shopInfo, AccountHelper.getUser()
					.getBusinessId(), String.valueOf(AccountHelper.getUser()
					.getMemberId()));
		}
	}

	@Override
	public void showShopInfo() {
		mInteractor.getShopInfo(AccountHelper.getUser().getBusinessId());
	}

	@Override
	public void showCategoryInfo() {
		mInteractor.getCateData("3");
	}

	@Override
	public void showBusinessType() {
		mBusinessTypes = mEditShopInteractor.getBusinessType();
		// An earlier choice is kept, so reopening the wheel starts on the last selected item.
		if (mBusinessTypesCurrentItem == -1) {
			mBusinessTypesCurrentItem = mBusinessTypes.length / 2;
		}
		showBusinessTypeWindow(mBusinessTypes, mBusinessTypesCurrentItem);
	}

	@Override
	public void shareAction() {
		mVu.showMsg(UIUtils.getString(R.string.check_net));
	}

	private void showBusinessTypeWindow(BusinessTypeBean[] items, int currentItem) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popwindow_business_type, null);
		final WheelView wheel_view = (WheelView) view
				.findViewById(R.id.wheel_view);
		wheel_view.setDrawShadows(false);
		CityAdapter<BusinessTypeBean> wheelAdapter = new CityAdapter<BusinessTypeBean>(
				mContext, R.layout.item_shop_business_type, R.id.tv_text,
				Arrays.asList(items));
		wheel_view.setViewAdapter(wheelAdapter);
		wheel_view.setVisibleItems(3);
		wheel_view.setCurrentItem(currentItem);
		wheel_view.setWheelForeground(R.drawable.icon_tips_line);
		wheel_view.setWheelBackground(R.drawable.white);
		// The popup, its dismiss listener and its close button are set up only on the first call.
		if (null == mBusinessTypePopWindow) {
			mBusinessTypePopWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mBusinessTypePopWindow.setFocusable(true);
			mBusinessTypePopWindow.setOutsideTouchable(false);
			mBusinessTypePopWindow.setBackgroundDrawable(new BitmapDrawable());
			mBusinessTypePopWindow
					.setAnimationStyle(R.style.pop_bottom_in_out);
			mBusinessTypePopWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						// However the popup is dismissed, the wheel's current item is committed as
						// the business type and full window brightness is restored.
						@Override
						public void onDismiss() {
							setBackgroundAlpha(1.0f);
							int currentItem = wheel_view.getCurrentItem();
							onSetBusinessType(currentItem);
						}
					});
			view.findViewById(R.id.iv_close).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (null != mBusinessTypePopWindow
									&& mBusinessTypePopWindow.isShowing()) {
								mBusinessTypePopWindow.dismiss();
							}
						}
					});
		}

		if (!mBusinessTypePopWindow.isShowing()) {
			mBusinessTypePopWindow.showAtLocation(mVu.getPopWindowParent(),
					Gravity.BOTTOM, 0, 0);
			// The activity window is dimmed to half while the popup is open; onDismiss sets it
			// back to 1.0.
			setBackgroundAlpha(0.5f);
		}
	}

	/**
	 * Keeps the index so the wheel reopens there, then records the bean and its id for
	 * updateShopInfo and shows it.
	 */
	public void onSetBusinessType(int currentItem) {
		mBusinessTypesCurrentItem = currentItem;
		businessType = mBusinessTypes[mBusinessTypesCurrentItem];
		businessTypeId = businessType.id;
		mVu.showBusinessType(businessType);
	}

	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		// Tag 5 carries the shop record, tag 6 confirms the update, and tag 7 carries the category
		// list requested by showCategoryInfo.
		if (requestTag == 5) {
			mShopInfoDTO = (ShopInfoDTO) responseObject;
			mVu.getShopInfo(mShopInfoDTO);
		} else if (6 == requestTag) {
			mVu.showMsg(UIUtils.getString(R.string.edit_shop_success));
			mVu.updateShopSuccess();
		} else if (7 == requestTag) {
			List<CategoryDTO> categoryList = (List<CategoryDTO>) responseObject;
			mVu.showCategoryList(categoryList);

		}
	}

	@Override
	public void onError(String errorMsg) {
		mVu.showMsg(errorMsg);
	}

	@Override
	public void onBefore() {
		mVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		mVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag) {

	}

	@Override
	public View getParentView() {
		return mVu.getPopWindowParent();
	}

	@Override
	public void onGetLocationError(String errorMsg) {
		mVu.showMsg(errorMsg);
	}

	@Override
	public void onSelectedLocation(String location, CityDTO province,
			CityDTO city, CityDTO county) {
		mVu.showLocation(location);
		mProvince = province;
		areaType = mProvince.areaType;
		mCity = city;
		mCounty = county;

		// Area type "1" shows the business type row and "2" or "3" hides it; an empty or other
		// value leaves the row as it is.
		if (!CommonUtils.isEmpty(mProvince.areaType)) {
			if ("1".equals(mProvince.areaType)) {
				mVu.showBusinessTypeView();
			} else if ("2".equals(mProvince.areaType)
					|| "3".equals(mProvince.areaType)) {
				mVu.hideBusinessTypeView();
			}
		}
	}

	private void setBackgroundAlpha(float bgAlpha) {
		// mContext must be an Activity, since the cast is needed to reach its window attributes.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

}
