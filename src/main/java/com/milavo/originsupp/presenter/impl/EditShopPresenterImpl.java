/*
 * Runs the first step of adding a shop: it loads the business scope list on start, lets the user
 * pick a location through a location window and a business type through a bottom wheel popup, then
 * checks the form and passes the result to the next screen in a Parcelable bundle. Location picks
 * are kept in fields and decide whether the business type is shown and required. Interactor
 * results come back through the listener callbacks, where only request tag 3 is handled. Nothing
 * is sent to the server from here; the built bean is carried to the next activity.
 */
package com.milavo.originsupp.presenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.EditShopInteractor;
import com.milavo.originsupp.interactor.impl.EditShopInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.LocationWindow;
import com.milavo.originsupp.presenter.EditShopPresenter;
import com.milavo.originsupp.ui.activity.AddShopNextActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.EditShopVu;

import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.adapters.WheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 添加店铺
 */
public class EditShopPresenterImpl implements EditShopPresenter, BaseMultiLoadedListener, LocationListener {

    /** 上下文 */
    protected Context mContext = null;

    /** VU */
    private EditShopVu mVu = null;

    /** 数据接口 */
    private EditShopInteractor mInteractor = null;

    /** 所在地 */
    private String locationStr;

    /** 省 */
    private CityDTO mProvince;

    /** 市 */
    private CityDTO mCity;

    /** 县 */
    private CityDTO mCounty;

    /** 所在地弹窗 */
    private LocationWindow mLocationWindow;

    /** 经营类型 */
    private BusinessTypeBean businessType;

    /** 全部经营类型弹窗 */
    private PopupWindow mBusinessTypePopWindow;

    /** 全部经营类型列表 */
    private BusinessTypeBean[] mBusinessTypes;

    /** 全部经营类型列表当前项 */
    private int mBusinessTypesCurrentItem = -1;

    /**
     * 添加店铺
     *
     * @param context
     *            上下文
     * @param vu
     *            View
     */
    public EditShopPresenterImpl(Context context, EditShopVu vu) {
        mContext = context;
        mVu = vu;
        // The interactor reports to this presenter, so its results arrive in onSuccess and
        // onError.
        mInteractor = new EditShopInteractorImpl(this);
    }

    @Override
    public void getTitle(int... titleType) {
        mVu.setTitleMet(mInteractor.getTitle(titleType));

    }

    /**
     * The scope response is handled in onSuccess under tag 3, which hands the category list to the
     * view.
     */
    @Override
    public void initialized() {
        // 查询经营范围
        mInteractor.getBusinessScope("3");
    }

    @Override
    public void showBusinessType() {
        // The type list is fetched again on each opening, while the chosen index is kept across
        // openings.
        mBusinessTypes = mInteractor.getBusinessType();
        if (mBusinessTypesCurrentItem == -1) {
            // The default is the middle entry: with 5 types the wheel starts at index 2, with 4
            // types also at index 2, and with an empty array at 0.
            mBusinessTypesCurrentItem = (mBusinessTypes.length) / 2;
        }
        showBusinessTypeWindow(mBusinessTypes, mBusinessTypesCurrentItem);
    }

    // 设置经营类型
    public void onSetBusinessType(int currentItem) {
        mBusinessTypesCurrentItem = currentItem;
        // The stored index doubles as the start position the next time the popup opens.
        businessType = mBusinessTypes[mBusinessTypesCurrentItem];
        mVu.showBusinessType(businessType);
    }

