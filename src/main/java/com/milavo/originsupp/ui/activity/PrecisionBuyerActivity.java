/*
 * Shows a paged list of shops fetched through FindBuyerPresenter, filtered by a market id and a
 * keyword, with a market-introduction header above the list. initViewsAndEvents builds the views,
 * then requests page 1 and the market introduction. The presenter answers through the FindBuyerVu
 * callbacks: showContent replaces the list, addData appends a page, and the setShow… methods swap
 * in empty, no-network or busy states. currentPage, marketId and keyword are shared by every
 * request; search, market selection and the retry buttons reset the page to 1. Calling a shop is
 * allowed only for member grade "1"; any other grade gets an upgrade dialog.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.FindBuyAdapter;
import com.milavo.originsupp.adapter.FindBuyerItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.MarketIntroduceDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.popwindow.MarketListPopupWindow;
import com.milavo.originsupp.presenter.FindBuyerPresenter;
import com.milavo.originsupp.presenter.impl.FindBuyerPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.FindBuyerVu;

import java.util.ArrayList;
import java.util.List;

public class PrecisionBuyerActivity extends BaseActivity implements FindBuyerItem.CallPhoneI, FindBuyerVu, AdapterView.OnItemClickListener, MarketListPopupWindow.OnMarketSelectedListener {

    /**
     * Passed as the last argument of getShopList: BUTTON_RETRY_FLASH for the first load, search,
     * market change and the retry buttons; PULL_DOWN_FLASH for both pull-to-refresh and load-more.
     */
    public static final int BUTTON_RETRY_FLASH = 0x00;
    public static final int PULL_DOWN_FLASH = 0x01;
    ListView main_customer_lv;
    MaterialRefreshLayout main_customer_mrl;

    TextView title_right_market_btn;
    ClearEditText search_keycode_et;
    TextView serach_keycode_btn;

    FindBuyAdapter adapter;
    FindBuyerPresenter findBuyerPresenter;
    /**
     * The one list instance handed to the adapter; every update clears or appends in place, so the
     * adapter and this field always share the same list.
     */
    List<ShopInfoDTO> recordList;
    /**
     * Starts at 1, load-more increments it before requesting, and refresh, search, market
     * selection and retry set it back to 1.
     */
    int currentPage = 1;
    /**
     * Empty until a market is picked from the popup; it is sent with every shop-list and
     * introduction request.
     */
    String marketId = "";
    /**
     * Changes only on the search button or a market selection, so text typed but not submitted is
     * not used by refresh or load-more.
     */
    String keyword = "";
    /**
     * Seeded from the cached user in initViewsAndEvents and overwritten by showUserInfo; only the
     * value "1" lets callPhone reach the presenter.
     */
    String isMemberGrade;

    /**
     * Wraps the list header created in addViewMarketIntroduce; setMarketIntroduce and
     * onErrorGetMarketIntroduce dereference it, so it must exist before those callbacks arrive.
     */
    private FindBuyerPresenterImpl.MarketIntroduceView mMarketIntroduceView;

    /**
     * Created on the first tap of the title market button and reused for later taps, so its
     * listener is set only once.
     */
    MarketListPopupWindow dialogFragment;

    @Override
    protected boolean isApplyStatusBarTranslucency() {

        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {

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
    protected void getBundleExtras(Bundle extras) {


    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.activity_find_buyer;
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

        setTitleMet(getString(R.string.precision_buyers));
        findBuyerPresenter = new FindBuyerPresenterImpl(this, this);

        // User info is requested only when a member id is stored; the reply comes back through
        // showUserInfo.
        if (!CommonUtils.isEmpty(AccountHelper.getMemberId())) {
            findBuyerPresenter.getUserInfo();
        }
        if (AccountHelper.getUser() != null) {
            isMemberGrade = AccountHelper.getUser().getMemberGrade();
        }

        // setCompoundDrawables does not size the drawable itself, so without these bounds the
        // arrow would not be drawn.
        Drawable marketDrw = getResources().getDrawable(R.mipmap.icon_arrow_down_white);
        marketDrw.setBounds(0, 0, marketDrw.getMinimumWidth(), marketDrw.getMinimumHeight());
        title_right_market_btn = (TextView) findViewById(R.id.base_common_title_right_tv);
        title_right_market_btn.setCompoundDrawables(null, null, marketDrw, null);
        title_right_market_btn.setText("全部市场");
        title_right_market_btn.setVisibility(View.VISIBLE);
        title_right_market_btn.setOnClickListener(this);

        search_keycode_et = (ClearEditText) findViewById(R.id.search_keycode_et);
        serach_keycode_btn = (TextView) findViewById(R.id.serach_keycode_btn);
        serach_keycode_btn.setOnClickListener(this);

        main_customer_mrl = (MaterialRefreshLayout) findViewById(R.id.main_customer_mrl);
        main_customer_lv = (ListView) findViewById(R.id.main_customer_lv);
        main_customer_lv.setOnItemClickListener(this);



        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        addViewMarketIntroduce();
        recordList = new ArrayList<ShopInfoDTO>();
        adapter = new FindBuyAdapter(recordList, this, this, this);
        main_customer_lv.setAdapter(adapter);
        // Pull-down restarts at page 1, while load-more bumps the page first, so successive
        // load-mores request pages 2, 3 and so on.
        main_customer_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                currentPage = 1;
                findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, PULL_DOWN_FLASH);

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                currentPage++;
                findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, PULL_DOWN_FLASH);
            }
        });

        // First load with the empty keyword and empty market id.
        findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, BUTTON_RETRY_FLASH);
        getMarketIntroduce();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {


    }

    @Override
    protected void onNetworkDisConnected() {


    }

    @Override
    public void showUserInfo(UserInfoDTO userInfoDTO) {
        // A product count of exactly 0 clears the list and shows empty view type 4; a null or
        // empty count leaves the list as it is.
        isMemberGrade = userInfoDTO.getMemberGrade();
        if (!CommonUtils.isEmpty(userInfoDTO.getProductCount()) && Integer.parseInt(userInfoDTO.getProductCount()) == 0) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 4, null);


        }
    }

    @Override
    public void setMarketIntroduce(MarketIntroduceDTO data) {
        // A null introduction hides the header; otherwise it is shown and filled.
        if (data == null) {
            mMarketIntroduceView.view.setVisibility(View.GONE);
        } else {
            mMarketIntroduceView.view.setVisibility(View.VISIBLE);
            mMarketIntroduceView.fill(data);
        }
    }

    @Override
    public void onErrorGetMarketIntroduce() {
        // On failure the header is hidden and the snackbar action repeats the request for the
        // current marketId.
        mMarketIntroduceView.view.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar.make(main_customer_lv, R.string.get_market_introduce_fail, Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.click_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMarketIntroduce();
            }
        });
        snackbar.show();
    }

    @Override
    public void callPhone(String phoneNumber, String businessId, String b_memberId) {
        // Grade "1" passes the shop's phone and ids to the presenter; any other value, including
        // null, shows a dialog whose confirm opens GoldProviderWebActivity at the H5 page with
        // numberType=1.
        if ("1".equals(isMemberGrade)) {
            findBuyerPresenter.onCallPhone("JZMJ", phoneNumber, businessId, b_memberId);
        } else {
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.gold_buyer_tips), UIUtils.getString(R.string.now_kaitong), UIUtils.getString(R.string.cancel))
                    .setSureColor(mContext.getResources().getColor(R.color.red_b23424))
                    .setCancelColor(mContext.getResources().getColor(R.color.gray_5b5b5b))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        public void onClick(ChooseDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=" + 1;

                            Intent intent = new Intent(PrecisionBuyerActivity.this.mContext, GoldProviderWebActivity.class);
                            intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                            intent.putExtra("extras_url", url);
                            PrecisionBuyerActivity.this.mContext.startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    public void showMsg(String msg) {

        showToast(msg);
    }

    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void showContent(List<ShopInfoDTO> recordList) {
        // Clears, then copies the new items into the shared list rather than swapping the
        // reference, so the adapter keeps pointing at recordList.
        this.recordList.clear();
        this.recordList.addAll(recordList);
        Log.e("mess", "size===" + this.recordList.size());
        adapter.setData(this.recordList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<ShopInfoDTO> recordList) {
        // Appends a later page after the rows already shown.
        this.recordList.addAll(recordList);
        adapter.setData(this.recordList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshAndLoadMoreStatus() {
        // Both are finished because the caller does not say whether a refresh or a load-more was
        // running.
        main_customer_mrl.finishRefresh();
        main_customer_mrl.finishRefreshLoadMore();
    }

    @Override
    public void showErrorContent() {
    }

    /**
     * Each empty-state method clears the list and passes a type code to setDataEmptyView; type 1
     * serves both "no shops" and "no search results", with different text.
     */
    @Override
    public void setShowNotDataImage(int visible) {
        if (visible == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 1, "暂无商铺");
        }
    }

    @Override
    public void setShowNotNetImage(int visible) {
        if (visible == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 2, null);
        }
    }

    @Override
    public void setShowServiceBusyImage(int visible) {
        if (visible == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 3, null);
        }
    }

    @Override
    public void showIsNotView(int head_search_view_visiable) {


    }

    @Override
    public void setNotSerachDataImage(int visible) {
        if (visible == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 1, UIUtils.getString(R.string.select_buy_info_no_data));
        }
    }

    @Override
    public void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void isHideMaterialRefreshLayout(int visible) {

    }


    /**
     * Search reads the keyword from the edit text and restarts at page 1. The market button opens
     * the popup just below itself, and the two retry buttons reload page 1 only when the network
     * is available.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.serach_keycode_btn:
                currentPage = 1;
                keyword = search_keycode_et.getEditableText().toString();
                findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, BUTTON_RETRY_FLASH);
                break;
            case R.id.base_common_title_left_tv:
                finish();
                break;
            case R.id.base_common_title_right_tv:
                if (dialogFragment == null) {
                    dialogFragment = new MarketListPopupWindow(this);
                    dialogFragment.setOnMarketSelectedListener(this);
                }
                dialogFragment.show(Gravity.TOP, 0, cacluteY(title_right_market_btn));
                break;
            case R.id.goto_publish_goods_btn:
                // Publishing goods needs a business id; without one the user is asked to create
                // shop information first.
                if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                    showNoShopsMessage();
                    return;
                }
                ActivityUtils.startActivity(mContext,
                        GoodCategoryActivity.class, false);
                break;

            case R.id.reload_not_net_btn:

                if (NetworkUtils.isNetworkAvailable()) {
                    currentPage = 1;
                    findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, BUTTON_RETRY_FLASH);
                } else {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                }
                break;
            case R.id.reload_service_busy_btn:

                if (NetworkUtils.isNetworkAvailable()) {
                    currentPage = 1;
                    findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, BUTTON_RETRY_FLASH);
                } else {
                    showToast(UIUtils.getString(R.string.service_busy));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Confirming the dialog opens AddShopActivity; cancel only closes it.
     */
    private void showNoShopsMessage() {
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    public void onClick(ChooseDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // 请进入商铺信息完善功能
                        ActivityUtils.startActivity(mContext, AddShopActivity.class, false);

                    }
                }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int viewId, long l) {
        // getItemAtPosition on the ListView counts the header row, and a header added with
        // addHeaderView(View) has null data, so the null check makes taps on the introduction
        // header do nothing.
        ShopInfoDTO shopInfo = (ShopInfoDTO) adapterView.getItemAtPosition(viewId);
        if (shopInfo != null) {

            Intent intent = new Intent(this, BuyerShopDetailsActivity.class);

            intent.putExtra("id", shopInfo.businessId);
            intent.putExtra("name", shopInfo.nickName);
            startActivity(intent);


        }
    }

    /**
     * Returns the on-screen Y of the view's bottom edge, for example top 48 plus height 56 gives
     * 104, used as the popup's offset from the top.
     */
    private int cacluteY(View v) {
        int[] pos = new int[2];
        int[] posw = new int[2];
        v.getLocationOnScreen(pos);
        v.getLocationInWindow(posw);
        int x = pos[0];
        int y = pos[1];
        Log.e("mess", "screen y:" + y + ",window y:" + posw[1]);
        return v.getHeight() + y;
    }

    @Override
    public void onMarketSelected(MarketDto.MarketInfo item) {
        // Shows the chosen market name, then reloads page 1 and the introduction for the new
        // marketId; the keyword is re-read, so unsubmitted text in the search box applies here.
        title_right_market_btn.setText(item.getMarketName());
        currentPage = 1;
        marketId = item.getId();
        keyword = search_keycode_et.getEditableText().toString();
        findBuyerPresenter.getShopList(currentPage, 2, marketId, keyword, BUTTON_RETRY_FLASH);
        getMarketIntroduce();
    }

    private void getMarketIntroduce() {
        findBuyerPresenter.getMarketIntroduce(marketId);
    }

    private void addViewMarketIntroduce() {
        // Inflated with no parent, so the header's root layout params are not applied; only the
        // inner container is wrapped, and it stays hidden until data arrives.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_market_introduce, null);
        View ll_container = view.findViewById(R.id.ll_container);
        main_customer_lv.addHeaderView(view);
        mMarketIntroduceView = new FindBuyerPresenterImpl.MarketIntroduceView(ll_container);
        mMarketIntroduceView.view.setVisibility(View.GONE);
    }
}
