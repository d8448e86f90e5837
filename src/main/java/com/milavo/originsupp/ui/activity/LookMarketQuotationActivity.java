/*
 * Shows a paged, pull-to-refresh list of market quotations filtered by a category id and a
 * province/city/district id triple, and acts as the view for LookMarketQuotationPresenter, which
 * fetches the data and builds the list adapter. When a member id exists, setup asks the presenter
 * for user info, and showUserInfo then sets the region from the user's address and issues the
 * first list request. Category changes come back through onActivityResult from a picker started
 * with REQUEST_SELECT_CATE, and region changes come through showSelectLocation; both reset
 * currentPage to 1 and reload. Every request reads the same shared fields (cateId, the three
 * district ids and currentPage), so a refresh, load-more or retry always reuses the latest
 * filters.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.LookMarketQuotationItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.LookMarketQuotationDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.LookMarketQuotationPresenter;
import com.milavo.originsupp.presenter.impl.LookMarketQuotationPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.vu.LookMarketQuatationVu;

import kale.adapter.CommonRcvAdapter;

/**
 * 查看行情
 * 
 */
public class LookMarketQuotationActivity extends BaseActivity implements View.OnClickListener, LookMarketQuatationVu,LookMarketQuotationItem.OnClickItem,LookMarketQuotationItem.OnClickNoProviderItem {

    /**
     * Created in initViewsAndEvents with this activity as both context and view, so it is null
     * before setup and every view callback depends on that order.
     */
    private LookMarketQuotationPresenter lookMarketQuotationPresenter = null;
    private RecyclerView look_market_quotation_rv = null;
    private MaterialRefreshLayout look_market_quotation_mrl = null;
    /** 报价UI声明 */
    public static final int REQUEST_SELECT_CATE = 2;// 点击选择类别返回标识
    
    /**
     * Set to "" when the all-categories entry is picked. It stays null until a category is chosen,
     * so requests made before then send null.
     */
    private String cateId;// 类别id
    /**
     * The three district ids always change together: all "" for the nationwide region, otherwise
     * ids from the user's address or from the location picker.
     */
    private String district1;//省id
    private String district2;//市id
    private String district3;//区id
    
    private RelativeLayout select_address_rl = null;
    private RelativeLayout select_category_rl = null;
    private TextView select_address_tv = null;
    private TextView select_category_tv = null;

    /**
     * 下拉刷新、加载更多
     */
    public static final int PULL_DOWN_FLASH = 1;

    /**
     * 重试加载
     */
    public static final int BUTTON_RETRY_FLASH = 0;
    /**
     * Empty-result, network-error and server-busy panels; the presenter toggles them through the
     * setShow... callbacks below.
     */
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;

    // 网络请求失败显示的页面
    private LinearLayout load_not_net = null;
    /**
     * Both retry buttons reload the current page with the current filters and BUTTON_RETRY_FLASH
     * instead of PULL_DOWN_FLASH.
     */
    private TextView reload_not_net_btn = null;

    // 服务器内部有错的时候显示的页面
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;
    /**
     * 当前加载的页码
     */
    private int currentPage = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    @Override
    protected boolean hideLeftBt() {
        return false;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_look_market_quotation;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The activity is passed twice: once as the context and once as the LookMarketQuatationVu
        // the presenter reports back to.
        lookMarketQuotationPresenter = new LookMarketQuotationPresenterImpl(this, this);
        lookMarketQuotationPresenter.getTitle();
        
        // User info is fetched only for a logged-in member. Its callback, showUserInfo, is where
        // the first list request is made.
        if(!CommonUtils.isEmpty(AccountHelper.getMemberId())){
            lookMarketQuotationPresenter.getUserInfo();
        }
        
        //没有数据时显示的
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        // Uses the quotation-specific text in the shared empty-data panel.
        not_data_instruct.setText(R.string.select_quotation_info_no_data);

        // 网络出错时显示的
        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);

