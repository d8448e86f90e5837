/*
 * Runs a form for certifying a cooperating unit: its name, region, detailed address, a units
 * value, a licence number, a business-licence photo and a set of nearby markets. The status string
 * passed in decides the mode. "-1" opens an empty editable form. Any other non-empty status loads
 * the saved record into read-only views, and statuses "1" and "2" add a title-bar button that
 * switches to editing. All network work goes through CooperationAuthPresenter. It calls back into
 * this activity to fill in details, report photo upload progress and switch the submit button
 * between enabled and disabled. Market ids are kept as one comma-joined string that is sent with
 * add or update.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MarketSelectedItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.SelectedMarketBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.CooperationAuthDetailDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.CooperationAuthPresenter;
import com.milavo.originsupp.presenter.impl.CooperationAuthPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.CooperationAuthVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 * <b>功能描述：</b>合作单位认证界面<br>
 */

public class CooperationAuthActivity extends BaseActivity implements CooperationAuthVu, TextWatcher {
    /**
     * Matched in onActivityResult; a result with this code carries the chosen image path, which is
     * then uploaded.
     */
    public static final int REQUEST_CODE_SELECT_BZL_PHOTO = 1;
    /**
     * Used to launch MarketInfoActivity and to recognise its returned market selection in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_MARKET = 2;
    /**
     * Created first in initViewsAndEvents; every submit, upload, location pick and button-enable
     * check goes through it.
     */
    private CooperationAuthPresenter cooperationAuthPresenter = null;

    private ImageView iv_business_license;
    private Button bt_submit_certification;
    private TextView cooperation_name_tv, select_address_tv, detail_address_tv, chan_energy_tv, certification_license_tv,
            cooperation_name_instruction_tv, select_address_instruction_tv, detail_address_instruction_tv, select_near_market_instruction_tv,
            chan_energy_instruction_tv, certification_license_instruction_tv, show_license_instruction_tv,
            certification_status,
            select_near_market_tv, reject_business;

    private LinearLayout certification_status_ll;
    private EditText cooperation_name_et,detail_address_et,chan_energy_et,certification_license_et;
    private ImageView select_address_img;
    // 图片操作
    private ProgressWheel pw_business_license;
    private TextView tv_first_state;

    private ExpandGridView market_gridView;
    /**
     * Backing list of the market grid adapter; it is replaced by the list returned from the market
     * screen or rebuilt from the loaded details.
     */
    private List<MarketDto.MarketInfo> marketInfoList = null;
    private CommonAdapter<MarketDto.MarketInfo> marketCommonAdapter;
    /**
     * Only used inside getAllMarketIds as a reference to the adapter's current data.
     */
    private List<MarketDto.MarketInfo> allMarketInfoList = null;
    /**
     * Record id taken from the loaded details and sent with updates; stays "" if details never
     * arrive.
     */
    private String id = "";
    /**
     * Selected market ids joined by commas, e.g. "3,7,12"; sent with add and update and passed to
     * the market screen as the preselection.
     */
    private String markets = "";
    /**
     * Photo path from the loaded details, replaced by the path returned after an upload; update
     * and the enable check use it, add does not receive it.
     */
    private String bzlPhotoUrlold = ""; // 证件照片地址
    /**
     * "-1" means not yet submitted, "0" pending, "1" approved and "2" rejected, as the branches in
     * initViewsAndEvents and onClick read it.
     */
    private String cooperation_auth_status = "";
    /**
     * True once the form is editable, either from status "-1" or from the title-bar edit button;
     * showDetailInfo keeps the required-field asterisks only while it is true.
     */
    boolean isEditStatus = false; // 是否是编辑状态，默认false不是

