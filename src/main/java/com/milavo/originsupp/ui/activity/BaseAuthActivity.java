/*
 * Drives a form for submitting or editing a base certification: the user enters name, region,
 * detailed address, capacity and license number, picks nearby markets and uploads a license photo.
 * The activity only handles views; a BaseAuthPresenter built in initViewsAndEvents does the
 * fetching, uploading, validation and submission, and reports back through the BaseAuthVu
 * callbacks such as showDetailInfo, showFirstPhotoSuccess and nextBtnLightStatus. The launch extra
 * base_auth_status picks the mode: "-1" opens an empty editable form, any other non-empty value
 * loads the saved record read-only, and "1" or "2" also offer an edit button that flips the same
 * views to editable. The fields markets, bzlPhotoUrlold and id are filled by the detail callback,
 * the market picker and the photo upload, and are read back when the submit button is enabled and
 * when the form is submitted.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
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
import com.milavo.originsupp.http.dto.BaseAuthDetailDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.MarketDto.MarketInfo;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.BaseAuthPresenter;
import com.milavo.originsupp.presenter.impl.BaseAuthPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.BaseAuthVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 *
 * 基地认证activity
 */

public class BaseAuthActivity extends BaseActivity implements BaseAuthVu, TextWatcher {
    //选择图片
    public static final int REQUEST_CODE_SELECT_BZL_PHOTO = 1;
    //选择市场回调
    public static final int REQUEST_SELECT_MARKETS = 2;

    /**
     * Created in initViewsAndEvents before any listener is attached, so every click, text change
     * and result handler can rely on it being set.
     */
    private BaseAuthPresenter baseAuthPresenter = null;
    /**
     * Backing list for the market grid. The picker result replaces this reference, and the new
     * list is handed to the adapter, so later clears and adds in showDetailInfo act on whichever
     * list is current.
     */
    private List<MarketInfo> marketInfoList = null;
    /**
     * Snapshot of the adapter's data, taken by getAllMarketIds just before an existing record is
     * resubmitted.
     */
    private List<MarketInfo> allMarketInfoList = null;

    //市场列表的adapter
    private CommonAdapter<MarketInfo> marketCommonAdapter;

    private ExpandGridView base_market_gridView;
    private TextView tv_first_state;

    private ImageView base_business_license_iv;
    private TextView base_certification_license_instruction_tv;
    private TextView base_chan_energy_insruction_tv;
    private TextView show_license_instruction_tv;
    private TextView select_base_address_tv;
    private ProgressWheel base_pw_business_license;
    private TextView select_base_near_market_tv;
    private Button base_submit_certification;
    private EditText base_name_et;
    private EditText base_detail_address_et;
    private EditText base_chan_energy_et;
    private EditText base_certification_license_et;
    private ImageView select_address_img;

    private LinearLayout base_certification_status_ll;
    private TextView base_certification_status;
    private TextView base_reject_business;
    private TextView base_name_tv;
    private TextView base_detail_address_tv;
    private TextView base_chan_energy_tv;
    private TextView base_certification_license_tv;

    private TextView select_base_near_market_insruction_tv;
    private TextView select_base_address_instruction_tv;
    private TextView base_detail_address_insruction_tv;
    private TextView base_name_instruction_tv;

    /**
     * Server id of the saved record, filled by showDetailInfo and sent only by updateBaseAuth; it
     * stays empty for a new record.
     */
    private String id = "";

    /**
     * Comma-separated ids of the chosen markets, for example "3,7". It is sent on submit, passed
     * to the market picker as the preselection and fed to every submit-button check.
     */
    private String markets = "";
    /**
     * Path of the license photo: first the saved one from the detail response, then replaced by
     * each successful upload. A failed upload leaves the previous value.
     */
    private String bzlPhotoUrlold = "";

    /**
     * Mode read from the launch extras: "-1" means new, "1" or "2" allow editing and resubmission
     * through updateBaseAuth, and other values are read-only.
     */
    private String base_auth_status = "";

    /**
     * True while the form is editable. showDetailInfo reads it so the required-field stars are
     * removed only in read-only mode, even if the detail arrives after the user tapped edit.
     */
    boolean isEditStatus = false;

