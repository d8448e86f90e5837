/*
 * Collects the first page of shop-opening details (name, address, location, business model and
 * categories) and hands them to an EditShopPresenter. The presenter fills the category grids
 * through showBusinessScope, which gives one list to both the main-category and the other-category
 * adapter, so a main pick and the other-category check marks sit on the same CategoryDTO objects.
 * Tapping next turns the picks into id strings and calls submitBusinessInfo. The page finishes
 * when an event tagged tag_create_business_success arrives, which AddShopNextActivity posts after
 * saving; when opened from login, back and the left title button open MainActivity.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ShopMainCategoryItem;
import com.milavo.originsupp.adapter.ShopOtherCategoryItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.BusinessTypeBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.EditShopPresenter;
import com.milavo.originsupp.presenter.impl.EditShopPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.EditShopVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * 开店信息页
 */
public class AddShopActivity extends BaseActivity implements EditShopVu {
    private Button bt_next_step;
    private EditText et_shop_name;
    private TextView tv_shop_location;
    private EditText et_shop_address;
    private RadioGroup rg_business_model; // 经营模式
    private View ll_business_type; // 经营模式(子布局)
    private TextView tv_business_type; // 类别
    private EditShopPresenter mPresenter = null;
    private CommonAdapter<CategoryDTO> mMainAdapter;// 主营
    private CommonAdapter<CategoryDTO> mOtherAdapter;// 兼营
    private ExpandGridView mianClassify_gridView;// 主营
    private ExpandGridView otherClassify_gridView;// 兼营
    /**
     * Holds the list last given by the presenter, and is reread from the other-category adapter at
     * submit time.
     */
    private List<CategoryDTO> cateList = new ArrayList<CategoryDTO>();
    private List<CategoryDTO> mainCateList = new ArrayList<CategoryDTO>();
    /**
     * Main category sent on submit as id:0, for example id 5 gives 5:0; it stays null until a main
     * grid item is tapped.
     */
    private String selectedMainCategoryId;
    /**
     * Comma-joined id:1 pairs for the checked other categories, rebuilt on every submit.
     */
    private String selectedOtherCategoryId;
    /**
     * Raw id of the last tapped main item, used by the click loop to decide which entry keeps its
     * main flag.
     */
    private String mainCategoryId;
    /**
     * Read from the extras and decides where the back key and the left title button lead.
     */
    private boolean isFromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The flag defaults to false when the key is absent.
        isFromLogin = extras.getBoolean("isFromLogin", false);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_shop;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * The loading view is anchored on the next button.
     */
    @Override
    protected View getLoadingTargetView() {
        return bt_next_step;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is built with this activity as its EditShopVu, so its results come back
        // through the show and hide callbacks below.
        mPresenter = new EditShopPresenterImpl(mContext, this);
        mPresenter.getTitle();
        mPresenter.initialized();
        showRightBttton(UIUtils.getString(R.string.next_step));
        bt_next_step = (Button) findViewById(R.id.bt_next_step);
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        tv_shop_location = (TextView) findViewById(R.id.tv_shop_location);
        et_shop_address = (EditText) findViewById(R.id.et_shop_address);
        rg_business_model = (RadioGroup) findViewById(R.id.rg_business_model);
        ll_business_type = findViewById(R.id.ll_business_type);
        tv_business_type = (TextView) findViewById(R.id.tv_business_type);
        mianClassify_gridView = (ExpandGridView) findViewById(R.id.main_classify_gv);
        otherClassify_gridView = (ExpandGridView) findViewById(R.id.other_classify_gv);
        tv_shop_location.setOnClickListener(this);
        tv_business_type.setOnClickListener(this);
        bt_next_step.setOnClickListener(this);
        // The adapter starts with no data; showBusinessScope supplies the list later.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is stored twice: raw for the loop below, and with the :0 suffix for the
                // submit request.
                CategoryDTO mainCategory = (CategoryDTO) mMainAdapter.getItem(position);
                mainCategoryId = mainCategory.getCategoryId();
                selectedMainCategoryId = mainCategory.getCategoryId() + ":0";
                if (mainCategory.isCheck == 0) {
                    mainCategory.setMainIsSelected(true);
                } else {
                    mainCategory.setMainIsSelected(true);
                }
                mMainAdapter.notifyDataSetChanged();
                mainCateList = mMainAdapter.getData();

                // 只保留当前选中的主营类别,并取消其兼营勾选
                for (CategoryDTO entity : mainCateList) {
                    if (entity.isMainIsSelected()) {
                        // A category chosen as main loses its other-category check.
                        if (entity.isCheck == 1) {
                            entity.isCheck = 0;
                        }
                        String tempId = entity.getCategoryId();
                        // Any entry still flagged as main from an earlier tap is cleared, so only
                        // the tapped item keeps the main flag.
                        if (!tempId.equals(mainCategoryId)) {
                            entity.setMainIsSelected(false);
                        }
                    }
                }
                // The other grid is refreshed because the loop changed isCheck on entries it also
                // shows, since both adapters received the same list.
                mOtherAdapter.notifyDataSetChanged();
            }
        });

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
                CategoryDTO item = (CategoryDTO) otherClassify_gridView.getAdapter().getItem(position);
                // Flips the check between 1 and 0; any value other than 1 becomes 1.
                item.isCheck = (item.isCheck == 1) ? 0 : 1;
                mOtherAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_location:
                KeyBoradUtils.hideKeyBoard(this);
                mPresenter.showLocation();
                break;
            case R.id.tv_business_type:
                KeyBoradUtils.hideKeyBoard(this);
                mPresenter.showBusinessType();
                break;
            case R.id.bt_next_step:
            case R.id.base_common_title_right_tv:
                String shopName = et_shop_name.getText().toString();
                String shopAddress = et_shop_address.getText().toString();
                // The business model is sent as "0" for personal and "1" for enterprise, and as
                // null when no radio button is checked.
                int checkedRbId = rg_business_model.getCheckedRadioButtonId();
                String businessModel = null;
                if (checkedRbId == R.id.rg_business_model_personal) {
                    businessModel = "0";
                } else if (checkedRbId == R.id.rg_business_model_enterprise) {
                    businessModel = "1";
                }
                List<CategoryDTO> data = mOtherAdapter.getData();
                ArrayList<CategoryDTO> cates = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck == 1) {
                        cates.add(data.get(i));
                    }
                }

                StringBuffer sbf = new StringBuffer();
                cateList = mOtherAdapter.getData();
                // Items that are both checked and the current main pick are skipped, so the main
                // category is never sent twice.
                for (CategoryDTO entity : cateList) {
                    if (entity.isCheck == 1 && !entity.isMainIsSelected()) {
                        // A match gets a trailing comma unless the whole list has one entry, and
                        // the last comma is stripped below. For example, with ids 3 and 7 checked
                        // and 5 as main, the buffer holds "3:1,7:1," and becomes "3:1,7:1".
                        if (cateList.size() == 1) {
                            sbf.append(entity.getCategoryId() + ":1");
                        } else if (cateList.size() > 1) {
                            sbf.append(entity.getCategoryId() + ":1" + ",");
                        }
                    }
                }
                String str = sbf.toString();
                if (!CommonUtils.isEmpty(str)) {
                    selectedOtherCategoryId = str.endsWith(",") ? str.substring(0, str.length() - 1) : str;
                }else{
                    // Nothing checked sends an empty string rather than null.
                    selectedOtherCategoryId = "";
                }

                mPresenter.submitBusinessInfo(shopName, shopAddress, businessModel, selectedMainCategoryId,
                        selectedOtherCategoryId);
                break;
            case R.id.base_common_title_left_tv:
                // When opened from login, MainActivity is started with isAddShopFromGoods set to
                // true; otherwise the page just finishes.
                if (isFromLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAddShopFromGoods", true);
                    ActivityUtils.startActivity(this, MainActivity.class, bundle, true);
                } else {
                    finish();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From login, the back key also opens MainActivity, and the key is still passed on to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromLogin) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAddShopFromGoods", true);
                ActivityUtils.startActivity(this, MainActivity.class, bundle, true);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void showBusinessType(BusinessTypeBean businessType) {
        tv_business_type.setText(businessType.type);
    }


    @Override
    public void showLocation(String location) {
        tv_shop_location.setText(location);
    }

    @Override
    public View getPopWindowParent() {
        // Popup windows from the presenter are anchored on the next button.
        return bt_next_step;
    }

    @Override
    public void showBusinessScope(List<CategoryDTO> list) {
        // The same list goes to both adapters; the click handlers above depend on this to keep
        // main and other flags in step.
        cateList = list;
        mOtherAdapter.setData(list);
        mOtherAdapter.notifyDataSetChanged();
        mMainAdapter.setData(list);
        mMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String message) {
        showToast(message);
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
        // Returns true, which the tag_create_business_success subscriber below relies on to
        // receive events.
        return true;
    }


    /**
     * Posted by AddShopNextActivity.addShopSuccess with the shop name; this page closes once the
     * shop is saved.
     */
    @Subscriber(tag = "tag_create_business_success")
    private void onCreateBusinessSuccess(String name) {
        JLog.e("", "### update user with my_tag, name = " + name);
        finish();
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

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
