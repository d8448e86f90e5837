/*
 * Shows a shop's details in a read-only view mode, and the title-bar right button switches it into
 * an edit mode. Each mode switch sets isEditModel and asks the presenter for shop info. The
 * getShopInfo callback fills the read-only or the editable views according to that flag, then
 * requests categories, which showCategoryList loads into the grid adapters. Main products are kept
 * as one comma-joined string, mainProductStr, and split into bean lists for the grids. On
 * completion, onClick gathers the fields, selectCategory encodes the category choices, and
 * updateShopInfo is called; a successful update returns to view mode.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AddMainProductItem;
import com.milavo.originsupp.adapter.ShopMainCategoryItem;
import com.milavo.originsupp.adapter.ShopOtherCategoryItem;
import com.milavo.originsupp.adapter.ShowMainProductItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.bean.MainProductBean;
import com.milavo.originsupp.dialog.AddMainProductDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ManagerShopPresenter;
import com.milavo.originsupp.presenter.impl.ManagerShopPresenterImpl;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DrawableUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.ManagerShopVu;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 管理商铺
 */
public class ManagerShopActivity extends BaseActivity implements ManagerShopVu, AddMainProductItem.MainProductItem, AddMainProductItem.DelItem, AddMainProductDialog.UOnClickListener {

    /**
     * Personal/enterprise radio group. It is shown in edit mode only when the shop's businessModel
     * is "-1", and its checked button decides businessMode on save.
     */
    private RadioGroup rg_business_model;
    private ScrollView scroll_view;

    /**
     * Title-bar button that enters edit mode or completes it. It stays invisible until getShopInfo
     * first arrives, so editing cannot start before data is loaded.
     */
    private TextView base_common_title_right_tv;
    private TextView tv_shop_name;
    private TextView tv_tips;
    private TextView tv_shop_location;
    private TextView tv_shop_address;
    private TextView tv_shops_desc;
    /**
     * Editable twin of tv_shop_address. setEditVisiable shows one of the pair and hides the other.
     */
    private EditText et_shop_address;
    private TextView tv_business_model;
    private TextView tv_business_type; // 运营类型
    private TextView shop_share;
    /**
     * Set on save only when a radio button is checked; otherwise it keeps its previous value,
     * which starts as null.
     */
    private String businessMode;// 经营模式

    //主营商品
    private String mainProductStr;
    /**
     * Read-only main product grid for view mode; main_product_gridView below is the editable grid
     * with its trailing add entry.
     */
    private ExpandGridView show_main_product_gridView;
    private ExpandGridView main_product_gridView;
    /**
     * showMainProductAdapter is built over showMainProductList, and mainProductAdapter over
     * mainProductBeanList.
     */
    private CommonAdapter<MainProductBean> showMainProductAdapter;
    private CommonAdapter<MainProductBean> mainProductAdapter;
    /**
     * Scratch split of mainProductStr, used only by clickDelItem.
     */
    private String[] mainProductStrArray;
    private EditText et_shops_desc;
    private TextView main_goods_instruction;//主营商品说明
    private TextView shop_instruction_txt;//商铺介绍文字

    /**
     * Shows the chosen main category name in view mode and is hidden when the shop has none.
     */
    private TextView main_category_selected;  //主营分类已选择的

    private TextView single_selection_tv;  //主营分类单选标签
    private TextView more_selection_tv;   //经营分类多选标签

    /**
     * Single-choice main category grid, visible only in edit mode.
     */
    private ExpandGridView mianClassify_gridView;
    /**
     * In view mode this grid lists only the shop's selected categories and is disabled; in edit
     * mode it lists every category for multi-choice.
     */
    private ExpandGridView otherClassify_gridView;

    /**
     * mOtherAdapter is created once in initViewsAndEvents, while mMainAdapter is recreated by
     * initMainAdapter on every entry into edit mode.
     */
    private CommonAdapter<CategoryDTO> mOtherAdapter;
    private CommonAdapter<CategoryDTO> mMainAdapter;

