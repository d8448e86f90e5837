/*
 * Collects the first step of enterprise authentication: company name, representative, license
 * number and a license photo upload. It runs in a new mode, or in an edit mode when the extras
 * carry isNeedEdit true and the record DTO; edit mode pre-fills the fields and photo. Each text
 * change, the pre-fill and each upload success send the three texts plus the stored photo path to
 * the presenter's changeNextBtStatus, and the presenter replies with nextBtnLightStatus or
 * nextBtnDisabledStatus. A tap on the photo asks the presenter to pick an image, the picked path
 * comes back in onActivityResult and is uploaded, and the upload callbacks drive the spinner and
 * status label. The next step either forwards the edited data to the second screen or submits the
 * new values.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.EnterpriseAuthFirstPresenter;
import com.milavo.originsupp.presenter.impl.EnterpriseAuthFirstPresenterImpl;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.EnterpriseAuthFirstVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class EnterpriseAuthFirstActivity extends BaseActivity implements
        EnterpriseAuthFirstVu, TextWatcher {

    /**
     * onActivityResult handles only results carrying this request code.
     */
    public static final int REQUEST_CODE_SELECT_BZL_PHOTO = 1;

    private ClearEditText et_enterprise_name, et_representative,
            et_business_license;

    private ImageView iv_business_license;

    private TextView tv_first_state;
    private ProgressWheel pw_business_license;

    private EnterpriseAuthFirstPresenter enterpriseAuthFirstPresenter = null;

    private Button bt_next_step;
    /**
     * Set only from the extras; used for the pre-fill and forwarded to the second step in edit
     * mode.
     */
    private EnterpriseAuthDetailDTO enterpriseAuthDetailDTO = null;
    /**
     * False when there are no extras or the key is absent, which selects the plain submit path.
     */
    private boolean isNeedEdit = false;
    /**
     * The server-side license photo path the button check relies on: the DTO's path in edit mode,
     * or the object returned by a successful upload. It starts empty, so in new mode the check
     * sees no photo until an upload succeeds.
     */
    private String bzlPhotoUrlEdit = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras){
            isNeedEdit = extras.getBoolean("isNeedEdit",false);
            enterpriseAuthDetailDTO = (EnterpriseAuthDetailDTO) extras
                    .getSerializable("enterpriseAuthInfo");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return et_enterprise_name;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certification_enterprise_first;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        enterpriseAuthFirstPresenter = new EnterpriseAuthFirstPresenterImpl(
                this, this);
        enterpriseAuthFirstPresenter.getTitle();
        et_enterprise_name = (ClearEditText) findViewById(R.id.et_enterprise_name);
        et_representative = (ClearEditText) findViewById(R.id.et_representative);
        et_business_license = (ClearEditText) findViewById(R.id.et_business_license);
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        // All three fields share one watcher, so editing any of them rechecks the next button.
        et_enterprise_name.addTextChangedListener(this);
        et_representative.addTextChangedListener(this);
        et_business_license.addTextChangedListener(this);
        // The status label is the tv_text inside the included license layout; it stays hidden
        // until an upload ends.
        tv_first_state = (TextView) findViewById(R.id.layout_business_license)
                .findViewById(R.id.tv_text);
        tv_first_state.setVisibility(View.GONE);
        pw_business_license = (ProgressWheel) findViewById(R.id.pw_business_license);
        bt_next_step = (Button) findViewById(R.id.bt_next_step);
        iv_business_license.setOnClickListener(this);
        // Runs last, after the presenter, views and watchers exist, because the pre-fill sets text
        // and calls the presenter.
        showEditAuthInfo();
    }

    /**
     *  如果是编辑认证信息数据回显展示
     */
    private void showEditAuthInfo() {
        // Both are needed: an edit flag without a DTO, or a DTO without the flag, leaves the form
        // empty.
        if (null != enterpriseAuthDetailDTO && isNeedEdit){
            et_enterprise_name.setText(enterpriseAuthDetailDTO.getCompanyName());
            et_representative.setText(enterpriseAuthDetailDTO.getRealName());
            et_business_license.setText(enterpriseAuthDetailDTO.getBzl());
            String license_uri = enterpriseAuthDetailDTO.getImgHost() + enterpriseAuthDetailDTO.getBzlPhotoUrl();
            Glide.with(mContext)
                    .load(license_uri)
                    .centerCrop()
                    .crossFade()
                    .into(iv_business_license);
            // The setText calls above already fired afterTextChanged while this path was still
            // empty; this assignment and the explicit check below make the button state reflect
            // the existing photo too.
            bzlPhotoUrlEdit = enterpriseAuthDetailDTO.getBzlPhotoUrl();
            //控制下一步按钮状态
            enterpriseAuthFirstPresenter.
                    changeNextBtStatus(et_enterprise_name.getEditableText().toString(),
                            et_representative.getEditableText().toString(),
                            et_business_license.getEditableText().toString(),
                            bzlPhotoUrlEdit);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_business_license:
                enterpriseAuthFirstPresenter.selectBzlImage();
                break;
            case R.id.bt_next_step:
                // Values are trimmed before sending, while the button check gets the untrimmed
                // editable text.
                String companyName = et_enterprise_name.getText().toString().trim();
                String realName = et_representative.getText().toString().trim();
                String bzl = et_business_license.getText().toString().trim();
                if (isNeedEdit){
                    //如果是编辑认证信息，只需要把参数传到下一页
                    enterpriseAuthFirstPresenter.showEditEnterpriseAuthSecond(companyName,realName,bzl,
                            enterpriseAuthDetailDTO);
                }else {
                    //企业用户普通认证提交
                    enterpriseAuthFirstPresenter.submitEnterpriseAuthFirst(companyName,realName,bzl);
                }
                break;
            default:

                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with this code is handled, and only the first path in the
        // "data" list is uploaded; the inner check repeats the outer one.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_BZL_PHOTO){
            ArrayList<String> imagePath = data.getStringArrayListExtra("data");
            String path = imagePath.get(0);
            if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO){
                enterpriseAuthFirstPresenter.uploadBzlPhoto(path);
            }

        }

    }

    /**
     * Overload for a local image Uri, used to preview a picked photo.
     */
    private void showImage(Uri uri, ImageView iv) {
        Glide.with(mContext)
                .load(uri)
                .centerCrop()
                .crossFade()
                .into(iv);
    }

    /**
     * Overload for a string address, with the same crop and fade as the Uri version.
     */
    private void showImage(String uri, ImageView iv) {
        Glide.with(mContext)
                .load(uri)
                .centerCrop()
                .crossFade()
                .into(iv);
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
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Rechecks the next button after any field change, using whatever photo path is stored at
        // that moment.
        enterpriseAuthFirstPresenter.
                changeNextBtStatus(et_enterprise_name.getEditableText().toString(),
                        et_representative.getEditableText().toString(),
                        et_business_license.getEditableText().toString(),
                        bzlPhotoUrlEdit);
    }

    @Override
    public void showFirstPhotoLoading(long total, long current) {
        // The total and current byte counts are not shown; the label says uploading and the
        // spinner starts.
        tv_first_state.setText(R.string.uploading);
        pw_business_license.setVisibility(View.VISIBLE);
        pw_business_license.spin();
    }

    @Override
    public void nextBtnLightStatus() {
        // Setting the listener also makes the button clickable again and sends taps to the
        // bt_next_step case in onClick.
        bt_next_step.setBackgroundResource(R.mipmap.icon_common_btn_highlight);
        bt_next_step.setOnClickListener(this);
    }

    @Override
    public void nextBtnDisabledStatus() {
        bt_next_step.setBackgroundResource(R.mipmap.icon_common_btn_disabled);
        // Only clickability is turned off; the listener set earlier stays attached.
        bt_next_step.setClickable(false);
    }

    @Override
    public void showFirstPhotoStarted(Uri uri) {
        // Shows the picked image straight away, before the upload finishes.
        showImage(uri, iv_business_license);
    }

    @Override
    public void showFirstPhotoSuccess(StringDTO result) {
        // The returned path replaces the stored one, so the button check below counts the photo as
        // present.
        bzlPhotoUrlEdit = result.getObject();
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        pw_business_license.setVisibility(View.GONE);
        pw_business_license.stopSpinning();
        enterpriseAuthFirstPresenter.
                changeNextBtStatus(et_enterprise_name.getEditableText().toString(),
                        et_representative.getEditableText().toString(),
                        et_business_license.getEditableText().toString(),
                        bzlPhotoUrlEdit);
    }

    @Override
    public void showFirstPhotoError(String msg) {
        // On failure the stored photo path keeps its earlier value, so the button state is not
        // rechecked here.
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.fail_upload);
        pw_business_license.setVisibility(View.GONE);
        pw_business_license.stopSpinning();
    }


}
