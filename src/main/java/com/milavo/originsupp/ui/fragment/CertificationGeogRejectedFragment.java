/*
 * Shows the certification records whose review was rejected, in a pull-to-refresh list, with
 * panels for empty data, no network and a busy service. The certification type comes from the
 * fragment arguments and is passed to each presenter request and each row item. Requests go to
 * CertificationGeogFPresenterImpl through getListData(page, type, mode), and the presenter calls
 * back through the CertificationGeogFVu methods: showRejectedData fills the list, setIsLastPage
 * updates paging, finishRefreshAndLoadMore stops the spinners, and the setShow* methods toggle the
 * placeholders. A tagged event-bus message reloads the current page, and tapping a row opens the
 * edit screen for that record.
 */
package com.milavo.originsupp.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.CertificationGeogItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.presenter.CertificationGeogFPresenter;
import com.milavo.originsupp.presenter.impl.CertificationGeogFPresenterImpl;
import com.milavo.originsupp.ui.activity.CertifGeogragEditActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationGeogFVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * 认证管理-邻域 -未通过
 */

public class CertificationGeogRejectedFragment extends BaseLazyFragment implements CertificationGeogFVu {

    /**
     * Mode flags passed as the last argument of getListData: BUTTON_RETRY_FLASH for the first
     * load, retry buttons and event reloads, and PULL_DOWN_FLASH for refresh and load-more
     * gestures.
     */
    public static final int BUTTON_RETRY_FLASH = 0;
    public static final int PULL_DOWN_FLASH = 1;

    /**
     * Default of 1, replaced from the "type" argument in initViewsAndEvents before any request or
     * row item uses it.
     */
    private int type = 1;

    //下拉刷新
    private MaterialRefreshLayout fragment_certification_geog_mrl = null;
    private ListView fragment_certification_geog_lv = null;
    //认证适配器
    private CommonAdapter mHadCertificationAdapter = null;
    private List<CertificationGeogDTO.Record> certificationDatas = null;
    private CertificationGeogFPresenter mCertificationGeogFPresenter = null;
    //当前页面
    private int currentPage = 1;
    /**
     * Written only by the presenter through setIsLastPage and reset to false on pull-down refresh;
     * the load-more listener reads it.
     */
    private boolean isLastPage = false;

    //暂无数据
    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;

    //加载失败
    private LinearLayout load_not_net = null;
    private TextView reload_not_net_btn = null;
    //加载超时
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        // Overrides the shared empty-state text so that it describes rejected records.
        not_data_instruct.setText("您还没有被驳回的认证信息");
        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);
        // The presenter is created before any request is sent, because the first getListData call
        // comes later in this same method.
        mCertificationGeogFPresenter = new CertificationGeogFPresenterImpl(this,mContext);

        // getArguments() is only set when the fragment is built with newInstance; without it this
        // call throws a NullPointerException.
        type = getArguments().getInt("type");
        fragment_certification_geog_mrl = (MaterialRefreshLayout) findViewById(R.id.fragment_certification_geog_mrl);
        fragment_certification_geog_lv = (ListView) findViewById(R.id.fragment_certification_geog_lv);
        certificationDatas = new ArrayList<>();
        // The adapter wraps the same list object that certificationDatas points to at this moment.
        mHadCertificationAdapter = new CommonAdapter<CertificationGeogDTO.Record>(certificationDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                // Every row gets the fragment's type, so all rows in this list are built with the
                // same type.
                return new CertificationGeogItem(type);
            }
        };
        fragment_certification_geog_lv.setAdapter(mHadCertificationAdapter);

        fragment_certification_geog_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down turns load-more back on, because the load-more branch below can
                // switch it off, and it restarts paging from page 1.
                fragment_certification_geog_mrl.setLoadMore(true);
                isLastPage = false;
                currentPage = 1;
                mCertificationGeogFPresenter.getListData(currentPage, type, PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (!isLastPage) {
                    fragment_certification_geog_mrl.setLoadMore(false);
                    finishRefreshAndLoadMore();
                    return;
                }
                currentPage++;
                mCertificationGeogFPresenter.getListData(currentPage, type, PULL_DOWN_FLASH);
            }
        });
        // Initial load of page 1 once views, adapter and listeners are all in place.
        mCertificationGeogFPresenter.getListData(currentPage, type, BUTTON_RETRY_FLASH);

        fragment_certification_geog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped record to the edit screen; the cast requires Record to
                // implement Parcelable. The fixed typePage value of 3 goes to the edit screen
                // along with the record.
                bundle.putParcelable("goodRecord", (Parcelable) certificationDatas.get(position));
                bundle.putInt("typePage", 3);
                ActivityUtils.startActivity(mContext,CertifGeogragEditActivity.class,bundle,false);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_certification_geog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_not_net_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                    return;
                }
                mCertificationGeogFPresenter.getListData(currentPage, type, BUTTON_RETRY_FLASH);
                break;
            case R.id.reload_service_busy_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.service_busy));
                    return;
                }
               mCertificationGeogFPresenter.getListData(currentPage, type, BUTTON_RETRY_FLASH);
                break;
        }
        // The base click handling runs for every view id, except when a retry exits early because
        // there is no network.
        super.onClick(view);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true; this fragment declares a tagged @Subscriber method, updateList.
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    /**
     * Stores the type under the "type" key that initViewsAndEvents reads back.
     */
    public static CertificationGeogRejectedFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CertificationGeogRejectedFragment certificationGeogRejectedFragment = new CertificationGeogRejectedFragment();
        certificationGeogRejectedFragment.setArguments(bundle);
        return certificationGeogRejectedFragment;
    }

    // 已经认证的
    @Override
    public void showHadData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {

    }

    //审核中
    @Override
    public void showHaingData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {

    }

    //审核不通过
    @Override
    public void showRejectedData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {
        // On refresh the field is pointed at the presenter's list; otherwise the new page is
        // appended. For example, page 1 with 10 records followed by page 2 with 10 records gives
        // 20 rows, and item clicks index into this same list.
        if(isRefresh) {
            certificationDatas = recordList;
        } else {
            certificationDatas.addAll(recordList);
        }
        mHadCertificationAdapter.setData(certificationDatas);
        mHadCertificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIsLastPage(boolean isLastPag) {
        isLastPage = isLastPag;
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Both spinners are stopped, so one call covers either gesture.
        fragment_certification_geog_mrl.finishRefresh();
        fragment_certification_geog_mrl.finishRefreshLoadMore();
    }

    @Override
    public void setShowNotDataImage(int visible) {
            // The visibility value comes from the presenter, such as View.VISIBLE or View.GONE.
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
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Subscriber(tag = "tag_geograp_auth")
    private void updateList(EventUploadAddGoods event) {
        // Requests currentPage, not page 1: after two load-mores, currentPage is 3, so page 3 is
        // requested.
        mCertificationGeogFPresenter.getListData(currentPage, type, BUTTON_RETRY_FLASH);
    }
}