    private ManagerShopPresenter mPresenter = null;

    /**
     * Last shop info received; sharing does nothing while it is null.
     */
    private ShopInfoDTO shop;

    /**
     * Comma-joined "id:1" entries, for example categories 5 and 8 give "5:1,8:1"; empty string
     * when none are chosen.
     */
    private String selectedOtherCategoryId;//选择的经营分类Id
    /**
     * Main category id with a ":0" suffix, for example category 3 gives "3:0".
     */
    private String selectedMainCategoryId; //选择的主营分类Id

    /**
     * Bare main category id, which showCategoryList matches to flag the main category.
     */
    private String mainCategoryId;//主营分类Id

    private View ll_business_type;
    /**
     * Ids whose isCheck is "1" in the shop's jy category list; showCategoryList uses them to
     * pre-check categories.
     */
    private List<String> initSelectedOtherCategoryIdList = new ArrayList<>();//初始选择的经营分类
    /**
     * Copies of the initially selected categories, used as the view-mode contents of the
     * other-category grid.
     */
    private List<CategoryDTO> cateList = new ArrayList<>();
    private List<CategoryDTO> mainCateList = new ArrayList<>();
    private List<CategoryDTO> allCateList = new ArrayList<>();
    /**
     * True from setEditModel until setViewModel; getShopInfo and showCategoryList branch on it.
     */
    private boolean isEditModel = false;
    /**
     * Name of the main category, used in the share text.
     */
    private String mainName = "";
    /**
     * Beans behind the read-only product grid, rebuilt on each getShopInfo.
     */
    private List<MainProductBean> showMainProductList=null;
    /**
     * Beans behind the editable product grid. Type 0 entries are products and the last entry is
     * always a type 1 add entry.
     */
    private List<MainProductBean> mainProductBeanList=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_manager_shop;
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

        // The presenter must exist before setViewModel runs at the end of this method, because
        // setViewModel calls it.
        mPresenter = new ManagerShopPresenterImpl(mContext, this);

        rg_business_model = (RadioGroup) findViewById(R.id.rg_business_model);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        base_common_title_right_tv = (TextView) findViewById(R.id.base_common_title_right_tv);

