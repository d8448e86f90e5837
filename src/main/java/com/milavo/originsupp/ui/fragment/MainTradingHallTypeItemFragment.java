/*
 * Shows one tab of the trading hall: a paged, searchable list of purchase requests for one status
 * (waiting for a quote, quoted or closed), chosen by the "type" argument. The fragment is the view
 * for a presenter. Pull to refresh, load more, the search button, a tap on the empty layout and
 * two event-bus tags each call getListData or onSearch on it. The presenter answers through
 * showContentLayout, showEmptyLayout, endRefreshAndLoadMoreStatus, putawayGoodsNum and the
 * loading-dialog methods. currentPage and the search box text are shared by these paths, and each
 * full reload resets the page to 1 and clears the box. The stored count of listed goods decides
 * whether the quote button opens the quote screen or a prompt.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.TradingHallTypeItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.GetTradingHallDTO;
import com.milavo.originsupp.presenter.MainTradingHallTypeItemPresenter;
import com.milavo.originsupp.presenter.impl.MainTradingHallTypeItemPresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.GoodCategoryActivity;
import com.milavo.originsupp.ui.activity.MakePriceActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.TrandeDetailActivity;
import com.milavo.originsupp.ui.activity.TrandeDetailWPriceActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DialogUtil;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.MainTradingHallTypeItemVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

public class MainTradingHallTypeItemFragment extends BaseLazyFragment implements TradingHallTypeItem.OnClickItem, TradingHallTypeItem.OnClickOfferPriceBtn, MainTradingHallTypeItemVu {

    /**
     * 等待报价
     */
    public static final int TYPE_WAIT = 0;
    /**
     * 已出价
     */
    public static final int TYPE_HAD = 1;
    /**
     * 已关闭
     */
    public static final int TYPE_CLOSED = 2;
    
    /**
     * Status this tab shows, read from the arguments in initViewsAndEvents; it selects the no-data
     * message and which detail screen a row opens.
     */
    private int type = TYPE_WAIT;
    private ClearEditText fragment_trading_hall_type_item_input_et = null;
    private TextView fragment_trading_hall_type_item_search_tv = null;
    private MaterialRefreshLayout fragment_trading_hall_type_item_mrl = null;
    private RecyclerView fragment_trading_hall_type_item_rcv = null;
    private LinearLayoutManager layoutManager = null;
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;
    /**
     * Page number sent to the presenter, starting at 1; refresh and reload paths set it back to 1
     * and load more adds one.
     */
    private int currentPage = 1;
    private CommonRcvAdapter<GetTradingHallDTO.RecordListEntity> commonAdapter = null;
    /**
     * Backing list of the adapter; a refresh replaces it with the presenter's list and load more
     * appends to it.
     */
    private List<GetTradingHallDTO.RecordListEntity> tradingDatas = null;
    private MainTradingHallTypeItemPresenter mainTradingHallTypeItemPresenter = null;
    /**
     * Filled from R.array.no_data_msg: entries 0 to 2 serve the plain empty state per type,
     * entries 3 to 5 an empty search result.
     */
    private String[] noDataMsg = null;
    private Dialog loadingDialog = null;
    /**
     * Set only through putawayGoodsNum; while it is 0 the quote button shows a prompt instead of
     * the quote screen.
     */
    private int totalGoodsNum = 0;
    /**
     * Set when a scroll target lies below the visible rows, so the scroll listener can finish
     * aligning it; the listener reads mIndex as the target position.
     */
    private boolean move = false;
    private int mIndex = 0;
    
    @Override
    protected void onFirstUserVisible() {
        
    }

    @Override
    protected void onUserVisible() {
        
    }

    /**
     * Clears the search text and reloads page 1 with no keyword; the null checks let it run before
     * initViewsAndEvents has built the views and the presenter.
     */
    protected void changePageSlide() {
        if (fragment_trading_hall_type_item_input_et != null) {
            fragment_trading_hall_type_item_input_et.getEditableText().clear();
        }
        currentPage = 1;
        if (mainTradingHallTypeItemPresenter != null) {
            mainTradingHallTypeItemPresenter.getListData(type, currentPage, "", true);
        }
        
    }

    @Override
    protected void onUserInvisible() {
        // Hides the soft keyboard when this tab leaves view, so it does not stay open over another
        // tab.
        KeyBoardUtils.getInstance().closeKeybord(fragment_trading_hall_type_item_input_et, mContext);
    }

    @Override
    protected View getLoadingTargetView() {
        return fragment_trading_hall_type_item_rcv;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter has to exist before any getListData call below; the goods request is made
        // only when the user has a business id.
        mainTradingHallTypeItemPresenter = new MainTradingHallTypeItemPresenterImpl(this, mContext);
        if(!CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
            mainTradingHallTypeItemPresenter.toGetSaingGoodsList();
        }
        
        // Read before the adapter is built, because createItem passes type to every row; missing
        // arguments fall back to TYPE_WAIT.
        type = getArguments().getInt("type", TYPE_WAIT);
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        noDataMsg = UIUtils.getStringArray(R.array.no_data_msg);
        // type indexes the message array directly, so only 0, 1 and 2 match the plain messages.
        String no_data_msg = noDataMsg[type];
        
        
        not_data_instruct.setText(no_data_msg);
        ((LinearLayout) findViewById(R.id.load_not_data)).setOnClickListener(this);
        fragment_trading_hall_type_item_mrl = (MaterialRefreshLayout) findViewById(R.id.fragment_trading_hall_type_item_mrl);
        fragment_trading_hall_type_item_input_et = (ClearEditText) findViewById(R.id.fragment_trading_hall_type_item_input_et);
        fragment_trading_hall_type_item_search_tv = (TextView) findViewById(R.id.fragment_trading_hall_type_item_search_tv);
        fragment_trading_hall_type_item_rcv = (RecyclerView) findViewById(R.id.fragment_trading_hall_type_item_rcv);
        // Five dp of spacing between rows, applied through SpaceItemDecoration.
        int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        fragment_trading_hall_type_item_rcv.setLayoutManager(layoutManager);
        fragment_trading_hall_type_item_rcv.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        fragment_trading_hall_type_item_rcv.addOnScrollListener(new RecyclerViewListener());
        tradingDatas = new ArrayList<>();
        // The adapter starts on the empty list; each row is a TradingHallTypeItem with this
        // fragment as both its row-click and quote-button listener.
        commonAdapter = new CommonRcvAdapter<GetTradingHallDTO.RecordListEntity>(tradingDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object object) {
                return new TradingHallTypeItem(type, MainTradingHallTypeItemFragment.this, MainTradingHallTypeItemFragment.this);
            }
        };
        
        fragment_trading_hall_type_item_rcv.setAdapter(commonAdapter);
        fragment_trading_hall_type_item_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 重新加载第一页数据，将currentPage恢复为1
                currentPage = 1;
                // The box is cleared so this refresh, and later load-more pages, go out with no
                // keyword.
                fragment_trading_hall_type_item_input_et.getEditableText().clear();
                mainTradingHallTypeItemPresenter.getListData(type, currentPage, "", true);
                if(!CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
                    // Asks for the goods count again as well, since clickOfferPriceBtn depends on
                    // it.
                    mainTradingHallTypeItemPresenter.toGetSaingGoodsList();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // 加载下一页的数据
                currentPage ++;
                // Load more sends the trimmed box text, so the next page follows whatever search
                // is typed, and passes false where a refresh passes true.
                mainTradingHallTypeItemPresenter.getListData(type, currentPage, fragment_trading_hall_type_item_input_et.getEditableText().toString().trim(), false);
            }
        });
        // First load: page 1, no keyword.
        mainTradingHallTypeItemPresenter.getListData(type, currentPage, "", true);
        fragment_trading_hall_type_item_search_tv.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_trading_hall_type_item;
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
     * Stores the status under "type" in the arguments, which Android keeps when it recreates the
     * fragment; initViewsAndEvents reads it back.
     */
    public static MainTradingHallTypeItemFragment getInstance(int type) {
        MainTradingHallTypeItemFragment instance = new MainTradingHallTypeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void clickItem(String purchaseId) {
        // Waiting rows open the quote detail and also pass the listed-goods count; quoted and
        // closed rows open the general detail screen with type so it can tell the two apart.
        Bundle bundle = new Bundle();
        if (type == TYPE_WAIT) {//等待报价
            bundle.putString("purchaseId", purchaseId);//保存primary
            bundle.putInt("totalGoodsNum", totalGoodsNum);
            ActivityUtils.startActivity(mContext, TrandeDetailWPriceActivity.class, bundle, false);
        } else {//已出价  与  已关闭
            bundle.putString("purchaseId", purchaseId);//保存primary
            bundle.putInt("type", type);
            ActivityUtils.startActivity(mContext, TrandeDetailActivity.class, bundle, false);
        }
    }

    @Override
    public void clickOfferPriceBtn(String purchaseId, String surplusDays, String purchaseGoods, String purchaseUnit, String shopName) {
        // A positive goods count opens the quote screen at once; surplusDays travels under the key
        // purchaseCycle and userName is sent empty.
        if (totalGoodsNum > 0) {//已经上架商品，可以马上报价
            Bundle bundle = new Bundle();
            bundle.putString("purchaseId", purchaseId);//保存primary        
            bundle.putString("purchaseGoods", purchaseGoods);//采购品名称
            bundle.putString("purchaseCycle", surplusDays);//剩余天数
            bundle.putString("shopName", shopName);//商户名称
            bundle.putString("userName", "");
            bundle.putString("purchaseUnit", purchaseUnit);
            ActivityUtils.startActivity(mContext, MakePriceActivity.class, bundle, false);
        } else {//未创建档口或未上架商品，需要弹出提示框
            // With no listed goods, the prompt depends on the business id: without one the user is
            // sent to create a shop, with one to pick a goods category.
            if(CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())){//未创建档口
                DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog) {
                        dialog.dismiss();
                        ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
                    }
                }).show();
            } else {//未上架商品
             // 带参数的跳转
                DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.get_publish_goods), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog) {
                        dialog.dismiss();
                        // Started for a result with MainActivity.ADD_GOOD_REQUEST as the request
                        // code.
                        ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class, MainActivity.ADD_GOOD_REQUEST);
                    }
                }).show();
            }

        }
    }

    @Override
    public void showEmptyLayout(boolean isSearch) {
        // The message index is type, shifted by 3 for a search: type 2 with isSearch true reads
        // noDataMsg[5], type 0 without search reads noDataMsg[0].
        int i = type;
        if (isSearch) {
            i = 3 + type;
        }
        not_data_instruct.setText(noDataMsg[i]);
        load_not_data.setVisibility(View.VISIBLE);
        // The refresh layout is hidden so the empty layout takes its place; showContentLayout
        // reverses both.
        fragment_trading_hall_type_item_mrl.setVisibility(View.GONE);
        KeyBoardUtils.getInstance().closeKeybord(fragment_trading_hall_type_item_input_et, mContext);
    }

    @Override
    public void showContentLayout(boolean isLoadMore,
                                  List<GetTradingHallDTO.RecordListEntity> tradingData,
                                  boolean isSetToTop) {
        fragment_trading_hall_type_item_mrl.setVisibility(View.VISIBLE);
        load_not_data.setVisibility(View.GONE);
        // On a refresh the presenter's list itself becomes the backing list, so later load-more
        // appends change that same list object.
        if (!isLoadMore) {// 刷新，加载最新数据，替换原有数据
            tradingDatas = tradingData;
        } else {// 加载下一页的数据，追加到原有数据之后
            tradingDatas.addAll(tradingData);
        }
        commonAdapter.setData(tradingDatas);
        commonAdapter.notifyDataSetChanged();
        KeyBoardUtils.getInstance().closeKeybord(fragment_trading_hall_type_item_input_et, mContext);
        // A jump to the top is done with moveToPosition(0), which takes its first branch whenever
        // a row is visible, because the first visible position is then at least 0.
        if (isSetToTop) {// 如果是顶部，则移动至最顶部，否则向下移动100
            // Stops any running fling first, which would otherwise keep moving the list after the
            // jump.
            fragment_trading_hall_type_item_rcv.stopScroll();
            moveToPosition(0);
        } else {
            // Without the jump, the list scrolls down by 100 pixels.
            fragment_trading_hall_type_item_rcv.scrollBy(0, 100);
        }
    }

    @Override
    public void endRefreshAndLoadMoreStatus() {
        // Ends both indicators, since one callback closes either a refresh or a load more.
        fragment_trading_hall_type_item_mrl.finishRefresh();
        fragment_trading_hall_type_item_mrl.finishRefreshLoadMore();
    }

    @Override
    public void showMsg(String content) {
        showToast(content);
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        currentPage = 1;
    }

    @Override
    public void showLoadOneDialog() {
        // The dialog is created once on first use and reused after that.
        if (null == loadingDialog) {
            loadingDialog = DialogUtil.createLoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadOneDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void putawayGoodsNum(int num) {
        // Stores the count that clickOfferPriceBtn and clickItem read.
        totalGoodsNum = num;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.load_not_data://清空空布局显示的信息，并重新加载
                // A tap on the empty layout clears the box and searches with an empty keyword and
                // the flag false, unlike the search button.
                fragment_trading_hall_type_item_input_et.getEditableText().clear();
                mainTradingHallTypeItemPresenter.onSearch(type, "" , false);
                break;
            case R.id.fragment_trading_hall_type_item_search_tv://调用搜索
                // The search button sends the trimmed box text with the flag true.
                mainTradingHallTypeItemPresenter.onSearch(type, fragment_trading_hall_type_item_input_et.getEditableText().toString().trim() , true);
                break;
            
        }
    }

    /**
     * Event-bus handler: reloads page 1 with no keyword and clears the box.
     */
    @Subscriber(tag = "tag_update_make_price_list")
    private void updateMakePriceList(EventCenter eventCenter) {
        currentPage = 1;
        fragment_trading_hall_type_item_input_et.getEditableText().clear();
        mainTradingHallTypeItemPresenter.getListData(type, currentPage, "", true);
    }
    
    /**
     * Same reload as the handler above, but the list is first put back at row 0.
     */
    @Subscriber(tag = "tag_update_make_price_list_from_add")
    private void updateMakePriceListFromAdd(EventCenter eventCenter) {
        currentPage = 1;
        fragment_trading_hall_type_item_input_et.getEditableText().clear();
        fragment_trading_hall_type_item_rcv.scrollToPosition(0);
        mainTradingHallTypeItemPresenter.getListData(type, currentPage, "", true);
    }
    
    
    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(int mindexCurrent) {
        // 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Three cases: a target at or above the first visible row is scrolled to directly; a
        // visible target is aligned by scrolling its top offset; a target below the screen is
        // brought into view and move asks the scroll listener to finish.
        if (mindexCurrent <= firstItem) {
            fragment_trading_hall_type_item_rcv.smoothScrollToPosition(mindexCurrent);
        } else if (mindexCurrent <= lastItem) {
            // The child index is the target minus the first visible position: with the first
            // visible row at 4 and target 6, child 2's top is the distance to scroll.
            int top = fragment_trading_hall_type_item_rcv.getChildAt(mindexCurrent - firstItem).getTop();
            fragment_trading_hall_type_item_rcv.smoothScrollBy(0, top);
        } else {
            fragment_trading_hall_type_item_rcv.smoothScrollToPosition(mindexCurrent);
            move = true;
        }
    }
    
    /**
     * 制定跳转到当前位置
     */
    private void moveToPosition(int mindexCurrent) {
        // 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Same three cases as smoothMoveToPosition, but with instant scrolls instead of animated
        // ones.
        if (mindexCurrent <= firstItem) {
            // <弊端>当要置顶的项是在当前显示的第一个项的前面时才会有效果。如果是已经在显示的项，它则不会滚动到头部了（也就是说看不到整个Item

            fragment_trading_hall_type_item_rcv.scrollToPosition(mindexCurrent);
        } else if (mindexCurrent <= lastItem) {
            int top = fragment_trading_hall_type_item_rcv.getChildAt(mindexCurrent - firstItem).getTop();
            fragment_trading_hall_type_item_rcv.scrollBy(0, top);
        } else {
            fragment_trading_hall_type_item_rcv.scrollToPosition(mindexCurrent);
            move = true;
        }
    }
    
    /**
     * Finishes the second step of a scroll to mIndex once move is set: onScrollStateChanged aligns
     * smoothly when scrolling stops, and onScrolled aligns at once on the next scroll callback.
     * Each clears move first, so an alignment runs once.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                // The range check skips alignment while the target row is not among the attached
                // children.
                if (0 <= n && n < fragment_trading_hall_type_item_rcv.getChildCount()) {
                    // 获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = fragment_trading_hall_type_item_rcv.getChildAt(n).getTop();
                    // 最后的移动
                    fragment_trading_hall_type_item_rcv.smoothScrollBy(0, top);
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < fragment_trading_hall_type_item_rcv.getChildCount()) {
                    // 获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = fragment_trading_hall_type_item_rcv.getChildAt(n).getTop();
                    // 最后的移动
                    fragment_trading_hall_type_item_rcv.scrollBy(0, top);
                }
            }

        }
    }
}
