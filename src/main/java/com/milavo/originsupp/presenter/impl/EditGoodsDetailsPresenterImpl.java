/*
 * Drives the goods edit screen: it checks the entered goods fields and forwards them to the
 * interactor, loads the unit list and shows it in a bottom wheel popup, and passes location picks
 * from a location window to the view. The interactor is created with this object as its listener,
 * so every request reports back through onBefore, onAfter, onError and onSuccess, where the
 * request tag picks the view callback. Unit selection runs in order: getPopwindow requests the
 * units, tag 1 fills unitList and unitName and opens the popup, and the sure button stores the
 * chosen index and passes that unit to the view.
 */
package com.milavo.originsupp.presenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.EditGoodsDetailsInteractor;
import com.milavo.originsupp.interactor.impl.EditGoodsDetailsInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.LocationWindow;
import com.milavo.originsupp.presenter.EditGoodsDetailsPresenter;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.EditGoodsDetailsVu;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 商品详情Presenter实现类
 */
public class EditGoodsDetailsPresenterImpl implements EditGoodsDetailsPresenter, BaseMultiLoadedListener, LocationListener {

    private EditGoodsDetailsVu vu;
    private EditGoodsDetailsInteractor interactor;
    private Context context;

    private LocationWindow mLocationWindow;
    private List<ProductUnitDTO> unitList;
    /**
     * Display names kept parallel to unitList, one per unit in the same order, so a wheel index
     * selects the same entry in both lists.
     */
    private List<String> unitName = new ArrayList<>();
    /**
     * Index last chosen in the unit wheel; -1 means nothing has been chosen yet, and it is
     * replaced by a default the first time the unit list arrives.
     */
    private int unitCurrentItem = -1;
    private PopupWindow unitPopWindow;
    /**
     * Last unit confirmed through the sure button of the unit popup.
     */
    private ProductUnitDTO productUnitDTO;

    public EditGoodsDetailsPresenterImpl(EditGoodsDetailsVu vu, Context context) {
        this.vu = vu;
        this.context = context;
        // The interactor receives this presenter as its listener, so its request results come back
        // through the callbacks below.
        interactor = new EditGoodsDetailsInteractorImpl(this);
    }

    @Override
    public void initialized() {
    }

    @Override
    public void onBefore() {
        // The loading dialog covers each interactor request from start to finish; onAfter hides it
        // again.
        vu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        vu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Each request tag is mapped to one view callback; any other tag, and failures reported
        // only through onExtraError, leave the view unchanged.
        if (requestTag == 2) {
            vu.saveGoodsSuccess();
        } else if (requestTag == 8) {
            vu.putawaySuccess();
        } else if (requestTag == 9) {
            vu.downSuccess();
        } else if (requestTag == 1) {
            unitList = (List<ProductUnitDTO>) data;
            // The names are rebuilt from scratch on each unit response, so opening the popup again
            // does not append duplicates.
            unitName.clear();
            for (ProductUnitDTO entity :
                    unitList) {
                unitName.add(entity.getCodeValue());
            }
            // On the first response the wheel starts on index 2, the third unit; later openings
            // reuse the index last confirmed.
            if (unitCurrentItem == -1) {
                unitCurrentItem = 2;
            }
            showUnitWindow(unitName, unitCurrentItem);
        }
    }

    @Override
    public void onError(String str) {
        vu.showMsg(str);
    }

    @Override
    public void onGetLocationError(String msg) {
        vu.showMsg(msg);
    }

    @Override
    public void onSelectedLocation(String location, CityDTO mProvince, CityDTO mCity, CityDTO mCounty) {
        // A level that wasn't picked is saved as "0"; for example a province with no city or
        // county gives (provinceId, "0", "0").
        vu.showLocation(location);
        String originProvinceId = (mProvince == null) ? "0" : mProvince.areaID;
        String originCityId = (mCity == null) ? "0" : mCity.areaID;
        String originAreaId = (mCounty == null) ? "0" : mCounty.areaID;
        vu.savaCityInfo(originProvinceId, originCityId, originAreaId);
    }