    /**
     * Hands the base class the status block as the view to use for its loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return base_certification_status_ll;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras the status stays "", so initViewsAndEvents takes neither the read-only
        // branch nor the new-record branch.
        if(extras!=null){
            base_auth_status = extras.getString("base_auth_status");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_base_auth;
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
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // Built first because getTitle runs at once and the listeners attached below call into it.
        baseAuthPresenter = new BaseAuthPresenterImpl(this, this);
        baseAuthPresenter.getTitle();
        marketInfoList = new ArrayList<MarketInfo>();
        base_name_instruction_tv = (TextView) findViewById(R.id.base_name_instruction_tv);
        select_base_address_instruction_tv = (TextView) findViewById(R.id.select_base_address_instruction_tv);
        base_detail_address_insruction_tv = (TextView) findViewById(R.id.base_detail_address_insruction_tv);
        select_base_near_market_insruction_tv = (TextView) findViewById(R.id.select_base_near_market_insruction_tv);
        base_chan_energy_insruction_tv = (TextView) findViewById(R.id.base_chan_energy_insruction_tv);
        base_certification_license_instruction_tv = (TextView) findViewById(R.id.base_certification_license_instruction_tv);

        base_certification_status_ll = (LinearLayout) findViewById(R.id.base_certification_status_ll);
        base_certification_status = (TextView) findViewById(R.id.base_certification_status);
        base_reject_business = (TextView) findViewById(R.id.base_reject_business);
        select_base_address_tv = (TextView) findViewById(R.id.select_base_address_tv);
        select_base_near_market_tv = (TextView) findViewById(R.id.select_base_near_market_tv);
        base_name_et = (EditText) findViewById(R.id.base_name_et);
        base_detail_address_et = (EditText) findViewById(R.id.base_detail_address_et);
        base_chan_energy_et = (EditText) findViewById(R.id.base_chan_energy_et);
        base_certification_license_et = (EditText) findViewById(R.id.base_certification_license_et);
        base_business_license_iv = (ImageView) findViewById(R.id.base_business_license_iv);
        base_market_gridView = (ExpandGridView) findViewById(R.id.base_market_gridView);
        // Each grid cell is rendered by MarketSelectedItem; the adapter starts on the empty
        // marketInfoList.
        marketCommonAdapter = new CommonAdapter<MarketInfo>(marketInfoList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new MarketSelectedItem();
            }
        };
        base_market_gridView.setAdapter(marketCommonAdapter);

        // The upload state label sits inside the included license layout and stays hidden until an
        // upload result sets it visible.
        tv_first_state = (TextView) findViewById(R.id.layout_business_license).findViewById(R.id.tv_text);
        tv_first_state.setVisibility(View.GONE);
        base_pw_business_license = (ProgressWheel) findViewById(R.id.base_pw_business_license);
        base_submit_certification = (Button) findViewById(R.id.base_submit_certification);

        base_name_tv =(TextView) findViewById(R.id.base_name_tv);
        base_detail_address_tv =(TextView) findViewById(R.id.base_detail_address_tv);
        base_chan_energy_tv =(TextView) findViewById(R.id.base_chan_energy_tv);
        base_certification_license_tv =(TextView) findViewById(R.id.base_certification_license_tv);
        select_address_img =(ImageView) findViewById(R.id.select_address_img);
        show_license_instruction_tv =(TextView) findViewById(R.id.show_license_instruction_tv);

        // All four clickable views route to onClick below, which switches on the view id.
        select_base_address_tv.setOnClickListener(BaseAuthActivity.this);
        select_base_near_market_tv.setOnClickListener(BaseAuthActivity.this);
        base_business_license_iv.setOnClickListener(BaseAuthActivity.this);
        base_submit_certification.setOnClickListener(BaseAuthActivity.this);

        // Every edit in these four fields ends in afterTextChanged, which asks the presenter to
        // re-evaluate whether submit may be enabled.
        base_name_et.addTextChangedListener(BaseAuthActivity.this);
        base_detail_address_et.addTextChangedListener(BaseAuthActivity.this);
        base_chan_energy_et.addTextChangedListener(BaseAuthActivity.this);
        base_certification_license_et.addTextChangedListener(BaseAuthActivity.this);

        // -1:新增认证，其余状态先只读展示已有认证信息；1:已认证、2:已驳回时可编辑
        if(!CommonUtils.isEmpty(base_auth_status)){
            if(!"-1".equals(base_auth_status)){
                // The detail request goes out before the views switch to read-only. Its answer
                // comes back in showDetailInfo, which fills both the visible text views and the
                // hidden edit texts.
                baseAuthPresenter.getBaseAuthInfo();
                setEditVisiable(base_name_tv,base_name_et,false);
                setEditVisiable(base_detail_address_tv,base_detail_address_et,false);
                setEditVisiable(base_chan_energy_tv,base_chan_energy_et,false);
                setEditVisiable(base_certification_license_tv,base_certification_license_et,false);

                select_address_img.setVisibility(View.GONE);
                show_license_instruction_tv.setVisibility(View.GONE);
                select_base_near_market_tv.setVisibility(View.GONE);
                base_market_gridView.setVisibility(View.VISIBLE);
                base_submit_certification.setVisibility(View.GONE);

                base_certification_status_ll.setVisibility(View.VISIBLE);
                base_business_license_iv.setClickable(false);
                select_base_address_tv.setClickable(false);
                if("1".equals(base_auth_status)||"2".equals(base_auth_status)){
                    showRightBttton("编辑");
                }
            }else{
                // A new record opens straight in edit mode with the layout's default visibility.
                isEditStatus = true;
            }
        }

    }

    /**
     * Swaps each field between its read-only TextView and its EditText; true shows the editor,
     * false shows the text.
     */
    private void setEditVisiable(TextView textView,EditText editText,boolean visiable){
        if(visiable){
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }else{
            // Focus is cleared before hiding so a field that is no longer visible does not keep
            // input focus.
            editText.clearFocus();
            editText.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Switches the read-only screen to edit mode: editors, pickers and submit are shown, the
     * status block is hidden, and the required-field stars are put back.
     */
    private void detailEdit(){
        setEditVisiable(base_name_tv,base_name_et,true);
        setEditVisiable(base_detail_address_tv,base_detail_address_et,true);
        setEditVisiable(base_chan_energy_tv,base_chan_energy_et,true);
        setEditVisiable(base_certification_license_tv,base_certification_license_et,true);
        select_address_img.setVisibility(View.VISIBLE);
        show_license_instruction_tv.setVisibility(View.VISIBLE);
        select_base_near_market_tv.setVisibility(View.VISIBLE);
        base_market_gridView.setVisibility(View.VISIBLE);
        base_submit_certification.setVisibility(View.VISIBLE);
        base_certification_status_ll.setVisibility(View.GONE);
        base_reject_business.setVisibility(View.GONE);
        base_business_license_iv.setClickable(true);
        select_base_address_tv.setClickable(true);
        // Passes empty text to the right title button, replacing the "编辑" label shown in read-only
        // mode.
        showRightBttton("");
        // setCompoundDrawables draws nothing without bounds, so the star is sized to its minimum
        // dimensions once and then shared by all six labels.
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_star);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        base_name_instruction_tv.setCompoundDrawables(drawable, null, null, null);
        select_base_address_instruction_tv.setCompoundDrawables(drawable, null, null, null);
        base_detail_address_insruction_tv.setCompoundDrawables(drawable, null, null, null);
        select_base_near_market_insruction_tv.setCompoundDrawables(drawable, null, null, null);
        base_chan_energy_insruction_tv.setCompoundDrawables(drawable, null, null, null);
        base_certification_license_instruction_tv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Handles the region picker, market picker, photo picker, submit and the title's edit button.
     * super.onClick runs afterwards for every view, so the base class can still handle its own
     * views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_base_address_tv: {
                baseAuthPresenter.showSelectLocation();
            }
            break;

            case R.id.select_base_near_market_tv: {
                Bundle bundle = new Bundle();
                bundle.putString("selectedMarketIds", markets);
                // The current ids are sent as "selectedMarketIds" so the picker can preselect
                // them; the answer arrives in onActivityResult under REQUEST_SELECT_MARKETS.
                ActivityUtils.startActivityForResult(mContext, MarketInfoActivity.class, bundle, REQUEST_SELECT_MARKETS);
            }
            break;
            case R.id.base_business_license_iv: {
                baseAuthPresenter.selectBzlImage();
            }
            break;
            case R.id.base_submit_certification: {
                // Statuses "1" and "2" are resubmissions of a saved record, so they carry the
                // record id and photo path; every other status submits a new record.
                if ("1".equals(base_auth_status) || "2".equals(base_auth_status)){
                    // Rebuilds markets from the grid's current data just before sending, so the
                    // ids match what is on screen.
                    getAllMarketIds();
                    baseAuthPresenter.updateBaseAuth(id, base_name_et.getText().toString().trim(), select_base_address_tv.getText().toString().trim(), base_detail_address_et.getText().toString().trim(), markets, base_chan_energy_et.getText().toString().trim(), base_certification_license_et.getText().toString(), bzlPhotoUrlold);
                }else{
                    // The new-record call takes no id and no photo path.
                    baseAuthPresenter.addBaseAuth(base_name_et.getText().toString().trim(), select_base_address_tv.getText().toString().trim(), base_detail_address_et.getText().toString().trim(), markets, base_chan_energy_et.getText().toString().trim(), base_certification_license_et.getText().toString());
                }
            }
            break;
            case R.id.base_common_title_right_tv:
                isEditStatus = true;
                detailEdit();
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * 获取全部市场的id
     */
    private void getAllMarketIds() {
        // Joins ids with commas. For ids 3 and 7 the buffer ends as "3,7," and markets is set to
        // the trimmed "3,7"; a single id gives "3". An empty list leaves markets unchanged.
        StringBuffer sbf = new StringBuffer();
        allMarketInfoList = marketCommonAdapter.getData();
        for (MarketInfo entity : allMarketInfoList) {
            if (allMarketInfoList.size() == 1) {
                sbf.append(entity.getId());
                markets = sbf.toString();
            } else if (allMarketInfoList.size() > 1) {
                sbf.append(entity.getId()).append(",");
                String str = sbf.toString();
                markets = str.substring(0, str.length() - 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous photo and markets stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO) {
                // Only the first path of the returned "data" list is used and uploaded through the
                // presenter; the upload callbacks below report its progress and result.
                ArrayList<String> images = data.getStringArrayListExtra("data");
                String filePath = images.get(0);
                if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO) {
                    baseAuthPresenter.uploadBzlPhoto(filePath);
                }
            } else if (requestCode == REQUEST_SELECT_MARKETS) {
                // The picker returns its full selection as a SelectedMarketBean under
                // "selectMarketLists", and that selection replaces the grid's list.
                SelectedMarketBean selectedMarketBean = (SelectedMarketBean) data.getSerializableExtra("selectMarketLists");
                marketInfoList = selectedMarketBean.getSelectMarkets();
                base_market_gridView.setVisibility(View.VISIBLE);
                marketCommonAdapter.setData(marketInfoList);
                marketCommonAdapter.notifyDataSetChanged();
                StringBuilder sb = new StringBuilder();
                if (marketInfoList != null && marketInfoList.size() > 0) {
                    // Builds the id string. For ids 3 and 7 the builder holds "3,7,"; the trailing
                    // comma is dropped below, leaving "3,7". An empty or null selection gives "".
                    for (int i = 0; i < marketInfoList.size(); i++) {
                        sb.append(marketInfoList.get(i).getId() + ",");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                markets = sb.toString();
            }
        }
    }

    /**
     * Loads a local Uri, used for the instant preview of a picked photo.
     */
    private void showImage(Uri uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    /**
     * Loads a URL or path string into the view with the same center-crop and cross-fade.
     */
    private void showImage(String uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void addAuthSuccess(AddAuthDTO addAuthDTO) {
        // Posts EventUploadAddGoods under the tag "add_auth" so subscribers on that tag can
        // refresh, then closes the form.
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        finish();
    }

    @Override
    public void editAuthSuccess(AddAuthDTO addAuthDTO) {
        // A successful update notifies the same "add_auth" tag as a new submission, then closes.
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        finish();
    }

    @Override
    public void showDetailInfo(BaseAuthDetailDTO baseAuthDetailDTO) {
        // A null detail changes nothing on screen.
        if (baseAuthDetailDTO != null) {
            // Cleared so a repeated detail load does not append the same markets twice.
            marketInfoList.clear();
            id = baseAuthDetailDTO.getId();
            bzlPhotoUrlold = baseAuthDetailDTO.getBzlPhotoUrl();

            String status = baseAuthDetailDTO.getStatus();
            // Maps status "0", "1" and "2" to their labels, and only "2" can show a rejection
            // reason. Any other value leaves the label as the layout set it.
            if("0".equals(status)){
                base_certification_status.setText("待认证");
            }else if("1".equals(status)){
                base_certification_status.setText("已认证");
            }else if("2".equals(status)){
                base_certification_status.setText("已驳回");
                if(!CommonUtils.isEmpty(baseAuthDetailDTO.getReason())){
                    base_reject_business.setText("驳回原因："+ baseAuthDetailDTO.getReason());
                    base_reject_business.setVisibility(View.VISIBLE);
                }else{
                    base_reject_business.setVisibility(View.GONE);
                }
            }
            base_name_tv.setText(baseAuthDetailDTO.getBaseName());
            // Province, city and area are joined with no separator.
            select_base_address_tv.setText(baseAuthDetailDTO.getProvinceStr()+baseAuthDetailDTO.getCityStr()+baseAuthDetailDTO.getAreaStr());
            base_detail_address_tv.setText(baseAuthDetailDTO.getAddress());
            base_chan_energy_tv.setText(baseAuthDetailDTO.getUnits());
            base_certification_license_tv.setText(baseAuthDetailDTO.getBzl());

            // The edit texts get the same values so edit mode opens prefilled. Each setText also
            // fires afterTextChanged while markets still holds its old value.
            base_name_et.setText(baseAuthDetailDTO.getBaseName());
            base_detail_address_et.setText(baseAuthDetailDTO.getAddress());
            base_chan_energy_et.setText(baseAuthDetailDTO.getUnits());
            base_certification_license_et.setText(baseAuthDetailDTO.getBzl());
            // In read-only mode the required-field stars are removed from every label; detailEdit
            // puts them back.
            if(!isEditStatus){
                base_name_instruction_tv.setCompoundDrawables(null, null, null, null);
                select_base_address_instruction_tv.setCompoundDrawables(null, null, null, null);
                base_detail_address_insruction_tv.setCompoundDrawables(null, null, null, null);
                select_base_near_market_insruction_tv.setCompoundDrawables(null, null, null, null);
                base_chan_energy_insruction_tv.setCompoundDrawables(null, null, null, null);
                base_certification_license_instruction_tv.setCompoundDrawables(null, null, null, null);
            }
            // The image URL is the response's host followed by the stored photo path.
            String license_uri = baseAuthDetailDTO.getImgHost() + baseAuthDetailDTO.getBzlPhotoUrl();
            Glide.with(mContext).load(license_uri).centerCrop().crossFade().into(base_business_license_iv);

            String marketIds = baseAuthDetailDTO.getMarkets();
            markets = marketIds;
            String marketNames = baseAuthDetailDTO.getMarketNames();

            if(!CommonUtils.isEmpty(marketNames)){
                // Names and ids are paired by index: names "A,B" with ids "3,7" become market A
                // with id 3 and market B with id 7, each marked checked. The id string must hold
                // at least as many entries as the name string.
                if(marketNames.contains(",")){
                    String[] newMarketStr = marketNames.split("\\,");
                    String[] newMarketIdStr = marketIds.split("\\,");
                    for (int i =0;i<newMarketStr.length;i++){
                        MarketInfo marketDto = new MarketDto.MarketInfo();
                        marketDto.setMarketName(newMarketStr[i]);
                        marketDto.setId(newMarketIdStr[i]);
                        marketDto.setChecked(true);
                        marketInfoList.add(marketDto);
                    }
                    marketCommonAdapter.setData(marketInfoList);
                    marketCommonAdapter.notifyDataSetChanged();
                }else{
                    // A name without a comma is one market, and the whole id string becomes its
                    // id.
                    MarketInfo marketDto = new MarketDto.MarketInfo();
                    marketDto.setMarketName(marketNames);
                    marketDto.setId(marketIds);
                    marketDto.setChecked(true);

                    marketInfoList.add(marketDto);
                    marketCommonAdapter.setData(marketInfoList);
                    marketCommonAdapter.notifyDataSetChanged();
                }
            }
            // A final check with all fields set, including markets; the checks fired during the
            // setText calls above ran before markets was updated.
            baseAuthPresenter.changeNextBtStatus(base_name_et.getEditableText().toString(), base_detail_address_et.getEditableText().toString(), base_chan_energy_et.getEditableText().toString(), base_certification_license_et.getEditableText().toString(), select_base_address_tv.getText().toString(), markets, bzlPhotoUrlold);
        }
    }


    @Override
    public void showFirstPhotoStarted(Uri uri) {
        // Shows the picked file as soon as the upload starts, before any server answer.
        showImage(uri, base_business_license_iv);
    }

    @Override
    public void showFirstPhotoLoading(long total, long current) {
        // The spinner appears and runs for the whole upload; the byte counts are not shown.
        tv_first_state.setText(R.string.uploading);
        base_pw_business_license.setVisibility(View.VISIBLE);
        base_pw_business_license.spin();
    }

    @Override
    public void showFirstPhotoSuccess(StringDTO result) {
        // The path returned by the server becomes the photo sent on submit.
        bzlPhotoUrlold = result.getObject();

        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        base_pw_business_license.setVisibility(View.GONE);
        base_pw_business_license.stopSpinning();
        // A new photo can complete the form, so the submit state is checked again.
        baseAuthPresenter.changeNextBtStatus(base_name_et.getEditableText().toString(), base_detail_address_et.getEditableText().toString(), base_chan_energy_et.getEditableText().toString(), base_certification_license_et.getEditableText().toString(), select_base_address_tv.getText().toString(), markets, bzlPhotoUrlold);
    }

    @Override
    public void showFirstPhotoError(String msg) {
        tv_first_state.setVisibility(View.VISIBLE);
        // On failure the spinner stops and bzlPhotoUrlold keeps its previous value, so the old
        // photo is still sent on submit.
        tv_first_state.setText(R.string.fail_upload);
        base_pw_business_license.setVisibility(View.GONE);
        base_pw_business_license.stopSpinning();
    }


    @Override
    public View getPopWindowParent() {
        // The region field anchors the presenter's location popup.
        return select_base_address_tv;
    }

    @Override
    public void showDetailLocation(String location) {
        // No text watcher is attached to this TextView, so choosing a region does not recheck the
        // submit button. That happens on the next edit-text change, photo upload or detail load.
        select_base_address_tv.setText(location);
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    public void nextBtnLightStatus() {
        // Setting the click listener again also makes the button clickable, undoing the
        // setClickable(false) of the disabled state.
        base_submit_certification.setBackgroundResource(R.mipmap.icon_common_btn_highlight);
        base_submit_certification.setOnClickListener(BaseAuthActivity.this);
    }

    @Override
    public void nextBtnDisabledStatus() {
        base_submit_certification.setBackgroundResource(R.mipmap.icon_common_btn_disabled);
        // The button turns gray and stops taking clicks, while its listener stays attached.
        base_submit_certification.setClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends all four edit texts, the region text, markets and the photo path to the presenter,
        // which answers with nextBtnLightStatus or nextBtnDisabledStatus.
        baseAuthPresenter.changeNextBtStatus(base_name_et.getEditableText().toString(), base_detail_address_et.getEditableText().toString(), base_chan_energy_et.getEditableText().toString(), base_certification_license_et.getEditableText().toString(), select_base_address_tv.getText().toString(), markets, bzlPhotoUrlold);
    }
}
