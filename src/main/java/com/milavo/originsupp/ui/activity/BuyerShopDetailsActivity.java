/*
 * Shows the details of one buyer's shop: the shop id and a display name come from the launching
 * Intent, the presenter is asked for user info and shop details, and showData writes the returned
 * ShopInfoDTO into the views. initViewsAndEvents must run first, because it finds every view,
 * builds the two grid adapters and sizes the tag drawables that showData uses. The phone number
 * from the data is stored as the phone icon's tag and read back in onClick, which asks the
 * presenter to place a call.
 */
package com.milavo.originsupp.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ShopOtherCategoryItem;
import com.milavo.originsupp.adapter.ShowMainProductItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.MainProductBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.BuyerShopDetailsPresenter;
import com.milavo.originsupp.presenter.impl.BuyerShopDetailsPresenterImpl;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.BuyerShopDetailsVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Implements BuyerShopDetailsVu so the presenter can push results back; every Vu callback except
 * showData has an empty body here.
 */
public class BuyerShopDetailsActivity extends BaseActivity implements BuyerShopDetailsVu {

    BuyerShopDetailsPresenter buyerShopDetailsPresenter;

    private TextView tv_shop_name;
    /**
     * Tag icons shown to the right of the shop name, company for enterprise shops and person for
     * individual ones, sized in initViewsAndEvents.
     */
    private Drawable company;
    private Drawable person;

    private TextView tv_market_address;
    private TextView tv_main_product;

    ImageView tv_phone;

    private TextView market_address;
    private TextView tv_address_details;
    private TextView tv_business_model;
    private TextView tv_main_type;

    ExpandGridView gv_goods;
    private TextView tv_shop_introduce;

    ExpandGridView show_main_product_gridView;

    private CommonAdapter<CategoryDTO> mOtherAdapter;

    /**
     * Stays null until showData sees a non-empty business category list.
     */
    private List<CategoryDTO> selectedOtherCategoryList = null;
    
    private CommonAdapter<MainProductBean> showMainProductAdapter;
    /**
     * Backs showMainProductAdapter; it is created once in initViewsAndEvents and only appended to
     * by showData.
     */
    private List<MainProductBean> showMainProductList = null;

    /**
     * id and nickName come from the Intent extras "id" and "name". cusMemberId is filled by
     * showData and sent with the call request.
     */
    String id;	//商铺id
    String cusMemberId;	//用户id
    String nickName;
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
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_buyer_shop_details;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The extras are read here because getBundleExtras is empty. A missing "id" gives null,
        // which is passed as is to getBuyerShopDetails.
        id = getIntent().getStringExtra("id");
        setTitleMet(getString(R.string.buyer_details_title));
        nickName = getIntent().getStringExtra("name");
        buyerShopDetailsPresenter = new BuyerShopDetailsPresenterImpl(this, this);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        // Clears any drawable set by the layout until showData decides which tag applies.
        tv_shop_name.setCompoundDrawables(null, null, null, null);
        tv_market_address = (TextView) findViewById(R.id.tv_market_address);
        tv_main_product = (TextView) findViewById(R.id.tv_main_product);
        tv_phone = (ImageView) findViewById(R.id.img_phone);
        tv_phone.setOnClickListener(BuyerShopDetailsActivity.this);

