/*
 * Shows the goods that can join the activity whose id arrives in the extras, and lets the user
 * mark each good as added, edit its stock or price through a popup screen, and submit.
 * initViewsAndEvents creates the presenter, wraps the goods list in an adapter and asks for page
 * 1. The presenter answers through showContent, addData, showEmptyLayout, setHasNextPage and
 * setRefreshAndLoadMoreStatus. Row taps come back through the AddGoodsI callbacks, and
 * handlePosition ties a popup result to the row that opened it. The submit view is enabled only
 * while at least one good is marked added.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AddGoodsItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.AddGoodDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.AddGoodPresenter;
import com.milavo.originsupp.presenter.impl.AddGoodPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AddGoodVu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 参加活动前需要选择添加上哪些商品
 */
public class AddGoodActivity extends BaseActivity implements AddGoodVu, AddGoodsItem.AddGoodsI {
    /**
     * Receives this activity both as context and as view in initViewsAndEvents, and stays null
     * until then.
     */
    private AddGoodPresenter addGoodPresenter = null;

    // 下拉刷新、上拉加载更多 view
    private MaterialRefreshLayout add_good_mrl = null;
    // 商品列表 view
    private ListView add_goods_lv = null;
    // 提交 view
    private TextView add_goods_sure_tv = null;
    // adapter
    private CommonAdapter commonAdapter = null;
    // 商品集合数据
    private List<AddGoodDTO.RecordListEntity> goods = null;

    /**
     * Request codes that tell onActivityResult whether a stock result or a price result has
     * arrived.
     */
    public static final int REQUEST_MODIFY_STOCK = 1;
    public static final int REQUEST_MODIFY_PRICE = 2;
    // 正在处理的商品位置，用于接收 Activity result
    private int handlePosition = 0;
    // 活动 id
    private String actId = "";
    // 容器 view
    private LinearLayout add_good_container_ll = null;

    // 当前页数
    private int currentPage = 1;
    // 是否还有下一页
    private boolean isLastPage = false;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // This id goes to every page fetch and to the submit call.
        actId = extras.getString("actId");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_goods;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Stays null until initViewsAndEvents looks up the submit view.
        return add_goods_sure_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        // getTitle is called before any view lookup, so it runs before the list or the submit view
        // exists.
        addGoodPresenter = new AddGoodPresenterImpl(this, this);
        addGoodPresenter.getTitle();
        add_good_container_ll = (LinearLayout) AddGoodActivity.this.findViewById(R.id.add_good_container_ll);
        add_good_mrl = (MaterialRefreshLayout) findViewById(R.id.add_good_mrl);
        add_goods_lv = (ListView) findViewById(R.id.add_goods_lv);
        add_goods_sure_tv = (TextView) findViewById(R.id.add_goods_sure_tv);

