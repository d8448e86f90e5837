/*
 * Hosts the five-tab home screen: a pager of lazy fragments kept in step with a bottom radio
 * group, plus a title bar whose right-hand views change with the tab. A presenter created in
 * initViewsAndEvents handles setup, titles, update checks and startup counting, and reaches back
 * through the MainVu methods here to fill the pager, show messages and report download progress.
 * Incoming intents carry boolean flags that pick a tab or open another screen. Tagged EventBus
 * messages switch tabs or advance the update download. The indexPage field records the chosen tab,
 * so title-bar clicks know which action to take.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.HomeVpAdapter;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.GoldSupplierDialog;
import com.milavo.originsupp.dialog.ProgressDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventEnterpriceAuth;
import com.milavo.originsupp.event.EventProgress;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.event.EventWuliuManage;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.HomePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.XViewPager;
import com.milavo.originsupp.vu.MainVu;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's MainVu view, as listener for both the radio group and the pager, and
 * as the gold supplier dialog callback, so all these roles share the fields below.
 */
public class MainActivity extends BaseActivity implements MainVu, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, GoldSupplierDialog.OnGoGoldSupplierI {

    /**
     * Page indices in the pager. onPageSelected and onCheckedChanged map them one-to-one onto the
     * five radio buttons, and the code assumes the fragment at each index is the tab of the same
     * name.
     */
    public static final int MAIN_HEAD_PAGE = 0;
    public static final int MAIN_GOODS = 1;
    public static final int MAIN_TRADING_HALL = 2;
    public static final int MAIN_CUSTOMER = 3;
    public static final int MAIN_MORE = 4;
    /**
     * This value and the next reappear as literal bundle keys in onClick when a logged-out user is
     * sent to the login screen.
     */
    public static final String ADD_GOODS_FRAGMENT = "add_goods_fragment_01";
    public static final String SEARCH_ORDER_FRAGMENT = "serach_order_fragment_01";
    /**
     * Request code used by every path that opens GoodCategoryActivity for a result.
     */
    public static final int ADD_GOOD_REQUEST = 104;

    /**
     * Created in initViewsAndEvents; nearly every other method dereferences it, so they rely on
     * that setup having run first.
     */
    private HomePresenterImpl mHomePresenter = null;
    private XViewPager main_vp = null;
    private RadioGroup main_rg = null;