        base_common_title_right_tv.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(mContext, 4));
        base_common_title_right_tv.setOnClickListener(this);
        // Hidden here and shown in getShopInfo.
        base_common_title_right_tv.setVisibility(View.INVISIBLE);


        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_shop_location = (TextView) findViewById(R.id.tv_shop_location);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_shops_desc = (TextView) findViewById(R.id.tv_shops_desc);
        et_shop_address = (EditText) findViewById(R.id.et_shop_address);
        shop_instruction_txt = (TextView) findViewById(R.id.shop_instruction_txt);
        main_goods_instruction = (TextView) findViewById(R.id.main_goods_instruction);
        //主营商品
        show_main_product_gridView = (ExpandGridView) findViewById(R.id.show_main_product_gridView);
        main_product_gridView = (ExpandGridView) findViewById(R.id.main_product_gridView);
        this.mainProductBeanList = new ArrayList<>();
        this.showMainProductList = new ArrayList<>();
        showMainProductAdapter= new CommonAdapter<MainProductBean>(showMainProductList) {

            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
           return new ShowMainProductItem();
            }
        };
        show_main_product_gridView.setAdapter(showMainProductAdapter);

        et_shops_desc = (EditText) findViewById(R.id.et_shops_desc);

        tv_business_model = (TextView) findViewById(R.id.tv_business_model);
        tv_business_type = (TextView) findViewById(R.id.tv_business_type);
        ll_business_type = findViewById(R.id.ll_business_type);

        shop_share = (TextView) findViewById(R.id.shop_share);
        shop_share.setOnClickListener(this);

        main_category_selected = (TextView) findViewById(R.id.main_category_selected);
        single_selection_tv = (TextView) findViewById(R.id.single_selection_tv);
        more_selection_tv = (TextView) findViewById(R.id.more_selection_tv);
        mianClassify_gridView = (ExpandGridView) findViewById(R.id.main_classify_gv);
        otherClassify_gridView = (ExpandGridView) findViewById(R.id.other_classify_gv);
        // Starts with no data; showCategoryList supplies it.
        mOtherAdapter = new CommonAdapter<CategoryDTO>(null) {

            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShopOtherCategoryItem();
            }
        };

        otherClassify_gridView.setAdapter(mOtherAdapter);

        otherClassify_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips isCheck between 0 and 1 on the tapped category object. selectCategory
                // later reads this flag.
                CategoryDTO item = (CategoryDTO) otherClassify_gridView.getAdapter().getItem(position);
                item.isCheck = item.isCheck == 1 ? 0 : 1;
                mOtherAdapter.notifyDataSetChanged();
            }
        });

        // Starts the page scrolled to the top.
        scroll_view.smoothScrollTo(scroll_view.getScrollX(), 0);

        // Opens in view mode, which also triggers the first shop info request.
        setViewModel();

    }


    @Override
    public void showLocation(String location) {
        tv_shop_location.setText(location);
    }


    @Override
    public View getPopWindowParent() {
        return scroll_view;
    }

    /**
     * 设置未编辑状态
     */
    private void setViewModel() {

        // The flag is cleared before showShopInfo, so the resulting getShopInfo callback takes the
        // read-only branch.
        isEditModel = false;

        mPresenter.getTitle();
        mPresenter.showShopInfo();
        base_common_title_right_tv.setText(R.string.edit_btn);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // natural size first.
        Drawable leftDrawable = DrawableUtils.getDrawableForRes(R.mipmap.icon_focus_edit_white);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        base_common_title_right_tv.setCompoundDrawables(leftDrawable, null, null, null);
        main_category_selected.setVisibility(View.VISIBLE);
        // The single/multi choice labels are blanked in view mode and filled again in
        // setEditModel.
        single_selection_tv.setText("");
        more_selection_tv.setText("");
        setEditVisiable(tv_shop_address, et_shop_address, false);
        setEditVisiable(tv_shops_desc, et_shops_desc, false);
        findViewById(R.id.ad_img).setVisibility(View.GONE);
        shop_share.setVisibility(View.VISIBLE);
        mianClassify_gridView.setVisibility(View.GONE);
        show_main_product_gridView.setVisibility(View.VISIBLE);
        main_product_gridView.setVisibility(View.GONE);
        // The other-category grid is disabled outside edit mode.
        otherClassify_gridView.setEnabled(false);
        shop_instruction_txt.setVisibility(View.GONE);
        main_goods_instruction.setVisibility(View.GONE);
    }

    /**
     * 设置编辑状态
     */
    private void setEditModel() {

        // Set before showShopInfo so the callback fills the editable fields.
        isEditModel = true;
        // Uses the getTitle overload that takes an argument, in place of the no-argument call used
        // in view mode.
        mPresenter.getTitle(1);
        mPresenter.showShopInfo();
        base_common_title_right_tv.setText(R.string.complete);
        base_common_title_right_tv.setCompoundDrawables(null, null, null, null);
        main_category_selected.setVisibility(View.GONE);
        single_selection_tv.setText(R.string.single_selection);
        more_selection_tv.setText(R.string.more_selection);
        setEditVisiable(tv_shop_address, et_shop_address, true);
        setEditVisiable(tv_shops_desc, et_shops_desc, true);
        shop_share.setVisibility(View.GONE);
        mianClassify_gridView.setVisibility(View.VISIBLE);
        show_main_product_gridView.setVisibility(View.GONE);
        main_product_gridView.setVisibility(View.VISIBLE);
        shop_instruction_txt.setVisibility(View.VISIBLE);
        main_goods_instruction.setVisibility(View.VISIBLE);
        otherClassify_gridView.setEnabled(true);

        // Both the main category adapter and the editable product list are rebuilt on each entry
        // into edit mode.
        initMainAdapter();
        initEditMainProduct();

    }



    /**
     * Creates an empty main-category adapter. In edit mode showCategoryList gives it the same list
     * as mOtherAdapter, so both grids act on shared CategoryDTO objects.
     */
    private void initMainAdapter() {
        mMainAdapter = new CommonAdapter<CategoryDTO>(null) {

            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ShopMainCategoryItem();
            }
        };
        mianClassify_gridView.setAdapter(mMainAdapter);

        mianClassify_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

               // Stores the tapped category id in two forms: bare for matching, and "id:0" for the
               // update request.
               CategoryDTO mainCategory = (CategoryDTO) mMainAdapter.getItem(position);
                mainCategoryId = mainCategory.getCategoryId(); //主营分类Id
                selectedMainCategoryId =  mainCategory.getCategoryId()+":0"; //主营分类Id

                if (mainCategory.isCheck == 0) {
                    mainCategory.setMainIsSelected(true);
                } else {
                    mainCategory.setMainIsSelected(true);
                }

                mMainAdapter.notifyDataSetChanged();

                // The loop keeps a single main category. It clears isCheck on the flagged entry so
                // it is not also sent as an other category, and it clears the main flag on every
                // other entry. For example, if 4 was main and the user taps 7, then 4 loses its
                // flag and 7 is unchecked.
                mainCateList = mMainAdapter.getData();

                for (CategoryDTO entity : mainCateList) {
                    if (entity.isMainIsSelected()) {
                        if (entity.isCheck == 1) {
                            entity.isCheck = 0;
                        }

                        String tempId = entity.getCategoryId();
                        if (!tempId.equals(mainCategoryId)) {
                            entity.setMainIsSelected(false);
                        }


                    }

                }

                // The other-category grid is refreshed because the loop changed isCheck on objects
                // it shares.
                mOtherAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Splits mainProductStr on commas into type 0 beans, skipping parts that are blank after
     * trimming but keeping the untrimmed names. For example "tea,,rice" gives "tea" and "rice". A
     * type 1 add entry is then appended last.
     */
    private void initEditMainProduct(){
        // Cleared because this method runs on every entry into edit mode.
        mainProductBeanList.clear();
        mainProductAdapter = new CommonAdapter<MainProductBean>(mainProductBeanList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new AddMainProductItem(mContext,ManagerShopActivity.this,ManagerShopActivity.this);
            }
        };
        main_product_gridView.setAdapter(mainProductAdapter);
        //有数据
        if (!CommonUtils.isEmpty(mainProductStr)){
            if (mainProductStr.contains(",")) {
                String[] newmainProductStr = mainProductStr.split("\\,");
                for (int i = 0; i < newmainProductStr.length; i++) {
                    MainProductBean bean = new MainProductBean();
                    if (!CommonUtils.isEmpty(newmainProductStr[i].trim())) {
                        bean.setMainProductName(newmainProductStr[i]);
                        bean.setType(0);
                        mainProductBeanList.add(bean);
                    }
                }
                mainProductAdapter.setData(mainProductBeanList);
                mainProductAdapter.notifyDataSetChanged();

            } else {
                // Without a comma the whole string becomes one product.
                MainProductBean entity = new MainProductBean();
                entity.setType(0);
                entity.setMainProductName(mainProductStr);
                mainProductBeanList.add(entity);
                mainProductAdapter.setData(mainProductBeanList);
                mainProductAdapter.notifyDataSetChanged();
            }
        }
        //添加的时候显示
        MainProductBean entity = new MainProductBean();
        entity.setType(1);
        mainProductBeanList.add(entity);
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the EditText and hides the TextView when visiable is true, and the reverse otherwise.
     * Focus is cleared before the EditText is hidden.
     */
    private void setEditVisiable(TextView textView, EditText editText, boolean visiable) {
        if (visiable) {
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            editText.clearFocus();
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.base_common_title_right_tv) {

            // The first press enters edit mode and a press while editing saves.
            if (!isEditModel) {

                setEditModel();

            } else {

                String location = tv_shop_location.getText().toString();
                String shop_address = et_shop_address.getText().toString();
                String shops_desc = et_shops_desc.getEditableText().toString();

                // 经营模式
                int checkedRbId = rg_business_model.getCheckedRadioButtonId();
                // If neither radio button is checked, businessMode keeps its earlier value.
                if (checkedRbId == R.id.rg_business_model_personal) {// 个人
                    businessMode = "0";
                } else if (checkedRbId == R.id.rg_business_model_enterprise) {// 企业
                    businessMode = "1";
                }

                // Must run before the update so the category id strings reflect the current grid
                // selections.
                selectCategory();
                // mainProductStr here carries any additions or deletions made through sureClick
                // and clickDelItem.
                mPresenter.updateShopInfo(location, shop_address, mainProductStr, shops_desc,
                        selectedMainCategoryId, selectedOtherCategoryId, businessMode);

            }

        } else if (v.getId() == R.id.tv_shop_location) {
            // Reachable only when getShopInfo's edit branch attached this listener, which happens
            // when the location is empty.
            KeyBoradUtils.hideKeyBoard(this);
            mPresenter.showLocation();

        } else if (v.getId() == R.id.ll_business_type) {
            // Reachable only when managementType is "0", because only then is the listener
            // attached.
            KeyBoradUtils.hideKeyBoard(this);
            mPresenter.showBusinessType();

        } else if (v.getId() == R.id.shop_share) {

            // There is nothing to share before shop info has loaded.
            if (shop == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            UMImage image = new UMImage(mContext, bitmap);//资源文件
            String shopId = AccountHelper.getShopId();
            // The share text combines the main products, the main category name and the shop
            // description.
            String shareContent = "主营商品:" + shop.mainProduct + "\n主营分类:" + mainName + "\n商铺介绍:" + shop.shopsDesc;
            // The link joins the H5 base, "shop/", the shop id and "-1.html".
            String share_url = MyApp.H5_HEAD_URL + "shop/" + shopId + "-1.html";
            CommonUtils.share(mContext, v, image, share_url, shareContent, shop.shopsName);

        } else {

            // Any other clicks go to the base activity.
            super.onClick(v);
        }

    }

    /**
     * 选择的经营分类数据
     */
    private void selectCategory() {

        // Builds selectedOtherCategoryId from categories that are checked and not flagged as main,
        // then rereads the main category.
        StringBuffer otherSbf = new StringBuffer();

        allCateList = mOtherAdapter.getData();

        for (CategoryDTO entity : allCateList) {
            //选择&&非主营分类
            if (entity.isCheck == 1 && !entity.isMainIsSelected()) {
                // Both size branches append the same "id:1," entry.
                if (allCateList.size() == 1) {
                    otherSbf.append(entity.getCategoryId()).append(":1").append(",");
                } else if (allCateList.size() > 1) {
                    otherSbf.append(entity.getCategoryId()).append(":1").append(",");
                }

            }
        }
        String str = otherSbf.toString();
        // Drops the trailing comma, so "5:1,8:1," becomes "5:1,8:1". No checked categories gives
        // "".
        if (!CommonUtils.isEmpty(str)) {
            //去掉最后一个字符
            selectedOtherCategoryId = str.substring(0, str.length() - 1);
        } else {
            selectedOtherCategoryId = "";
        }


        // Reads the main adapter; if several entries were flagged, the last one wins.
        mainCateList = mMainAdapter.getData();

        for (CategoryDTO entity : mainCateList) {
            //选择的主营分类
            if (entity.isMainIsSelected()) {
                selectedMainCategoryId =   entity.getCategoryId()+":0";

            }

        }
    }

    @Override
    public void getShopInfo(ShopInfoDTO entity) {

        // Kept for sharing.
        this.shop = entity;
        scroll_view.smoothScrollTo(scroll_view.getScrollX(), 0);
        base_common_title_right_tv.setVisibility(View.VISIBLE);
        tv_shop_name.setText(entity.shopsName);

        Log.e(TAG_LOG, "商铺名称" + tv_shop_name);

        Drawable leftDrawable = DrawableUtils.getDrawableForRes(R.mipmap.icon_hangqing_view_white);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        // The browse count line is set only when a count is present.
        if (!CommonUtils.isEmpty(entity.getBrowseCount())) {
            tv_tips.setCompoundDrawables(leftDrawable, null, null, null);
            tv_tips.setText(entity.getBrowseCount() + "次浏览");
        }

        // The loaded shop is also cached in AccountHelper.
        AccountHelper.setShopName(entity.shopsName);
        AccountHelper.setShopInfo(entity);

        // Joins province, city and area into one location string.
        String location = entity.province + entity.city + entity.area;
        // Cleared on every callback so the read-only grid is rebuilt rather than appended to.
        showMainProductList.clear();

        if (!isEditModel) {

            tv_shop_location.setClickable(false);
            tv_shop_location.setText(location);
            findViewById(R.id.ad_img1).setVisibility(View.GONE);

            tv_shop_address.setText(entity.address);

            //主营商品
            if (!CommonUtils.isEmpty(entity.mainProduct)) {
                // mainProductStr is replaced only when the server value is non-empty; otherwise it
                // keeps its previous value.
                mainProductStr = entity.mainProduct;
                if (!CommonUtils.isEmpty(mainProductStr)) {

                    if (mainProductStr.contains(",")) {
                        String[] newmainProductStr = mainProductStr.split("\\,");
                        for (int i = 0; i < newmainProductStr.length; i++) {
                            MainProductBean bean = new MainProductBean();
                            if (!CommonUtils.isEmpty(newmainProductStr[i].trim())) {
                                bean.setMainProductName(newmainProductStr[i]);
                                bean.setType(0);
                                showMainProductList.add(bean);

                            }

                        }
                        showMainProductAdapter.setData(showMainProductList);
                        showMainProductAdapter.notifyDataSetChanged();

                    } else {
                        MainProductBean bean = new MainProductBean();
                        bean.setMainProductName(mainProductStr);
                        bean.setType(0);
                        showMainProductList.add(bean);
                        showMainProductAdapter.setData(showMainProductList);
                        showMainProductAdapter.notifyDataSetChanged();
                    }

                }

            }

            if (!TextUtils.isEmpty(entity.shopsDesc)) {
                tv_shops_desc.setText(entity.shopsDesc);
            }

            tv_business_model.setText(AppUtils.getBusinessModelByValue(entity.businessModel));
            tv_business_type.setText(AppUtils.getBusinessTypeByValue(entity.managementType));
            findViewById(R.id.ad_img).setVisibility(View.GONE);
            ll_business_type.setClickable(false);

            // The business type row is shown when the location is empty or areaType is "1", and
            // hidden otherwise.
            if (CommonUtils.isEmpty(location)) {
                showBusinessTypeView();
            } else if ("1".equals(entity.areaType)) {
                showBusinessTypeView();
            } else {
                hideBusinessTypeView();
            }


// 本地数据进行分类信息的展示
            if (!CommonUtils.isEmpty(entity.getZyCategory())) {
                // Takes the name and ids from the entry whose isCheck is "1"; if several match,
                // the last one wins.
                List<ShopInfoDTO.MainCategoryEntity> mainCategoryIdList = entity.getZyCategory();
                for (ShopInfoDTO.MainCategoryEntity mainCategoryEntity : mainCategoryIdList) {
                    if (mainCategoryEntity.getIsCheck().equals("1")) {
                        main_category_selected.setText(mainCategoryEntity.getCateName());
                        mainName = mainCategoryEntity.getCateName();
                        mainCategoryId = mainCategoryEntity.getCategoryId();
                        selectedMainCategoryId =   mainCategoryEntity.getCategoryId()+":0";
                    }
                }

            }

            // Hides the label when no main category is known.
            if (CommonUtils.isEmpty(mainCategoryId)) {
                main_category_selected.setVisibility(View.GONE);

            }

            if (!CommonUtils.isEmpty(entity.getJyCategory())) {
                List<ShopInfoDTO.OtherCategoryEntity> otherCategoryIdList = entity.getJyCategory();
                // Rebuilt from the server list each time. For example, checked ids 5 and 8 produce
                // selectedOtherCategoryId "5:1,8:1".
                initSelectedOtherCategoryIdList.clear();

                for (int i = 0; i < otherCategoryIdList.size(); i++) {

                    if (otherCategoryIdList.get(i).getIsCheck().equals("1")) {
                        initSelectedOtherCategoryIdList.add(otherCategoryIdList.get(i).getCategoryId());
                    }

                }
                StringBuffer sbf = new StringBuffer();
                int count = initSelectedOtherCategoryIdList.size();

                if (!CommonUtils.isEmpty(initSelectedOtherCategoryIdList)) {
                    for (int i = 0; i < count; i++) {
                        sbf.append(initSelectedOtherCategoryIdList.get(i)).append(":1").append(",");
                    }

                    String str = sbf.toString();
                    selectedOtherCategoryId = str.substring(0, str.length() - 1);

                }
            }

        } else {

            // The location can be picked only while it is still empty.
            if (CommonUtils.isEmpty(location)) {
                tv_shop_location.setOnClickListener(this);
                findViewById(R.id.ad_img).setVisibility(View.VISIBLE);
            }

            // The editable fields are prefilled with the current values.
            et_shop_address.setText(entity.address);
            if (!TextUtils.isEmpty(entity.shopsDesc)) {
                et_shops_desc.setText(entity.shopsDesc);
            }
            // "-1" means no business model has been set, so the radio group is offered instead of
            // the fixed text.
            if ("-1".equals(entity.businessModel)) {
                tv_business_model.setVisibility(View.GONE);
                rg_business_model.setVisibility(View.VISIBLE);
            } else {
                tv_business_model.setVisibility(View.VISIBLE);
                rg_business_model.setVisibility(View.GONE);
            }

            // The business type can be chosen only when managementType is "0".
            if ("0".equals(entity.managementType)) {

                findViewById(R.id.ad_img1).setVisibility(View.VISIBLE);
                ll_business_type.setOnClickListener(this);
            }
        }

        // Categories are requested after shop info because showCategoryList depends on
        // mainCategoryId and initSelectedOtherCategoryIdList set above.
        mPresenter.showCategoryInfo();
    }

    @Override
    public void showCategoryList(List<CategoryDTO> categoryDTOList) {

        // Rebuilt on each call so the view-mode list does not grow.
        cateList.clear();

        for (int i = 0; i < categoryDTOList.size(); i++) {

            if (!TextUtils.isEmpty(mainCategoryId)) {
                if (mainCategoryId.equals(categoryDTOList.get(i).getCategoryId())) {
                    // Flags the shop's main category so both grids show it as chosen.
                    categoryDTOList.get(i).setMainIsSelected(true);

                }
            }

            // Marks every initially selected category as checked and adds a copy of its id and
            // name to cateList for view mode.
            if (!CommonUtils.isEmpty(initSelectedOtherCategoryIdList) && initSelectedOtherCategoryIdList.size() > 0) {

                for (String itemId : initSelectedOtherCategoryIdList) {
                    if (itemId.equals(categoryDTOList.get(i).getCategoryId())) {
                        CategoryDTO entity = new CategoryDTO();
                        entity.setCategoryId(categoryDTOList.get(i).getCategoryId());
                        entity.setCateName(categoryDTOList.get(i).getCateName());
                        cateList.add(entity);
                        categoryDTOList.get(i).isCheck = 1;
                    }
                }
            }

        }

        // In edit mode both adapters get the full list of shared objects; in view mode only the
        // copies of selected categories are shown.
        if (isEditModel) {
            mOtherAdapter.setData(categoryDTOList);
            mOtherAdapter.notifyDataSetChanged();
            mMainAdapter.setData(categoryDTOList);
            mMainAdapter.notifyDataSetChanged();
        } else {
            mOtherAdapter.setData(cateList);
            mOtherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBusinessTypeView() {
        ll_business_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBusinessTypeView() {
        ll_business_type.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack() {

        // Back while editing drops unsaved edits by returning to view mode, which reloads shop
        // info; otherwise the activity closes.
        if (isEditModel) {
            setViewModel();
        } else {
            finish();
        }
    }

    @Override
    public void updateShopSuccess() {
        // After a successful update, view mode reloads the saved info.
        showToast(UIUtils.getString(R.string.alter_shop_success));
        //重新设置商铺信息
        setViewModel();
    }

    /**
     * 将返回结果交给友盟分享处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK so share flows can complete.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    public void showBusinessType(BusinessTypeBean businessType) {
        // Shows the business type the user picked.
        tv_business_type.setText(businessType.type);
    }

    @Override
    public void showMsg(String string) {
        showToast(string);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void clickSelectItem(MainProductBean mainProductBean) {
        // Opens the add-product dialog; the tapped bean itself is not used.
        AddMainProductDialog dialog =new AddMainProductDialog(mContext);
        dialog.setClickListener(this);
        dialog.show();
    }
    @Override
    public void sureClick(String et_mainProductData) {
        // Inserts the new product before the trailing add entry, so [tea, +] becomes [tea, rice,
        // +].
        MainProductBean entity =new MainProductBean();
        entity.setMainProductName(et_mainProductData);
        mainProductBeanList.add(mainProductBeanList.size() -1,entity);
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();
        ((InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE ))
                .toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS );
        // Rebuilds mainProductStr from every entry except the last (the add entry), for example
        // "tea,rice", removing the trailing comma.
        StringBuilder sb =new StringBuilder();
        if (mainProductBeanList!=null && mainProductBeanList.size()>0){
            for(int i =0;i<mainProductBeanList.size()-1;i++){
                sb.append(mainProductBeanList.get(i).getMainProductName()+",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        mainProductStr = sb.toString();
    }
    @Override
    public void clickDelItem(MainProductBean mainProductBean, int position) {
        // Removes the tapped bean by object.
        mainProductBeanList.remove(mainProductBean);
        List<Integer> typeList =new ArrayList<>();
        for (MainProductBean entity1 : mainProductBeanList){
            typeList.add(entity1.getType());
        }
        // If no type 1 entry remains, the removed bean is put back at the end as the add entry.
        if (!typeList.contains(1)) {
            mainProductBean.setType(1);
            mainProductBeanList.add(mainProductBean);
        }
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();

        // Removes the entry at the given position from the comma-split mainProductStr, so
        // "tea,rice,salt" with position 1 becomes "tea,salt". When the string has no comma, size
        // stays 0 and the result is "".
        String remainingProducts="";
        int size=0;
        if(!CommonUtils.isEmpty(mainProductStr) && mainProductStr.contains(",")) {

            mainProductStrArray = mainProductStr.split("\\,");
            size=mainProductStrArray.length;
        }
        for (int i = 0; i < size; i++) {
            if (i == position) {
                List<String> rest = new ArrayList<>(Arrays.asList(mainProductStrArray));
                rest.remove(i);
                remainingProducts = TextUtils.join(",", rest);

            }
        }
        mainProductStr =remainingProducts;

    }
}