    private void showBusinessTypeWindow(BusinessTypeBean[] businessTypes, int businessTypesCurrentItem) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_business_type, null);

        final kankan.wheel.widget.WheelView wheel_view = (kankan.wheel.widget.WheelView) view
                .findViewById(R.id.wheel_view);
        wheel_view.setDrawShadows(false);
        // The wheel shows the business type beans directly, one row per array element.
        WheelViewAdapter viewAdapter = new WheelAdapter<BusinessTypeBean>(wheel_view, this.mContext,
                R.layout.item_shop_business_type, R.id.tv_text, Arrays.asList(businessTypes));
        wheel_view.setViewAdapter(viewAdapter);
        wheel_view.setCurrentItem(businessTypesCurrentItem);
        wheel_view.setVisibleItems(4);
        wheel_view.setWheelForeground(R.drawable.icon_tips_line);
        wheel_view.setWheelBackground(R.drawable.white);
        // The popup and its dismiss handler are created only on the first call and reused
        // afterwards. The content view and its button listeners are replaced on every call.
        if (mBusinessTypePopWindow == null) {
            mBusinessTypePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBusinessTypePopWindow.setFocusable(true);
            mBusinessTypePopWindow.setOutsideTouchable(false);
            mBusinessTypePopWindow.setBackgroundDrawable(new BitmapDrawable());
            mBusinessTypePopWindow.setAnimationStyle(R.style.pop_bottom_in_out);
            mBusinessTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);

                }
            });
        }
        // Because the content is swapped on each call, the sure button always reads from the wheel
        // built by the latest call.
        mBusinessTypePopWindow.setContentView(view);
            view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons do nothing once the popup is no longer showing.
                    if (mBusinessTypePopWindow != null && mBusinessTypePopWindow.isShowing()) {
                        final int currentItem = wheel_view.getCurrentItem();
                        onSetBusinessType(currentItem);
                        mBusinessTypePopWindow.dismiss();
                    }
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBusinessTypePopWindow != null && mBusinessTypePopWindow.isShowing()) {
                        mBusinessTypePopWindow.dismiss();
                    }
                }
            });
        // While the popup is open the window is dimmed to half opacity; the dismiss listener
        // restores full opacity.
        if (!mBusinessTypePopWindow.isShowing()) {
            mBusinessTypePopWindow.showAtLocation(mVu.getPopWindowParent(), Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(0.5f);
        }
    }

    @Override
    public void showLocation() {
        if (mLocationWindow == null) {
            mLocationWindow = new LocationWindow(mContext, this);
        }
        mLocationWindow.showLocation();
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // The unchecked cast relies on tag 3 carrying a list of categories.
        if (3 == requestTag) {
            @SuppressWarnings("unchecked")
            List<CategoryDTO> mCategoryDTOs = (List<CategoryDTO>) data;
            mVu.showBusinessScope(mCategoryDTOs);
        }
    }

    @Override
    public void onError(String str) {
        mVu.showMsg(str);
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

    /**
     * 提交店铺信息
     */
    @Override
    public void submitBusinessInfo(String shopName, String detailLocation, String businessModel, String mainBusinessIds,
                                   String otherBusinessIds) {
        // Checks run in order and only the first failure is shown: name, province, address,
        // business model, then the business type when required, then the main category.
        if (TextUtils.isEmpty(shopName)) {
            mVu.showMsg(UIUtils.getString(R.string.input_shop_name));
        } else if (null == mProvince) {
            mVu.showMsg(UIUtils.getString(R.string.select_shop_location));
        } else if (CommonUtils.isEmpty(detailLocation)) {
            mVu.showMsg(UIUtils.getString(R.string.input_shop_address));
        } else if (TextUtils.isEmpty(businessModel)) {
            mVu.showMsg(UIUtils.getString(R.string.select_business_model));
        } else {
            String mBusinessType = "0";
            // Only a province whose areaType is "1" requires a business type; any other province
            // sends "0" as the management type.
            if ("1".equals(mProvince.areaType)) {
                if (businessType == null) {
                    mVu.showMsg(UIUtils.getString(R.string.select_business_type));
                    return;
                }
                mBusinessType = businessType.id;
            }

            if (CommonUtils.isEmpty(mainBusinessIds)) {
                mVu.showMsg(UIUtils.getString(R.string.select_main_category));
            } else {
                if (CommonUtils.isEmpty(otherBusinessIds)) {
                    // Main category ids come first: main "12" with other "15,18" gives "12,15,18",
                    // and an empty other gives just "12".
                    otherBusinessIds = mainBusinessIds;
                } else {
                    otherBusinessIds = mainBusinessIds + "," + otherBusinessIds;
                }

                ShopInfoBean bean = new ShopInfoBean();
                bean.shopsName = shopName;
                // The shop name is stored on the account here, before the next step has submitted
                // anything.
                AccountHelper.setShopName(shopName);
                bean.provinceId = mProvince.areaID;
                bean.areaType = mProvince.areaType;
                // Missing levels are sent as "0": a province alone gives city and area "0", and a
                // province with a city but no county gives area "0".
                if (mCity != null) {
                    bean.cityId = mCity.areaID;
                    if (mCounty != null) {
                        bean.areaId = mCounty.areaID;
                    } else {
                        bean.areaId = "0";
                    }

                } else {
                    bean.cityId = "0";
                    bean.areaId = "0";
                }
                bean.location = locationStr;
                bean.address = detailLocation;
                bean.businessModel = businessModel;
                bean.managementType = mBusinessType;
                bean.categoryIds = otherBusinessIds;

                Bundle bundle = new Bundle();
                bundle.putParcelable("key_shop_info_bean", bean);
                // mContext is cast to Activity, so this presenter must be created with an
                // Activity; the bean travels to the started activity under the key
                // key_shop_info_bean.
                ActivityUtils.startActivity((Activity) mContext, AddShopNextActivity.class, bundle, false);
            }
        }

    }

    @Override
    public View getParentView() {
        return this.mVu.getPopWindowParent();
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Needs an Activity context; the alpha applies to the whole window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onGetLocationError(String msg) {
        mVu.showMsg(msg);
    }

    @Override
    public void onSelectedLocation(String location, CityDTO province, CityDTO city, CityDTO county) {
        mVu.showLocation(location);
        // The selection is kept for submitBusinessInfo, which requires mProvince and builds the
        // area ids from these three fields.
        locationStr = location;
        mProvince = province;
        mCity = city;
        mCounty = county;

        // An empty areaType, or one other than "1", "2" or "3", leaves the business type view as
        // it was; a business type chosen earlier is kept but is used only for type "1".
        if (!CommonUtils.isEmpty(mProvince.areaType)) {
            if ("1".equals(mProvince.areaType)) {
                mVu.showBusinessTypeView();
            } else if ("2".equals(mProvince.areaType)
                    || "3".equals(mProvince.areaType)) {
                mVu.hideBusinessTypeView();
            }
        }
    }
}