        // Starts empty and backs the adapter; showContent later swaps in the received list, which
        // is why each update also calls setData.
        goods = new ArrayList<>();
        commonAdapter = new CommonAdapter<AddGoodDTO.RecordListEntity>(goods) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Every row item gets this activity as its AddGoodsI, so row taps land in
                // modifyStock, addOrCancelGood and modifyPrice.
                return new AddGoodsItem(AddGoodActivity.this);
            }
        };
        add_goods_lv.setAdapter(commonAdapter);
        add_goods_sure_tv.setOnClickListener(this);
        // First load always asks for page 1.
        addGoodPresenter.getGoodsMet(actId, currentPage);

        add_good_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down resets paging so the first page is fetched again.
                currentPage = 1;
                addGoodPresenter.getGoodsMet(actId, currentPage);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // isLastPage holds the hasNextPage value from setHasNextPage, so false here means
                // no further page: the spinners stop, a toast shows and currentPage is left as it
                // is.
                if (!isLastPage) {
                    setRefreshAndLoadMoreStatus();
                    showMsg(UIUtils.getString(R.string.is_last_page));
                } else {
                    // The page number goes up before the request, so after page 1 the next call
                    // asks for page 2.
                    currentPage++;
                    addGoodPresenter.getGoodsMet(actId, currentPage);
                }
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_goods_sure_tv:
                // The whole list is passed, both added and unadded goods.
                addGoodPresenter.submit(actId, goods);
                break;
            // showEmptyLayout registers this activity as the listener, so the retry tap on the
            // empty view lands here and reloads page 1.
            case R.id.load_empty_retry_tv:
                currentPage = 1;
                addGoodPresenter.getGoodsMet(actId, currentPage);
                break;
            default:
                break;
        }
    }

    /**
     * 修改库存
     */
    @Override
    public void modifyStock(int position, double defaultStock) {
        // Taps on goods already marked added are ignored, so only unadded goods can have their
        // stock changed.
        if (!goods.get(position).isAdded()) {
            // Remembered so the result can be written back to this row.
            handlePosition = position;
            Bundle bundle_stock = new Bundle();
            // PopActivty gets flag 3 with the stock value; the price path sends flag 4 instead.
            bundle_stock.putInt("flag", 3);
            // Formats the value to two decimals, so 12.5 is sent as "12.50".
            bundle_stock.putString("default_stock", new DecimalFormat("0.00").format(defaultStock));
            ActivityUtils.startActivityForResult(this, PopActivty.class, bundle_stock, REQUEST_MODIFY_STOCK);
        }
    }

    /**
     * 添加或取消商品
     */
    @Override
    public void addOrCancelGood(int position) {
        // 点击一下取反一下
        AddGoodDTO.RecordListEntity entity = goods.get(position);
        // Flips the added state, then redraws the rows and rechecks whether submit can be used.
        entity.setAdded(!entity.isAdded());
        commonAdapter.notifyDataSetChanged();
        setSubmitBtStatus();
    }

    /**
     * 修改价格
     */
    @Override
    public void modifyPrice(int position, double defaultPrice) {
        if (!goods.get(position).isAdded()) {
            handlePosition = position;
            Bundle bundle_stock = new Bundle();
            bundle_stock.putInt("flag", 4);
            bundle_stock.putString("default_price", new DecimalFormat("0.00").format(defaultPrice));
            ActivityUtils.startActivityForResult(this, PopActivty.class, bundle_stock, REQUEST_MODIFY_PRICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled popups change nothing, and handlePosition keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 接收修改库存界面回传的值
                case REQUEST_MODIFY_STOCK:
                    Bundle b = data.getExtras();
                    // Bundle.getDouble returns 0.0 when the key is missing, so a missing value
                    // would set the stock to "0.00".
                    double temp = b.getDouble("last_stock");
                    if (!TextUtils.isEmpty(temp + "")) {
                        String stock = String.valueOf(temp);
                    }

                    DecimalFormat dfsk = new DecimalFormat("0.00");
                    // A returned 3.0 becomes "3.00" before it is stored on the row.
                    String resultStockCount = dfsk.format(temp);
                    goods.get(handlePosition).setStockCount(resultStockCount);
                    commonAdapter.setData(goods);
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with the HIDE_NOT_ALWAYS flag after the popup
                    // closes.
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
                // 接收修改价格界面回传的值
                case REQUEST_MODIFY_PRICE:
                    Bundle bundle = data.getExtras();
                    // The price path works like the stock path, reading the value stored under
                    // "last_price".
                    double tempdata = bundle.getDouble("last_price");
                    if (!TextUtils.isEmpty(tempdata + "")) {
                        String supPrice = String.valueOf(tempdata);
                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    String resultPrice = df.format(tempdata);

                    // Writes the formatted price onto the row that opened the popup.
                    goods.get(handlePosition).setPrice(resultPrice);
                    commonAdapter.setData(goods);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showMsg(String string) {
        showToast(string);
    }

    @Override
    public void showContent(List<AddGoodDTO.RecordListEntity> recordList) {
        // Hides the empty view and shows the list container again.
        toggleShowEmpty(false, UIUtils.getString(R.string.click_again), R.mipmap.ic_no_goods, this);
        add_good_container_ll.setVisibility(View.VISIBLE);
        // The list is replaced, not merged, so addData on later pages appends to this received
        // list.
        goods = recordList;
        commonAdapter.setData(goods);
        commonAdapter.notifyDataSetChanged();
        setSubmitBtStatus();
    }

    @Override
    public void setRefreshAndLoadMoreStatus() {
        add_good_mrl.finishRefresh();
        // Ends both the pull-down animation and the load-more animation, whichever one is running.
        add_good_mrl.finishRefreshLoadMore();
    }

    @Override
    public void addData(List<AddGoodDTO.RecordListEntity> recordList) {
        toggleShowEmpty(false, UIUtils.getString(R.string.click_again), R.mipmap.ic_no_goods, this);
        add_good_container_ll.setVisibility(View.VISIBLE);
        // Appends the next page to the list now shown and rechecks the submit state.
        goods.addAll(recordList);
        commonAdapter.setData(goods);
        commonAdapter.notifyDataSetChanged();
        setSubmitBtStatus();
    }

    @Override
    public void showEmptyLayout() {
        // Hides the list and shows the empty view, with this activity as the retry listener.
        add_good_container_ll.setVisibility(View.GONE);
        toggleShowEmpty(true, UIUtils.getString(R.string.click_again), R.mipmap.ic_no_goods, this);
    }

    @Override
    public void setHasNextPage(boolean hasNextPage) {
        // The flag stores whether a next page exists, and onRefreshLoadMore reads it that way.
        isLastPage = hasNextPage;
    }

    /**
     * 有已添加的商品时提交按钮才可用
     */
    private void setSubmitBtStatus() {
        // The scan stops at the first added good; an empty list leaves submit disabled.
        boolean hasAddedGoods = false;
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).isAdded()) {
                hasAddedGoods = true;
                break;
            }
        }
        add_goods_sure_tv.setEnabled(hasAddedGoods);
    }
}
