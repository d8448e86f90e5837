/*
 * Lists the user's certification kinds with their review status and opens the matching screen when
 * a row is tapped. The presenter fetches the status and calls back getMoreAuthStatus, which
 * appends the rows to the shared list and keeps the returned DTO for later clicks. A
 * pull-to-refresh or an "add_auth" event on the event bus clears the list and asks the presenter
 * again, and finishRefreshAndLoadMore stops the refresh indicator. The enterprise, cooperative and
 * base rows need the account to have a business ID; without one, a dialog offers to set up a shop.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MyAuthItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.MyAuthBean;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GetAuthStatusDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.MyAuthPresenter;
import com.milavo.originsupp.presenter.impl.MyAuthPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MyAuthVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * Shows five certification rows in a fixed order: personal, enterprise, cooperative, geographic
 * indication and base. onItemClick depends on that order by position.
 */
public class MyAuthActivity extends BaseActivity implements MyAuthVu, AdapterView.OnItemClickListener {
    private MyAuthPresenter myAuthPresenter = null;
    private MaterialRefreshLayout my_auth_mrl;
    private ListView my_auth_lv;
    private CommonAdapter myAuthAdapter;
    private List<MyAuthBean> list;
    /**
     * This holds the last status result from the presenter. onItemClick reads its codes to choose
     * the next screen and the extras it gets.
     */
    private GetAuthStatusDTO getAuthStatusDTO = null;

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

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_auth;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return my_auth_lv;
    }

    @Override
    protected void initViewsAndEvents() {
        myAuthPresenter = new MyAuthPresenterImpl(this, this);
        myAuthPresenter.getTitle();
        my_auth_mrl = (MaterialRefreshLayout) findViewById(R.id.my_auth_mrl);
        my_auth_lv = (ListView) findViewById(R.id.my_auth_lv);
        list = new ArrayList<>();
        // Every row uses MyAuthItem whatever its data, so createItem ignores its argument.
        myAuthAdapter = new CommonAdapter<MyAuthBean>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new MyAuthItem(mContext);
            }
        };

        my_auth_lv.setAdapter(myAuthAdapter);
        my_auth_lv.setOnItemClickListener(this);
        my_auth_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // getMoreAuthStatus appends five rows rather than replacing them, so the list is
                // emptied before each reload or the rows would be duplicated.
                list.clear();
                myAuthAdapter.notifyDataSetChanged();
                // Only pull-to-refresh is used, and load-more is switched off each time a refresh
                // starts.
                my_auth_mrl.setLoadMore(false);
                myAuthPresenter.getAuthStatus();
            }
        });

        // This is the first load on opening the screen; rows appear when the presenter calls
        // getMoreAuthStatus.
        myAuthPresenter.getAuthStatus();

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void getMoreAuthStatus(GetAuthStatusDTO getAuthStatusDTO) {
        // The DTO is kept for onItemClick, which passes these raw status codes on to the detail
        // screens.
        this.getAuthStatusDTO = getAuthStatusDTO;
        MyAuthBean myAuthBean = new MyAuthBean();
        // The personal row gets a name only, and its status text stays unset.
        myAuthBean.setAuthName("个人认证");
        list.add(myAuthBean);
        myAuthBean = new MyAuthBean();
        myAuthBean.setAuthName("企业认证");
        // Status codes map to labels: "-1" means not submitted, "0" awaiting certification, "1"
        // certified and "2" rejected. Any other value, null included, leaves the status unset. For
        // example, comstatus "1" yields the enterprise row labelled 已认证.
        if ("-1".equals(getAuthStatusDTO.getComstatus())) {
            myAuthBean.setAuthStatus("未提交认证");
        } else if ("0".equals(getAuthStatusDTO.getComstatus())) {
            myAuthBean.setAuthStatus("待认证");
        } else if ("1".equals(getAuthStatusDTO.getComstatus())) {
            myAuthBean.setAuthStatus("已认证");
        } else if ("2".equals(getAuthStatusDTO.getComstatus())) {
            myAuthBean.setAuthStatus("已驳回");
        }
        list.add(myAuthBean);
        myAuthBean = new MyAuthBean();
        myAuthBean.setAuthName("合作社认证");
        // The cooperative row uses the same four codes, read from ccstatus.
        if ("-1".equals(getAuthStatusDTO.getCcstatus())) {
            myAuthBean.setAuthStatus("未提交认证");
        } else if ("0".equals(getAuthStatusDTO.getCcstatus())) {
            myAuthBean.setAuthStatus("待认证");
        } else if ("1".equals(getAuthStatusDTO.getCcstatus())) {
            myAuthBean.setAuthStatus("已认证");
        } else if ("2".equals(getAuthStatusDTO.getCcstatus())) {
            myAuthBean.setAuthStatus("已驳回");
        }
        list.add(myAuthBean);
        myAuthBean = new MyAuthBean();
        // The geographic indication row reads no status from the DTO, so like the personal row it
        // carries a name only.
        myAuthBean.setAuthName("地理标志产品认证");
        list.add(myAuthBean);
        myAuthBean = new MyAuthBean();
        // The base row's name comes from a string resource, and its status is read from basestatus
        // with the same code mapping.
        myAuthBean.setAuthName(UIUtils.getString(R.string.certification_base));
        if ("-1".equals(getAuthStatusDTO.getBasestatus())) {
            myAuthBean.setAuthStatus("未提交认证");
        } else if ("0".equals(getAuthStatusDTO.getBasestatus())) {
            myAuthBean.setAuthStatus("待认证");
        } else if ("1".equals(getAuthStatusDTO.getBasestatus())) {
            myAuthBean.setAuthStatus("已认证");
        } else if ("2".equals(getAuthStatusDTO.getBasestatus())) {
            myAuthBean.setAuthStatus("已驳回");
        }
        list.add(myAuthBean);
        // setData receives the same list the adapter already holds, and then the ListView is told
        // to redraw all five rows.
        myAuthAdapter.setData(list);
        myAuthAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Stops the pull-to-refresh animation once the presenter reports it is done.
        my_auth_mrl.finishRefresh();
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

    /**
     * 开启事件总线
     */
    @Override
    protected boolean isBindEventBusHere() {
        // Returning true binds this activity to the event bus, which updateListStatus relies on to
        // receive "add_auth".
        return true;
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
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 弹出未设置店铺信息Dialog
     */
    private void showNoShopsMessage() {
        // The prompt is built from string resources with confirm and cancel labels, and only
        // confirm gets a listener.
        ChooseDialog chooseDialog = DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.share_reson1), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel));
        chooseDialog.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog chooseDialog) {
                chooseDialog.dismiss();
                // Confirm closes the dialog and then opens AddShopActivity.
                ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收事件用于更新列表数据
     */
    @Subscriber(tag = "add_auth")
    private void updateListStatus(EventUploadAddGoods eventUploadAddGoods) {
        // This is the same reset as pull-to-refresh: clear the list, redraw it empty, then reload,
        // so the five rows are not appended a second time. The event's contents are not read.
        list.clear();
        myAuthAdapter.notifyDataSetChanged();
        myAuthPresenter.getAuthStatus();
    }

    /**
     * ListView item 点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 must match the order in which getMoreAuthStatus adds rows.
        if (position == 0) {
            ActivityUtils.startActivity(mContext, CertificationPersonalActivity.class, false);
        } else if (position == 1) {

            // A blank business ID shows the set-up-shop dialog instead of any certification
            // screen.
            if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                showNoShopsMessage();
            } else if ("-1".equals(getAuthStatusDTO.getComstatus())) {
                ActivityUtils.startActivity(mContext, EnterpriseAuthFirstActivity.class, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("auth_status", getAuthStatusDTO.getComstatus());
                ActivityUtils.startActivity(mContext, EnterpriseAuthDetailActivity.class, bundle, false);
            }
        } else if (position == 2) {
            if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                showNoShopsMessage();
            } else {
                Bundle bundle = new Bundle();
                // The cooperative screen receives the raw ccstatus code under
                // "cooperation_auth_status".
                bundle.putString("cooperation_auth_status", getAuthStatusDTO.getCcstatus());
                ActivityUtils.startActivity(mContext, CooperationAuthActivity.class, bundle, false);
            }

        } else if (position == 3) {
            // The personal row (position 0) and geographic row (position 3) open with no business
            // ID check and no status extra.
            ActivityUtils.startActivity(mContext, CertificationGeographicActivity.class, false);
        } else if (position == 4) {
            if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                showNoShopsMessage();
            } else {
                Bundle bundle = new Bundle();
                // The base screen receives the raw basestatus code under "base_auth_status".
                bundle.putString("base_auth_status", getAuthStatusDTO.getBasestatus());
                ActivityUtils.startActivity(mContext, BaseAuthActivity.class, bundle, false);
            }
        }
    }
}