    private RadioButton main_head_page_rb;
    private RadioButton main_goods_rb;
    private RadioButton main_trading_hall_rb = null;
    private RadioButton main_customer_rb;
    private RadioButton main_more_rb;
    private HomeVpAdapter homeVpAdapter = null;
    /**
     * True until the first onResume has passed it to checkUpdate; the double-back exit sets it to
     * true again, so the next resume passes true once more.
     */
    private boolean isFristVisiable = true;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It is static, so it
     * lasts for the whole process rather than one activity instance.
     */
    private static long DOUBLE_CLICK_TIME = 0;
    boolean isEnforceUpt = false;
    private ProgressDialog progressDialog = null;
    /**
     * Tab last chosen through onCheckedChanged; onClick reads it to decide what the shared
     * title-bar views do. Starts at 0, the home page.
     */
    private int indexPage;
    /**
     * Read once here for the startup count; onNewIntent and the other handlers ask AccountHelper
     * again rather than using this copy.
     */
    private LoginDTO loginDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null if asked before initViewsAndEvents assigns the pager.
        return main_vp;
    }

    @Override
    protected void initViewsAndEvents() {
        mHomePresenter = new HomePresenterImpl(this, this);
        progressDialog = new ProgressDialog(mContext);
        main_vp = (XViewPager) findViewById(R.id.main_vp);

        main_rg = (RadioGroup) findViewById(R.id.main_rg);
        main_head_page_rb = (RadioButton) findViewById(R.id.main_head_page_rb);
        main_goods_rb = (RadioButton) findViewById(R.id.main_goods_rb);
        main_trading_hall_rb = (RadioButton) findViewById(R.id.main_trading_hall_rb);
        main_customer_rb = (RadioButton) findViewById(R.id.main_customer_rb);
        main_more_rb = (RadioButton) findViewById(R.id.main_more_rb);

        // Paired with unRegisterScreenListener in onDestroy.
        mHomePresenter.registerScreenListener();//注册息屏广播监听
        // Starts presenter setup; initializePagerViews is the MainVu method that fills the pager
        // and attaches the radio listener.
        mHomePresenter.initialized();

        main_vp.addOnPageChangeListener(this);

        // Startup is counted with "0" when no user is stored and "1" when one is; a fresh install
        // with no login reports "0".
        loginDTO = AccountHelper.getUser();
        if(loginDTO == null)
        mHomePresenter.onAppStartupCount("0");
        else
            mHomePresenter.onAppStartupCount("1");

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Each flag is tested on its own, in this order, so an intent with several flags runs
        // every matching branch and the last tab switch wins. Every branch first calls
        // initialized() on the presenter, and most branches that open another screen first check
        // for a stored user.
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isGoodsFragment",false)) {
            mHomePresenter.initialized();
            // Checking the radio button fires onCheckedChanged once the listener is attached,
            // which already moves the pager; setCurrentItem also sets the page directly.
            main_goods_rb.setChecked(true);
            main_vp.setCurrentItem(MAIN_GOODS);
        }
        if (intent.getBooleanExtra("isCustomerFragment",false)){
            mHomePresenter.initialized();
            main_customer_rb.setChecked(true);
            // The literal indices in these branches equal MAIN_CUSTOMER, MAIN_TRADING_HALL,
            // MAIN_GOODS and MAIN_MORE.
            main_vp.setCurrentItem(3);
        }
        if (intent.getBooleanExtra("isTradingFragment",false)){
            mHomePresenter.initialized();
            main_trading_hall_rb.setChecked(true);
            main_vp.setCurrentItem(2);
        }
        if (intent.getBooleanExtra("isAddShopFromGoods",false)){
            mHomePresenter.initialized();
            main_goods_rb.setChecked(true);
            main_vp.setCurrentItem(1);
        }
        if (intent.getBooleanExtra("isGoodsCategory",false)) {
            mHomePresenter.initialized();
            main_goods_rb.setChecked(true);
            main_vp.setCurrentItem(MAIN_GOODS);
        }
        if (intent.getBooleanExtra("modify_name", false)) {
            // Asks for the soft keyboard on the window's decor view, then shows the More tab.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 显示软键盘
            if(mContext != null){
                 imm.showSoftInput(mContext.getWindow().getDecorView(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
        }
        if (intent.getBooleanExtra("qr_code", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
        }
        if(intent.getBooleanExtra("islook_market_quotation",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, LookMarketQuotationActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("isfind_buyer",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                Bundle bundle = new Bundle();
                ActivityUtils.startActivity(mContext, FindBuyerActivity.class, bundle, false);
            }
        }
        if (intent.getBooleanExtra("isprecision_buyer",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null){
                ActivityUtils.startActivity(mContext, PrecisionBuyerActivity.class,false);
            }
        }
        if(intent.getBooleanExtra("is_more_markets",false)){
            mHomePresenter.initialized();
            BrowseMarketActivity.openBrowseMarketActivity(mContext);
        }
        if(intent.getBooleanExtra("is_last_find_buyer",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                Bundle bundle = new Bundle();
                // Reopens the buyer search with the last market id and name that AccountHelper
                // stored.
                bundle.putString("marketId",AccountHelper.getLastMarketId());
                bundle.putString("marketName",AccountHelper.getLastMarketName());
                ActivityUtils.startActivity(mContext, FindBuyerActivity.class, bundle, false);
            }
        }
        if(intent.getBooleanExtra("is_gold_provider",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                // A member grade of "1" gets the page URL with no query; any other grade gets
                // numberType=1 appended. goGoldSupplier builds the same two intents.
                if("1".equals(loginDTO.getMemberGrade())){
                    String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
                    Intent goldIntent = new Intent(mContext,GoldProviderWebActivity.class);
                    goldIntent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider));
                    goldIntent.putExtra("extras_url",url);
                    mContext.startActivity(goldIntent);
                }else {
                    String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
                    Intent goldIntent = new Intent(mContext,GoldProviderWebActivity.class);
                    goldIntent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider));
                    goldIntent.putExtra("extras_url",url);
                    mContext.startActivity(goldIntent);
                }
            }
        }
        if(intent.getBooleanExtra("is_tuijian_buyer",false)){
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                Bundle bundle = new Bundle();
                // Passes through this intent's id and name extras; getStringExtra gives null for
                // either if it is absent.
                bundle.putString("id",intent.getStringExtra("id"));
                bundle.putString("name",intent.getStringExtra("name"));
                ActivityUtils.startActivity(mContext, BuyerShopDetailsActivity.class, bundle, false);
            }
        }
        if(intent.getBooleanExtra("is_shiyan_market",false)) {
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                Bundle bundle = new Bundle();
                // Opens the buyer search for one fixed market id and name instead of the last-used
                // market.
                bundle.putString("marketId","503");
                bundle.putString("marketName","十堰市大臣农产品批发市场");
                ActivityUtils.startActivity(mContext, FindBuyerActivity.class, bundle, false);
            }
        }
        // These two branches only forward tagged events without switching tabs; subscribers to
        // those tags act on them.
        if (intent!=null&&intent.getBooleanExtra("isMyDeliverGoods",false)){
            mHomePresenter.initialized();
            EventBus.getDefault().post(new EventEnterpriceAuth(),"tag_deliver_goods");
        }
        if (intent!=null&&intent.getBooleanExtra("isWuliu_manager",false)){
            mHomePresenter.initialized();
            EventBus.getDefault().post(new EventWuliuManage(),"tag_wuliu_manager");
        }
        if (intent.getBooleanExtra("is_person_info", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, PersonInfoActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("is_accunt_and_security", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, AccountAndSecurityActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("is_share", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
        }
        if (intent.getBooleanExtra("is_qr_page", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, AccountAndSecurityActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("is_about_app", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, AboutAppActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("is_person_auth", false)) {
            mHomePresenter.initialized();
            main_more_rb.setChecked(true);
            main_vp.setCurrentItem(4);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                ActivityUtils.startActivity(mContext, MyAuthActivity.class, false);
            }
        }
        if (intent.getBooleanExtra("is_shop_manage", false)) {
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                // An empty business id sends the user to the add-shop screen; otherwise shop
                // management opens.
                if (TextUtils.isEmpty(loginDTO.getBusinessId())) {
                    ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
                } else {
                    ActivityUtils.startActivity(mContext, ManagerShopActivity.class, false);
                }
            }
        }
        if (intent.getBooleanExtra("is_publish_goods", false)) {
            mHomePresenter.initialized();
            LoginDTO loginDTO = AccountHelper.getUser();
            // Same business-id test as above, but an empty id shows the create-shop prompt instead
            // of opening the category picker.
            if (TextUtils.isEmpty(loginDTO.getBusinessId())) {
                showNoShopsMessage();
            } else {
                ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class, ADD_GOOD_REQUEST);
            }
        }
        if (intent.getBooleanExtra("is_add_goods_fragment", false)) {
            mHomePresenter.initialized();
            main_goods_rb.setChecked(true);
            main_vp.setCurrentItem(MAIN_GOODS);
            LoginDTO loginDTO = AccountHelper.getUser();
            if (TextUtils.isEmpty(loginDTO.getBusinessId())) {
                showNoShopsMessage();
            } else {
                ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class, ADD_GOOD_REQUEST);
            }
        }

    }

    /**
     * Only the confirm listener is set: it dismisses the dialog and opens AddShopActivity, so
     * cancel keeps the dialog's own behaviour.
     */
    private void showNoShopsMessage() {
        DialogUtils.getInstance().createChooseDialog(mContext,
                UIUtils.getString(R.string.create_shop_information),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog dialog) {
                dialog.dismiss();
                ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
            }
        }).show();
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
        return true;
    }

    @Override
    protected boolean registerStickEvent() {
        return true;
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
        return false;
    }

    @Override
    public void initializePagerViews(List<BaseLazyFragment> fragmentList, String title) {
        if (fragmentList != null && !fragmentList.isEmpty()) {
            main_vp.setEnableScroll(true);
            main_vp.setOffscreenPageLimit(fragmentList.size());
            homeVpAdapter = new HomeVpAdapter(getSupportFragmentManager(), fragmentList);
            main_vp.setAdapter(homeVpAdapter);
        }

        // The radio listener is attached only here, so tab changes before this call do not move
        // the pager.
        main_rg.setOnCheckedChangeListener(MainActivity.this);

        // Titles the bar for the home page, the starting tab.
        mHomePresenter.getTitle(MAIN_HEAD_PAGE);

        mHomePresenter.initUmengConfig();
    }

    //显示提示
    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void setProgressNum(int num) {
        // Same dialog that updateProgress drives from download events.
        progressDialog.setProgress(num);
    }

    @Override
    public void showGoldSupp() {
        //显示金牌供应商对话框 GoldSupplierDialog
        GoldSupplierDialog goldSupplierDialog = new GoldSupplierDialog(this, this);
        goldSupplierDialog.show();
    }

    /**
     * 菜单、返回键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event is consumed by returning true. A press more than 2000 ms after the
        // stored time shows the hint and stores now. A press within 2000 ms sends the task to the
        // background instead of finishing. Presses at 10000 and 11500 ms: the first shows the
        // hint, the second, 1500 ms later, moves the task back.
        boolean b = true;
        // 点击双击返回，退出程序
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                showToast(UIUtils.getString(R.string.double_click_exit));
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                // Makes the next resume count as first, so checkUpdate gets true again.
                isFristVisiable = true;
                moveTaskToBack(true);
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        //首页
        if (main_head_page_rb.getId() == i) {
            indexPage = MAIN_HEAD_PAGE;
            findViewById(R.id.right_img).setVisibility(View.GONE);
            findViewById(R.id.base_common_title_right_tv).setVisibility(View.GONE);
            //发布商品
        } else if (main_goods_rb.getId() == i) {
            indexPage = MAIN_GOODS;
            findViewById(R.id.base_common_title_right_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.right_img).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.base_common_title_right_tv)).setText(UIUtils.getString(R.string.publish_goods));
            // Goods and More register the same view and listener; onClick tells them apart only
            // through indexPage.
            findViewById(R.id.base_common_title_right_tv).setOnClickListener(this);
            //交易大厅
        } else if (main_trading_hall_rb.getId() == i) {
            indexPage = MAIN_TRADING_HALL;
            findViewById(R.id.base_common_title_right_tv).setVisibility(View.GONE);
            // 搜索订单
            ((ImageView) findViewById(R.id.right_img)).setImageResource(android.R.drawable.ic_menu_search);
            findViewById(R.id.right_img).setVisibility(View.VISIBLE);
            findViewById(R.id.right_img).setOnClickListener(this);
            //客户
        } else if (main_customer_rb.getId() == i) {
            indexPage = MAIN_CUSTOMER;
            findViewById(R.id.right_img).setVisibility(View.GONE);
            findViewById(R.id.base_common_title_right_tv).setVisibility(View.GONE);
            //更多
        } else if (main_more_rb.getId() == i) {
            indexPage = MAIN_MORE;
            findViewById(R.id.base_common_title_right_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.right_img).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.base_common_title_right_tv)).setText(UIUtils.getString(R.string.setting));
            findViewById(R.id.base_common_title_right_tv).setOnClickListener(this);
        }

        //跳转页面
        main_vp.setCurrentItem(indexPage);

        //设置title
        mHomePresenter.getTitle(indexPage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled here. The toast shows only when the first result is
        // denied; an empty result array, as Android delivers for an interrupted request, shows
        // nothing.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("CALL_PHONE Denied");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. Each title-bar id acts only on the tab that
        // shows it; a click on right_img while indexPage is the goods tab does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_img:
                if (indexPage == MAIN_TRADING_HALL) {
                    if (AccountHelper.isLogin()) {
                        ActivityUtils.startActivity(mContext, OrderSerachActivity.class, false);
                    } else {
                        Bundle bundle = new Bundle();
                        // The key equals SEARCH_ORDER_FRAGMENT and marks the search-order origin
                        // for the login screen.
                        bundle.putString("serach_order_fragment_01","serach_order_fragment");
                        ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
                    }
                }
                break;
            case R.id.base_common_title_right_tv:
                if (indexPage == MAIN_GOODS) {
                    if (AccountHelper.isLogin()) {
                        // A logged-in user without a business id gets the create-shop prompt; with
                        // one, the category picker opens for ADD_GOOD_REQUEST.
                        if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                            showNoShopsMessage();
                        } else {
                            ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class, ADD_GOOD_REQUEST);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        // The key equals ADD_GOODS_FRAGMENT; the More tab's login path passes no
                        // bundle.
                        bundle.putString("add_goods_fragment_01","add_goods_fragment");
                        ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
                    }
                } else if (indexPage == MAIN_MORE) {
                    if (AccountHelper.isLogin()) {
                        ActivityUtils.startActivity(mContext, SettingActivity.class, false);
                    } else {
                        ActivityUtils.startActivity(mContext, LoginActivity.class, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group in step with swipes. Checking a button triggers onCheckedChanged,
        // which updates indexPage, the title-bar views and the title. Positions outside 0 to 4
        // change nothing.
        if (position == 0) {
            main_head_page_rb.setChecked(true);
        } else if (MAIN_GOODS == position) {
            main_goods_rb.setChecked(true);
        } else if (MAIN_TRADING_HALL == position) {
            main_trading_hall_rb.setChecked(true);
        } else if (MAIN_CUSTOMER == position) {
            main_customer_rb.setChecked(true);
        } else if (MAIN_MORE == position) {
            main_more_rb.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerScreenListener from initViewsAndEvents.
        mHomePresenter.unRegisterScreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkUpdate gets true on the first resume and false after that, until a double-back exit
        // resets the flag.
        mHomePresenter.checkUpdate(isFristVisiable);
        isFristVisiable = false;
    }

    //搜索订单
    @Subscriber(tag = "tag_search_order_fragment")
    private void searchOrder(EventCenter eventCenter) {
        // Runs setup, then removes the sticky event so a later registration does not receive it
        // again. Order search opens flagged isFromLogin only when a user is stored.
        mHomePresenter.initialized();
        EventBus.getDefault().removeStickyEvent(EventCenter.class, "tag_search_order_fragment");
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLogin", true);
            ActivityUtils.startActivity(mContext, OrderSerachActivity.class,bundle,false);
        }
    }

    //更新进度刷新
    @Subscriber(tag = "tag_update_orogress")
    private void updateProgress(EventProgress eventProgress){
        // A num of -1 means the download failed. A num of 100 means it is done: the dialog closes
        // and installApk takes over. Any other value, such as 42, only moves the bar.
        int num = eventProgress.getNum();

        if(-1 == num){
            showToast("下载失败,请稍后再试");
            progressDialog.dismiss();
        }else if(num == 100){
            progressDialog.dismiss();
            mHomePresenter.installApk();
        }else {
            progressDialog.setProgress(num);
        }
    }

    //添加商品成功
    @Subscriber(tag = "tag_add_goods_success")
    private void addGoods(EventUploadAddGoods eventCenter){
        // Shows the goods tab, then posts tag_update_goods for subscribers to that tag; the
        // received event itself is not read.
        main_goods_rb.setChecked(true);
        main_vp.setCurrentItem(MAIN_GOODS);
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_goods");
    }

    //添加求购成功
    @Subscriber(tag = "tag_add_make_price_success")
    private void addMakePrice(EventCenter eventCenter){
        // Shows the trading hall tab, then posts tag_update_make_price for subscribers to that
        // tag.
        main_trading_hall_rb.setChecked(true);
        main_vp.setCurrentItem(MAIN_TRADING_HALL);
        EventBus.getDefault().post(new EventCenter(), "tag_update_make_price");
    }

    @Override
    public void goGoldSupplier() {
        // Callback from GoldSupplierDialog. Grade "1" opens the page without a query. Any other
        // grade, or no stored user at all, opens it with numberType=1.
        LoginDTO user = AccountHelper.getUser();
        if(user!=null){
            if("1".equals(user.getMemberGrade())){
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
                Intent goldIntent = new Intent(mContext,GoldProviderWebActivity.class);
                goldIntent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider));
                goldIntent.putExtra("extras_url",url);
                mContext.startActivity(goldIntent);
            }else {
                String  url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
                Intent goldIntent = new Intent(mContext,GoldProviderWebActivity.class);
                goldIntent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider));
                goldIntent.putExtra("extras_url",url);
                mContext.startActivity(goldIntent);
            }
        }else {
            String  url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
            Intent goldIntent = new Intent(mContext,GoldProviderWebActivity.class);
            goldIntent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider));
            goldIntent.putExtra("extras_url",url);
            mContext.startActivity(goldIntent);
        }

    }
}
