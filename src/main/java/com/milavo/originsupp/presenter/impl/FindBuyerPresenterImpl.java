/*
 * Drives the find-buyer screen by forwarding view requests to a FindBuyerInteractorImpl, created
 * with this presenter as its listener, and turning the tagged results into view updates. Shop-list
 * pages (100 for a first page, 101 for later ones), user info (202) and the market introduction
 * (231) all land in onSuccess, which dispatches on the tag. getShopList records the keyword and
 * the click flag before it requests, and onSuccess and onError read them later to pick between
 * empty-state images, or between a full-page error image and a toast. The loading dialog shown in
 * onBefore is hidden in onAfter only after isHideDialog has been set. MarketIntroduceView is a
 * separate holder that fills a market header view.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.KeyValueBean;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.ListShopInfoDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.MarketIntroduceDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.presenter.FindBuyerInteractor;
import com.milavo.originsupp.presenter.FindBuyerPresenter;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.FindBuyerVu;

import java.util.ArrayList;
import java.util.List;

public class FindBuyerPresenterImpl implements FindBuyerPresenter, BaseMultiLoadedListener {

    /**
     * Stays -1 until the first getShopList call. A value of 0 makes offline and error states use
     * full-page images, and any other value keeps the list and shows a toast instead.
     */
    private int isBtnFlash = -1;//当出现请求失败的页面,并且没有更多数据的时候,点击刷新的时候需要判断
    FindBuyerInteractor findBuyerInteractor;
    Context mContext;
    FindBuyerVu findBuyerVu;
    /**
     * Keyword of the last shop-list request. On an empty first page, an empty value selects the
     * no-data image and a non-empty one selects the no-search-results image.
     */
    String keycodeValue = "";
    /**
     * Starts false, so onAfter leaves the loading dialog up. It is set true when offline, on a
     * first-page success or on an error, and nothing here resets it.
     */
    private boolean isHideDialog = false;

    public FindBuyerPresenterImpl(Context context, FindBuyerVu findBuyerVu) {
        this.mContext = context;
        this.findBuyerVu = findBuyerVu;
        // Passing this presenter as the listener routes every tagged result back into onSuccess
        // and onError below.
        this.findBuyerInteractor = new FindBuyerInteractorImpl(this);
    }

    @Override
    public void getShopList(final int currentPage, int type, String marketId, String keyWord, int isOnclickFlash) {
        isBtnFlash = isOnclickFlash;
        keycodeValue = keyWord;
        // When offline, no request is sent. A flag of 0 swaps the list for the no-network image,
        // and any other value keeps the list visible and shows the reload hint as a message.
        if (!NetworkUtils.isNetworkAvailable()) {
            isHideDialog = true;
            findBuyerVu.setRefreshAndLoadMoreStatus();
            if (isOnclickFlash == 0) {
                findBuyerVu.setShowNotNetImage(View.VISIBLE);
                findBuyerVu.isHideMaterialRefreshLayout(View.INVISIBLE);
                findBuyerVu.showIsNotView(View.GONE);
            } else {
                findBuyerVu.setShowNotNetImage(View.GONE);
                findBuyerVu.isHideMaterialRefreshLayout(View.VISIBLE);
                findBuyerVu.showMsg(UIUtils.getString(R.string.check_net_reload));
            }
        } else {
            findBuyerVu.setShowNotNetImage(View.GONE);
            findBuyerVu.isHideMaterialRefreshLayout(View.VISIBLE);
            findBuyerInteractor.getShopList(currentPage, marketId, type, keyWord);
        }
    }

    @Override
    public void onCallPhone(String source, String phoneNumber, String businessId, String b_memberId) {
        // mContext must be an Activity, or this cast throws ClassCastException. The dial call is
        // made first and the count request second, and that request's success only logs.
        CompatibilityUtils.onCallPhone((Activity) mContext, phoneNumber);
        findBuyerInteractor.addCallStatiStics(source, businessId, b_memberId);
    }

    @Override
    public void getUserInfo() {
        findBuyerInteractor.getUserInfo();
    }

    @Override
    public void getMarketIntroduce(String marketIds) {
        // A null or empty id string sends no request and passes null to the view to clear the
        // introduction.
        if (!TextUtils.isEmpty(marketIds)) {
            // A separate listener is used so that a failure here calls onErrorGetMarketIntroduce
            // instead of the shared onError, which would change shop-list state. Its success
            // handler is empty because success is forwarded through onSuccessMet below.
            BaseMultiLoadedListener<MarketIntroduceDTO> listener1 = new BaseMultiLoadedListener<MarketIntroduceDTO>() {
                @Override
                public void onSuccess(int requestTag, MarketIntroduceDTO data) {

                }

                @Override
                public void onError(String msg) {
                    findBuyerVu.onErrorGetMarketIntroduce();
                }

                @Override
                public void onBefore() {

                }

                @Override
                public void onAfter() {

                }

                @Override
                public void onExtraError(int requestTag) {

                }
            };
            findBuyerInteractor.getMarketIntroduce(marketIds, new BaseMultilResultCallback<MarketIntroduceDTO>(listener1, true) {
                @Override
                public void onSuccessMet(MarketIntroduceDTO dto) {
                    // Re-enters this presenter's onSuccess with tag 231, which also hides the
                    // keyboard and the service-busy image.
                    FindBuyerPresenterImpl.this.onSuccess(231, dto);
                }
            });
        } else {
            findBuyerVu.setMarketIntroduce(null);
        }
    }

    /**
     * Every tag first hides the keyboard, which requires mContext to be an Activity, and hides the
     * service-busy image before branching.
     */
    public void onSuccess(int requestTag, Object data) {
        KeyBoradUtils.hideKeyBoard((Activity) mContext);
        findBuyerVu.setShowServiceBusyImage(View.GONE);
        if (100 == requestTag) {
            isHideDialog = true;
            ListShopInfoDTO mainCustomerDTO = (ListShopInfoDTO) data;
            // A null or empty first page shows an empty state instead of a list. For example,
            // keyword "apple" with zero records shows the no-search-results image, and no keyword
            // shows the no-data image.
            if (mainCustomerDTO == null || mainCustomerDTO.getRecordList().size() == 0) {
                //没有数据时显示的布局 。
                if (CommonUtils.isEmpty(keycodeValue)) {
                    //显示无数据布局 。
                    findBuyerVu.setShowNotDataImage(View.VISIBLE);
                } else findBuyerVu.setNotSerachDataImage(View.VISIBLE);
                findBuyerVu.showIsNotView(View.GONE);
            } else {
                // A non-empty first page replaces the list content through showContent and hides
                // both empty-state images.
                findBuyerVu.setRefreshAndLoadMoreStatus();
                findBuyerVu.setShowNotDataImage(View.GONE);
                findBuyerVu.setNotSerachDataImage(View.GONE);
                findBuyerVu.showContent(mainCustomerDTO.getRecordList());
            }
        } else if (101 == requestTag) {
            ListShopInfoDTO mainCustomerDTO = (ListShopInfoDTO) data;
            findBuyerVu.setRefreshAndLoadMoreStatus();
            // A later page with zero records means the end has been reached, so the last-page
            // message is shown and nothing is appended.
            if (mainCustomerDTO.getRecordList().size() == 0) {
                findBuyerVu.showMsg(UIUtils.getString(R.string.is_last_page));
            } else {
                findBuyerVu.addData(mainCustomerDTO.getRecordList());
            }
        } else if (202 == requestTag) {
            UserInfoDTO userInfo = (UserInfoDTO) data;
            findBuyerVu.showUserInfo(userInfo);

            // Only these three membership fields are copied into the stored login. Writing it back
            // with setUser keeps the stored account in step with what showUserInfo displayed.
            LoginDTO login = AccountHelper.getUser();
            login.setMemberGrade(userInfo.getMemberGrade());//会员等级
            login.setValidTime(userInfo.getValidTime());//会员有效期
            login.setExpireTime(userInfo.getExpireTime());//会员过期时间

            AccountHelper.setUser(login);
        } else if (231 == requestTag) {
            findBuyerVu.setMarketIntroduce((MarketIntroduceDTO) data);
        }
    }

    /**
     * An error marks the dialog as hideable so that onAfter hides it. With isBtnFlash 0 the
     * service-busy image fills the page, and otherwise msg appears as a message.
     */
    public void onError(String msg) {
        isHideDialog = true;
        findBuyerVu.setRefreshAndLoadMoreStatus();
        if (isBtnFlash == 0) {
            findBuyerVu.setShowServiceBusyImage(View.VISIBLE);
        } else {
            findBuyerVu.setShowServiceBusyImage(View.GONE);
            findBuyerVu.showMsg(msg);
        }
    }

    public void onBefore() {
        findBuyerVu.showLoadingDialog();
    }

    public void onAfter() {
        // Until isHideDialog has been set, the loading dialog stays on screen here, but the
        // refresh and load-more status is reset on every call.
        if (isHideDialog) {
            findBuyerVu.hideLoadingDialog();
        }
        findBuyerVu.setRefreshAndLoadMoreStatus();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    /**
     * Looks up its child views once in the constructor, so fill can be called again later for
     * another market.
     */
    public static class MarketIntroduceView {
        public final View view;
        private final Context context;
        private final ImageView iv_market_icon;
        private final LinearLayout ll_introduce_item;
        private final TextView tv_market_name, tv_market_address,
                tv_market_category, tv_market_merchant;
        private static final int ITEM_COUNT = 4;

        public MarketIntroduceView(View view) {
            this.view = view;
            context = view.getContext();

            iv_market_icon = (ImageView) findViewById(R.id.iv_market_icon);

            ll_introduce_item = (LinearLayout) findViewById(R.id.ll_introduce_item);

            tv_market_name = (TextView) findViewById(R.id.tv_market_name);
            tv_market_address = (TextView) findViewById(R.id.tv_market_address);
            tv_market_category = (TextView) findViewById(R.id.tv_market_category);
            tv_market_merchant = (TextView) findViewById(R.id.tv_market_merchant);
        }

        /**
         * A null DTO leaves every view as it was.
         */
        public void fill(MarketIntroduceDTO marketIntroduceDTO) {

            if (marketIntroduceDTO != null) {
                // The image loads as a bitmap, center-cropped, with a placeholder shown until it
                // arrives.
                Glide.with(context).load(marketIntroduceDTO.getMarketImg())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.icon_placehold)
                        .into(iv_market_icon);

                setItem(marketIntroduceDTO);

                tv_market_name.setText(marketIntroduceDTO.getMarketName());
                tv_market_address.setText(marketIntroduceDTO.getAddress());

                String category = UIUtils.getString(R.string.format_market_category,
                        marketIntroduceDTO.getCategory());
                tv_market_category.setText(category);

                String merchant = UIUtils.getString(R.string.format_market_merchant,
                        marketIntroduceDTO.getBusinessClassAmount());
                tv_market_merchant.setText(merchant);
                // The emptiness check runs on the formatted string, not on the raw amount.
                tv_market_merchant.setVisibility(TextUtils.isEmpty(merchant) ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Collects up to four key/value pairs in a fixed order (trade amount, trade money,
         * merchant count, area) and skips any pair whose value is empty. It then fills the child
         * rows by index and makes the rest INVISIBLE, which keeps their space. For example, if
         * only trade money and area are present, child 0 shows the turnover, child 1 shows the
         * area, and children 2 and 3 are hidden. Pairs beyond the number of children are dropped.
         */
        private void setItem(MarketIntroduceDTO marketIntroduceDTO) {
            List<KeyValueBean> keyValueBeen = new ArrayList<>();
            if (!TextUtils.isEmpty(marketIntroduceDTO.getTradeAmount())) {
                KeyValueBean item = new KeyValueBean(R.string.annual_trading_volume, marketIntroduceDTO.getTradeAmount());
                keyValueBeen.add(item);
            }
            if (!TextUtils.isEmpty(marketIntroduceDTO.getTradeMoney())) {
                KeyValueBean item = new KeyValueBean(R.string.annual_turnover, marketIntroduceDTO.getTradeMoney());
                keyValueBeen.add(item);
            }
            if (!TextUtils.isEmpty(marketIntroduceDTO.getBusinessAmount())) {
                KeyValueBean item = new KeyValueBean(R.string.merchant_count, marketIntroduceDTO.getBusinessAmount());
                keyValueBeen.add(item);
            }
            if (!TextUtils.isEmpty(marketIntroduceDTO.getMarketArea())) {
                KeyValueBean item = new KeyValueBean(R.string.area_covered, marketIntroduceDTO.getMarketArea());
                keyValueBeen.add(item);
            }

            for (int i = 0; i < ll_introduce_item.getChildCount(); i++) {// 注意是用 4 列的布局
                View childAt = ll_introduce_item.getChildAt(i);
                if (i < keyValueBeen.size()) {
                    KeyValueBean keyValueBean = keyValueBeen.get(i);
                    childAt.setVisibility(View.VISIBLE);
                    TextView tvname = (TextView) childAt.findViewById(R.id.tv_market_introduce_name);
                    tvname.setText(keyValueBean.key);
                    TextView tvvalue = (TextView) childAt.findViewById(R.id.tv_market_introduce_value);
                    tvvalue.setText(keyValueBean.value);
                } else {
                    childAt.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Searches only inside the held view and returns null when the id is not found there.
         */
        @Nullable
        public View findViewById(@IdRes int id) {
            return view.findViewById(id);
        }
    }
}
