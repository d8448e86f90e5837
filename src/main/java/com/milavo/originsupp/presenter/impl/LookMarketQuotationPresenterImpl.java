/*
 * Presenter for the market quotation list. It builds a RecyclerView adapter over goodsInfolist and
 * requests pages through the interactor. Page 0 or 1 replaces the list and later pages append to
 * it. The paging state fields are shared between GetLookMarketQuotationList and the HTTP
 * callbacks. initRecyclerView must run before any list request or response, because both use the
 * list and the adapter. It also shows a location picker whose choice goes to the view, and
 * refreshes user info, saving the member grade locally.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.LookMarketQuotationItem;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.LookMarketQuotationDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.LookMarketQuotationInteractor;
import com.milavo.originsupp.interactor.impl.LookMarketQuotationInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.NationwideLocationWindow;
import com.milavo.originsupp.presenter.LookMarketQuotationPresenter;
import com.milavo.originsupp.ui.activity.LookMarketQuotationActivity;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.LookMarketQuatationVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Description：市场行情查询外层展示PresenterImpl
 */

public class LookMarketQuotationPresenterImpl implements LookMarketQuotationPresenter, BaseMultiLoadedListener, LocationListener {
    private Context context;
    private LookMarketQuotationInteractor interactor = null;

    private CommonRcvAdapter contentRcvAdapter = null;   // rcv数据展示适配器
    /**
     * Created in initRecyclerView, replaced by the server list on a first page and extended on
     * later pages.
     */
    private List<LookMarketQuotationDTO.RecordList> goodsInfolist = null; // rcv配置数据的存储容器
    private NationwideLocationWindow mLocationWindow = null;  //地理位置信息

    private CityDTO province; //省
    private CityDTO city; // 市
    private CityDTO county = null; // 县

    /**
     * Set by each request, then overwritten with the page number the server returns.
     */
    private int currentPage = 1; // 当前分页页面
    private boolean isLastPage = false; // 用于判断是否是最后一页
    /**
     * A value of 0 means the request came from a refresh button on a placeholder page, so failures
     * show full-page images instead of toasts.
     */
    private int isBtnFlash = -1; //判断是否是点击刷新按钮 用于去掉显示加载缺省页还是无网缺省页
    /**
     * onAfter hides the loading dialog only when this is true. It is set on first-page responses,
     * on errors and when offline, and nothing here sets it back to false.
     */
    private boolean isHideDialog = false; // 用于判断是否需要隐藏加入动画

    // 会员等级
    private String isMemberGrade = "";
    private LookMarketQuatationVu lookMarketQuatationVu;

    public LookMarketQuotationPresenterImpl(LookMarketQuatationVu lookMarketQuatationVu, Context context) {
        this.lookMarketQuatationVu = lookMarketQuatationVu;
        this.context = context;
        interactor = new LookMarketQuotationInteractorImpl(this); // http请求接口实现类
    }

