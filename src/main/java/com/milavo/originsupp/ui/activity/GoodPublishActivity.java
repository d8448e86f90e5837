/*
 * Screen where a user fills in and publishes a freight listing: contact, pickup and delivery
 * addresses, goods type, weight and volume, loading time, truck type, price and remark.
 * initViewsAndEvents builds two presenters, binds the views and routes most taps through onClick
 * to presenter calls. The presenters answer through the GoodPublishVu and OnSalingVu methods,
 * which fill text views or toggle sections. Address choices arrive as tagged event-bus events;
 * their handlers copy coordinates and region names from AccountHelper into fields. Those fields,
 * together with the views, are handed to publish. Goods picked on other screens return through
 * onActivityResult with request codes 2 and 3.
 */
package com.milavo.originsupp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.listener.ScrollViewListener;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoodPublishPresenter;
import com.milavo.originsupp.presenter.OnSalingPresenter;
import com.milavo.originsupp.presenter.impl.GoodPublishPresenterImpl;
import com.milavo.originsupp.presenter.impl.OnSalingPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.view.ObservableScrollView;
import com.milavo.originsupp.view.RcvAdapterWrapper;
import com.milavo.originsupp.vu.GoodPublishVu;
import com.milavo.originsupp.vu.OnSalingVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

import org.simple.eventbus.Subscriber;

public class GoodPublishActivity extends BaseActivity implements OnSalingVu, GoodPublishVu, ScrollViewListener, TextWatcher {

    /**
     * Both presenters are created at the start of initViewsAndEvents and receive this activity as
     * their view, so they stay null until then.
     */
    private GoodPublishPresenter goodPublishPresenter = null;
    private OnSalingPresenter onSalingPresenter = null;

    private TextView good_publish_contact_people_et;
    private TextView good_publish_deliver_address_tv;
    private TextView good_publish_accept_address_tv;
    private TextView good_publish_goods_type_tv;
    private TextView good_publish_total_weight_and_capacity_et;
    private TextView good_publish_car_type_tv;
    private EditText good_publish_accept_price_et;

    private EditText good_publish_remark_et;
    private TextView good_publish_has_added_tv;
    private TextView good_publish_load_car_time_tv;
    private TextView good_publish_use_car_time_tv;/*用到车时间*/

    private ScrollView good_publish_sv = null;

    private LinearLayout good_publish_add_goods_container_ll = null;
    private TextView good_publish_add_goods_tv;

    private TextView good_publish_total_weight;/*总重量*/
    private TextView good_publish_goods_type_pre_tv;/*货物类型*/
    private TextView good_publish_deliver_goods_address_pre_tv;/*发货地址*/
    private TextView good_publish_accept_goods_address_pre_tv;/*收货地址*/
    private TextView good_publish_contact_people_pre_tv;/*联系人*/

    /**
     * Region path handed to publish, built by the address subscribers as province/city/area, or as
     * /city/area when no province name is held; null until an address event has arrived.
     */
    private String startDetail;
    /** 起点经纬坐标 */
    private String startLng;
    private String startLat;
    /** 终点经纬坐标 */
    private String endDetail;
    private String endLng;
    private String endLat;
    private String startDetailedAddress;/*发件人详细地址*/
    private String endDetailedAddress;/*收件人详细地址*/

    /**
     * Last weight and volume strings stored by setWeightAndVolumn and passed back to
     * showWeightAndVolumn, so the editor reopens with the current values; both start empty rather
     * than null.
     */
    String weightInit = "";  //显示给用户的
    String volumnInit = "";  //显示给用户的

    private String sCityName;/*出发地的市名*/
    private String sProvinceName;/*如果不是**市,出发地的省名*/
    private String sAreaName;/*出发地的区名*/

    private String eCityName;/*目的地的市名*/
    private String eProvinceName;/*如果不是**市,目的地的省名*/
    private String eAreaName;/*目的地的区名*/

    /**
     * Extras captured in getBundleExtras; initViewsAndEvents null-checks it before looking for
     * modify mode, so a launch without extras behaves as a new listing.
     */
    private Bundle bundle = null;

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
        bundle = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_good_publish;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading view is anchored on the pickup-address label, which is only bound once
        // initViewsAndEvents has run.
        return good_publish_deliver_goods_address_pre_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        // Presenters are created before any view binding because the calls later in this method go
        // through them.
        goodPublishPresenter = new GoodPublishPresenterImpl(GoodPublishActivity.this, this);
        onSalingPresenter = new OnSalingPresenterImpl(GoodPublishActivity.this, this);

