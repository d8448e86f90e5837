/*
 * Shows a paged, always-expanded list of orders for one order status and lets the user confirm
 * delivery of an order. A presenter does the loading and calls back into the view methods here
 * (showContent, addData, the visibility setters and setRefreshAndLoadMoreStatus). The first load
 * runs when the fragment first becomes visible. A pull-down refresh or a retry button reloads page
 * 1, and a pull-up asks for the next page, which is appended. Tagged bus events posted elsewhere
 * make it reload the current page.
 */
package com.milavo.originsupp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ExpandableListVIewItemAdapter;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.presenter.MainOrderStatePresenter;
import com.milavo.originsupp.presenter.impl.MainOrderSatePresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandListView;
import com.milavo.originsupp.vu.MainOrderStateVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainOrderStateFragment extends BaseLazyFragment implements MainOrderStateVu{

    /**
     * Passed as the last argument to getListOrder for loads started by a retry button, the first
     * load or a bus event, while PULL_DOWN_FLASH marks loads started by the refresh layout.
     */
    public static final int BUTTON_RETRY_FLASH = 0x00;//按钮重新刷新

    public static final int PULL_DOWN_FLASH = 0x01;//下拉刷新

    private MaterialRefreshLayout main_order_state_mrl = null;

    private ExpandListView main_order_wait_listView = null;

    private ExpandableListVIewItemAdapter adapter = null;

    /**
     * Backs the adapter. showContent swaps in the presenter's list, and addData then appends into
     * that same list object.
     */
    private List<MainOrderInfoDTO.RecordListEntity> mainOrderInfoDTOList = null;

    private MainOrderStatePresenter mainOrderStatePresenter = null;

    private String orderStatus;

    public static final String KEY_ORDER_STATUS = "orderStatus";

    /**
     * The last page successfully loaded. It is reset to 1 before a full reload and raised only in
     * addData, so a failed load-more leaves it unchanged.
     */
    private int currentPage = 1;

    private LinearLayout load_not_data = null;

    private TextView not_data_instruct = null;

    private LinearLayout load_not_net = null;

    private TextView reload_not_net_btn = null;

    private LinearLayout load_service_busy = null;

    private TextView reload_service_busy_btn = null;

    /**
     * Set by the item click listener and read later by the confirm dialog, so it carries the order
     * chosen at click time.
     */
    private String orderNo;

    /**
     * The arguments bundle is empty, so KEY_ORDER_STATUS is absent unless the caller adds it
     * afterwards.
     */
    public static MainOrderStateFragment getInstance() {
        MainOrderStateFragment fragment = new MainOrderStateFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_state;
    }


    @Override
    protected void initViewsAndEvents() {
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);

        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("暂无订单");

        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);

        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);

        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);

        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);


        mainOrderStatePresenter = new MainOrderSatePresenterImpl(this, mContext);

        main_order_state_mrl = (MaterialRefreshLayout)findViewById(R.id.main_order_stata_mrl);
        main_order_wait_listView = (ExpandListView) findViewById(R.id.mian_order_close_listview);

        mainOrderInfoDTOList = new ArrayList<>();

        // Falls back to "" when the key is missing from the arguments.
        orderStatus = (getArguments().getString(KEY_ORDER_STATUS,""));

        // The adapter gets the initial empty list. Later lists are pushed to it through
        // notifyChanged.
        adapter = new ExpandableListVIewItemAdapter(mContext, mainOrderInfoDTOList, orderStatus,myClickListener);

        main_order_wait_listView.setAdapter(adapter);

          //添加mRefreshListener事件
        main_order_state_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
              @Override
              public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                  currentPage = 1;
                  // Loads only when the user has a business id. Otherwise it just stops the
                  // spinner so the layout does not stay in the refreshing state.
                  if(!TextUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
                      mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, PULL_DOWN_FLASH);
                  }else {
                      main_order_state_mrl.finishRefresh();
                  }
              }

              @Override
              public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                  // The next page is asked for, and the page number rises once it has loaded. For
                  // example, after pages 1 and 2 have loaded, the next pull asks for page 3.
                  if(!TextUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
                      mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage + 1, true, PULL_DOWN_FLASH);
                  }else {
                      // Without a business id nothing is requested, so the load-more indicator is
                      // closed here.
                      main_order_state_mrl.finishRefreshLoadMore();
                  }
              }
          });

        // Returning true consumes group clicks, so groups cannot be collapsed. Together with
        // expandListViewMet, this keeps every group open.
        main_order_wait_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    /**
     * Asks whether to create shop information. Confirming closes the dialog and opens
     * AddShopActivity.
     */
    public void showDialog(){

        DialogUtils.getInstance().createChooseDialog(
                mContext,
                UIUtils.getString(R.string.create_shop_information),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel)
        ).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog dialog) {
                dialog.dismiss();
                ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
            }
        }).show();
    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is the area the base class covers while loading.
        return main_order_state_mrl;
    }

    @Override
    protected void onFirstUserVisible() {
        // Uses currentPage, which is still 1 on first display. The fourth argument is false here,
        // while the refresh and retry calls pass true.
        mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, false, BUTTON_RETRY_FLASH);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.reload_not_net_btn:
                // The network check runs first, so a retry without a connection only shows a toast
                // and leaves currentPage alone.
                if(!NetworkUtils.isNetworkAvailable()){
                    showToast(UIUtils.getString(R.string.check_net_reload));
                }else {
                    currentPage = 1;
                    mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, BUTTON_RETRY_FLASH);
                }
                break;

            case R.id.reload_service_busy_btn:
                // Same flow as the no-network retry. Only the toast text differs when there is no
                // connection.
                if(!NetworkUtils.isNetworkAvailable()){
                    showToast(UIUtils.getString(R.string.service_busy));
                }else {
                    currentPage = 1;
                    mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, BUTTON_RETRY_FLASH);
                }
                break;

            default:
                break;
        }
    }

    private ExpandableListVIewItemAdapter.MyClickListener myClickListener = new ExpandableListVIewItemAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            //for循环遍历集合得到orderno
            for (int i = 0; i < mainOrderInfoDTOList.size(); i++) {
                if (i == position) orderNo = mainOrderInfoDTOList.get(i).getOrderNo();
            }
            //显示confirmDialog
            DialogUtils.getInstance().createChooseDialog(mContext,
                UIUtils.getString(R.string.sure_deliver_goods),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog) {
                        dialog.dismiss();
                        // Sends the order number captured at click time together with the
                        // logged-in member id.
                        mainOrderStatePresenter.sureDeliver(orderNo, AccountHelper.getMemberId(),"2");
                    }
                }).show();
        }
    };

    @Override
    public void setShowNotDataImage(int value) {
        // The value goes straight to setVisibility, so callers pass View visibility constants. The
        // same holds for the three setters below.
        load_not_data.setVisibility(value);
    }

    @Override
    public void setShowNotNetImage(int value) {
        load_not_net.setVisibility(value);
    }

    @Override
    public void setShowServiceBusyImage(int value) {
        load_service_busy.setVisibility(value);
    }

    @Override
    public void isHideMaterialRefreshLayout(int value) {
        main_order_state_mrl.setVisibility(value);
    }

    @Override
    public void showContent(List<MainOrderInfoDTO.RecordListEntity> recordList) {
        // The current page is not changed here, so callers reset currentPage before asking for a
        // fresh first page.
        mainOrderInfoDTOList = recordList;

        adapter.notifyChanged(mainOrderInfoDTOList);

        expandListViewMet();
    }

    @Override
    public void addData(List<MainOrderInfoDTO.RecordListEntity> recordList) {
        mainOrderInfoDTOList.addAll(recordList);
        // The page advances only once data has arrived. For example, with currentPage 2, load-more
        // asks for page 3, and on success currentPage becomes 3.
        currentPage++;
        adapter.notifyChanged(mainOrderInfoDTOList);

        expandListViewMet();
    }

    /**
     * Closes both the refresh and the load-more indicators, whichever one was active.
     */
    @Override
    public void setRefreshAndLoadMoreStatus() {
        main_order_state_mrl.finishRefresh();
        main_order_state_mrl.finishRefreshLoadMore();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void deliverGoodSuccess() {
        // Announces the successful delivery on the bus under the "wait_shipp_to_shippend" tag for
        // whichever subscribers listen for it.
        EventBus.getDefault().post(new EventUploadAddGoods(), "wait_shipp_to_shippend");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * This subscriber and the two below each show their own success toast and then reload
     * currentPage rather than page 1. For example, after three pages have loaded, page 3 is
     * requested again.
     */
    @Subscriber(tag = "tag_update_data_to_cancel")
    private void updateOrderListToCancel(EventUploadAddGoods eventUploadAddGoods) {
        showToast(UIUtils.getString(R.string.cancel_order_success));

        mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, BUTTON_RETRY_FLASH);
    }

    @Subscriber(tag = "tag_update_data_to_deliver")
    private void updateOrderListToDeliver(EventUploadAddGoods eventUploadAddGoods) {
        showToast(UIUtils.getString(R.string.deliver_success));

        mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, BUTTON_RETRY_FLASH);
    }

    @Subscriber(tag = "tag_update_data_to_alter_price")
    private void updateOrderListToAlterPrice(EventUploadAddGoods eventUploadAddGoods) {
        showToast(UIUtils.getString(R.string.alter_price_success));

        mainOrderStatePresenter.getListOrder("0", orderStatus, currentPage, true, BUTTON_RETRY_FLASH);
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    /**
     * Expands each group the adapter reports. It runs after every data change because new groups
     * start collapsed.
     */
    protected void expandListViewMet() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            main_order_wait_listView.expandGroup(i);
        }
    }
}
