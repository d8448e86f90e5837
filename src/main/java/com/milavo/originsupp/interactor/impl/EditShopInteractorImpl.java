/*
 * Drives the shop-editing screen: title, business types from AppUtils, province, city and county
 * lists, the user's business categories, and saving the shop. Each remote result goes to the
 * constructor's listener with a fixed tag: 0 for provinces, 1 for cities, 2 for counties, 3 for
 * categories and 4 for the saved shop. City and county queries take a parent id, so the caller
 * chains them from the previous list's choice.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddShopInfoRequest;
import com.milavo.originsupp.http.request.CityRequest;
import com.milavo.originsupp.http.request.GetCdgydCateRequest;
import com.milavo.originsupp.http.request.ProvinceRequest;
import com.milavo.originsupp.interactor.EditShopInteractor;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.UIUtils;

import java.util.List;

public class EditShopInteractorImpl implements EditShopInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public EditShopInteractorImpl(BaseMultiLoadedListener listener) {
        baseMultiLoadedListener = listener;
    }

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.edit_shop_info);
    }

    /**
     * Returns a value from AppUtils with no network call, so it is available at once, before any
     * request finishes.
     */
    @Override
    public BusinessTypeBean[] getBusinessType() {
        return AppUtils.getBusinessType();
    }

    @Override
    public void getAllProvince() {
        // Provinces are requested with no parent id and delivered as a List of CityDTO, the same
        // type used for cities and counties.
        new ProvinceRequest().postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener,true) {

            @Override
            public void onSuccessMet(List<CityDTO> baseDTO) {
                baseMultiLoadedListener.onSuccess(0,baseDTO);
            }

            
        },true);
    }

    /**
     * getChildCity and getChildCounty send the same CityRequest. Only the tag, 1 here and 2 in
     * getChildCounty, tells the listener which level the list belongs to; for example, passing a
     * province id here brings back its cities under tag 1.
     */
    @Override
    public void getChildCity(String parentId) {
        new CityRequest(parentId).postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener) {

            @Override
            public void onSuccessMet(List<CityDTO> baseDTO) {
                baseMultiLoadedListener.onSuccess(1,baseDTO);
            }

        });
    }

    @Override
    public void getChildCounty(String parentId) {
        new CityRequest(parentId).postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener) {

            @Override
            public void onSuccessMet(List<CityDTO> baseDTO) {
                baseMultiLoadedListener.onSuccess(2,baseDTO);
            }

        });
    }

    @Override
    public void getBusinessScope(String userId) {
        new GetCdgydCateRequest(userId).postRequest(new BaseMultiListResultCallback<CategoryDTO>(baseMultiLoadedListener) {

            // The handler takes a raw List, so the element type of the category list is not
            // checked at compile time here.
            @Override
            public void onSuccessMet(List t) {
                baseMultiLoadedListener.onSuccess(3,t);
            }

        });
    }

    @Override
    public void addShopInfo(ShopInfoBean shopInfoBean, String userId, String userName, String memberLevel) {
        // Copies fields from shopInfoBean in the order that AddShopInfoRequest's constructor
        // expects, with userId, userName and memberLevel placed at fixed positions. Swapping two
        // string arguments would still compile but send the wrong data.
        new AddShopInfoRequest(shopInfoBean.shopsName, shopInfoBean.businessModel, userId, shopInfoBean.mainProduct, userName,
                memberLevel, shopInfoBean.shopsDesc, shopInfoBean.categoryIds, shopInfoBean.address, shopInfoBean.managementType,
                shopInfoBean.provinceId, shopInfoBean.cityId, shopInfoBean.areaId, shopInfoBean.areaType)
                .postRequest(new BaseMultilResultCallback<ShopInfoDTO>(baseMultiLoadedListener,true) {
                    @Override
                    public void onSuccessMet(ShopInfoDTO baseSingleDTO) {
                        baseMultiLoadedListener.onSuccess(4,baseSingleDTO);
                    }

                    
                },true);
    }
}
