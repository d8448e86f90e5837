/*
 * Lets the user pick a region and type a detailed address for the shipping or the receiving side
 * of a goods posting. getBundleExtras picks the side and reads any current address text, which
 * initViewsAndEvents shows while refilling the detail box from AccountHelper. Tapping the area
 * field asks the presenter for its picker, which reports back through showProvinceAndCity and
 * showSelectLocation; both results are only stored in fields. onSure validates those fields and
 * the detail text, writes them to AccountHelper for the chosen side, posts that side's event and
 * closes.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.BaiduAdrSerachPresenter;
import com.milavo.originsupp.presenter.impl.BaiduAdrSerachPresenterImpl;
import com.milavo.originsupp.vu.BaiduSerachVu;

import org.simple.eventbus.EventBus;

/**
 * 发货地址/收货地址选择界面。
 * 先选省市区，再填详细地址，确定后把结果存入 AccountHelper 并按 "tag" 通知发布货源页：
 * "from" 发货地（tag_from_send_item），"to" 收货地（tag_from_receiver_item）。
 * 这里没有地图定位，经纬度存为空串。
 */
public class BaiduAddressSearchActivity extends BaseActivity implements BaiduSerachVu {

    public static final String TAG_FROM = "from";
    public static final String TAG_TO = "to";

    private BaiduAdrSerachPresenter baiduAdrSerachPresenter = null;

    private TextView baidu_search_current_tv = null;
    private TextView baidu_search_area_tv = null;
    private EditText baidu_search_detail_et = null;
    private TextView baidu_search_sure_tv = null;

    /** 发货地或收货地，默认发货地 */
    private String tag = TAG_FROM;
    /** 进入页面时已有的地址文字 */
    private String currentAddress = "";

    /** 选中的地区，如 "浙江省杭州市西湖区" */
    private String selectLocation = "";
    private CityDTO selectProvince = null;
    private CityDTO selectCity = null;

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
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
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Any value other than TAG_TO, including a missing extra, selects the shipping side.
        String extraTag = extras.getString("tag");
        if (TAG_TO.equals(extraTag)) {
            tag = TAG_TO;
        } else {
            tag = TAG_FROM;
        }
        // A missing address becomes an empty string so the later trim() cannot hit null.
        currentAddress = extras.getString("extra_key_shops_entity");
        if (currentAddress == null) {
            currentAddress = "";
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baidu_address_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return baidu_search_area_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        baiduAdrSerachPresenter = new BaiduAdrSerachPresenterImpl(this, this);

        baidu_search_current_tv = (TextView) findViewById(R.id.baidu_search_current_tv);
        baidu_search_area_tv = (TextView) findViewById(R.id.baidu_search_area_tv);
        baidu_search_detail_et = (EditText) findViewById(R.id.baidu_search_detail_et);
        baidu_search_sure_tv = (TextView) findViewById(R.id.baidu_search_sure_tv);

        // Whitespace-only text counts as empty: the current-address line is hidden and the detail
        // box is not refilled.
        if (TextUtils.isEmpty(currentAddress.trim())) {
            baidu_search_current_tv.setVisibility(View.GONE);
        } else {
            baidu_search_current_tv.setVisibility(View.VISIBLE);
            baidu_search_current_tv.setText(currentAddress);
            // 再次进入时回填上次的详细地址
            String lastDetail = TAG_TO.equals(tag) ? AccountHelper.gettAddresss("") : AccountHelper.getfAddresss("");
            baidu_search_detail_et.setText(lastDetail);
        }

        baidu_search_area_tv.setOnClickListener(this);
        baidu_search_sure_tv.setOnClickListener(this);

        baiduAdrSerachPresenter.getTitle();
        baiduAdrSerachPresenter.initialized();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens here, the base click handler runs before the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.baidu_search_area_tv:
                baiduAdrSerachPresenter.showSelectLocation();
                break;
            case R.id.baidu_search_sure_tv:
                onSure();
                break;
            default:
                break;
        }
    }

    /**
     * 确定：地区和详细地址都要有，存入 AccountHelper 后通知发布货源页并关闭
     */
    private void onSure() {
        String detail = baidu_search_detail_et.getText().toString().trim();
        // Both the region text and a city must have come from the picker; a missing province is
        // allowed and is stored as an empty string.
        if (TextUtils.isEmpty(selectLocation) || selectCity == null) {
            showMsg(getString(R.string.please_select_address));
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showMsg(getString(R.string.please_input_detail_address));
            return;
        }
        String province = selectProvince == null ? "" : selectProvince.area;
        String city = selectCity.area;
        String area = getCountyName(province, city);
        // Region and detail are joined with no separator, e.g. "浙江省杭州市西湖区" plus the typed street.
        String showAddress = selectLocation + detail;

        // The province goes into one field shared by both sides; city, area, detail, display
        // address and coordinates are side-specific.
        AccountHelper.setSEARCH_PROVINCE(province);
        if (TAG_TO.equals(tag)) {
            AccountHelper.settCity(city);
            AccountHelper.settArea(area);
            AccountHelper.settAddresss(detail);
            AccountHelper.setT_detailed(showAddress);
            // Coordinates are written as empty strings, so values from any earlier pick are
            // overwritten.
            AccountHelper.settLng("");
            AccountHelper.settLat("");
            // Posted only after all fields for this side are written; the tag tells the listener
            // which side changed.
            EventBus.getDefault().post(new EventUploadAddGoods(), Constants.EventBusTags.TAG_FROM_RECEIVER_ITEM);
        } else {
            AccountHelper.setfCity(city);
            AccountHelper.setfArea(area);
            AccountHelper.setfAddresss(detail);
            AccountHelper.setF_detailed(showAddress);
            AccountHelper.setfLng("");
            AccountHelper.setfLat("");
            EventBus.getDefault().post(new EventUploadAddGoods(), Constants.EventBusTags.TAG_FROM_SEND_ITEM);
        }
        // The page closes only after a successful save; the validation failures above return and
        // keep it open.
        finish();
    }

    /**
     * 选中的地区文字是省、市、区名依次拼接，去掉省市前缀剩下的就是区县名；没有区县时为空串
     */
    private String getCountyName(String province, String city) {
        // Example: "浙江省杭州市西湖区" minus "浙江省" and then "杭州市" leaves "西湖区". A prefix that does not
        // match is left in place, so the result can still contain province or city text.
        String rest = selectLocation;
        if (!TextUtils.isEmpty(province) && rest.startsWith(province)) {
            rest = rest.substring(province.length());
        }
        if (!TextUtils.isEmpty(city) && rest.startsWith(city)) {
            rest = rest.substring(city.length());
        }
        return rest;
    }

    @Override
    public void showProvinceAndCity(CityDTO provinceDTO, CityDTO cityDTO) {
        // Only kept for onSure, which requires selectCity to be non-null; nothing is displayed
        // here.
        selectProvince = provinceDTO;
        selectCity = cityDTO;
    }

    @Override
    public void showSelectLocation(String location) {
        // A null location is stored as empty, so onSure rejects it as not selected.
        selectLocation = location == null ? "" : location;
        baidu_search_area_tv.setText(selectLocation);
    }

    @Override
    public View getPopWindowParent() {
        // The confirm button is handed to the presenter as the parent view for its popup.
        return baidu_search_sure_tv;
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
