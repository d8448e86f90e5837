/*
 * Runs the second step of enterprise certification, which collects an ID card number and front and
 * back ID photos and sends them through EnterpriseAuthSecondPresenter. The bean from the first
 * step comes in through the extras and is filled in further here. If a detail DTO is also passed,
 * the screen is in edit mode: it is prefilled from that DTO, and submit calls editAuth with the
 * DTO's id instead of submitEnterpriseCertification. Tapping a photo asks the presenter to pick an
 * image. The pick comes back to onActivityResult, which passes the file path to the matching
 * upload, and the presenter reports upload progress through the show*Photo* callbacks. On a
 * successful add or edit, an "add_auth" event is posted and MyAuthActivity is started.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.EnterpriseAuthBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.EnterpriseAuthSecondPresenter;
import com.milavo.originsupp.presenter.impl.EnterpriseAuthSecondPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.EnterpriseAuthSecondVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.simple.eventbus.EventBus;

import java.util.List;

public class EnterpriseAuthSecondActivity extends BaseActivity implements EnterpriseAuthSecondVu {

    /**
     * Created in initViewsAndEvents, so it is null before the base class calls that method.
     */
    private EnterpriseAuthSecondPresenter enterpriseAuthSecondPresenter = null;
    /**
     * Filled in by the first step and sent whole to the presenter; showEditAuthInfo and onClick
     * write the ID card and photo fields into it.
     */
    private EnterpriseAuthBean enterpriseAuthBean = null;

    private ClearEditText et_business_code_card;
    private ImageView iv_idcard_front, iv_idcard_back;
    private Button bt_submit_certification;
    private TextView tv_first_state, tv_second_state;
    private ProgressWheel pw_license_first, pw_license_second;
    /**
     * A non-null value puts the screen into edit mode, both for prefilling and for choosing which
     * presenter call submit uses.
     */
    private EnterpriseAuthDetailDTO enterpriseAuthDetailDTO = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // These keys must match the ones the starting screen uses. A missing key leaves the
            // field null, which for the detail DTO means create mode.
            enterpriseAuthBean = (EnterpriseAuthBean) extras.getSerializable("enterprise_first_bean");
            enterpriseAuthDetailDTO = (EnterpriseAuthDetailDTO) extras.getSerializable("enterpriseAuthDetailInfo");
        }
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return et_business_code_card;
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_certification_enterprise_second;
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
    protected void initViewsAndEvents() {

        enterpriseAuthSecondPresenter = new EnterpriseAuthSecondPresenterImpl(this, this);
        enterpriseAuthSecondPresenter.getTitle();
        et_business_code_card = (ClearEditText) findViewById(R.id.et_business_code_card);
        iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
        iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);
        pw_license_first = (ProgressWheel) findViewById(R.id.pw_license_first);
        pw_license_second = (ProgressWheel) findViewById(R.id.pw_license_second);
        bt_submit_certification = (Button) findViewById(R.id.bt_submit_certification);

        // Both photo blocks include a layout that uses the same tv_text id, so each label is
        // looked up inside its own container; an activity-wide lookup would find only one of them.
        View layout_first = findViewById(R.id.layout_idcard_front);

        tv_first_state = (TextView) layout_first.findViewById(R.id.tv_text);
        // The state labels stay hidden until an upload of that photo either succeeds or fails.
        tv_first_state.setVisibility(View.GONE);


        View layout_second = findViewById(R.id.layout_idcard_back);

        tv_second_state = (TextView) layout_second.findViewById(R.id.tv_text);
        tv_second_state.setVisibility(View.GONE);

        iv_idcard_front.setOnClickListener(this);
        iv_idcard_back.setOnClickListener(this);

        bt_submit_certification.setOnClickListener(this);

        // Runs after every view is bound, because it writes into the edit text and the image
        // views.
        showEditAuthInfo();
    }

    private void showEditAuthInfo() {
        if (enterpriseAuthDetailDTO != null) {
            if (CommonUtils.isEmpty(enterpriseAuthDetailDTO.getIdCard())) {
                // When no number is stored, the placeholder is set as a hint rather than as text,
                // and the bean's ID card is cleared.
                et_business_code_card.setHint("未添加身份证号码");
                enterpriseAuthBean.setIdCard("");
            } else {
                et_business_code_card.setText(enterpriseAuthDetailDTO.getIdCard());
            }
            // The stored value holds relative paths joined by a comma, front first and then back,
            // and each is prefixed with getImgHost() for loading. For example, "a.jpg,b.jpg" loads
            // host+"a.jpg" into the front view and host+"b.jpg" into the back view, and the bean
            // gets "a.jpg,b.jpg", so an edit submitted without new picks still carries the stored
            // paths. A value with no comma sets neither the images nor the bean.
            String idcards = enterpriseAuthDetailDTO.getCardPhotoUrl();
            if (!CommonUtils.isEmpty(idcards)) {
                if (!CommonUtils.isEmpty(idcards)) {
                    if (idcards.contains(",")) {
                        String[] idCardStr = idcards.split("\\,");
                        for (int i = 0; i < idCardStr.length; i++) {
                            Glide.with(mContext).load(enterpriseAuthDetailDTO.getImgHost() + idCardStr[0]).centerCrop().crossFade().into(iv_idcard_front);
                            Glide.with(mContext).load(enterpriseAuthDetailDTO.getImgHost() + idCardStr[1]).centerCrop().crossFade().into(iv_idcard_back);

                            enterpriseAuthBean.setCardPhotoUrl(idCardStr[0] + "," + idCardStr[1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_submit_certification:
                // Empty text, or text equal to the placeholder, is stored as an empty string, so
                // after submit the bean's ID card is never null.
                String idCard = et_business_code_card.getText().toString();
                if (!CommonUtils.isEmpty(idCard)) {
                    if ("未添加身份证号码".equals(idCard)) {
                        enterpriseAuthBean.setIdCard("");
                    } else {
                        enterpriseAuthBean.setIdCard(idCard);
                    }
                } else {
                    enterpriseAuthBean.setIdCard("");
                }
                // The presence of the detail DTO decides the call: without it a new certification
                // is submitted; with it the existing record's id is copied in and an edit is sent.
                if (enterpriseAuthDetailDTO == null) {
                    enterpriseAuthSecondPresenter.submitEnterpriseCertification(enterpriseAuthBean);
                } else {
                    enterpriseAuthBean.setId(enterpriseAuthDetailDTO.getId());
                    enterpriseAuthSecondPresenter.editAuth(enterpriseAuthBean);
                }
                break;
            case R.id.iv_idcard_front:
                enterpriseAuthSecondPresenter.selectFirstImage();
                break;
            case R.id.iv_idcard_back:
                enterpriseAuthSecondPresenter.selectSecondImage();
                break;
            default:
                break;

        }
        // Every click also reaches the base class, after the local handling.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {//是否选择，没选择就不会继续
            if (requestCode == 1 || requestCode == 2) {
                // The picker returns its paths as a string list under "data"; only the first path
                // is uploaded.
                List<String> paths = data.getStringArrayListExtra("data");

                String filePath = paths.get(0);

                // Request code 1 goes to the first (front) upload and 2 to the second (back) one.
                if (requestCode == 1) {
                    enterpriseAuthSecondPresenter.uploadFirstPhoto(filePath);//选择到图片上传图片
                } else {
                    enterpriseAuthSecondPresenter.uploadSecondPhoto(filePath);
                }
            }
        }
    }


    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }


    @Override
    public void addAuthSuccess(AddAuthDTO addAuthDTO) {
        // Add and edit end the same way: the same event tag is posted and the same screen is
        // opened.
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        ActivityUtils.startActivity(mContext, MyAuthActivity.class, true);
    }

    @Override
    public void editAuthSuccess(AddAuthDTO addAuthDTO) {
        EventBus.getDefault().post(new EventUploadAddGoods(), "add_auth");
        ActivityUtils.startActivity(mContext, MyAuthActivity.class, true);
    }

    @Override
    public void showFirstPhotoStarted(Uri uri) {
        showImage(uri, iv_idcard_front);
    }

    @Override
    public void showSecondPhotoStarted(Uri uri) {
        showImage(uri, iv_idcard_back);
    }

    /**
     * The byte counts are ignored. Only the label text changes, not its visibility, so "uploading"
     * shows only on a retry after an earlier success or failure made the label visible.
     */
    @Override
    public void showFirstPhotoLoading(long total, long current) {
        tv_first_state.setText(R.string.uploading);
        pw_license_first.setVisibility(View.VISIBLE);
        pw_license_first.spin();
    }

    /**
     * Success and error both stop and hide the wheel and reveal the label; they differ only in its
     * text.
     */
    @Override
    public void showFirstPhotoSuccess(StringDTO result) {
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        pw_license_first.setVisibility(View.GONE);
        pw_license_first.stopSpinning();
    }

    @Override
    public void showFirstPhotoError(String msg) {
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.fail_upload);
        pw_license_first.setVisibility(View.GONE);
        pw_license_first.stopSpinning();
    }

    /**
     * Mirrors the first photo's handlers for the back image.
     */
    @Override
    public void showSecondPhotoLoading(long total, long current) {
        tv_second_state.setText(R.string.uploading);
        pw_license_second.setVisibility(View.VISIBLE);
        pw_license_second.spin();
    }

    @Override
    public void showSecondPhotoSuccess(StringDTO result) {
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.success_upload);
        pw_license_second.setVisibility(View.GONE);
        pw_license_second.stopSpinning();
    }

    @Override
    public void showSecondPhotoError(String msg) {
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.fail_upload);
        pw_license_second.setVisibility(View.GONE);
        pw_license_second.stopSpinning();
    }

    /**
     * The Uri form shows local picks; the String form takes a full URL.
     */
    private void showImage(Uri uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    private void showImage(String uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }
}
