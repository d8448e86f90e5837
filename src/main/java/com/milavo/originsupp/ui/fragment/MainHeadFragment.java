/*
 * Runs the home page of the app: it finds and wires the views, and hands each tap to
 * HeadPagePresenterImpl, which loads the data and sends results back through the HomePageVu
 * callbacks in this class (show*, getLastMarket, toGoldPage and similar). initViewsAndEvents must
 * run first, because it creates the presenter and the lists that every later callback and click
 * listener reads. Shared state connects some steps: clickPosition is set by a banner tap and read
 * later in toGoldPage, and isMemberGrade is set at login and by showUserInfo and read in
 * callPhone. The scroll offset is saved through SpUtils when the page is hidden and restored when
 * it is shown again. A touch listener waits for scrolling to stop, then shows or hides the
 * back-to-top button.
 */
package com.milavo.originsupp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.LoopAdapter;
import com.milavo.originsupp.adapter.NewMarketDynamicAdapter;
import com.milavo.originsupp.adapter.RecommendBuyersItem;
import com.milavo.originsupp.adapter.TradingDynamicAdapter;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventEnterpriceAuth;
import com.milavo.originsupp.event.EventWuliuManage;
import com.milavo.originsupp.http.dto.AdBean;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.presenter.impl.HeadPagePresenterImpl;
import com.milavo.originsupp.ui.activity.BuyerShopDetailsActivity;
import com.milavo.originsupp.ui.activity.GoldProviderWebActivity;
import com.milavo.originsupp.ui.activity.GoldSpringWebActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.AutoScrollListView;
import com.milavo.originsupp.view.CustomListView;
import com.milavo.originsupp.vu.HomePageVu;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * 首页逻辑
 */
public class MainHeadFragment extends BaseLazyFragment implements HomePageVu, RecommendBuyersItem.CallPhoneI {
    private View contentView;
    private ImageView floating_btn;
    private RollPagerView head_page_banner_vp = null;

    private ScrollView scroll_view_top;
    /**
     * Holds the scroll offset recorded when a touch-driven scroll comes to rest;
     * TouchListenerImpl.handleStop writes it.
     */
    private int scrollY = 0;

    /*拿货商相关控件*/
    private TextView head_page_find_buyer_tv; //找拿货商
    private TextView head_page_see_mark_tv; //看行情
    /*end*/

    /*采购商相关*/
    private TextView head_page_gold_supplier_tv = null;//查看金牌供应商
    private TextView head_page_logistics_management_tv = null;//物流管理
    private TextView head_page_more_accurate_buyers_tv = null;//更多精准采购商
    private TextView head_page_publish_goods_tv;
    private TextView head_page_shop_manage_tv;
    private TextView head_page_mine_publish_goods_tv;
    private AutoScrollListView main_head_page_new_market_lv = null;
    private TextView head_page_accurate_buyers_tv;
    private TradingDynamicAdapter tradingDynamicAdapter = null;
    private NewMarketDynamicAdapter newMarketDynamicAdapter = null;
    /**
     * Click listeners index this list by row position, so it must be the same list the trading
     * dynamic adapter shows; showDynamicRecords replaces it whole.
     */
    private List<TradingDynamicBean> dynamicBeanList = null;
    private AutoScrollListView head_page_trading_dynamic_lv;
    private TextView trading_dynamic_no_data_tv = null;//暂无交易动态

    private CustomListView head_page_recommend_buyers_lv = null;
    private CommonAdapter recommendBuyersAdapter = null;
    private TextView recommend_buyers_no_data_tv = null;//暂无采购商
    /**
     * The recommend buyers adapter starts on the empty list created in initViewsAndEvents, and
     * showRecommendBuyers later points both this field and the adapter at the presenter's list.
     */
    private List<ShopInfoDTO> recommendBuyersBeens = null;

    /**
     * Only the value "1" lets callPhone call directly; any other value, including this initial
     * empty string, opens the upgrade dialog.
     */
    String isMemberGrade="";