    @Override
    public void toSaveAddGoods(String proOrUp, String productId, String cateId, String productName, String prodPic, String originArea, String unit,
                               String prodWeight, String price, String prodsDesc, String originProvinceId, String originCityId, String originAreaId, int goodsPublish) {
        // Fields are checked in this order and only the first empty one is reported; the request
        // is sent only when all six are filled. prodsDesc and the three origin ids are not
        // checked.
        if (CommonUtils.isEmpty(prodPic)) {
            vu.showMsg(UIUtils.getString(R.string.upload_image));
        } else if (CommonUtils.isEmpty(productName)) {
            vu.showMsg(UIUtils.getString(R.string.input_goods_name));
        } else if (CommonUtils.isEmpty(originArea)) {
            vu.showMsg(UIUtils.getString(R.string.select_goods_area));
        } else if (CommonUtils.isEmpty(unit)) {
            vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.units)));
        } else if (CommonUtils.isEmpty(prodWeight)) {
            vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.stock2)));

        } else if (CommonUtils.isEmpty(price)) {
            vu.showMsg(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.price2)));

        } else {
            String uId = AccountHelper.getMemberId();
            // The current member id is added here; price is passed ahead of prodWeight in the
            // interactor's argument order.
            interactor.editGoods(productId, uId, cateId, productName, prodPic, unit, price, prodWeight, prodsDesc, originProvinceId, originCityId, originAreaId, proOrUp, goodsPublish);
        }

    }

    @Override
    public void getPopwindow() {
        // Only starts the unit request; the popup itself is opened from onSuccess once tag 1
        // arrives.
        interactor.getUnitInfo();
    }

    @Override
    public void showLocation() {
        // The location window is built once and reused, with this presenter receiving its
        // selection and error callbacks.
        if (mLocationWindow == null) {
            mLocationWindow = new LocationWindow(context, this);
        }
        mLocationWindow.showLocation();

    }

    @Override
    public void getTitle(int... titleType) {
        vu.setTitleMet(interactor.getTitle(titleType));
    }


    /**
     * Reads from unitList, so it depends on a unit response having arrived; the stored index
     * becomes the wheel's start position the next time the popup opens.
     */
    public void onSetBusinessType(int currentItem) {
        unitCurrentItem = currentItem;
        productUnitDTO = unitList.get(currentItem);
        vu.getUnitItem(productUnitDTO);
    }

    private void showUnitWindow(List<String> mUnitList, int unitCurrentItem2) {
        // A new wheel view is inflated on every call, filled with the given names and positioned
        // at the given index.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.popwindow_unit, null);

        final kankan.wheel.widget.WheelView wheel_view = (kankan.wheel.widget.WheelView) view.findViewById(R.id.wheel_view);
        wheel_view.setDrawShadows(false);
        WheelViewAdapter viewAdapter = new WheelAdapter<String>(wheel_view, this.context, R.layout.item_shop_business_type, R.id.tv_text, mUnitList);
        wheel_view.setViewAdapter(viewAdapter);
        wheel_view.setCurrentItem(unitCurrentItem2);
        wheel_view.setVisibleItems(4);
        wheel_view.setWheelForeground(R.drawable.icon_tips_line);
        wheel_view.setWheelBackground(R.drawable.white);
        // The popup, its dismiss handler and its sure/cancel listeners are created again for the
        // new wheel whenever no popup is currently showing.
        if (unitPopWindow != null && !unitPopWindow.isShowing()) {
            unitPopWindow = null;
        }
        if (unitPopWindow == null) {
            unitPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unitPopWindow.setFocusable(true);
            unitPopWindow.setOutsideTouchable(false);
            unitPopWindow.setBackgroundDrawable(new BitmapDrawable());
            unitPopWindow.setAnimationStyle(R.style.pop_bottom_in_out);
            unitPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);

                }
            });
            view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The showing check ignores clicks that land after the popup has already been
                    // dismissed.
                    if (unitPopWindow != null && unitPopWindow.isShowing()) {
                        final int currentItem = wheel_view.getCurrentItem();
                        onSetBusinessType(currentItem);
                        unitPopWindow.dismiss();
                    }
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unitPopWindow != null && unitPopWindow.isShowing()) {
                        unitPopWindow.dismiss();
                    }
                }
            });
            // Applied only when a popup is created, and after the settings above, so such a wheel
            // shows 5 rows with white shadows instead of 4 rows without shadows.
            setWheelView(wheel_view);
        }
        // If the popup is already showing, it stays as it is and nothing else is shown.
        if (!unitPopWindow.isShowing()) {
            unitPopWindow.showAtLocation(vu.getPopWindowParent(), Gravity.BOTTOM, 0, 0);
            // The window is dimmed to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            setBackgroundAlpha(0.5f);
        }
    }

    @Override
    public View getParentView() {
        return this.vu.getPopWindowParent();
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setVisibleItems(5);
        wheelView.setWheelForeground(R.drawable.icon_tips_line);
        wheelView.setWheelBackground(R.drawable.white);
        wheelView.setDrawShadows(true);
        // The shadow runs from opaque white through half-transparent white to fully transparent
        // white.
        wheelView.setShadowColor(Color.WHITE, 0x7fffffff, 0x00ffffff);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Casts the context to Activity, so this presenter must be built with an Activity context;
        // the alpha applies to the whole window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
