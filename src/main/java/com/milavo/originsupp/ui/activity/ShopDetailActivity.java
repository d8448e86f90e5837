/*
 * Shows the details of one shop, whose business ID comes from the launching intent's extras.
 * initViewsAndEvents creates the presenter, asks it for the title and the shop info, then binds
 * the text views and two grid adapters. getShopInfo is the view callback that receives a
 * ShopInfoDTO and fills the text fields, the checked main category, the checked business
 * categories and the comma-separated main products. Both grids are fed through
 * CommonAdapter.setData followed by notifyDataSetChanged.
 */
package com.milavo.originsupp.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ShopOtherCategoryItem;
import com.milavo.originsupp.adapter.ShowMainProductItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.MainProductBean;
import com.milavo.originsupp.bean.ShopDataBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ShopDetailPresenter;
import com.milavo.originsupp.presenter.impl.ShopDetailPresenterImpl;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.ShopDetailVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class ShopDetailActivity extends BaseActivity implements ShopDetailVu {
    /**
     * Created in initViewsAndEvents with this activity as both the context and the ShopDetailVu it
     * reports back to; null until then.
     */
    private ShopDetailPresenter shopDetailPresenter = null;
    private TextView tv_shop_name, tv_shop_location, tv_shop_detail_address, tv_business_model, tv_business_type;

    // 店铺主营
    private TextView main_category_selected;
    // 店铺经营品类
    private ExpandGridView other_classify_gv;
    /**
     * Holds only the business categories marked checked; it starts with no data and is given
     * selectedOtherCategoryList in getShopInfo.
     */
    private CommonAdapter<CategoryDTO> mOtherAdapter;

    // 主营产品
    private ExpandGridView show_main_product_gridView;
    /**
     * Backed by showMainProductList, the same list instance that getShopInfo appends to and passes
     * back through setData.
     */
    private CommonAdapter<MainProductBean> showMainProductAdapter;

    private TextView tv_shops_desc;

    // 店铺Id
    private String businessId;

    /**
     * 已选择的经营品类
     */
    private List<CategoryDTO> selectedOtherCategoryList = null;

    // 主营产品List
    private List<MainProductBean> showMainProductList = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A businessId parsed from the shopData JSON is kept unless a non-empty "businessId" extra
        // is also present, because the direct extra is read second and overwrites it.
        if (extras != null) {
            if (!CommonUtils.isEmpty(extras.getString("shopData"))) {
                String shopData = extras.getString("shopData");
                ShopDataBean bean = JSON.parseObject(shopData, ShopDataBean.class);
                businessId = bean.getBusinessId();
            }
            if (!CommonUtils.isEmpty(extras.getString("businessId"))) {
                businessId = extras.getString("businessId");
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return tv_shop_name;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is built and both requests are issued before the views are looked up
        // below.
        shopDetailPresenter = new ShopDetailPresenterImpl(this, this);
        shopDetailPresenter.getTitle();
        shopDetailPresenter.showShopInfo(businessId);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_location = (TextView) findViewById(R.id.tv_shop_location);
        tv_shop_detail_address = (TextView) findViewById(R.id.tv_shop_detail_address);
        tv_business_model = (TextView) findViewById(R.id.tv_business_model);
        tv_business_type = (TextView) findViewById(R.id.tv_business_type);

        main_category_selected = (TextView) findViewById(R.id.main_category_selected);
        tv_shops_desc = (TextView) findViewById(R.id.tv_shops_desc); //店铺简介

        other_classify_gv = (ExpandGridView) findViewById(R.id.other_classify_gv);//店铺经营品类
        // Built with null data; the real list arrives in getShopInfo through setData.
        mOtherAdapter = new CommonAdapter<CategoryDTO>(null) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShopOtherCategoryItem();
            }
        };
        other_classify_gv.setAdapter(mOtherAdapter);

        //主营产品
        show_main_product_gridView = (ExpandGridView) findViewById(R.id.show_main_product_gridView);
        // Starts empty here; getShopInfo appends one MainProductBean per product name.
        showMainProductList = new ArrayList<>();

        showMainProductAdapter = new CommonAdapter<MainProductBean>(showMainProductList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShowMainProductItem();//主营产品
            }
        };
        show_main_product_gridView.setAdapter(showMainProductAdapter);
    }

    @Override
    public void getShopInfo(ShopInfoDTO shopInfoDTO) {
        tv_shop_name.setText(shopInfoDTO.shopsName);
        // Province, city and area are joined with no separator, so "A" + "B" + "C" shows as "ABC".
        String location = shopInfoDTO.province + shopInfoDTO.city + shopInfoDTO.area;
        tv_shop_location.setText(location);
        tv_shop_detail_address.setText(shopInfoDTO.address);
        tv_business_model.setText(AppUtils.getBusinessModelByValue(shopInfoDTO.businessModel));
        tv_business_type.setText(AppUtils.getBusinessTypeByValue(shopInfoDTO.managementType));
        tv_shops_desc.setText(shopInfoDTO.shopsDesc);
        // An empty zyCategory list hides the main-category label instead of leaving it blank.
        if (!CommonUtils.isEmpty(shopInfoDTO.getZyCategory())) {
            List<ShopInfoDTO.MainCategoryEntity> mainCategoryIdList = shopInfoDTO.getZyCategory();
            for (ShopInfoDTO.MainCategoryEntity mainCategoryEntity : mainCategoryIdList) {
                // Each entry whose isCheck is "1" overwrites the label, so when several are
                // checked the last one in the list is shown.
                if (mainCategoryEntity.getIsCheck().equals("1")) {
                    main_category_selected.setText(mainCategoryEntity.getCateName());
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.mipmap.icon_unselect_btn_normal);
                    main_category_selected.setBackgroundDrawable(drawable);
                }
            }
        } else {
            main_category_selected.setVisibility(View.GONE);
        }

        //店铺经营品类（jyCategory）
        if (!CommonUtils.isEmpty(shopInfoDTO.getJyCategory())) {
            // A new list is built on each call, and only the category name is copied into each
            // CategoryDTO.
            selectedOtherCategoryList = new ArrayList<>();
            List<ShopInfoDTO.OtherCategoryEntity> otherCategoryIdList = shopInfoDTO.getJyCategory();

            for (int i = 0; i < otherCategoryIdList.size(); i++) {
                if (otherCategoryIdList.get(i).getIsCheck().equals("1")) {
                    CategoryDTO categoryDTO = new CategoryDTO();
                    categoryDTO.setCateName(otherCategoryIdList.get(i).getCateName());
                    selectedOtherCategoryList.add(categoryDTO);
                }
                // The adapter is handed the list after every entry, so the grid ends up showing
                // all checked entries once the loop completes.
                mOtherAdapter.setData(selectedOtherCategoryList);
                mOtherAdapter.notifyDataSetChanged();
            }
        }

        //主营产品
        //分隔显示
        if (!CommonUtils.isEmpty(shopInfoDTO.mainProduct)) {
            //显示主营产品
            if (shopInfoDTO.mainProduct.contains(",")) {
                // The string is split on commas, and pieces that are blank after trimming are
                // skipped, while kept pieces are stored untrimmed: "tea, ,rice" yields "tea" and
                // "rice", and "tea, rice" yields "tea" and " rice".
                String[] newmainProductStr = shopInfoDTO.mainProduct.split("\\,");
                for (int i = 0; i < newmainProductStr.length; i++) {
                    MainProductBean bean = new MainProductBean();
                    if (!CommonUtils.isEmpty(newmainProductStr[i].trim())) {
                        bean.setMainProductName(newmainProductStr[i]);
                        showMainProductList.add(bean);
                    }
                }
                showMainProductAdapter.setData(showMainProductList);
                showMainProductAdapter.notifyDataSetChanged();
            } else {
                // With no comma, the whole string becomes a single product entry.
                MainProductBean entity = new MainProductBean();
                entity.setMainProductName(shopInfoDTO.mainProduct);
                showMainProductList.add(entity);
                showMainProductAdapter.setData(showMainProductList);
                showMainProductAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