        // 服务器忙的时候显示的
        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);


        select_address_rl = (RelativeLayout) findViewById(R.id.select_address_rl);
        select_category_rl = (RelativeLayout) findViewById(R.id.select_category_rl);
        select_address_tv = (TextView) findViewById(R.id.select_address_tv);
        select_category_tv = (TextView) findViewById(R.id.select_category_tv);
        look_market_quotation_mrl = (MaterialRefreshLayout) findViewById(R.id.look_market_quotation_mrl);
        look_market_quotation_rv = (RecyclerView) findViewById(R.id.look_market_quotation_rv);

        select_address_rl.setOnClickListener(this);
        select_category_rl.setOnClickListener(this);
        
        // The presenter builds the adapter and hands it back through setRVAdapter, so the
        // RecyclerView must already be looked up at this point.
        lookMarketQuotationPresenter.initRecyclerView(look_market_quotation_rv);
        select_category_tv.setText("全部分类");
        // 不是卖家
        if(CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
            // A user without a business id starts on the nationwide region with empty ids.
            // Otherwise the label and ids are left for showUserInfo to fill.
            select_address_tv.setText("全国区域");
            district1 = "";
            district2 = "";
            district3 = "";
        }
        
        look_market_quotation_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down refresh always restarts from page 1 with the current filters.
                currentPage = 1;
                lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3,currentPage, PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request is sent. A later retry button therefore
                // asks for this advanced page, for example page 3 after two load-more gestures.
                currentPage++;
                lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3,currentPage, PULL_DOWN_FLASH);
            }
        });
        
    }

    @Override
    public void setRVAdapter(CommonRcvAdapter contentRcvAdapter) {
        look_market_quotation_rv.setAdapter(contentRcvAdapter);
    }
    @Override
    protected View getLoadingTargetView() {
        // The address bar is handed to the base class as the loading target, and the same view is
        // returned as the popup parent below.
        return select_address_rl;
    }
    
    @Override
    public View getPopWindowParent() {
        return select_address_rl;
    }
    @Override
    public void setRefreshAndLoadMoreStatus() {
        // Both indicators are stopped, because this one callback ends either a refresh or a
        // load-more, whichever was running.
        look_market_quotation_mrl.finishRefresh();
        look_market_quotation_mrl.finishRefreshLoadMore();
    }
    @Override
    public void setShowNotDataImage(int visible) {
        load_not_data.setVisibility(visible);
    }
    @Override
    public void setShowNotNetImage(int visible) {
        load_not_net.setVisibility(visible);
    }
    @Override
    public void setShowServiceBusyImage(int visible) {
    }

    
    @Override
    public void onClick(View v) {
        // Each reload path passes the current cateId, district ids and currentPage, so the filters
        // chosen last always apply.
        switch (v.getId()) {
            case R.id.select_address_rl:
                lookMarketQuotationPresenter.showSelectLocation();
                break;
            case R.id.select_category_rl:
                Bundle bundle = new Bundle();
                // editFlag 1 is passed to the category picker. Its answer arrives in
                // onActivityResult under REQUEST_SELECT_CATE.
                bundle.putInt("editFlag", 1);
                // 将编辑标识带给报价选择类别
                ActivityUtils.startActivityForResult(mContext, GoodCategoryNewActivity.class, bundle, REQUEST_SELECT_CATE);
                break;
            case R.id.reload_not_net_btn:
                lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3,currentPage, BUTTON_RETRY_FLASH);
                break;
            case R.id.reload_service_busy_btn:
                lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3,currentPage, BUTTON_RETRY_FLASH);
                break;

            default:
                break;
        }

        // Forwarded to the base class after local handling, so any views it listens to still
        // react.
        super.onClick(v);
    }
    
    @Override
    public void clickItem(LookMarketQuotationDTO.RecordList infoListDTO) {
        Bundle bundle = new Bundle();
        // The detail page URL is built by plain concatenation without encoding. For productId 42
        // and member id 7 it ends in product/getProductByProdId?productId=42&fromCode=5&userId=7.
        String url=MyApp.H5_HEAD_URL+"product/getProductByProdId?productId="+ infoListDTO.getProductId() + "&fromCode=5" + "&userId=" + AccountHelper.getMemberId();
        bundle.putString("extras_url", url);
        ActivityUtils.startActivity(mContext, FindBuyerGoodsDetailActivity.class,bundle, false);
    }
    @Override
    public void clickNoProviderItem() {
        
    }
    
    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is then expected to carry extras with
        // categoryName and categoryId.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CATE:
                    Bundle bundle = data.getExtras();
                    String categoryName = bundle.getString("categoryName");
                    String categoryId = bundle.getString("categoryId");
                    
                    // The all-categories label maps to an empty cateId. An empty name keeps the
                    // old label but still replaces cateId with categoryId.
                    if("全部分类".equals(categoryName)){
                        cateId = "";
                    } else {
                        cateId = categoryId;
                    }
                    if (!CommonUtils.isEmpty(categoryName)) {
                        select_category_tv.setText(categoryName);
                    }
                    // A new category restarts paging at page 1 before the reload.
                    currentPage = 1;
                    lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(),cateId, district1, district2, district3,currentPage, BUTTON_RETRY_FLASH);
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 地址选择返回
     */
    @Override
    public void showSelectLocation(String location, CityDTO mProvince , CityDTO mCity, CityDTO mCounty) {
        select_address_tv.setText(location);
        currentPage = 1;
        // The nationwide entry clears all three ids. Any other choice reads areaID from all three
        // CityDTOs, so province, city and county must all be non-null.
        if("全国区域".equals(mProvince.area)){
            district1 = "";
            district2 = "";
            district3 = "";
        }else{
            district1 = mProvince.areaID;
            district2 = mCity.areaID;
            district3 = mCounty.areaID;
        }
        // 点击切换地址
        lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3, currentPage, BUTTON_RETRY_FLASH);
    }
    /**
     * 获取用户信息返回
     */
    @Override
    public void showUserInfo(UserInfoDTO userInfoDTO) {
        
        // 没有默认地址时显示“全国区域”
        if(userInfoDTO != null && !CommonUtils.isEmpty(userInfoDTO.getAddress())){
            // The user's saved address becomes both the label and the province, city and area ids
            // used by the requests.
            String address = userInfoDTO.getAddress();
            select_address_tv.setText(address);
            // 当前区域省ID
            district1 = userInfoDTO.getProvinceId();
            // 当前区域市ID
            district2 = userInfoDTO.getCityId();
            // 当前区域区ID
            district3 = userInfoDTO.getAreaId();
        }else{
            select_address_tv.setText("全国区域");
            district1 = "";
            district2 = "";
            district3 = "";
        }
        
        // This is the first list request for a logged-in member. It sends currentPage as it is,
        // which is 1 unless paging has already changed it.
        lookMarketQuotationPresenter.GetLookMarketQuotationList(AccountHelper.getMemberId(), cateId, district1, district2,district3,currentPage, BUTTON_RETRY_FLASH);
    }
}
