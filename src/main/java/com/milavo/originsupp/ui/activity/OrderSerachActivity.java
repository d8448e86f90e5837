/*
 * Searches the current business's orders by keyword and shows the matches as an always-expanded
 * two-level list, with a recent-search panel above it. The activity is the view for
 * OrderSearchPresenter. Each trigger (the search button, a history item, the retry buttons,
 * pull-to-refresh and load-more) reads the edit text, sets currentPage and calls
 * getOrderSerachRecord. The presenter answers through the OrderSearchVu callbacks: they replace
 * the list, switch the empty, no-network and server-busy layouts, and stop the refresh animations.
 * When the screen was opened with isFromLogin set, the title back button starts MainActivity
 * instead of finishing, and the back key starts MainActivity before the base handling runs.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OrderSerachExpandableListAdapter;
import com.milavo.originsupp.adapter.OrderSerachHistoryRecordItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.OrderSerachListDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.OrderSearchPresenter;
import com.milavo.originsupp.presenter.impl.OrderSearchPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.view.ExpandListView;
import com.milavo.originsupp.vu.OrderSearchVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

/**
 * Implements OrderSerachHistoryRecordItem.OnClickItem, so tapping a history entry reaches
 * clickItem, which runs a fresh page-1 search for that entry.
 */
public class OrderSerachActivity extends BaseActivity implements View.OnClickListener, OrderSearchVu, OrderSerachHistoryRecordItem.OnClickItem
{
    private RecyclerView search_history_list_rv;//历史搜索记录列表
    private OrderSearchPresenter orderSearchPresenter = null;
    private TextView back_title_left_tv;
    private TextView base_common_title_serach_btn;//确认key
    private ClearEditText  base_common_title_search_et;//搜索输入key

    private OrderSerachExpandableListAdapter adapter = null;
    private List<OrderSerachListDTO.RecordList> recordLists = null;
    private MaterialRefreshLayout main_order_serach_mrl = null;

    /**
     * Page number sent with the latest request; every new search, refresh or retry resets it to 1,
     * and it is raised before each load-more request is sent.
     */
    private int currentPage = 1;
    private TextView clear_history_list_btn;//清空历史记录btn
    private RelativeLayout layout_recently_search;
    private boolean isShowSearchLayout = false;
    /**
     * Passed as the last argument to getOrderSerachRecord: 0 when the search button, a history
     * item or a retry button starts the search, 1 for pull-to-refresh and load-more.
     */
    public final static int BUTTON_RETRY_FLASH = 0;
    public final static int PULL_DOWN_FLASH = 1;
    private ExpandListView order_serach_expandlistView;

    // 加载空白图
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;

    // 加载无网络图
    private LinearLayout load_not_net = null;
    private TextView reload_not_net_btn = null;

    // 加载无服务器图
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;
    /**
     * Read from the "isFromLogin" extra; when true, going back opens MainActivity with
     * isOrderSerach set instead of simply finishing.
     */
    private boolean isFromLogin = false;

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_order_serach;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency()
    {
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog()
    {
        return true;
    }

    /**
     * 获取正在加载效果的目标view, 需要在此方法中返回一个view
     */
    @Override
    protected View getLoadingTargetView()
    {
        // The base class puts its loading effect over the result list; this field is null until
        // initViewsAndEvents has run.
        return order_serach_expandlistView;
    }

    @Override
    protected boolean isShowTitle()
    {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type)
    {

    }

    @Override
    protected void onNetworkDisConnected()
    {
    }

    @Override
    protected void initViewsAndEvents()
    {
        // Created before any view lookup because later steps in this method call into the
        // presenter.
        orderSearchPresenter = new OrderSearchPresenterImpl(this,this);
        orderSearchPresenter.initialized();
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);

        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("暂无订单");

        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);

        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        back_title_left_tv = (TextView) findViewById(R.id.back_title_left_tv);
        base_common_title_serach_btn = (TextView) findViewById(R.id.base_common_title_serach_btn);
        base_common_title_search_et = (ClearEditText) findViewById(R.id.base_common_title_search_et);
        search_history_list_rv = (RecyclerView) findViewById(R.id.search_history_list_rv);
        clear_history_list_btn = (TextView) findViewById(R.id.clear_history_list_btn);
        layout_recently_search = (RelativeLayout) findViewById(R.id.layout_recently_search);
        // Passes the recent-search panel and its list to the presenter; it depends on the two
        // lookups just above, so it must stay after them.
        orderSearchPresenter.initHistoryRecordRecyclerView(layout_recently_search,search_history_list_rv);
        main_order_serach_mrl = (MaterialRefreshLayout) findViewById(R.id.main_order_serach_mrl);
        order_serach_expandlistView = (ExpandListView) findViewById(R.id.order_serach_expandlistview);