        market_address = (TextView) findViewById(R.id.market_address);
        tv_address_details = (TextView) findViewById(R.id.tv_address_details);
        tv_business_model = (TextView) findViewById(R.id.tv_business_model);
        tv_main_type = (TextView) findViewById(R.id.tv_main_type);
        gv_goods = (ExpandGridView) findViewById(R.id.gv_goods);
        // Created with no data; showData supplies the list once the shop details arrive.
        mOtherAdapter = new CommonAdapter<CategoryDTO>(null) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShopOtherCategoryItem();
            }
        };
        gv_goods.setAdapter(mOtherAdapter);
        tv_shop_introduce = (TextView) findViewById(R.id.tv_shop_introduce);
        show_main_product_gridView = (ExpandGridView) findViewById(R.id.show_main_product_gridView);
        showMainProductList = new ArrayList<MainProductBean>();
        showMainProductAdapter = new CommonAdapter<MainProductBean>(showMainProductList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShowMainProductItem();
            }
        };
        show_main_product_gridView.setAdapter(showMainProductAdapter);
        person = getResources().getDrawable(R.mipmap.icon_tag_geren);
        // setCompoundDrawables draws using each drawable's own bounds, so the bounds are set here
        // to the minimum size; without them the icon would not show.
        person.setBounds(0, 0, person.getMinimumWidth(), person.getMinimumHeight());
        company = getResources().getDrawable(R.mipmap.icon_tag_qiye);
        company.setBounds(0, 0, company.getMinimumWidth(), company.getMinimumHeight());
        // Both requests start only after every view and adapter exists, so results reaching
        // showData find the views already bound.
        buyerShopDetailsPresenter.getUserInfo();
        buyerShopDetailsPresenter.getBuyerShopDetails(id);

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * 是否进入Activity就初始化加载对话框
     *
     * @return
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    public void showMsg(String string) {

    }

    @Override
    public void setShowNotNetImage(int visibility) {

    }

    @Override
    public void setShowServiceBusyImage(int i) {

    }

    @Override
    public void showIsNotView(int i) {

    }

    @Override
    public void showData(ShopInfoDTO shopInfoDTO) {
        cusMemberId = shopInfoDTO.getCustMemberId();
        tv_shop_name.setText(shopInfoDTO.shopsName);
        Drawable drawables = null;
        // Company status wins over personal status: comstatus "1" picks company even when cpstatus
        // is also "1". With neither set to "1", no icon is shown.
        if ("1".equals(shopInfoDTO.comstatus)) {
            drawables = company;
        } else if ("1".equals(shopInfoDTO.cpstatus)) {

            drawables = person;
        }
        tv_shop_name.setCompoundDrawables(null, null, drawables, null);
        // Formats two_params with the nickname and an empty second argument. The line is hidden
        // when nickName is null or empty.
        tv_main_product.setText(getString(R.string.two_params, nickName, ""));
        if (CommonUtils.isEmpty(nickName)) {
            tv_main_product.setVisibility(View.GONE);
        }
        tv_market_address.setText(getString(R.string.market_location, shopInfoDTO.marketName));
        // Stored as the icon's tag so onClick can read it from the clicked view.
        tv_phone.setTag(shopInfoDTO.mobile);

        // Null or empty parts are dropped and the rest joined with no separator; province "A",
        // city null and area "C" give "AC".
        market_address.setText((TextUtils.isEmpty(shopInfoDTO.province) ? "" : shopInfoDTO.province) + (TextUtils.isEmpty(shopInfoDTO.city) ? "" : shopInfoDTO.city) + (TextUtils.isEmpty(shopInfoDTO.area) ? "" : shopInfoDTO.area));
        tv_address_details.setText(TextUtils.isEmpty(shopInfoDTO.address) ? "" : shopInfoDTO.address);
        // Only "0" means personal; any other value, including null, shows the enterprise model.
        tv_business_model.setText("0".equals(shopInfoDTO.businessModel) ? getString(R.string.personal_model) : getString(R.string.enterprise_model));
        String mainType = "";
        // Takes the name of the first main category flagged "1". Each flag is compared by calling
        // equals on it, so it must not be null. With no flagged entry the label becomes INVISIBLE
        // and keeps its space in the layout.
        if (shopInfoDTO.getZyCategory() != null && shopInfoDTO.getZyCategory().size() > 0) {
            for (ShopInfoDTO.MainCategoryEntity m : shopInfoDTO.getZyCategory()) {
                if (m.getIsCheck().equals("1")) {
                    mainType = m.getCateName();
                    break;
                }
            }
        }
        tv_main_type.setVisibility(TextUtils.isEmpty(mainType) ? View.INVISIBLE : View.VISIBLE);
        tv_main_type.setText(mainType);
        tv_shop_introduce.setText(shopInfoDTO.shopsDesc);
        // Collects the names of business categories flagged "1". The adapter is refreshed after
        // each entry and ends up showing all flagged names; flags 1, 0, 1 with names X, Y, Z show
        // X and Z.
        if (!CommonUtils.isEmpty(shopInfoDTO.getJyCategory())) {
            selectedOtherCategoryList = new ArrayList<CategoryDTO>();
            List<ShopInfoDTO.OtherCategoryEntity> otherCategoryIdList = shopInfoDTO.getJyCategory();
            for (int i = 0; i < otherCategoryIdList.size(); i++) {
                if (otherCategoryIdList.get(i).getIsCheck().equals("1")) {
                    CategoryDTO categoryDTO = new CategoryDTO();
                    categoryDTO.setCateName(otherCategoryIdList.get(i).getCateName());
                    selectedOtherCategoryList.add(categoryDTO);
                }
                mOtherAdapter.setData(selectedOtherCategoryList);
                mOtherAdapter.notifyDataSetChanged();
            }
        }
        if (!CommonUtils.isEmpty(shopInfoDTO.mainProduct)) {
            // Splits on commas and skips pieces that are blank after trimming, but stores the
            // untrimmed text. "rice, ,tea" gives "rice" and "tea", while "rice, tea" gives "rice"
            // and " tea".
            if (shopInfoDTO.mainProduct.contains(",")) {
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
                // A value without a comma is added as a single entry without trimming.
                MainProductBean entity = new MainProductBean();
                entity.setMainProductName(shopInfoDTO.mainProduct);
                showMainProductList.add(entity);
                showMainProductAdapter.setData(showMainProductList);
                showMainProductAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_phone:
                // Sends the fixed string "MJXQ", the phone number from the tag, the shop id and
                // the member id set in showData. Before showData runs, the tag and cusMemberId are
                // both null.
                buyerShopDetailsPresenter.callPhone("MJXQ", (String) v.getTag(),id,cusMemberId);
                break;
        }
    }
}
