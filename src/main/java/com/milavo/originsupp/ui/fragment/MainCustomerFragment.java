/*
 * Shows the user's customer list under a search header, with a not-logged-in panel and
 * placeholders for empty data, no network and a busy service. MainCustomerPresenterImpl gets
 * requests through getSupCustListMet(keyword "", sort "time", page, flag, mode). It answers
 * through the MainCustomerVu callbacks: showContent replaces the rows, addData appends a page,
 * showNotLoginView and the setShow* methods switch panels, and setRefreshAndLoadMoreStatus stops
 * the spinners. The first load waits until the fragment first becomes visible, and a later visit
 * reloads only when the list is empty. Each row reports phone taps back through CallPhoneI, and
 * those taps are forwarded to the presenter.
 */
package com.milavo.originsupp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MainCustomerItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.presenter.MainCustomerPresenter;
import com.milavo.originsupp.presenter.impl.MainCustomerPresenterImpl;
import com.milavo.originsupp.ui.activity.CustomerDetailPageActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.SearchActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainCustomerVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 主页-客户
 */

public class MainCustomerFragment extends BaseLazyFragment implements MainCustomerVu, AdapterView.OnItemClickListener,MainCustomerItem.CallPhoneI {

    /**
     * Mode flags passed as the last argument of getSupCustListMet: BUTTON_RETRY_FLASH for the
     * visibility loads and retry buttons, and PULL_DOWN_FLASH for refresh and load-more gestures.
     */
    public static final int BUTTON_RETRY_FLASH = 0;
    public static final int PULL_DOWN_FLASH = 1;

    //下拉刷新
    private MaterialRefreshLayout main_customer_mrl = null;

    //容器
    private FrameLayout main_customer_container_ll = null;
    //未登录
    private LinearLayout load_not_login_container2 = null;
    private TextView load_not_login_retry_tv2 = null;
    private ListView main_customer_lv = null;
    //客户适配器
    private CommonAdapter commonAdapter = null;
    private List<MainCustomerDTO.RecordListEntity> recordList = null;
    //头部布局
    private LinearLayout head_view_main_customer_ll = null;

    private MainCustomerPresenter mainCustomerPresenter = null;
    //当前页面
    private int currentPage = 1;

    //暂无数据
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;

    //加载失败
    private LinearLayout load_not_net = null;
    private TextView reload_not_net_btn = null;
    //加载超时
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;

    //调自己的fragment
    public static final String CUSTOMER_FRAGMENT = "customer_fragment";
    @Override
    protected void onFirstUserVisible() {
        // Loads page 1 with the flag set to false; refresh, load-more and the retry buttons pass
        // true.
        mainCustomerPresenter.getSupCustListMet("", "time", currentPage, false ,BUTTON_RETRY_FLASH);
    }

    /**
     * Depends on initViewsAndEvents having created recordList; otherwise isEmpty() would throw.
     */
    @Override
    protected void onUserVisible() {
        // 主页重新装载各页（如登录后回到客户页）时界面重建，列表是空的：重新加载第一页
        if (recordList.isEmpty()) {
            currentPage = 1;
            mainCustomerPresenter.getSupCustListMet("", "time", currentPage, false, BUTTON_RETRY_FLASH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The container looked up in initViewsAndEvents; before that runs, this returns null.
        return main_customer_container_ll;
    }

    /**
     * 添加的头布局信息
     * @return
     */
    @Override
    public int initExtraLayout() {
        // The views of this header layout are found below through the activity, not through the
        // fragment's own findViewById.
        return R.layout.head_view_main_customer;
    }

    @Override
    protected void initViewsAndEvents() {
        //暂无数据
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        // Overrides the shared empty-state text for the customer list.
        not_data_instruct.setText("暂无客户");
        //加载失败
        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
        //加载超时
        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        mainCustomerPresenter = new MainCustomerPresenterImpl(this,mContext);
        // These views are looked up on mContext, so they must already be in the activity's view
        // tree. If one is missing, findViewById returns null and the later setAdapter or
        // setOnClickListener call throws.
        main_customer_container_ll = (FrameLayout) mContext.findViewById(R.id.main_customer_container_ll);
        main_customer_mrl = (MaterialRefreshLayout) mContext.findViewById(R.id.main_customer_mrl);
        load_not_login_container2 = (LinearLayout) mContext.findViewById(R.id.load_not_login_container2);
        load_not_login_retry_tv2 = (TextView) mContext.findViewById(R.id.load_not_login_retry_tv2);
        main_customer_lv = (ListView) mContext.findViewById(R.id.main_customer_lv);
        head_view_main_customer_ll = (LinearLayout) mContext.findViewById(R.id.head_view_main_customer_ll);

        recordList = new ArrayList<>();
        // The adapter starts on the empty list created just above; showContent later hands it a
        // new list.
        commonAdapter = new CommonAdapter<MainCustomerDTO.RecordListEntity>(recordList) {

            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                // Each row gets this fragment as its CallPhoneI, so a dial tap in a row reaches
                // callPhone below.
                return new MainCustomerItem(MainCustomerFragment.this);
            }
        };
        main_customer_lv.setAdapter(commonAdapter);

        main_customer_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                // Sends a literal 1, which matches the currentPage value just set.
                mainCustomerPresenter.getSupCustListMet("","time",1,true ,PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page number goes up before the request: after page 1, the next load-more
                // asks for page 2. Nothing shown here rolls the number back if the request fails.
                currentPage++;
                mainCustomerPresenter.getSupCustListMet("","time",currentPage,true,PULL_DOWN_FLASH);
            }
        });
        head_view_main_customer_ll.setOnClickListener(this);
        //条目点击
        main_customer_lv.setOnItemClickListener(this);
        //未登录---前往登录
        load_not_login_retry_tv2.setOnClickListener(this);