        showRightBttton("发布");
        good_publish_add_goods_container_ll = (LinearLayout) findViewById(R.id.good_publish_add_goods_container_ll);
        good_publish_contact_people_et = (TextView) findViewById(R.id.good_publish_contact_people_et);
        good_publish_total_weight_and_capacity_et = (TextView) findViewById(R.id.good_publish_total_weight_and_capacity_et);
        good_publish_accept_price_et = (EditText) findViewById(R.id.good_publish_accept_price_et);
        good_publish_remark_et = (EditText) findViewById(R.id.good_publish_remark_et);
        // The remark cursor stays hidden until the first touch; the touch listener registered at
        // the end of this method turns it on.
        good_publish_remark_et.setCursorVisible(false);

        good_publish_load_car_time_tv = (TextView) findViewById(R.id.good_publish_load_car_time_tv);
        good_publish_use_car_time_tv = (TextView) findViewById(R.id.good_publish_use_car_time_tv);

        good_publish_car_type_tv = (TextView) findViewById(R.id.good_publish_car_type_tv);
        good_publish_goods_type_tv = (TextView) findViewById(R.id.good_publish_goods_type_tv);
        good_publish_has_added_tv = (TextView) findViewById(R.id.good_publish_has_added_tv);
        good_publish_sv = (ScrollView) findViewById(R.id.good_publish_sv);

        good_publish_add_goods_tv = (TextView) findViewById(R.id.good_publish_add_goods_tv);
        good_publish_total_weight = (TextView) findViewById(R.id.good_publish_total_weight_pre_tv);
        good_publish_goods_type_pre_tv = (TextView) findViewById(R.id.good_publish_goods_type_pre_tv);
        good_publish_deliver_goods_address_pre_tv = (TextView) findViewById(R.id.good_publish_deliver_goods_address_pre_tv);
        good_publish_accept_goods_address_pre_tv = (TextView) findViewById(R.id.good_publish_accept_goods_address_pre_tv);
        good_publish_contact_people_pre_tv = (TextView) findViewById(R.id.good_publish_contact_people_pre_tv);

        good_publish_deliver_address_tv = (TextView) findViewById(R.id.good_publish_deliver_address_tv);
        good_publish_accept_address_tv = (TextView) findViewById(R.id.good_publish_accept_address_tv);

        // Keeps the current horizontal offset and scrolls back to the top vertically.
        good_publish_sv.smoothScrollTo(good_publish_sv.getScrollX(), 0);

        //事件 begin
        good_publish_total_weight_and_capacity_et.setOnClickListener(this);
        // The activity itself is the click listener for these views; each view id is dispatched in
        // onClick.
        good_publish_deliver_address_tv.setOnClickListener(this);
        good_publish_accept_address_tv.setOnClickListener(this);
        good_publish_goods_type_tv.setOnClickListener(this);
        good_publish_add_goods_tv.setOnClickListener(this);
        good_publish_has_added_tv.setOnClickListener(this);
        good_publish_car_type_tv.setOnClickListener(this);
        good_publish_load_car_time_tv.setOnClickListener(this);
        //事件 end

        goodPublishPresenter.setGoodPublishContainerVisiableMet();//设置内容可见性方法
        goodPublishPresenter.getTitle();//获取标题
        goodPublishPresenter.setTextViewPre(good_publish_total_weight,
                good_publish_goods_type_pre_tv,
                good_publish_deliver_goods_address_pre_tv,
                good_publish_accept_goods_address_pre_tv,
                good_publish_contact_people_pre_tv,
                good_publish_use_car_time_tv);

        // The on-sale goods list comes back through isHasSallingData, which shows or hides the
        // add-goods container from the list size.
        onSalingPresenter.toGetSaingGoodsList();

