/*
 * Lists one buyer's orders as an always-expanded two-level list and opens an order's detail screen
 * when its group is tapped. The buyer id and status come in as extras. Each request goes through
 * OrderCustomPresenter.getOrderCustomInfo with that buyer id and the fixed "0" argument. The
 * presenter answers through MainOrderStateVu: showContent replaces the list, addData appends a
 * page and raises currentPage, and the other callbacks switch the empty, no-network and
 * server-busy layouts and stop the refresh animations. currentPage only goes up when a page
 * actually arrives, so load-more asks for currentPage + 1 without changing it.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OrderDetailsCustomInfoAdapter;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.MainOrderInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.OrderCustomPresenter;
import com.milavo.originsupp.presenter.impl.OrderCustomPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandListView;
import com.milavo.originsupp.vu.MainOrderStateVu;

import java.util.ArrayList;
import java.util.List;

public class OrderStateCustomInfoActivity extends BaseActivity implements MainOrderStateVu{
    /**
     * Last argument to getOrderCustomInfo: 0 for the first load and the retry buttons, 1 for
     * pull-to-refresh and load-more.
     */
    public final static int BUTTON_RETRY_FLASH = 0;
    public final static int PULL_DOWN_FLASH = 1;
    private MaterialRefreshLayout main_order_state_mrl = null;
    private ExpandListView main_order_wait_listView = null;
    private List<MainOrderInfoDTO.RecordListEntity> mainOrderInfoDTOList = null;
    /**
     * Set by way() to the last entry of mainOrderInfoDTOList.
     */
    private MainOrderInfoDTO.RecordListEntity recordListEntity = null;
    private OrderCustomPresenter orderCustomPresenter = null;
    /**
     * Highest page shown so far; refresh and the retry buttons reset it to 1, and only addData
     * raises it.
     */
    private int currentPage = 1;
    private OrderDetailsCustomInfoAdapter adapter;
    /**
     * Both start as "" and are overwritten from the "status" and "buyerid" extras;
     * Bundle.getString gives null for a key that is missing.
     */
    private String orderStatus = "";
    private String buyId = "";
    // 加载空白图
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;

    // 加载无网络图
    private LinearLayout load_not_net = null;
    private TextView reload_not_net_btn = null;

    // 加载无服务器图
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if(extras!=null){
            orderStatus = extras.getString("status");
            buyId = extras.getString("buyerid");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_custom_info;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading effect over the refresh layout, which is null until
        // initViewsAndEvents assigns it.
        return main_order_state_mrl;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is built and asked for the title before any view lookup.
        orderCustomPresenter = new OrderCustomPresenterImpl(this,mContext);
        orderCustomPresenter.getTitle();

        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("暂无客户订单");

        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        // The activity itself is the click listener, so both retry buttons reach onClick below.
        reload_not_net_btn.setOnClickListener(this);

        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        main_order_state_mrl = (MaterialRefreshLayout) findViewById(R.id.main_order_stata_mrl);
        main_order_wait_listView =(ExpandListView) findViewById(R.id.mian_order_close_listview);
        mainOrderInfoDTOList = new ArrayList<MainOrderInfoDTO.RecordListEntity>();
        // The first page is requested with BUTTON_RETRY_FLASH, the same value the retry buttons
        // use.
        orderCustomPresenter.getOrderCustomInfo(buyId, "0",currentPage,true,BUTTON_RETRY_FLASH);
        // The status from the extras and groupClickListener go to the adapter; tapping an order
        // reaches the detail screen through that listener, not through the ListView.
        adapter = new OrderDetailsCustomInfoAdapter(mContext,mainOrderInfoDTOList,orderStatus,groupClickListener);
        main_order_wait_listView.setAdapter(adapter);



        main_order_state_mrl.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
            {// 刷新
                currentPage = 1;
                orderCustomPresenter.getOrderCustomInfo(buyId, "0",currentPage,true,PULL_DOWN_FLASH);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
            {// 加载
                // Asks for the next page without changing currentPage: with page 2 shown this
                // requests page 3, and only addData moves the counter to 3 when rows arrive.
                orderCustomPresenter.getOrderCustomInfo(buyId, "0",currentPage + 1,true,PULL_DOWN_FLASH);

            }
        });

        main_order_wait_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                // Returning true consumes group clicks, so the list never collapses the groups
                // that expandListViewMet opened.
                return true;
            }
        });

    }


    @Override
    public void onClick(View v)
    {
        // The base class handles the click first, then the retry cases run.
        super.onClick(v);
        switch (v.getId()){
            case R.id.reload_not_net_btn: // 重新加载
                if (!NetworkUtils.isNetworkAvailable())
                {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                    return;
                }
                currentPage = 1;
                orderCustomPresenter.getOrderCustomInfo(buyId, "0",currentPage,true,BUTTON_RETRY_FLASH);

                break;
            case R.id.reload_service_busy_btn: // 服务器忙时重新加载

                if (!NetworkUtils.isNetworkAvailable())
                {
                    showToast(UIUtils.getString(R.string.service_busy));
                    return;
                }
                currentPage = 1;
                orderCustomPresenter.getOrderCustomInfo(buyId, "0",currentPage,true,BUTTON_RETRY_FLASH);

                break;
        }
    }

    public OrderDetailsCustomInfoAdapter.GroupClickListener groupClickListener = new OrderDetailsCustomInfoAdapter.GroupClickListener()
    {

        @Override
        public void myOnClick(int position, View v)
        {
            way();
            Bundle bundle = new Bundle();
            // position indexes mainOrderInfoDTOList, the list last set by showContent or extended
            // by addData; OrderDetailActivity gets the keys orderNo, orderstatus, isact and into.
            bundle.putString("orderNo",mainOrderInfoDTOList.get(position).getOrderNo());
            bundle.putString("orderstatus",mainOrderInfoDTOList.get(position).getOrderStatus());
            bundle.putString("isact",mainOrderInfoDTOList.get(position).getHasAct());

            bundle.putString("into", "into");
            ActivityUtils.startActivity(mContext,OrderDetailActivity.class,bundle,false);

        }
    };
    /**
     * Walks the whole list and leaves recordListEntity on its last element; with an empty list the
     * field keeps its earlier value.
     */
    public void way(){
        for(int i =0;i<mainOrderInfoDTOList.size();i++){
            recordListEntity = mainOrderInfoDTOList.get(i);

        }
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
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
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
        load_service_busy.setVisibility(visible);
    }

    @Override
    public void isHideMaterialRefreshLayout(int visible) {

    }

    @Override
    public void showContent(List<MainOrderInfoDTO.RecordListEntity> recordList) {
        // Uses the presenter's list as the new backing list; later addData calls append to this
        // same object.
        mainOrderInfoDTOList = recordList;
        adapter.notifyChanged(mainOrderInfoDTOList);
        expandListViewMet();

    }

    @Override
    public void addData(List<MainOrderInfoDTO.RecordListEntity> recordList) {
        mainOrderInfoDTOList.addAll(recordList);
        // Raised only after a page has been appended, which keeps load-more's currentPage + 1
        // pointing at the next page not yet shown.
        currentPage++;
        adapter.notifyChanged(mainOrderInfoDTOList);
        expandListViewMet();

    }

    @Override
    public void setRefreshAndLoadMoreStatus() {
        main_order_state_mrl.finishRefresh();
        main_order_state_mrl.finishRefreshLoadMore();
    }

    @Override
    public void deliverGoodSuccess() {

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * Expands every group the adapter currently reports; call it after notifyChanged so groups
     * that were just added are opened as well.
     */
    protected void expandListViewMet(){
        // 将二级条目默认展开
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++)
        {
            main_order_wait_listView.expandGroup(i);
        }
    }

}