        // Called last, so any callbacks it triggers find all views, the adapter and the listeners
        // already set up.
        mainCustomerPresenter.initialized();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_customer;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // This fragment is not bound to the event bus and declares no subscriber.
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    public static MainCustomerFragment getInstance() {
        MainCustomerFragment mainCustomerFragment = new MainCustomerFragment();
        Bundle bundle = new Bundle();
        // Sets an empty arguments bundle; nothing in this class reads the arguments back.
        mainCustomerFragment.setArguments(bundle);
        return mainCustomerFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_view_main_customer_ll:
                // Search opens only when AccountHelper.isLoginAndOpenLogin returns true for the
                // host activity.
                if (AccountHelper.isLoginAndOpenLogin(mContext)) {
                    ActivityUtils.startActivity(mContext, SearchActivity.class,false);
                }
                break;
            //该页面被调去登录
            case R.id.load_not_login_retry_tv2:
                Bundle bundle = new Bundle();
                // Tells LoginActivity that the login came from this page; the key and the value
                // are both CUSTOMER_FRAGMENT.
                bundle.putString(CUSTOMER_FRAGMENT,CUSTOMER_FRAGMENT);
                ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
                break;
            case R.id.reload_not_net_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                    return;
                }
                // A retry always restarts from page 1, whatever page load-more had reached.
                currentPage = 1;
                mainCustomerPresenter.getSupCustListMet("","time", currentPage, true, BUTTON_RETRY_FLASH);
                break;
            case R.id.reload_service_busy_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.service_busy));
                    return;
                }
                currentPage = 1;
                mainCustomerPresenter.getSupCustListMet("","time", currentPage, true, BUTTON_RETRY_FLASH);
                break;
        }
        // The base click handling runs for every view id, except when a retry exits early because
        // there is no network.
        super.onClick(view);
    }
    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
    //隐藏头部布局
    @Override
    public void showEmptyLayout() {
        // Hides only the search header; the empty-data panel is controlled separately through
        // setShowNotDataImage.
        head_view_main_customer_ll.setVisibility(View.GONE);
    }

    //进行更新内容
    @Override
    public void showContent(List<MainCustomerDTO.RecordListEntity> recordNewList) {
        main_customer_mrl.setVisibility(View.VISIBLE);
        load_not_login_container2.setVisibility(View.GONE);
        head_view_main_customer_ll.setVisibility(View.VISIBLE);

        // The field now points at the presenter's list, so a later addData appends into that list
        // and onItemClick reads from it.
        this.recordList = recordNewList;
        commonAdapter.setData(recordList);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动更新
     * @param recordNewList
     */
    @Override
    public void addData(List<MainCustomerDTO.RecordListEntity> recordNewList) {
        load_not_login_container2.setVisibility(View.GONE);
        head_view_main_customer_ll.setVisibility(View.VISIBLE);

        // Appends the new page to the current rows. For example, 10 rows plus a page of 10 gives
        // 20, and position 15 is the sixth record of the second page.
        recordList.addAll(recordNewList);
        commonAdapter.setData(recordList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshAndLoadMoreStatus() {
        // Stops both spinners, whichever gesture started the request.
        main_customer_mrl.finishRefresh();
        main_customer_mrl.finishRefreshLoadMore();
    }

    @Override
    public void showErrorContent() {

    }

    /**
     * The three values are applied in turn to the not-logged-in panel, the refresh layout and the
     * search header.
     */
    @Override
    public void showNotLoginView(int not_login_view_visiable, int content_view_visiable, int head_search_view_visiable) {
        //未登录
        load_not_login_container2.setVisibility(not_login_view_visiable);
        //下拉刷新
        main_customer_mrl.setVisibility(content_view_visiable);
        //头部布局
        head_view_main_customer_ll.setVisibility(head_search_view_visiable);
    }

    //暂无数据
    @Override
    public void setShowNotDataImage(int visible) {
        load_not_data.setVisibility(visible);
    }

    //加载失败
    @Override
    public void setShowNotNetImage(int visible) {
        load_not_net.setVisibility(visible);
    }

    //加载超时
    @Override
    public void setShowServiceBusyImage(int visible) {
        load_service_busy.setVisibility(visible);
    }

    @Override
    public void showIsNotView(int head_search_view_visiable) {
         // Changes only the header; the list and the other panels keep their visibility.
         head_view_main_customer_ll.setVisibility(head_search_view_visiable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The header is a separate view and is not added to the ListView, so the position maps
        // straight to recordList.
        bundle.putString("id", recordList.get(position).getId());
        ActivityUtils.startActivity(mContext, CustomerDetailPageActivity.class, bundle, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callPhone(String phoneNumber, String businessId, String b_memberId) {
        // Passes the row's phone number, business id and member id unchanged to the presenter.
        mainCustomerPresenter.onCallPhone(phoneNumber,businessId,b_memberId);
    }
}