        // Without a businessId the add-goods area is hidden here, but isHasSallingData and
        // showAddGoodContainer can set its visibility again later.
        if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {//没有 businessId 时隐藏添加货物区域
            good_publish_add_goods_container_ll.setVisibility(View.GONE);
        }
        // In modify mode, stored listing data is requested by memberAddressId and comes back
        // through showInfoMsg, which overwrites the defaults set here.
        if (bundle != null && bundle.getBoolean("GoodPublishModify", false)) {//修改模式下加载已有信息
            goodPublishPresenter.getInfoByMemberAddressId(bundle.getString("memberAddressId"));
        }
        /*联系人*/
        String realName = AccountHelper.getUser().getRealName();
        // The contact field is tappable only while the account has no real name; fromAlterName
        // fills it after a rename and turns clickability off.
        if (!CommonUtils.isEmpty(realName)) {
            good_publish_contact_people_et.setText(realName);
        } else {
            good_publish_contact_people_et.setOnClickListener(this);
        }
        // Price input is checked on every change by onTextChanged and afterTextChanged further
        // down this class.
        good_publish_accept_price_et.addTextChangedListener(this);

        goodPublishPresenter.getCarAndGoodType();//获取货车类型和货物类型

        // Returning false from this listener leaves normal EditText touch handling intact, so
        // focus and the keyboard still work; the listener only adds the cursor reveal.
        good_publish_remark_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    good_publish_remark_et.setCursorVisible(true);//显示光标
                }
                return false;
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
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

    //点击事件分离
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch acts on the view id; ids not
        // listed here do nothing at this level.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.good_publish_add_goods_tv://跳转到选择商品的页面
                goodPublishPresenter.onToOnSalingPage();
                break;
            case R.id.good_publish_has_added_tv:/*跳转到货物管理页面*/
                goodPublishPresenter.onToGoodManagerPage();
                break;
            case R.id.good_publish_contact_people_et:/*跳转到修改用户名界面*/
                ActivityUtils.startActivity(mContext, ModifyNameActivity.class, false);
                break;
            case R.id.good_publish_deliver_address_tv:/*搜索发货地址*/
                onSendAddressClick();
                break;
            case R.id.good_publish_accept_address_tv:/*搜索收货地址*/
                onAcceptAddressClick();
                break;
            case R.id.good_publish_goods_type_tv:/*货物类型*/
                // Goods type and truck type share one picker; the argument 1 or 3 tells the
                // presenter which list to show.
                goodPublishPresenter.showSelectPickView(1);
                break;
            case R.id.good_publish_total_weight_and_capacity_et:/*总重量体积*/
                // Passes the current weight and volume so the editor opens pre-filled; the chosen
                // values come back through setWeightAndVolumn.
                goodPublishPresenter.showWeightAndVolumn(weightInit, volumnInit);
                break;
            case R.id.good_publish_load_car_time_tv:/*装车时间*/
                goodPublishPresenter.showTruckingTime();
                break;
            case R.id.good_publish_car_type_tv:/*货车类型*/
                goodPublishPresenter.showSelectPickView(3);
                break;
            case R.id.base_common_title_right_tv:/*发布*/
                // The publish button hands over the form views plus the address fields; any
                // address field whose subscriber has not fired is still null at this point.
                goodPublishPresenter.publish(good_publish_contact_people_et,
                        good_publish_deliver_address_tv,
                        good_publish_accept_address_tv,
                        good_publish_goods_type_tv,
                        good_publish_total_weight_and_capacity_et,
                        good_publish_load_car_time_tv,
                        good_publish_car_type_tv,
                        good_publish_accept_price_et,
                        good_publish_remark_et,
                        startDetail,
                        startLng,
                        startLat,
                        endDetail,
                        endLng,
                        endLat,
                        startDetailedAddress,
                        endDetailedAddress,
                        sProvinceName,
                        sCityName,
                        sAreaName,
                        eProvinceName,
                        eCityName,
                        eAreaName);
                break;
        }
    }

    /**
     * 发货地址点击事件
     */
    private void onSendAddressClick() {
        // Storage and both location permissions are requested before the address search opens. The
        // search screen is started only from onGranted, with tag "from" and the current pickup
        // text as its starting value.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "from");
                        bundle.putString("extra_key_shops_entity", good_publish_deliver_address_tv.getText().toString());
                        ActivityUtils.startActivity(mContext, BaiduAddressSearchActivity.class, bundle, false);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The toast lists the denied permission names, and the search screen is
                        // not opened.
                        showToast(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * 收货地址点击事件
     */
    private void onAcceptAddressClick() {
        // Same flow as onSendAddressClick, but it sends tag "to" and the delivery field's current
        // text to the search screen.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "to");
                        bundle.putString("extra_key_shops_entity", good_publish_accept_address_tv.getText().toString());
                        ActivityUtils.startActivity(mContext, BaiduAddressSearchActivity.class, bundle, false);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        showToast(permissions.toString() + "权限拒绝");
                    }
                });
    }

    //监听回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request 2 reads the "selectGoodLists" extra and request 3
        // reads "unSelectGoodLists", and both results go to the same presenter setter.
        if (2 == requestCode && -1 == resultCode) {//选中的货物
            goodPublishPresenter.setSelectedGoodListData((SelectedGoodBean) data.getSerializableExtra("selectGoodLists"));
        }
        if (3 == requestCode && -1 == resultCode) {//未选中的货物
            goodPublishPresenter.setSelectedGoodListData((SelectedGoodBean) data.getSerializableExtra("unSelectGoodLists"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Any scroll of the observed scroll view asks KeyBoardUtils to close the soft keyboard.
        KeyBoardUtils.getInstance().closeKeybordOther(scrollView, this);
    }

    @Override
    public View getPopWindowParent() {
        // Popup windows opened by the presenters are anchored to the add-goods label.
        return good_publish_add_goods_tv;
    }

    /**
     * These OnSalingVu callbacks drive list UI that this screen does not have, so they do nothing
     * here.
     */
    @Override
    public void setRVAdapter(CommonRcvAdapter typeRcvAdapter, RcvAdapterWrapper contentRcvAdapter) {

    }

    @Override
    public void setSelectAllCBReset() {

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showTypeRV(int visiable) {

    }

    @Override
    public void showContentHeadView(int visiable) {

    }

    @Override
    public void setAllSelectedCBChecked(boolean b) {

    }

    @Override
    public void isHasSallingData(List<GoodsDTO> list) {
        // A null or empty on-sale list hides the add-goods container; one or more goods show it.
        if (list == null || list.size() == 0) {
            good_publish_add_goods_container_ll.setVisibility(View.GONE);
        } else {
            good_publish_add_goods_container_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContentRV(int contentRVVisiable, int contentTipVisiable) {

    }

    @Override
    public void setShowNotDataImage(int visible) {

    }

    @Override
    public void setShowNotNetImage(int visible) {

    }

    @Override
    public void setShowServiceBusyImage(int visible) {

    }

    //显示发货地址
    @Override
    public void showStartLocation(String location) {
        good_publish_deliver_address_tv.setText(location);
    }
    //显示收货地址
    @Override
    public void showEndLocation(String location) {
        good_publish_accept_address_tv.setText(location);
    }
    //显示货物类型
    @Override
    public void setGoodTypeTextMet(String s) {
        good_publish_goods_type_tv.setText(s);
    }
    //显示货物车辆
    @Override
    public void setCarTypeTextMet(String s) {
        good_publish_car_type_tv.setText(s);
    }
    //显示装车时间
    @Override
    public void setLoadTimeMet(String time) {
        good_publish_load_car_time_tv.setText(time);
    }
    //跳转页面
    @Override
    public void finishCurrentActiviy(final Bundle bundle) {
        // Waits 500 ms before opening the order web page with the presenter's bundle. Posting on a
        // view keeps the start on the UI thread.
        good_publish_deliver_address_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startActivity(GoodPublishActivity.this, LogisticsOrdersWebViewActivity.class, bundle, true);
            }
        }, 500);
    }
    //设置已添加货物管理入口是否可见
    @Override
    public void setManageAddedGoodVisiable(int visiable) {
        good_publish_has_added_tv.setVisibility(visiable);
    }
    //设置货物发布模块是否可见
    @Override
    public void showAddGoodContainer(int visiable) {
        good_publish_add_goods_container_ll.setVisibility(visiable);
    }

    @Override
    public void setWeightAndVolumn(String et_weightData, String et_volumnData) {
        // Both values are kept for reopening the editor. The label joins whichever parts are
        // non-empty: weight "12" and volume "30" shows "12吨/30m³", "" and "30" shows "30m³", and
        // "12" and "" shows "12吨".
        weightInit = et_weightData;
        volumnInit = et_volumnData;
        if (!TextUtils.isEmpty(et_weightData) && !TextUtils.isEmpty(et_volumnData)) {
            good_publish_total_weight_and_capacity_et.setText(et_weightData + "吨/" + et_volumnData + "m³");
        } else {
            if (TextUtils.isEmpty(et_weightData)) {
                good_publish_total_weight_and_capacity_et.setText(et_volumnData + "m³");
            } else if (TextUtils.isEmpty(et_volumnData)) {
                good_publish_total_weight_and_capacity_et.setText(et_weightData + "吨");
            }
        }
    }

    //显示详细信息
    @Override
    public void showInfoMsg(String contactName, String f_address, String s_address, String f_detailed_address,
                            String s_detailed_address, String goodType, String totalWeight, String totalSize,
                            String sendDate, String carType, String price, String remark) {
        // Fills the form from a stored listing in modify mode; the address coordinate and region
        // fields are not touched here.
        good_publish_contact_people_et.setText(contactName);
        good_publish_deliver_address_tv.setText(f_address);
        good_publish_accept_address_tv.setText(s_address);
        good_publish_goods_type_tv.setText(goodType);
        // When a total size is present it replaces the weight in the combined field; otherwise the
        // total weight is shown.
        if (CommonUtils.isEmpty(totalSize)) {
            good_publish_total_weight_and_capacity_et.setText(totalWeight);
        } else {
            good_publish_total_weight_and_capacity_et.setText(totalSize);
        }
        // Loading time and truck type are only overwritten when the stored value is non-empty, so
        // an empty value leaves the field's existing text.
        if (!TextUtils.isEmpty(sendDate)) {
            good_publish_load_car_time_tv.setText(sendDate);
        }
        if (!TextUtils.isEmpty(carType)) {
            good_publish_car_type_tv.setText(carType);
        }
        good_publish_accept_price_et.setText(price);
        good_publish_remark_et.setText(remark);
    }

    @Override
    public void runOnDealyTask() {
        // Runs the presenter's showTimeTypeMet after 500 ms on the UI thread, via a post on the
        // pickup-address view.
        good_publish_deliver_address_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                goodPublishPresenter.showTimeTypeMet();
            }
        }, 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blocks leading zeros in the price. "05" becomes "0", while "0.5" is kept because its
        // second character is a dot. The setText call fires this watcher again; "0" then has
        // length 1 and passes through unchanged.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                good_publish_accept_price_et.setText(s.subSequence(0, 1));
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable value) {
        try {
            // From 100000 upward the price field gets a five-character length filter that limits
            // further typing. The filter is only set here, so it stays in place afterwards. Text
            // that does not parse, such as a lone ".", throws inside the try and is ignored.
            if (!value.toString().trim().equals("") && Double.parseDouble(value.toString()) >= 100000) {
                good_publish_accept_price_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
        } catch (Exception e) {

        }
    }

    /*起点选择*/
    @Subscriber(tag = "tag_from_send")  //根据TAG名完成
    private void fromSend(EventUploadAddGoods event) {
        // The event object is unused; all values are read from AccountHelper, where the address
        // search is expected to have stored them. The province is kept only for cities outside the
        // four municipalities listed in the next check, and is blank for those four.
        good_publish_deliver_address_tv.setText(AccountHelper.getfAddresss(""));
        startLng = (AccountHelper.getfLng(""));
        startLat = (AccountHelper.getfLat(""));
        sCityName = AccountHelper.getfCity();
        // 直辖市不带省名
        if (!"北京市".equals(sCityName) && !"上海市".equals(sCityName)
                && !"天津市".equals(sCityName) && !"重庆市".equals(sCityName)) {
            sProvinceName = AccountHelper.getPROVINCE("");
        } else {
            sProvinceName = ("");
        }
        sAreaName = AccountHelper.getfArea();
        // With province P, city C and area A, startDetail is "P/C/A"; for a municipality the
        // province is blank, giving "/C/A".
        if (CommonUtils.isEmpty(sProvinceName)) {
            startDetail = "/" + sCityName + "/" + sAreaName;
        } else {
            startDetail = sProvinceName + "/" + sCityName + "/" + sAreaName;
        }
        // The detailed pickup address is read from the located-address entry, not from the text
        // shown in the field.
        startDetailedAddress = AccountHelper.getLocationDetailAddress("");
    }

    /*目的地选择*/
    @Subscriber(tag = "tag_from_receiver")
    private void fromReceiver(EventUploadAddGoods event) {
        // Mirror of fromSend for the destination: t-prefixed AccountHelper values, the same
        // municipality rule for the province, and the same format for endDetail.
        good_publish_accept_address_tv.setText(AccountHelper.gettAddresss(""));
        endLng = (AccountHelper.gettLng(""));
        endLat = (AccountHelper.gettLat(""));
        eCityName = AccountHelper.gettCity();

        // 直辖市不带省名
        if (!"北京市".equals(eCityName) && !"上海市".equals(eCityName)
                && !"天津市".equals(eCityName) && !"重庆市".equals(eCityName)) {
            eProvinceName = AccountHelper.getPROVINCE("");
        } else {
            eProvinceName = ("");
        }
        eAreaName = AccountHelper.gettArea();
        if (CommonUtils.isEmpty(eProvinceName)) {
            endDetail = "/" + eCityName + "/" + eAreaName;
        } else {
            endDetail = eProvinceName + "/" + eCityName + "/" + eAreaName;
        }
        endDetailedAddress = AccountHelper.getLocationDetailAddress("");
    }

    /*起点选择item*/
    @Subscriber(tag = "tag_from_send_item")
    private void fromSendItem(EventUploadAddGoods event) {
        // Used when an existing saved address item is chosen, unlike fromSend. The display text
        // comes from getF_detailed and the province from getSEARCH_PROVINCE, with no municipality
        // check. The detailed address comes from getfAddresss.
        good_publish_deliver_address_tv.setText(AccountHelper.getF_detailed());
        startLng = (AccountHelper.getfLng(""));
        startLat = (AccountHelper.getfLat(""));
        sProvinceName = (AccountHelper.getSEARCH_PROVINCE(""));
        sCityName = AccountHelper.getfCity();
        sAreaName = AccountHelper.getfArea();
        if (CommonUtils.isEmpty(sProvinceName)) {
            startDetail = "/" + sCityName + "/" + sAreaName;
        } else {
            startDetail = sProvinceName + "/" + sCityName + "/" + sAreaName;
        }
        startDetailedAddress = AccountHelper.getfAddresss("");
    }

    /*目的地选择item*/
    @Subscriber(tag = "tag_from_receiver_item")
    private void fromReceiverItem(EventUploadAddGoods event) {
        // Destination counterpart of fromSendItem; it uses the t-prefixed getters and the same
        // path format.
        good_publish_accept_address_tv.setText(AccountHelper.getT_detailed());
        endLng = (AccountHelper.gettLng(""));
        endLat = (AccountHelper.gettLat(""));
        eProvinceName = (AccountHelper.getSEARCH_PROVINCE(""));
        eCityName = AccountHelper.gettCity();
        eAreaName = AccountHelper.gettArea();
        if (CommonUtils.isEmpty(eProvinceName)) {
            endDetail = "/" + eCityName + "/" + eAreaName;
        } else {
            endDetail = eProvinceName + "/" + eCityName + "/" + eAreaName;
        }
        endDetailedAddress = AccountHelper.gettAddresss("");
    }

    /*联系人*/
    @Subscriber(tag = "tag_deliver_contact")
    private void fromAlterName(EventUploadAddGoods event) {
        // Shows the new real name after a rename and stops the field reopening the rename screen.
        good_publish_contact_people_et.setText(AccountHelper.getUser().getRealName());
        good_publish_contact_people_et.setClickable(false);
    }

    /**
     * State for the global layout listener below: whether the keyboard is currently judged open,
     * the height treated as status bar, and the first keyboard height measured.
     */
    private boolean isShowKeyboard;
    private int statusBarHeight;
    private int keyboardHeight;

    /**
     * Judges whether the keyboard is open from the gap between the root view's height and the
     * visible window frame. With a root of 1920 px, a visible frame from 0 to 1000 and
     * statusBarHeight 60, heightDiff is 920. That exceeds 60, so the keyboard counts as open,
     * keyboardHeight is set to 860 if it was still 0, and the view scrolls by 920. When heightDiff
     * later drops to 60 or less, the keyboard counts as closed and the view jumps back to the top.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r Get view visible area
            good_publish_sv.getWindowVisibleDisplayFrame(r);
            //Total height of the screen, when there is no compatibility mode, namely the actual resolution (This is like you see in Device Monitor height)
            int screenHeight = good_publish_sv.getRootView().getHeight();
            int heightDiff = screenHeight - (r.bottom - r.top);

            if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
                keyboardHeight = heightDiff - statusBarHeight;
            }
            if (isShowKeyboard) {

                if (heightDiff <= statusBarHeight) {
                    isShowKeyboard = false;
                    good_publish_sv.fullScroll(View.FOCUS_UP);

                }
            } else {
                if (heightDiff > statusBarHeight) {
                    isShowKeyboard = true;
                    good_publish_sv.scrollTo(0, heightDiff);
                }
            }
        }
    };

}