        // Removes the default expand arrow; groups are opened in code by expandListViewMet
        // instead.
        order_serach_expandlistView.setGroupIndicator(null);
        // The adapter starts on an empty list; results arrive later through showContent and
        // adapter.notifyChanged.
        recordLists = new ArrayList<OrderSerachListDTO.RecordList>();
        adapter = new OrderSerachExpandableListAdapter(mContext,recordLists);
        order_serach_expandlistView.setAdapter(adapter);

        back_title_left_tv.setOnClickListener(this);
        base_common_title_serach_btn.setOnClickListener(this);
        clear_history_list_btn.setOnClickListener(this);
        main_order_serach_mrl.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
            {// 刷新
                // With an empty keyword no request is sent, so the refresh animation has to be
                // ended here or it would keep spinning.
                if(CommonUtils.isEmpty(base_common_title_search_et.getEditableText().toString())){
                    showToast(UIUtils.getString(R.string.search_frame_not_null));
                    main_order_serach_mrl.finishRefresh();
                }else{
                    // A refresh always starts again from page 1.
                    currentPage = 1;
                    // With no business id nothing is requested, so this branch also has to stop
                    // the animation itself.
                    if(!TextUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
                        String name = base_common_title_search_et.getEditableText().toString();
                        orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(), name, currentPage,PULL_DOWN_FLASH);
                    }else{
                        main_order_serach_mrl.finishRefresh();
                    }
                }

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
            {// 加载
                if(CommonUtils.isEmpty(base_common_title_search_et.getEditableText().toString())){
                    showToast(UIUtils.getString(R.string.search_frame_not_null));
                    main_order_serach_mrl.finishRefreshLoadMore();
                }else {
                    // The page is raised before the request is sent: with page 1 shown, load-more
                    // asks for page 2, and currentPage stays at 2 whatever the result.
                    currentPage++;
                    if (!TextUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                        String name = base_common_title_search_et.getEditableText().toString();
                        // Load-more sends PULL_DOWN_FLASH, the same trigger value as a refresh.
                        orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(), name, currentPage,PULL_DOWN_FLASH);
                    }else{
                        main_order_serach_mrl.finishRefreshLoadMore();
                    }
                }
            }
        });
    }
    @Override
    protected boolean isApplyKitKatTranslucency()
    {
        return false;
    }
    @Override
    protected boolean hideLeftBt()
    {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras)
    {

        if(extras!=null){
            // getBoolean defaults to false, so a missing key behaves like a normal entry and back
            // simply finishes.
            isFromLogin = extras.getBoolean("isFromLogin",false);
        }
    }
    @Override
    protected void onEventComming(EventCenter eventCenter)
    {

    }
    @Override
    protected boolean isBindEventBusHere()
    {
        return false;
    }
    @Override
    protected boolean toggleOverridePendingTransition()
    {
        return false;
    }
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode()
    {
        return null;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_title_left_tv: // 返回
                if(isFromLogin){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isOrderSerach",true);
                    ActivityUtils.startActivity(this,MainActivity.class,bundle,true);
                }else {
                    finish();
                }
                break;
            case R.id.base_common_title_serach_btn: // 搜索
                // The keyboard is hidden before the keyword is checked, so it closes even when the
                // search is rejected.
                KeyBoradUtils.hideKeyBoard(this);
                if (CommonUtils.isEmpty(base_common_title_search_et.getEditableText().toString()))
                {
                    showToast(UIUtils.getString(R.string.search_frame_not_null));
                    // Returns instead of breaking, so super.onClick at the end of the method is
                    // not reached for an empty keyword.
                    return;
                }
                currentPage = 1;

                String name = base_common_title_search_et.getEditableText().toString();
                // Unlike refresh, load-more and the server-busy retry, this path sends the request
                // without checking the business id.
                orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(),name,currentPage,BUTTON_RETRY_FLASH);
                break;

            case R.id.clear_history_list_btn:
                KeyBoradUtils.hideKeyBoard(this);
                orderSearchPresenter.clearHistoryRecord(search_history_list_rv);
                break;
            case R.id.reload_not_net_btn: // 重新加载

                if (CommonUtils.isEmpty(base_common_title_search_et.getEditableText().toString()))
                {
                    showToast(UIUtils.getString(R.string.search_frame_not_null));
                    return;
                }

                // The no-network retry needs both a keyword and a network connection before it
                // resets to page 1 and searches again.
                if (!NetworkUtils.isNetworkAvailable())
                {
                    showToast(UIUtils.getString(R.string.check_net_reload));

                    return;
                }
                currentPage = 1;

                String name1 = base_common_title_search_et.getEditableText().toString();
                orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(),name1,currentPage,BUTTON_RETRY_FLASH);
                break;
            case R.id.reload_service_busy_btn: // 服务器忙时重新加载

                if (CommonUtils.isEmpty(base_common_title_search_et.getEditableText().toString()))
                {
                    showToast(UIUtils.getString(R.string.search_frame_not_null));
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable())
                {
                    showToast(UIUtils.getString(R.string.service_busy));

                    return;
                }

                // Only the server-busy retry also requires a business id; without one the click
                // does nothing more.
                if (!CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId()))
                {
                    currentPage = 1;

                    String name2 = base_common_title_search_et.getEditableText().toString();
                    orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(), name2,currentPage,BUTTON_RETRY_FLASH);
                }

                break;

        }
        // Reached by every case that breaks, and by ids the switch does not list, so the base
        // class still gets those clicks.
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here, and only for a screen opened from login;
        // super.onKeyDown still runs afterwards for every key.
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode() && isFromLogin){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOrderSerach",true);
            ActivityUtils.startActivity(this,MainActivity.class,bundle,true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setHistoryRecordRVAdapter(CommonRcvAdapter historyRecordRcvAdapter)
    {
        search_history_list_rv.setAdapter(historyRecordRcvAdapter);
    }

    @Override
    public void clickItem(String record){
        // Writes the chosen record into the search box first, so a later refresh or load-more
        // searches with the same keyword.
        base_common_title_search_et.setText(record);
        currentPage = 1;
        orderSearchPresenter.getOrderSerachRecord(AccountHelper.getUser().getBusinessId(),record,currentPage,BUTTON_RETRY_FLASH);
    }

    @Override
    public void showContent(List<OrderSerachListDTO.RecordList> recordList)
    {
        // Replaces the list with the one from the presenter instead of appending to it; a null or
        // empty result shows a toast but still goes to the adapter.
        recordLists = recordList;
        if(recordLists==null || recordLists.size()==0){
            showToast(UIUtils.getString(R.string.no_some_order));
        }
        adapter.notifyChanged(recordLists);
        // Runs after notifyChanged so the group count is already current and every new group gets
        // expanded.
        expandListViewMet();
    }


    @Override
    public void isShowHistoryPage(int visibility){
        layout_recently_search.setVisibility(visibility);
    }
    @Override
    public void showMsg(String msg)
    {
        showToast(msg);
    }
    @Override
    public void setRefreshAndLoadMoreStatus()
    {
        // The refresh and load-more animations are only finished when a business id exists.
        if(!TextUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
            main_order_serach_mrl.finishRefresh();
            main_order_serach_mrl.finishRefreshLoadMore();
        }

    }
    @Override
    public void clearBtnHidden(int visible){
        // Changes the same recent-search panel as isShowHistoryPage.
        layout_recently_search.setVisibility(visible);
    }
    @Override
    public void isHideMaterialRefreshLayout(int visible){
        main_order_serach_mrl.setVisibility(visible);
    }

    // 加载空白图
    @Override
    public void setShowNotDataImage(int visible){
        load_not_data.setVisibility(visible);
    }
    // 加载无网络图
    @Override
    public void setShowNotNetImage(int visible){
        load_not_net.setVisibility(visible);
    }
    // 加载无服务器图
    @Override
    public void setShowServiceBusyImage(int visible){
        load_service_busy.setVisibility(visible);
    }

    /**
     * Expands every group the adapter reports; with 3 groups it calls expandGroup(0),
     * expandGroup(1) and expandGroup(2). It must run after the adapter has been updated.
     */
    protected void expandListViewMet(){
        // 将二级条目默认展开
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++)
        {
            order_serach_expandlistView.expandGroup(i);
        }
    }
}