    private TextView main_head_page_more_new_market_tv = null;//全部市场
    /*拿货商常量*/
    public static final String FIND_BUYER = "find_buyer";
    public static final String LAST_FIND_BUYER = "last_find_buyer";
    public static final String LOOK_MARKET_QUOTATION = "look_market_quotation";
    public static final String MORE_MARKETS = "more_markets";
    public static final String PERSON_AUTH = "person_auth_01"; //个人认证


    public static final String SHIYAN_MARKET = "shiyan_market"; //拿货商->我的试验市场
    /*拿货商常量 end*/


    /*采购商常量*/
    public static final String GOLD_PROVIDER = "gold_provider";//查看金牌供应商


    public static final String PRECISION_BUYER = "precision_Buyer"; //更多精准采购商


    public static final String MY_DELIVER_GOODS = "my_deliver_goods_01";//拿货商->添加发货单
    public static final String PUBLISH_GOODS = "goods_01";//采购商->发布采购信息
    public static final String SHOP_MANAGER = "shop_01";//采购商->店铺管理

    public static final String PRODUCT_AND_MARKET = "product_and_maket";
    public static final String PRODUCT_AND_MARKET_MINE = "product_and_market_mine";

    public static final String SHOP_DETAIL = "shop_detail";

    public static final String ACCOUNT_SECURITY = "account_security_01"; //去个人详细信息
    public static final String NEXT_FIND_BUYER = "next_find_buyer"; //下一个要跳转的的地方是找拿货商

    public static final String LOGIN_SUCCESS_NEXT = "login_success_next";//这个页面关闭之后的去向
    public static final String LOGIN_FOR_RESULT = "login_for_result";//用于登录返回的标示
    /*采购商常量end*/
    public static final String WULIU_MANAGE = "wuliu_manage_01"; //物流管理


    private HeadPagePresenterImpl mHomePagePresenter = null;

    private MaterialRefreshLayout main_head_page_rfl = null; //下拉刷新控件


    /**
     * adUrls feeds the banner adapter and ads supplies jump URLs for banner taps; showAds sets
     * both, and the banner position indexes ads, so the two must stay in the same order.
     */
    private ArrayList<String> adUrls = null;
    private List<AdBean> ads = null;
    /**
     * Carries the tapped banner index from the listener set in showAds to toGoldPage, so it must
     * be set before that callback runs; a second tap before then overwrites it.
     */
    private int clickPosition = 0; //点击广告的位置


    @Override
    protected void onFirstUserVisible() { //第一次可见时调用
    }

    @Override
    protected boolean isBindStickEventBusHere() {
        return true;
    }


    @Override
    protected void onUserVisible() {
        // Restores the offset that onUserInvisible saved under "main_sv_y_position", or 0 if none
        // was saved; scrollTo jumps there at once and smoothScrollTo targets the same y.
        scroll_view_top.scrollTo(0, SpUtils.getInt("main_sv_y_position", 0));
        scroll_view_top.smoothScrollTo(scroll_view_top.getScrollX(), SpUtils.getInt("main_sv_y_position", 0));
    }

    @Override
    protected void onUserInvisible() {
        // Saves the current offset under the key that onUserVisible reads, so the page returns to
        // the same spot when it is shown again.
        SpUtils.putInt("main_sv_y_position", scroll_view_top.getScrollY());
    }