    @Override
    public void getTitle(int... index) {
        lookMarketQuatationVu.setTitleMet(interactor.getTitle(index));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void initRecyclerView(RecyclerView contentRV) {
        // 初始化rcv展示item以及适配器
        goodsInfolist = new ArrayList<>();

        // createItem ignores the type, so every row uses the same item class. context is cast to
        // LookMarketQuotationActivity, so it must be that activity or a ClassCastException
        // follows. isMemberGrade is read each time a row item is created, so rows made after user
        // info arrives get the new grade.
        contentRcvAdapter = new CommonRcvAdapter<LookMarketQuotationDTO.RecordList>(goodsInfolist) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new LookMarketQuotationItem(context, (LookMarketQuotationActivity)context, (LookMarketQuotationActivity)context ,isMemberGrade);
            }
        };

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Rows are separated by a half-dp gap.
        int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_0_5);

        contentRV.setLayoutManager(layoutManager1);
        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        lookMarketQuatationVu.setRVAdapter(contentRcvAdapter);

    }

    @Override
    public void showSelectLocation() {
        // context must be an Activity for this cast.
        KeyBoradUtils.hideKeyBoard((Activity) context);
        if (NetworkUtils.isNetworkAvailable()) {
            // The popup is created lazily once and reused on later calls.
            if (mLocationWindow == null) {
                mLocationWindow = new NationwideLocationWindow(context, this); // 选择地区的popWindow监听者
            }
            mLocationWindow.showLocation(); // 地区view展示
        } else {
            lookMarketQuatationVu.showMsg(UIUtils.getString(R.string.check_net_reload));
        }
    }

    @Override
    public void GetLookMarketQuotationList(String memberId, String categoryId, String district1, String district2, String district3, int pageNum, int isOnclickFlash) {
        // Stored before any check so onSuccess and onError see the state of this request.
        currentPage = pageNum;
        isBtnFlash = isOnclickFlash; // 用于判断是否是加载页的刷新按钮
        // When the user is not logged in nothing happens: no request is sent and no view state
        // changes.
        if (AccountHelper.isLogin()) {
            if (!NetworkUtils.isNetworkAvailable() ) {
                // Offline: the refresh animation stops, and a 0 flag shows the no-network image
                // while other flags show a toast.
                isHideDialog = true;
                lookMarketQuatationVu.setRefreshAndLoadMoreStatus();
                if (isOnclickFlash == 0) {
                    lookMarketQuatationVu.setShowNotNetImage(View.VISIBLE); // 显示无网缺省页
                } else {
                    lookMarketQuatationVu.setShowNotNetImage(View.GONE); // 不显示任何缺省页
                    lookMarketQuatationVu.showMsg(UIUtils.getString(R.string.check_net_reload));
                }
            } else {
                lookMarketQuatationVu.setShowNotNetImage(View.GONE); // 不显示缺省图
                // Example: after a response with no next page and 20 rows loaded, asking for page
                // 3 only shows the last-page toast and sends nothing. Page 1 always sends a
                // request, so pull-to-refresh restarts paging.
                if ((1 != currentPage) && isLastPage && goodsInfolist.size() > 0) { // 不是第一页，已经分页到尽头，且期间有加载到数据
                    lookMarketQuatationVu.showMsg(UIUtils.getString(R.string.is_last_page));
                    lookMarketQuatationVu.setRefreshAndLoadMoreStatus();
                } else {
                    interactor.GetLookMarketQuotationList(memberId, categoryId, district1, district2, district3, pageNum);
                }
            }
        }
    }


    @Override
    public void getUserInfo() {
        interactor.getUserInfo();
    }

    //===============================     http请求接口回调    ================================

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Tag 0 is the quotation list and 202 is user info.
        if (requestTag == 0) {
            LookMarketQuotationDTO lookMarketQuotationDTO = (LookMarketQuotationDTO) data;
            currentPage = lookMarketQuotationDTO.getCurrentPage();
            // isLastPage comes from the server's hasNextPage flag; the check in
            // GetLookMarketQuotationList reads it.
            isLastPage = !lookMarketQuotationDTO.isHasNextPage();

            // Page 0 or 1 counts as a fresh load that replaces the list.
            if (currentPage == 0 || currentPage == 1) { // 数据相关变量初始化
                isHideDialog = true; // 隐藏加载动画
                goodsInfolist = lookMarketQuotationDTO.getRecordList();
                // 数据为空
                if (goodsInfolist == null || goodsInfolist.size() == 0) {
                    // A null or empty result is replaced with a new empty list so later appends
                    // work, and the no-data image is shown.
                    goodsInfolist = new ArrayList<>();
                    contentRcvAdapter.setData(goodsInfolist);
                    contentRcvAdapter.notifyDataSetChanged();
                    lookMarketQuatationVu.setShowNotDataImage(View.VISIBLE);
                    lookMarketQuatationVu.setRefreshAndLoadMoreStatus(); // 数据加载完毕，结束刷新及加载动画
                    return;
                }
                // 有数据返回
                lookMarketQuatationVu.setShowNotDataImage(View.GONE);
                // The adapter gets the same list object that goodsInfolist now holds.
                contentRcvAdapter.setData(lookMarketQuotationDTO.getRecordList());
                contentRcvAdapter.notifyDataSetChanged();
                lookMarketQuatationVu.setRefreshAndLoadMoreStatus(); // 数据加载完毕，结束刷新及加载动画
            } else { // 上拉加载
                // For a later page, getRecordList must be non-null; zero rows mean the end was
                // reached.
                if (lookMarketQuotationDTO.getRecordList().size() == 0) { // 数据加载完毕
                    lookMarketQuatationVu.showMsg(UIUtils.getString(R.string.is_last_page));
                    lookMarketQuatationVu.setRefreshAndLoadMoreStatus();
                } else { // 还有数据返回
                    // The new rows are appended to the existing list, and the adapter is refreshed
                    // with it.
                    goodsInfolist.addAll(lookMarketQuotationDTO.getRecordList());// 数据追加
                    contentRcvAdapter.setData(goodsInfolist);
                    contentRcvAdapter.notifyDataSetChanged();
                    lookMarketQuatationVu.setRefreshAndLoadMoreStatus();
                }
            }
        } else if (requestTag == 202) { // 获取个人信息接口的标识
            UserInfoDTO userInfoDTO = (UserInfoDTO) data;
            lookMarketQuatationVu.showUserInfo(userInfoDTO);

            // Kept so that row items created from now on receive the grade.
            isMemberGrade = userInfoDTO.getMemberGrade(); // 获取个人等级

            // 将服务器信息保存到本地
            LoginDTO loginDTO = AccountHelper.getUser();
            // AccountHelper.getUser must return a stored user here. The grade, valid time and
            // expire time are copied in, then the user is saved back.
            loginDTO.setMemberGrade(userInfoDTO.getMemberGrade());
            loginDTO.setValidTime(userInfoDTO.getValidTime());
            loginDTO.setExpireTime(userInfoDTO.getExpireTime());
            AccountHelper.setUser(loginDTO);
        }

    }

    @Override
    public void onError(String msg) {
        // Any error stops the refresh animation. A 0 flag shows the service-busy image; other
        // flags hide it and toast the message.
        isHideDialog = true;
        lookMarketQuatationVu.setRefreshAndLoadMoreStatus();
        if (isBtnFlash == 0) {
            lookMarketQuatationVu.setShowServiceBusyImage(View.VISIBLE);
        } else {
            lookMarketQuatationVu.setShowServiceBusyImage(View.GONE);
            lookMarketQuatationVu.showMsg(msg);
        }
    }

    @Override
    public void onBefore() {
        // The loading dialog is always shown, but onAfter hides it only under the isHideDialog
        // condition.
        lookMarketQuatationVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        if (isHideDialog) {
            lookMarketQuatationVu.hideLoadingDialog(); // 隐藏加载框
        }
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    //===============================     选择地址功能接口回调    ================================
    @Override
    public View getParentView() {
        // The location popup is anchored to the parent view the view supplies.
        return lookMarketQuatationVu.getPopWindowParent();
    }

    @Override
    public void onGetLocationError(String msg) {
        lookMarketQuatationVu.showMsg(msg);
    }

    @Override
    public void onSelectedLocation(String location, CityDTO mProvince, CityDTO mCity, CityDTO mCounty) {
        // Keeps the three selected levels and forwards them, with the location text, to the view.
        province = mProvince;
        city = mCity;
        county = mCounty;
        lookMarketQuatationVu.showSelectLocation(location, mProvince, mCity, mCounty);
    }

}