    /**
     * The status row is the area the base class uses as the loading target.
     */
    @Override protected View getLoadingTargetView() {
        return certification_status_ll;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // If the key is absent, the status is null and the mode branch in initViewsAndEvents
            // is skipped.
            cooperation_auth_status = extras.getString("cooperation_auth_status");
        }
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_cooperation_auth;
    }

    @Override protected void initViewsAndEvents() {
        // The presenter must exist before any listener below can fire, since every handler calls
        // into it.
        cooperationAuthPresenter = new CooperationAuthPresenterImpl(this, this);
        cooperationAuthPresenter.getTitle();

        // Created before the adapter so that the adapter wraps this same list instance.
        marketInfoList = new ArrayList<>();
        allMarketInfoList = new ArrayList<>();

        cooperation_name_instruction_tv = (TextView) findViewById(R.id.cooperation_name_instruction_tv);
        select_address_instruction_tv = (TextView) findViewById(R.id.select_address_instruction_tv);
        detail_address_instruction_tv = (TextView) findViewById(R.id.detail_address_instruction_tv);
        select_near_market_instruction_tv = (TextView) findViewById(R.id.select_near_market_instruction_tv);
        chan_energy_instruction_tv = (TextView) findViewById(R.id.chan_energy_instruction_tv);
        certification_license_instruction_tv = (TextView) findViewById(R.id.certification_license_instruction_tv);
        certification_status_ll = (LinearLayout) findViewById(R.id.certification_status_ll);
        certification_status = (TextView) findViewById(R.id.certification_status);
        reject_business = (TextView) findViewById(R.id.reject_business);

        select_address_tv = (TextView) findViewById(R.id.select_address_tv);
        select_near_market_tv = (TextView) findViewById(R.id.select_near_market_tv);
        // 可编辑的textview
        cooperation_name_et = (EditText) findViewById(R.id.cooperation_name_et);
        detail_address_et = (EditText) findViewById(R.id.detail_address_et);
        chan_energy_et = (EditText) findViewById(R.id.chan_energy_et);
        certification_license_et = (EditText) findViewById(R.id.certification_license_et);

        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        // 显示市场，gridview的展示
        market_gridView = (ExpandGridView) findViewById(R.id.market_gridView);
        // Each grid cell is rendered by MarketSelectedItem from an entry of marketInfoList.
        marketCommonAdapter = new CommonAdapter<MarketDto.MarketInfo>(marketInfoList) {
            @NonNull
            @Override public AdapterItem createItem(Object o) {
                return new MarketSelectedItem();
            }
        };
        market_gridView.setAdapter(marketCommonAdapter);

        View layout_business_license = findViewById(R.id.layout_business_license);
        // The text label inside the included licence layout shows upload status; it stays hidden
        // until an upload succeeds or fails.
        tv_first_state = (TextView) layout_business_license.findViewById(R.id.tv_text);
        tv_first_state.setVisibility(View.GONE);

        pw_business_license = (ProgressWheel) findViewById(R.id.pw_business_license);
        bt_submit_certification = (Button) findViewById(R.id.bt_submit_certification);
        cooperation_name_tv = (TextView) findViewById(R.id.cooperation_name_tv);
        detail_address_tv = (TextView) findViewById(R.id.detail_address_tv);

        chan_energy_tv = (TextView) findViewById(R.id.chan_energy_tv);
        certification_license_tv = (TextView) findViewById(R.id.certification_license_tv);
        select_address_img = (ImageView) findViewById(R.id.select_address_img);
        show_license_instruction_tv = (TextView) findViewById(R.id.show_license_instruction_tv);

        // Each of the four edit texts re-runs the submit-button check through afterTextChanged on
        // every change.
        cooperation_name_et.addTextChangedListener(this);
        detail_address_et.addTextChangedListener(this);
        chan_energy_et.addTextChangedListener(this);
        certification_license_et.addTextChangedListener(this);


        // The activity is the click listener for all four views, and onClick dispatches on the
        // view id.
        select_address_tv.setOnClickListener(this);
        select_near_market_tv.setOnClickListener(this);
        iv_business_license.setOnClickListener(this);
        bt_submit_certification.setOnClickListener(this);

        // With an empty status none of this runs: the fields stay editable, no details load and
        // isEditStatus stays false.
        if (!CommonUtils.isEmpty(cooperation_auth_status)) {
            if ("-1".equals(cooperation_auth_status)) { //未提交审核
                isEditStatus = true;
            } else { // 审核通过(1)，待审核(0)，认证失败(2)
                // The reply arrives asynchronously in showDetailInfo, so the locked views below
                // are filled in later.
                cooperationAuthPresenter.getCooperationAuthInfo();

                // Read-only mode shows the TextView of each pair and hides the EditText;
                // detailEdit reverses all of these changes.
                setEditVisiable(cooperation_name_tv,cooperation_name_et,false);
                setEditVisiable(detail_address_tv,detail_address_et,false);
                setEditVisiable(chan_energy_tv,chan_energy_et,false);
                setEditVisiable(certification_license_tv,certification_license_et,false);

                select_address_img.setVisibility(View.GONE);
                show_license_instruction_tv.setVisibility(View.GONE);
                select_near_market_tv.setVisibility(View.GONE);
                market_gridView.setVisibility(View.VISIBLE);

                // Submit is hidden and the status row shown, so no submit happens until detailEdit
                // restores the button.
                bt_submit_certification.setVisibility(View.GONE); //底部btn消失
                certification_status_ll.setVisibility(View.VISIBLE);
                // 不允许编辑

                iv_business_license.setClickable(false);
                select_address_tv.setClickable(false);

                // Only approved or rejected records can be edited; a pending record ("0") gets no
                // edit button.
                if ("1".equals(cooperation_auth_status)||"2".equals(cooperation_auth_status)) {
                   showRightBttton("编辑");
                }
            }
        }
    }

    /**
     * 设置textView和对应的EditText的可见性，两者是互斥的
     * @param textView
     * @param editText
     * @param isVisiable 是否显示该EditText
     */
    private void setEditVisiable(TextView textView, EditText editText, boolean isVisiable) {
        // Exactly one view of each pair is visible, so the same field never appears twice.
        if (isVisiable) {
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            // Focus is cleared before hiding so that the gone EditText does not keep input focus.
            editText.clearFocus();
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 详情编辑
     */
    private void detailEdit() {
        setEditVisiable(cooperation_name_tv, cooperation_name_et, true);
        setEditVisiable(detail_address_tv, detail_address_et, true);
        setEditVisiable(chan_energy_tv, chan_energy_et, true);
        setEditVisiable(certification_license_tv, certification_license_et, true);
        select_address_img.setVisibility(View.VISIBLE);
        show_license_instruction_tv.setVisibility(View.VISIBLE);

        select_near_market_tv.setVisibility(View.VISIBLE);
        market_gridView.setVisibility(View.VISIBLE); // 市场区间情况
        bt_submit_certification.setVisibility(View.VISIBLE);
        certification_status_ll.setVisibility(View.GONE);
        reject_business.setVisibility(View.GONE);

        iv_business_license.setClickable(true);
        select_address_tv.setClickable(true);
        showRightBttton("");

        // setCompoundDrawables draws by the drawable's own bounds, so without setBounds the
        // asterisk would not show; one instance is shared by all six labels.
        Drawable asterisk_drawable = getResources().getDrawable(R.mipmap.icon_star);
        asterisk_drawable.setBounds(0, 0, asterisk_drawable.getMinimumWidth(), asterisk_drawable.getMinimumHeight());
        cooperation_name_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
        select_address_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
        detail_address_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
        select_near_market_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
        chan_energy_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
        certification_license_instruction_tv.setCompoundDrawables(asterisk_drawable, null, null, null);
    }

    @Override public void onClick(View v) {
        // Clicks are routed by view id; ids not listed still reach the base handler after the
        // switch.
        switch (v.getId()) {
            case R.id.iv_business_license: // 营业执照
                cooperationAuthPresenter.selectBzlImage();
                break;
            case R.id.bt_submit_certification: // 点击提交认证
                // Approved or rejected records go to update with the record id and the stored
                // photo path; any other status, such as "-1", goes to add.
                if ("1".equals(cooperation_auth_status)||"2".equals(cooperation_auth_status)) { //编辑状态
                    // Rebuilds markets from the grid adapter's data before sending, whereas add
                    // sends markets as it currently stands.
                    getAllMarketIds();
                    cooperationAuthPresenter.updateCooperationAuth(id, cooperation_name_et.getText().toString().trim(),
                            select_address_tv.getText().toString().trim(),
                            detail_address_et.getText().toString().trim(), markets, chan_energy_et.getText().toString().trim(),
                            certification_license_et.getText().toString(), bzlPhotoUrlold); //修正的资料
                } else {// 提交认证
                    cooperationAuthPresenter.addCooperationAuth(cooperation_name_et.getText().toString().trim(),
                            select_address_tv.getText().toString().trim(),
                            detail_address_et.getText().toString().trim(), markets, chan_energy_et.getText().toString().trim(),
                            certification_license_et.getText().toString());
                }
                break;
            case R.id.select_address_tv:
                cooperationAuthPresenter.showSelectLocation();
                break;
            case R.id.select_near_market_tv:
                Bundle bundle = new Bundle();
                // The current ids are passed so the market screen can preselect them; its result
                // comes back under REQUEST_SELECT_MARKET.
                bundle.putString("selectedMarketIds", markets);
                ActivityUtils.startActivityForResult(mContext, MarketInfoActivity.class, bundle, REQUEST_SELECT_MARKET);
                break;
            // The title-bar right button, shown only for statuses "1" and "2", switches the form
            // to editing.
            case R.id.base_common_title_right_tv: //编辑资料
                isEditStatus = true; // 是否点击的编辑
                detailEdit();
                break;
            default:
                break;
        }
        // Every click is also handed to the base class handler after the switch.
        super.onClick(v);
    }

    /**
     * 获得所有选择了的市场的id
     */
    private void getAllMarketIds() {
        // Walks the adapter's entries and rewrites markets as the ids joined by commas. With ids 3
        // and 7 the buffer goes "3," then "3,7,", and markets becomes "3" then "3,7". With one
        // entry it is just "3". An empty list leaves markets unchanged.
        StringBuffer sbf = new StringBuffer();
        allMarketInfoList = marketCommonAdapter.getData();
        for (MarketDto.MarketInfo entity : allMarketInfoList) {
            if (allMarketInfoList.size() == 1) {
                sbf.append(entity.getId());
                markets = sbf.toString();
            } else if (allMarketInfoList.size() > 1) {
                sbf.append(entity.getId()).append(",");
                String str = sbf.toString();
                // 去掉末尾的逗号
                markets = str.substring(0, str.length() - 1);
            }
        }

    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous photo and markets stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO) { //营业执照
                // Only the first path in the returned "data" list is uploaded; progress and the
                // result come back through the showFirstPhoto callbacks.
                ArrayList<String> listUrl = data.getStringArrayListExtra("data");
                String path = listUrl.get(0);
                if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO) {
                    cooperationAuthPresenter.uploadBzlPhoto(path);
                }

            } else if (requestCode == REQUEST_SELECT_MARKET) { // 市场列表
                market_gridView.setVisibility(View.VISIBLE);
                // The returned bean replaces the whole market selection rather than merging with
                // the old one.
                SelectedMarketBean selectedMarketBean = (SelectedMarketBean) data.getSerializableExtra("selectMarketLists");
                marketInfoList = selectedMarketBean.getSelectMarkets();

                // The adapter is pointed at the new list before refresh, so the grid shows exactly
                // the returned markets.
                marketCommonAdapter.setData(marketInfoList);
                marketCommonAdapter.notifyDataSetChanged();

                // Ids are appended with a trailing comma that is then deleted, e.g. ids 4 and 9
                // give "4,9,", then "4,9". A null or empty selection gives markets "".
                StringBuilder sb = new StringBuilder();
                if (marketInfoList != null && marketInfoList.size() > 0) {
                    for (int i = 0; i < marketInfoList.size(); i++) {
                        sb.append(marketInfoList.get(i).getId() + ",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                markets = sb.toString();
            }
        }
    }

    private void showImage(Uri uri, ImageView iv) {
        // Preview for a local image Uri reported when an upload starts.
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    private void showImage(String uri, ImageView iv) {
        // Loads a string URL into the view with the same center-crop and cross-fade as the Uri
        // overload.
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    @Override public void showMsg(String msg) {
        showToast(msg);
    }

    @Override public void addAuthSuccess(AddAuthDTO addAuthDTO) {
        // Posts an event tagged "add_auth" so subscribers on that tag learn of the change, then
        // closes the screen.
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        this.finish();
    }

    @Override public void editAuthSuccess(AddAuthDTO addAuthDTO) {
        // Handled exactly like a successful add: the same "add_auth" event, then the screen
        // closes.
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        this.finish();
    }

    /**
     * Fills the read-only and editable views together so that switching to edit mode starts from
     * the saved values. The list is cleared first so a repeated load does not duplicate markets.
     */
    @Override public void showDetailInfo(CooperationAuthDetailDTO cooperationAuthDetailDTO) { //详细信息回来，设置页面详情
        if (cooperationAuthDetailDTO != null) {
            marketInfoList.clear();
            id = cooperationAuthDetailDTO.getId();
            bzlPhotoUrlold = cooperationAuthDetailDTO.getBzlPhotoUrl(); // 保存下证件照片
            // 审核状态
            String status = cooperationAuthDetailDTO.getStatus();
            if ("0".equals(status)) {
                certification_status.setText("待认证");
            } else if ("1".equals(status)) {
                certification_status.setText("已认证");
            } else if ("2".equals(status)) {
                certification_status.setText("已驳回");
                // The rejection reason is shown only for status "2" with a non-empty reason.
                if (!CommonUtils.isEmpty(cooperationAuthDetailDTO.getReason())) { // 驳回原因
                    reject_business.setText("驳回原因：" + cooperationAuthDetailDTO.getReason());
                    reject_business.setVisibility(View.VISIBLE);
                } else {
                    reject_business.setVisibility(View.GONE);
                }
            }

            cooperation_name_tv.setText(cooperationAuthDetailDTO.getCorpName());
            // Province, city and area are joined with no separator between them.
            select_address_tv.setText(cooperationAuthDetailDTO.getProvinceStr() + cooperationAuthDetailDTO.getCityStr()
                    + cooperationAuthDetailDTO.getAreaStr());
            detail_address_tv.setText(cooperationAuthDetailDTO.getAddress());
            chan_energy_tv.setText(cooperationAuthDetailDTO.getUnits());
            certification_license_tv.setText(cooperationAuthDetailDTO.getBzl());

            // Setting these texts fires afterTextChanged four times, before markets is updated
            // below.
            cooperation_name_et.setText(cooperationAuthDetailDTO.getCorpName());
            detail_address_et.setText(cooperationAuthDetailDTO.getAddress());
            chan_energy_et.setText(cooperationAuthDetailDTO.getUnits());
            certification_license_et.setText(cooperationAuthDetailDTO.getBzl());


            // Labels keep their asterisks only while editing; read-only viewing shows them
            // without.
            if (!isEditStatus) { //不是编辑状态，不显示红色的星号
                // 设置为null，去掉左边的星号
                cooperation_name_instruction_tv.setCompoundDrawables(null, null, null, null);
                select_address_instruction_tv.setCompoundDrawables(null, null, null, null);
                detail_address_instruction_tv.setCompoundDrawables(null, null, null, null);
                select_near_market_instruction_tv.setCompoundDrawables(null, null, null, null);
                chan_energy_instruction_tv.setCompoundDrawables(null, null, null, null);
                certification_license_instruction_tv.setCompoundDrawables(null, null, null, null);
            }

            // The image URL is the host followed by the stored path, e.g. a host ending in "/"
            // plus "a/b.jpg".
            String license_uri = cooperationAuthDetailDTO.getImgHost() + cooperationAuthDetailDTO.getBzlPhotoUrl();
            Glide.with(mContext).load(license_uri).centerCrop().crossFade().into(iv_business_license);
            String marketIds = cooperationAuthDetailDTO.getMarkets();
            // Stored exactly as received, so getAllMarketIds later rebuilds it from the grid only
            // when an update is sent.
            markets = marketIds;
            String marketNames = cooperationAuthDetailDTO.getMarketNames();
            if (!CommonUtils.isEmpty(marketNames)) {
                // Names and ids are split in parallel and paired by index: names "A,B" with ids
                // "5,9" give entries (A,5) and (B,9). Every entry is marked checked.
                if (marketNames.contains(",")) {
                    String[] newMarketStr = marketNames.split("\\,");
                    String[] newMarketIdStr = marketIds.split("\\,");
                    for (int i = 0; i < newMarketStr.length; i++) {
                        MarketDto.MarketInfo marketDto = new MarketDto.MarketInfo();
                        marketDto.setMarketName(newMarketStr[i]);
                        marketDto.setId(newMarketIdStr[i]);
                        marketDto.setChecked(true);
                        marketInfoList.add(marketDto);
                    }
                    marketCommonAdapter.setData(marketInfoList);
                    marketCommonAdapter.notifyDataSetChanged();

                } else {
                    // A single name without a comma becomes one entry using the whole id string.
                    MarketDto.MarketInfo marketDto = new MarketDto.MarketInfo();
                    marketDto.setMarketName(marketNames);
                    marketDto.setId(marketIds);
                    marketDto.setChecked(true);
                    marketInfoList.add(marketDto);
                    marketCommonAdapter.setData(marketInfoList);
                    marketCommonAdapter.notifyDataSetChanged();
                }
            }

            // Final enable check with the markets and photo path now set; the checks triggered by
            // the setText calls above still used the previous markets.
            cooperationAuthPresenter
                    .changeNextBtStatus(cooperation_name_et.getEditableText().toString(),detail_address_et.getEditableText().toString(),
                            chan_energy_et.getEditableText().toString(),certification_license_et.getEditableText().toString()
                            ,select_address_tv.getText().toString(), markets, bzlPhotoUrlold);
        }
    }

    @Override public void showFirstPhotoStarted(Uri uri) {
        // Shows the chosen local image right away while the upload runs.
        showImage(uri, iv_business_license);
    }

    @Override public void showFirstPhotoLoading(long total, long current) {
        // The byte counts are not used; an indeterminate spinner and "uploading" text are shown
        // instead.
        tv_first_state.setText(R.string.uploading);
        pw_business_license.setVisibility(View.VISIBLE);
        pw_business_license.spin();
    }

    @Override public void showFirstPhotoSuccess(StringDTO result) {
        // The returned path replaces the stored photo, so a later update sends the new image.
        bzlPhotoUrlold = result.getObject();
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        pw_business_license.setVisibility(View.GONE);
        pw_business_license.stopSpinning();
        // Upload success can complete the required fields, so the submit button is rechecked here.
        cooperationAuthPresenter
                .changeNextBtStatus(cooperation_name_et.getEditableText().toString(),detail_address_et.getEditableText().toString(),
                        chan_energy_et.getEditableText().toString(),certification_license_et.getEditableText().toString(),
                        select_address_tv.getText().toString(), markets, bzlPhotoUrlold);
    }

    @Override public void showFirstPhotoError(String msg) {
        // On failure the previous photo path is kept and the button state is not rechecked.
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.fail_upload);
        pw_business_license.setVisibility(View.GONE);
        pw_business_license.stopSpinning();
    }

    /**
     * The location picker popup is anchored to the address view.
     */
    @Override public View getPopWindowParent() {
        return select_address_tv;
    }

    @Override public void showDetailLocation(String location) {
        // The address view has no text watcher, so this alone does not re-run the submit-button
        // check.
        select_address_tv.setText(location);
    }

    /**
     * The base class binds this activity to the event bus, yet no incoming event is handled here.
     */
    @Override protected void onEventComming(EventCenter eventCenter) {

    }

    @Override protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override protected boolean hideLeftBt() {
        return false;
    }

    @Override protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override protected void onNetworkDisConnected() {

    }

    @Override protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override protected boolean isBindEventBusHere() {
        // Tells the base class to register this screen with the event bus.
        return true;
    }

    @Override protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Title bar is shown; it hosts the right-hand edit button used by onClick.
     */
    @Override protected boolean isShowTitle() {
        return true;
    }

    @Override protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override public void nextBtnLightStatus() {
        // setOnClickListener also makes the view clickable again, undoing setClickable(false) from
        // nextBtnDisabledStatus.
        bt_submit_certification.setBackgroundResource(R.mipmap.icon_common_btn_highlight);
        bt_submit_certification.setOnClickListener(this);
    }

    @Override public void nextBtnDisabledStatus() {
        // Blocks taps by making the button unclickable; nextBtnLightStatus reverses this.
        bt_submit_certification.setBackgroundResource(R.mipmap.icon_common_btn_disabled);
        bt_submit_certification.setClickable(false);
    }

    /* 控件内容改变 */
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Any edit in the four EditTexts sends every current form value to the presenter, which calls
     * nextBtnLightStatus or nextBtnDisabledStatus.
     */
    @Override public void afterTextChanged(Editable editable) {
        cooperationAuthPresenter
                .changeNextBtStatus(cooperation_name_et.getEditableText().toString(),detail_address_et.getEditableText().toString(),
                        chan_energy_et.getEditableText().toString(),certification_license_et.getEditableText().toString(),
                        select_address_tv.getText().toString(), markets, bzlPhotoUrlold);
    }
}