    @Override
    protected View getLoadingTargetView() {
        return head_page_banner_vp;
    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter must exist before any listener below is set, because every click and
        // refresh goes through it; the user info it requests updates isMemberGrade through
        // showUserInfo.
        mHomePagePresenter = new HeadPagePresenterImpl(getActivity(), this);
        mHomePagePresenter.initialized();
        mHomePagePresenter.getUserInfomation();

        main_head_page_rfl = (MaterialRefreshLayout) findViewById(R.id.main_head_page_rfl);
        scroll_view_top = (ScrollView) findViewById(R.id.scroll_view_top);
        recommend_buyers_no_data_tv = (TextView) findViewById(R.id.recommend_buyers_no_data_tv);
        trading_dynamic_no_data_tv = (TextView) findViewById(R.id.trading_dynamic_no_data_tv);
        main_head_page_new_market_lv = (AutoScrollListView) findViewById(R.id.main_head_page_new_market_lv);
        main_head_page_more_new_market_tv = (TextView) findViewById(R.id.main_head_page_more_new_market_tv);
        head_page_recommend_buyers_lv = (CustomListView) findViewById(R.id.head_page_recommend_buyers_lv);
        head_page_more_accurate_buyers_tv = (TextView) findViewById(R.id.head_page_more_accurate_buyers_tv);
        head_page_publish_goods_tv = (TextView) findViewById(R.id.head_page_publish_goods_tv);
        head_page_shop_manage_tv=(TextView) findViewById(R.id.head_page_shop_manage_tv);
        head_page_mine_publish_goods_tv = (TextView) findViewById(R.id.head_page_mine_publish_goods_tv);
        head_page_logistics_management_tv = (TextView) findViewById(R.id.head_page_logistics_management_tv);
        head_page_trading_dynamic_lv = (AutoScrollListView) findViewById(R.id.head_page_trading_dynamic_lv);

        head_page_banner_vp = (RollPagerView) findViewById(R.id.head_page_banner_vp);

        head_page_find_buyer_tv = (TextView) findViewById(R.id.head_page_find_buyer_tv);
        head_page_see_mark_tv = (TextView) findViewById(R.id.head_page_see_mark_tv);
        head_page_accurate_buyers_tv = (TextView) findViewById(R.id.head_page_accurate_buyers_tv);

        head_page_gold_supplier_tv = (TextView) findViewById(R.id.head_page_gold_supplier_tv);

        floating_btn = (ImageView) findViewById(R.id.floating_btn);

        //监听事件;
        floating_btn.setOnClickListener(this);
        // The back-to-top button starts hidden; doOnBorderListener shows it after a scroll ends
        // more than one screen height down.
        floating_btn.setVisibility(View.GONE);

        head_page_find_buyer_tv.setOnClickListener(this);
        head_page_see_mark_tv.setOnClickListener(this);
        head_page_accurate_buyers_tv.setOnClickListener(this);
        head_page_gold_supplier_tv.setOnClickListener(this);
        head_page_publish_goods_tv.setOnClickListener(this);
        head_page_shop_manage_tv.setOnClickListener(this);

        head_page_mine_publish_goods_tv.setOnClickListener(this);
        head_page_logistics_management_tv.setOnClickListener(this);
        head_page_more_accurate_buyers_tv.setOnClickListener(this);

        main_head_page_more_new_market_tv.setOnClickListener(this);

        // These lists are created before the adapters and item listeners, which read them by
        // position.
        dynamicBeanList = new ArrayList<>(); //交易动态
        newMarketList = new ArrayList<>();
        recommendBuyersBeens = new ArrayList<>();

        // createItem ignores its argument, so every row is a RecommendBuyersItem; passing this
        // fragment as the CallPhoneI lets a row's call action reach callPhone below.
        recommendBuyersAdapter = new CommonAdapter<ShopInfoDTO>(recommendBuyersBeens) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new RecommendBuyersItem(MainHeadFragment.this, mContext);
            }
        };

        head_page_recommend_buyers_lv.setAdapter(recommendBuyersAdapter);

        // These loads start together, and their results arrive through the HomePageVu callbacks
        // further down, in any order.
        mHomePagePresenter.showSelectMarket();
        mHomePagePresenter.getDynamic();
        mHomePagePresenter.getRecommendBuyers();

        mHomePagePresenter.getAdDatas();

        head_page_trading_dynamic_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dynamicBeanList is the list given to the adapter in showDynamicRecords, so
                // position picks the record for the tapped row; no display name is passed for
                // these records.
                toBuyerShopDetailsPage(dynamicBeanList.get(position).getBusinessId(), "");
            }
        });

        main_head_page_new_market_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // newMarketList is the exact list given to the adapter in getLastMarket, so id and
                // name come from the tapped row.
                mHomePagePresenter.onClickNewMarket(newMarketList.get(position).getId(), newMarketList.get(position).getMarketName());
            }
        });

        main_head_page_rfl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull re-runs every load, including user info and ads; the spinner stops only
                // when finishRefresh is called.
                mHomePagePresenter.getAdDatas();
                mHomePagePresenter.getUserInfomation();
                mHomePagePresenter.showSelectMarket();
                mHomePagePresenter.getDynamic();
                mHomePagePresenter.getRecommendBuyers();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });

        head_page_recommend_buyers_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toBuyerShopDetailsPage(recommendBuyersBeens.get(position).getBusinessId(), recommendBuyersBeens.get(position).getNickName());
            }
        });

        // Setup ends with the page at the top; the offset saved in preferences is applied only
        // later, in onUserVisible.
        scroll_view_top.scrollTo(0, 0);
        scroll_view_top.smoothScrollTo(scroll_view_top.getScrollX(), 0);

        if (contentView == null) {
            // The ScrollView's single child holds all the page content; doOnBorderListener
            // compares its measured height with the visible bottom to tell when the end is
            // reached.
            contentView = scroll_view_top.getChildAt(0); //表示顶部的scrollview里面的内容View！
        }

        scroll_view_top.setOnTouchListener(new TouchListenerImpl());

        // Seeds the member grade from the stored login so callPhone can decide before showUserInfo
        // replies; with no login it stays empty and callPhone shows the dialog.
        LoginDTO loginDTO= AccountHelper.getUser();
        if (loginDTO!=null) {
            isMemberGrade=loginDTO.getMemberGrade();
        }

    }

    private void bannerItemOnClick(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_head_page_new;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    /**
     * The argument Bundle is empty, and this class reads nothing from it.
     */
    public static MainHeadFragment getInstance() {
        MainHeadFragment fragment = new MainHeadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // After the base handler runs, each view id maps to one presenter action; both
        // accurate-buyers labels lead to getMorePrecisionBuyer.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.floating_btn:
                // Posting queues fullScroll to run after the current click has been handled; the
                // button is hidden because the page is going back to the top.
                scroll_view_top.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view_top.fullScroll(View.FOCUS_UP);
                    }
                });
                floating_btn.setVisibility(View.GONE);
                break;
            case R.id.head_page_find_buyer_tv:
                mHomePagePresenter.onFindBuyer();
                break;
            case R.id.head_page_see_mark_tv:
                mHomePagePresenter.onLookMarketQuotation();
                break;
            case R.id.head_page_accurate_buyers_tv:
                mHomePagePresenter.getMorePrecisionBuyer();
                break;

            case R.id.head_page_gold_supplier_tv:
                mHomePagePresenter.getUserToGoldPage();
                break;

            case R.id.main_head_page_more_new_market_tv:
                mHomePagePresenter.onShowAllMarket();
                break;


            case R.id.head_page_publish_goods_tv:
                mHomePagePresenter.onAddProducts();
                break;

            case R.id.head_page_shop_manage_tv: //店铺管理
                mHomePagePresenter.onManagerShops();
                break;

            case R.id.head_page_mine_publish_goods_tv:
                mHomePagePresenter.onGoodPublish();
                break;


            case R.id.head_page_logistics_management_tv:
                mHomePagePresenter.onLogisticsDetail();
                break;

            case R.id.head_page_more_accurate_buyers_tv:
                mHomePagePresenter.getMorePrecisionBuyer();
                break;

            default:
                break;
        }
    }

    /**
     * A bus event tagged "tag_deliver_goods" starts the same publish flow as tapping
     * head_page_mine_publish_goods_tv.
     */
    @Subscriber(tag = "tag_deliver_goods")
    private void shouyeDelverGoods(EventEnterpriceAuth eventCenter) {
        mHomePagePresenter.onGoodPublish();
    }


    /**
     * A bus event tagged "tag_wuliu_manager" opens logistics, the same as tapping
     * head_page_logistics_management_tv.
     */
    @Subscriber(tag = "tag_wuliu_manager")
    private void shouyeWuliuManage(EventWuliuManage eventCenter) {
        mHomePagePresenter.onLogisticsDetail();
    }


    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showHasNoDynamicRecords() {
        head_page_trading_dynamic_lv.setVisibility(View.GONE);
        trading_dynamic_no_data_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDynamicRecords(List<TradingDynamicBean> dynamicBeanListTemp) {

        Log.d("zxx", "有交易动态,数目为:" + dynamicBeanListTemp.size());
        head_page_trading_dynamic_lv.setVisibility(View.VISIBLE);
        trading_dynamic_no_data_tv.setVisibility(View.GONE);

        // The field keeps the list that DataUtils.getSortList returns, not the raw input, and the
        // adapter below uses the same list, so click positions index what is shown.
        dynamicBeanList = DataUtils.getSortList(dynamicBeanListTemp, 3);

        Log.d("zxx", "有交易动态 -----1111111,数目为:" + dynamicBeanListTemp.size());
        // A new adapter is built on each call rather than refreshing the old one.
        tradingDynamicAdapter = new TradingDynamicAdapter(dynamicBeanList, mContext);
        head_page_trading_dynamic_lv.setAdapter(tradingDynamicAdapter);

    }

    @Override
    public void showHaseNoRecommendBuyers() {
        head_page_recommend_buyers_lv.setVisibility(View.GONE);
        recommend_buyers_no_data_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendBuyers(List<ShopInfoDTO> recordList) {
        head_page_recommend_buyers_lv.setVisibility(View.VISIBLE);
        recommend_buyers_no_data_tv.setVisibility(View.GONE);
        // The field and the adapter now share the presenter's list, so item clicks read the rows
        // that are on screen.
        recommendBuyersBeens = recordList;
        recommendBuyersAdapter.setData(recommendBuyersBeens);
        recommendBuyersAdapter.notifyDataSetChanged();

        // New buyer results send the page back to the top, including after onUserVisible has
        // restored an offset.
        scroll_view_top.scrollTo(0, 0);
        scroll_view_top.smoothScrollTo(scroll_view_top.getScrollX(), 0);
    }

    private List<MarketDto.MarketInfo> newMarketList = null;

    @Override
    public void getLastMarket(List<MarketDto.MarketInfo> datas) {
        // Click positions index newMarketList, so the returned list must be the same object passed
        // to the adapter next.
        newMarketList = DataUtils.getReverseList(datas, 1);

        newMarketDynamicAdapter = new NewMarketDynamicAdapter(newMarketList, mContext);
        main_head_page_new_market_lv.setAdapter(newMarketDynamicAdapter);
        //自设置滚动

        main_head_page_new_market_lv.startAutoScroll();
    }

    @Override
    public void finishRefresh() {
        main_head_page_rfl.finishRefresh();
    }

    @Override
    public void toBuyerShopDetailsPage(String businissId, String name) {

        // Both branches pass id and name under the same keys; only the target screen and the extra
        // "tuijian_buyer" entry differ.
        if (mHomePagePresenter.isHasLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", businissId);
            bundle.putString("name", name);
            ActivityUtils.startActivity(mContext, BuyerShopDetailsActivity.class, bundle, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("tuijian_buyer", "tuijian_buyer");
            bundle.putString("id", businissId);
            bundle.putString("name", name);
            ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public void showUserInfo(UserInfoDTO userInfoDTO) {
        // Replaces the grade seeded from AccountHelper in initViewsAndEvents, so callPhone uses
        // the latest server value.
        isMemberGrade=userInfoDTO.getMemberGrade();
    }

    @Override
    public void showAds(ArrayList<String> urls, List<AdBean> ads) {
        adUrls = urls;
        this.ads = ads;
        // The adapter only gets the image URL list; ads is kept so the tapped index can find the
        // matching AdBean.
        head_page_banner_vp.setAdapter(new LoopAdapter(head_page_banner_vp, adUrls));
        head_page_banner_vp.resume();
        head_page_banner_vp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickPosition = position;
                // The tap only records the position; navigation waits until toGoldPage is called
                // with the user's gold status.
                mHomePagePresenter.judgeIsGoldUser();
            }
        });
    }

    @Override
    public void toGoldPage(String extraParams, boolean isGoldUser) {
        Bundle bundle = new Bundle();
        String url;
        // Only the first banner gets query parameters. With jump URL u, a gold user gets u +
        // "?app=2&" + the setUrlParam() result, and other users get u + "?" + that result. Banners
        // at other positions open u unchanged. Because "?" is appended directly, the first
        // banner's URL must not already carry a query string.
        if (clickPosition == 0) { //带参
            if (isGoldUser) { //金牌供应商用户
                url = ads.get(clickPosition).getJumpUrl() + "?app=2&" + GoldSpringWebActivity.setUrlParam();//已经是金牌供应商了
            } else {
                url = ads.get(clickPosition).getJumpUrl() + "?" + GoldSpringWebActivity.setUrlParam();//不带app参数
            }
        } else {
            url = ads.get(clickPosition).getJumpUrl();
        }
        bundle.putBoolean("isGoldUser", isGoldUser);
        bundle.putString("extras_url", url);
        ActivityUtils.startActivity(mContext, GoldSpringWebActivity.class, bundle, false);
    }

    @Override
    public void callPhone(String mobile, String businessId, String b_memberId) {
        // Grade "1" calls through the presenter with the fixed "TJMJ" code plus the business and
        // member ids; any other grade opens a choose dialog instead.
        if ("1".equals(isMemberGrade)) {
            mHomePagePresenter.callPhone(mobile,"TJMJ",businessId,b_memberId);
        }else{
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.gold_buyer_tips),UIUtils.getString(R.string.now_kaitong),UIUtils.getString(R.string.cancel))
                    .setSureColor(mContext.getResources().getColor(R.color.red_b23424))
                    .setCancelColor(mContext.getResources().getColor(R.color.gray_5b5b5b))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog zxxDialog) {
                            zxxDialog.dismiss();
                            // Confirming closes the dialog and opens the gold provider page at a
                            // fixed path under MyApp.H5_HEAD_URL.
                            String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
                            Intent local_intent = new Intent(mContext, GoldProviderWebActivity.class);
                            local_intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                            local_intent.putExtra("extras_url",url);
                            mContext.startActivity(local_intent);
                        }
                    }).show();
        }
    }

    /**
     * Detects the end of a scroll, including a fling after the finger lifts, by checking the
     * offset every 5 ms until it stops changing.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        private int lastY = 0;     //上一次检查时的Y滚动位置
        /**
         * Used as the message what value, so handleMessage acts only on this listener's polling
         * messages.
         */
        private int touchEventId = -9983761;

        /**
         * Created with no Looper argument, so it runs on the looper of the thread that builds this
         * listener.
         */
        Handler handler = new Handler() {    //轮询滚动位置，直到滚动停止
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Example: the finger lifts and the next checks read 400 and then 520, so each
                    // differs from lastY, is stored, and another check is queued. The check after
                    // that reads 520 again and calls handleStop. lastY keeps its value between
                    // gestures, so a lift that did not move the page stops on the first check.
                    if (lastY == scroller.getScrollY()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                        lastY = scroller.getScrollY();
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // Only the lift starts polling; a fling keeps moving after ACTION_UP, which is why
                // the code waits for the offset to settle.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
            }
            // Returning false leaves the event for the ScrollView, so normal scrolling still
            // works.
            return false;
        }

        private void handleStop(Object view) {
            ScrollView scroller = (ScrollView) view;

            // Writes the outer fragment's scrollY field with the offset at rest.
            scrollY = scroller.getScrollY();

            doOnBorderListener();  //在回调中处理滚动暂停消息

        }
    }


    /**
     * Called only when a scroll has stopped, and it reads the ScrollView's current offset rather
     * than the scrollY field.
     */
    private void doOnBorderListener() {

        // 判断内容是否已经滚动到底部
        if (contentView != null && contentView.getMeasuredHeight() <= scroll_view_top.getScrollY() + scroll_view_top.getHeight()) {
            floating_btn.setVisibility(View.VISIBLE);
        } else {
            if (floating_btn.getScrollY() == 0) {
                floating_btn.setVisibility(View.GONE);
            }
        }

        // This check runs last and sets the visibility on both paths. With a 1920 px screen, an
        // offset of 2500 shows the button and an offset of 800 hides it.
        if (scroll_view_top.getScrollY() > ScreenUtils.getScreenHeight(mContext)) { //判断是否滚动超过一屏
            floating_btn.setVisibility(View.VISIBLE);
        } else {
            floating_btn.setVisibility(View.GONE);
        }
    }

}
