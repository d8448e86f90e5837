/*
 * Shows one category of geographic-mark certification records as a paged, pull-to-refresh list and
 * fills it only from the presenter's showHaingData callback. initViewsAndEvents wires the views,
 * builds a CertificationGeogFPresenterImpl with this fragment as its view, and requests page 1
 * immediately. Requests carry the page, the type argument and a refresh kind. The presenter
 * replies through the CertificationGeogFVu methods, which update the list, the last-page flag, the
 * refresh indicators and the status panels. A row tap opens CertifGeogragEditActivity with the
 * record and typePage 2, and tagged event-bus events trigger a reload.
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
 * @Description: 认证中的地理标识页面
 */
public class CertificationGeogHavingFragment extends BaseLazyFragment implements CertificationGeogFVu {

    /** 刷新的类型 如果是下拉刷新则需要重置 正常上拉加载则 不需了重置 */
    public static final int BUTTON_RETRY_FLASH = 0;// 按钮加载刷新
    public static final int PULL_DOWN_FLASH = 1;// 下拉加载刷新
    /**
     * Category from the "type" argument. The same value goes into every presenter request and
     * every CertificationGeogItem row.
     */
    private int type = 1;

    private MaterialRefreshLayout fragment_certification_geog_mrl = null;
    private ListView fragment_certification_geog_lv = null;
    private CommonAdapter mHadCertificationAdapter = null;
    /**
     * Backing list shared with the adapter. Row clicks read from it by position, so it must match
     * what the adapter displays.
     */
    private List<CertificationGeogDTO.Record> certificationDatas = null;
    private CertificationGeogFPresenter mCertificationGeogFPresenter = null;
    /**
     * 1-based page number sent to the presenter. Only a pull-down resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Written only by the presenter through setIsLastPage and read by the load-more listener.
     */
    private boolean isLastPage = false;

    private LinearLayout load_not_data = null;// 加载没有数据
    private TextView not_data_instruct = null;
    private LinearLayout load_not_net = null;// 没有网的时候加载
    private TextView reload_not_net_btn = null;
    private LinearLayout load_service_busy = null;// 服务器忙的时候加载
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
        // Returns no loading target to the base class.
        return null;
    }



    @Override
    protected void initViewsAndEvents() {
        // Status panels and retry buttons are bound here. The presenter toggles the panels through
        // the setShow...Image methods, and the buttons dispatch to onClick in this class.
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("您还没有提交过产品认证");
        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        // The presenter reports back through this fragment's CertificationGeogFVu methods.
        mCertificationGeogFPresenter = new CertificationGeogFPresenterImpl(this, this.mContext);
        // The "type" argument exists only when the fragment came from newInstance, so this line
        // needs that factory to have been used.
        type = getArguments().getInt("type");
        fragment_certification_geog_mrl = (MaterialRefreshLayout) findViewById(R.id.fragment_certification_geog_mrl);
        fragment_certification_geog_lv = (ListView) findViewById(R.id.fragment_certification_geog_lv);
        certificationDatas = new ArrayList<>();
        // Each row becomes a CertificationGeogItem for this fragment's type, independent of the
        // record argument.
        mHadCertificationAdapter = new CommonAdapter<CertificationGeogDTO.Record>(certificationDatas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new CertificationGeogItem(type);
            }
        };
        fragment_certification_geog_lv.setAdapter(mHadCertificationAdapter);

        // 设置刷新监听器
        fragment_certification_geog_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down clears the last-page flag, re-enables load-more, returns to page 1
                // and requests with the PULL_DOWN_FLASH kind.
                isLastPage = false;
                fragment_certification_geog_mrl.setLoadMore(true);
                currentPage = 1;
                mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (!isLastPage) {
                    fragment_certification_geog_mrl.setLoadMore(false);
                    finishRefreshAndLoadMore();
                    return;
                }
                currentPage++;
                mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.PULL_DOWN_FLASH);
            }
        });

        // The initial request for page 1 is sent as soon as the views are wired, with the
        // button-retry kind.
        mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.BUTTON_RETRY_FLASH);

        fragment_certification_geog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The record must implement Parcelable for this cast. typePage 2 separates
                // launches from this list from the sibling fragment, which sends 1.
                bundle.putParcelable("goodRecord", (Parcelable) certificationDatas.get(position));
                bundle.putInt("typePage", 2);
                ActivityUtils.startActivity(mContext, CertifGeogragEditActivity.class, bundle, false);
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
        // When offline, each retry button shows a toast and stops. Otherwise it requests whatever
        // page currentPage holds, without resetting it.
        case R.id.reload_not_net_btn:
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(UIUtils.getString(R.string.check_net_reload));
                return;
            }
            mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.BUTTON_RETRY_FLASH);
            break;
        case R.id.reload_service_busy_btn:
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(UIUtils.getString(R.string.service_busy));// 服务器忙，请稍后再试
                return;
            }
            mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.BUTTON_RETRY_FLASH);
            break;
        }
        // Runs only when no early return occurred, passing successful retries and other views to
        // the base handler.
        super.onClick(view);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opting into event-bus binding is what the @Subscriber method at the bottom of the class
        // relies on.
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    /**
     * Puts type into the arguments bundle that initViewsAndEvents reads.
     */
    public static CertificationGeogHavingFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CertificationGeogHavingFragment fragment = new CertificationGeogHavingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showHadData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {

    }

    @Override
    public void showHaingData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {
        if (isRefresh) {
            certificationDatas = recordList;
        } else {
            certificationDatas.addAll(recordList);
        }
        mHadCertificationAdapter.setData(certificationDatas);
        mHadCertificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRejectedData(List<CertificationGeogDTO.Record> recordList, boolean isRefresh) {

    }

    @Override
    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Ends both the pull-down and the load-more indicators, whichever one started the request.
        fragment_certification_geog_mrl.finishRefresh();
        fragment_certification_geog_mrl.finishRefreshLoadMore();
    }

    @Override
    public void setShowNotDataImage(int visibility) {
        // Takes the presenter's visibility constant as is, for example View.VISIBLE or View.GONE.
        load_not_data.setVisibility(visibility);
    }

    @Override
    public void setShowNotNetImage(int visibility) {
        load_not_net.setVisibility(visibility);
    }

    @Override
    public void setShowServiceBusyImage(int visibility) {
        load_service_busy.setVisibility(visibility);
    }

    @Override
    public void showMsg(String msg) {
        this.showToast(msg);
    }

    @Subscriber(tag = "tag_geograp_auth")
    private void updateList(EventUploadAddGoods eventUploadAddGoods) {
        mCertificationGeogFPresenter.getListData(currentPage, type, CertificationGeogHavingFragment.this.BUTTON_RETRY_FLASH);
    }
}
