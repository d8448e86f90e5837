/*
 * Lists buyer shops page by page, filtered by a wholesale market and a keyword, and lets the user
 * open a shop or call it. Every list load goes through FindBuyerPresenter.getShopList, using the
 * currentPage, marketId and keyword fields as the shared query state. Each path that changes a
 * filter resets currentPage to 1, while load-more only increments it. Results come back through
 * showContent, which replaces, or addData, which appends, into recordList, the list that backs
 * FindBuyAdapter. Empty, no-network and busy states are drawn by the adapter from that same
 * cleared list. A market-introduction header sits above the rows and is reloaded whenever the
 * market changes, and calling a shop is allowed only for member grade "1".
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
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.FindBuyerVu;

import java.util.ArrayList;
import java.util.List;

/**
 * 找买家，找客户
 *
 */
public class FindBuyerActivity extends BaseActivity implements FindBuyerItem.CallPhoneI, FindBuyerVu, AdapterView.OnItemClickListener, MarketListPopupWindow.OnMarketSelectedListener {

    MaterialRefreshLayout main_customer_mrl;
    /**
     * One-based page index. It goes back to 1 on refresh, search, market change and reload, and
     * goes up by one on load-more.
     */
    int currentPage = 1;
    FindBuyerPresenter findBuyerPresenter;
    List<ShopInfoDTO> recordList;
    FindBuyAdapter adapter;
    ClearEditText search_keycode_et;
    TextView serach_keycode_btn;
    ListView main_customer_lv;
    /**
     * A value of "1" allows calling. It is read from the cached user, then replaced by the
     * getUserInfo reply; when neither is available it stays null, and a call attempt shows the
     * upgrade dialog.
     */
    String isMemberGrade;
    /**
     * These values are passed as the last argument of getShopList. Search and the reload buttons
     * pass a literal 0, which equals this constant.
     */
    public static final int BUTTON_RETRY_FLASH = 0;
    /**
     * 下拉刷新
     **/
    public static final int PULL_DOWN_FLASH = 1;
    TextView title_right_market_btn;
    /**
     * Created on the first tap of the title market button and reused afterwards.
     */
    MarketListPopupWindow dialog;
    /**
     * Starts empty unless the extras supply a market; a selection from the popup replaces it.
     */
    String marketId = "";//批发市场id
    String marketName = "";//批发市场名称
    String keyword = "";//关键字

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Bundle.getString returns null for a missing key, so these fields can become null
            // rather than empty when extras arrive without them.
            marketId = extras.getString("marketId");
            marketName = extras.getString("marketName");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_buyer;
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
    protected void initViewsAndEvents() {
        setTitleMet(getString(R.string.find_buyer_title));
        findBuyerPresenter = new FindBuyerPresenterImpl(this, this);
        // Fresh user info is fetched only when a member id is stored; the reply arrives in
        // showUserInfo and overrides the cached grade read below.
        if (!CommonUtils.isEmpty(AccountHelper.getMemberId())) {
            findBuyerPresenter.getUserInfo();
        }
        Drawable marketDrw = getResources().getDrawable(R.mipmap.icon_arrow_down_white);
        // 这一步必须要做,否则不会显示.
        marketDrw.setBounds(0, 0, marketDrw.getMinimumWidth(), marketDrw.getMinimumHeight());
        title_right_market_btn = (TextView) findViewById(R.id.base_common_title_right_tv);
        title_right_market_btn.setCompoundDrawables(null, null, marketDrw, null);
        // This default label is replaced only when a market name came in through the extras.
        title_right_market_btn.setText("全部市场");
        title_right_market_btn.setVisibility(View.VISIBLE);
        title_right_market_btn.setOnClickListener(this);

        if (!CommonUtils.isEmpty(marketName)) {
            title_right_market_btn.setText(marketName);
        }


        search_keycode_et = (ClearEditText) findViewById(R.id.search_keycode_et);
        serach_keycode_btn = (TextView) findViewById(R.id.serach_keycode_btn);
        serach_keycode_btn.setOnClickListener(this);
        if (AccountHelper.getUser() != null) {
            isMemberGrade = AccountHelper.getUser().getMemberGrade();
        }
        main_customer_mrl = (MaterialRefreshLayout) findViewById(R.id.main_customer_mrl);
        main_customer_lv = (ListView) findViewById(R.id.main_customer_lv);
        main_customer_lv.setOnItemClickListener(this);

        // The header is added before setAdapter, which older ListView versions require.
        addViewMarketIntroduce();

        recordList = new ArrayList<>();
        // The adapter is given this same list instance, so recordList must be cleared and
        // refilled, never reassigned.
        adapter = new FindBuyAdapter(recordList, this, this, this);
        main_customer_lv.setAdapter(adapter);

        main_customer_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1 with the stored market and keyword.
                currentPage = 1;
                findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page with the same filters; addData is expected to
                // append the result.
                currentPage = currentPage + 1;
                findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, PULL_DOWN_FLASH);
            }
        });

        // The first load uses the filters from the extras. The introduction header for the same
        // market is requested just after.
        findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, BUTTON_RETRY_FLASH);

        getMarketIntroduce();

    }

    @Override
    public void showUserInfo(UserInfoDTO userInfoDTO) {
        isMemberGrade = userInfoDTO.getMemberGrade();
    }


    @Override
    public void setMarketIntroduce(MarketIntroduceDTO data) {
        // A null introduction hides the header instead of showing empty fields.
        if (data == null) {
            mMarketIntroduceView.view.setVisibility(View.GONE);
        } else {
            mMarketIntroduceView.view.setVisibility(View.VISIBLE);
            mMarketIntroduceView.fill(data);
        }
    }

    @Override
    public void onErrorGetMarketIntroduce() {
        mMarketIntroduceView.view.setVisibility(View.GONE);
        // The retry action calls getMarketIntroduce, which reads marketId at tap time, so it
        // always retries the market currently selected.
        Snackbar.make(main_customer_lv, R.string.get_market_introduce_fail, Snackbar.LENGTH_LONG)
                .setAction(R.string.click_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMarketIntroduce();
                    }
                })
                .show();
    }


    @Override
    public void callPhone(String phoneNumber, String businessId, String b_memberId) {
        // Only grade "1" goes to the presenter's call handler. Any other grade, null included,
        // opens a dialog whose confirm button dismisses it and opens GoldProviderWebActivity on an
        // H5 page built from MyApp.H5_HEAD_URL.
        if ("1".equals(isMemberGrade)) {
            findBuyerPresenter.onCallPhone("ZMJ", phoneNumber, businessId, b_memberId);
        } else {
            DialogUtils.getInstance()
                    .createChooseDialog(mContext, UIUtils.getString(R.string.gold_buyer_tips),
                            UIUtils.getString(R.string.now_kaitong),
                            UIUtils.getString(R.string.cancel))
                    .setSureColor(mContext.getResources().getColor(R.color.red_b23424))
                    .setCancelColor(mContext.getResources().getColor(R.color.gray_5b5b5b))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog chooseDialog) {
                            chooseDialog.dismiss();

                            String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
                            Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
                            intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                            intent.putExtra("extras_url", url);
                            mContext.startActivity(intent);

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
    public void showContent(List<ShopInfoDTO> data) {
        // The list is replaced in place because the adapter holds this same instance.
        recordList.clear();
        recordList.addAll(data);

        adapter.setData(recordList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void addData(List<ShopInfoDTO> data) {
        // Load-more pages are appended after the rows already shown.
        recordList.addAll(data);

        adapter.setData(recordList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshAndLoadMoreStatus() {
        // Both the refresh and load-more indicators are finished, because this callback does not
        // say which gesture started the load.
        main_customer_mrl.finishRefresh();
        main_customer_mrl.finishRefreshLoadMore();
    }

    @Override
    public void showErrorContent() {

    }

    @Override
    public void setShowNotDataImage(int type) {
        // Only View.VISIBLE acts; any other value leaves the rows as they are. The list is emptied
        // so that the adapter shows its placeholder for code 1, 2 or 3.
        if (type == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 1, "暂无商铺");
        }
    }

    @Override
    public void setShowNotNetImage(int type) {
        if (type == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 2, null);
        }
    }

    @Override
    public void setShowServiceBusyImage(int type) {
        if (type == View.VISIBLE) {
            recordList.clear();
            adapter.setDataEmptyView(recordList, 3, null);
        }
    }

    @Override
    public void showIsNotView(int type) {

    }

    @Override
    public void setNotSerachDataImage(int type) {
        if (type == View.VISIBLE) {
            recordList.clear();
            // Uses the same code 1 placeholder as an empty list, with search-specific text.
            adapter.setDataEmptyView(recordList, 1, UIUtils.getString(R.string.select_buy_info_no_data));
        }
    }

    @Override
    public void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void isHideMaterialRefreshLayout(int type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serach_keycode_btn:
                currentPage = 1;
                // The keyword is captured when search is tapped; refresh and load-more reuse this
                // stored value, not the live text in the field.
                keyword = search_keycode_et.getEditableText().toString();
                findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, 0);
                break;

            case R.id.base_common_title_left_tv:
                finish();
                break;

            case R.id.base_common_title_right_tv:
                if (dialog == null) {
                    dialog = new MarketListPopupWindow(this);
                    dialog.setOnMarketSelectedListener(this);
                }
                // The popup opens just below the market button. For example, a button whose top is
                // at screen y 75 and whose height is 48 gives 123.
                dialog.show(Gravity.TOP, 0, cacluteY(title_right_market_btn));

                break;

            case R.id.reload_not_net_btn:
                // The two reload buttons act only when a network is available; otherwise they only
                // show a toast. A reload starts again at page 1 with the current filters.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                } else {
                    currentPage = 1;
                    findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, 0);
                }
                break;

            case R.id.reload_service_busy_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.service_busy));
                } else {
                    currentPage = 1;
                    findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, 0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header counts as position 0. getItemAtPosition returns null for it, so tapping the
        // header opens nothing.
        ShopInfoDTO item = (ShopInfoDTO) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(this, BuyerShopDetailsActivity.class);
            intent.putExtra("id", item.businessId);
            intent.putExtra("name", item.nickName);
            startActivity(intent);

        }
    }

    /**
     * 计算视图底边在屏幕上的Y坐标
     */
    private int cacluteY(View view) {
        int[] location = new int[2];
        // Fills location with the view's top-left corner in screen coordinates; only y is used.
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Log.e("mess", y + "" + ",," + view.getHeight());
        return y + view.getHeight();
    }


    @Override
    public void onMarketSelected(MarketDto.MarketInfo marketInfo) {
        // Picking a market also takes whatever text is in the search field as the keyword, even if
        // it was never submitted, then reloads page 1 and the introduction header for the new
        // market.
        title_right_market_btn.setText(marketInfo.getMarketName());
        currentPage = 1;
        marketId = marketInfo.getId();
        keyword = search_keycode_et.getEditableText().toString();
        findBuyerPresenter.getShopList(currentPage, 1, marketId, keyword, BUTTON_RETRY_FLASH);

        getMarketIntroduce();
    }

    private void getMarketIntroduce() {
        findBuyerPresenter.getMarketIntroduce(marketId);
    }


    private FindBuyerPresenterImpl.MarketIntroduceView mMarketIntroduceView;

    private void addViewMarketIntroduce() {
        // Inflated with no parent because ListView adds it as a header. Only ll_container is
        // wrapped by MarketIntroduceView, and it stays hidden until setMarketIntroduce receives
        // data.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_market_introduce, null);
        View ll_container = view.findViewById(R.id.ll_container);
        main_customer_lv.addHeaderView(view);

        mMarketIntroduceView = new FindBuyerPresenterImpl.MarketIntroduceView(ll_container);
        mMarketIntroduceView.view.setVisibility(View.GONE);
    }

}
