package com.milavo.originsupp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.MessageDialog;
import com.milavo.originsupp.dialog.SuperDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventPersonAuth;
import com.milavo.originsupp.http.dto.CertifiDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.CertificationEnterprisePresenterImpl;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationEnterpriseVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 企业认证界面
 */
public class CertificationEnterpriseActivity extends BaseActivity implements CertificationEnterpriseVu {
    private static final String TAG = CertificationEnterpriseActivity.class.getSimpleName();
    /**
     * Each of these four EditTexts is paired with a TextView of the same suffix below, and
     * setEditable shows exactly one view of each pair.
     */
    EditText et_enterprise_name; // 企业名称
    EditText et_representative; // 法人代表
    EditText et_business_license; // 营业执照号值
    EditText et_business_code_card; // 组织机构代码证值
    ImageView iv_business_license; // 营业执照图片显示
    ImageView iv_organization_of_documents; // 组织机构代码证图片显示
    Button bt_submit_certification; // 提交认证按钮
    /**
     * Upload status label taken from inside the business license photo block, not from the
     * activity root.
     */
    TextView tv_first_state; // 营业执照图片上传状态文本
    private TextView tv_second_state; // 组织机构代码证图片上传状态文本
    private TextView tv_state_text; // 提交认证后的状态文本
    private TextView tv_enterprise_name; // 企业名称
    private TextView tv_representative; // 法人代表
    private TextView tv_business_license; // 营业执照号值
    private TextView tv_business_code_card; // 组织机构代码证值
    private ProgressWheel pw_business_license; // 营业执照图片的进度条
    private ProgressWheel pw_organization_of_documents; // 组织机构代码证图片的进度条
    /**
     * Created in initViewsAndEvents after every view is bound. Clicks, photo picks and submission
     * all go through it.
     */
    CertificationEnterprisePresenterImpl mPresenter;
    /**
     * Built on the first certificationSuccess call and reused after that, so repeated successes
     * show the same dialog. onDestroy dismisses it if it is still showing.
     */
    private MessageDialog mDialog;
    /**
     * 请求码-选择营业执照照片
     */
    public static final int REQUEST_CODE_SELECT_BZL_PHOTO = 1;
    /**
     * 请求码－选择组织机构代码证照片
     */
    public static final int REQUEST_CODE_SELECT_ORG_CODE_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isApplyKitKatTranslucency()
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#hideLeftBt()
     */
    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getBundleExtras(android.os.Bundle)
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getContentViewLayoutID()
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certification_enterprise;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#onEventComming(com.milavo.originsupp.event.EventCenter)
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getLoadingTargetView()
     */
    @Override
    protected View getLoadingTargetView() {
        // The base class attaches its loading view to the company name field.
        return et_enterprise_name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#initViewsAndEvents()
     */
    @Override
    protected void initViewsAndEvents() {
        et_enterprise_name = (EditText)findViewById(R.id.et_enterprise_name);
        et_representative = (EditText)findViewById(R.id.et_representative);
        et_business_license = (EditText)findViewById(R.id.et_business_license);
        et_business_code_card = (EditText)findViewById(R.id.et_business_code_card);
        iv_business_license = (ImageView)findViewById(R.id.iv_business_license);
        iv_organization_of_documents = (ImageView)findViewById(R.id.iv_organization_of_documents);
        pw_business_license = (ProgressWheel)findViewById(R.id.pw_business_license);
        pw_organization_of_documents = (ProgressWheel)findViewById(R.id.pw_organization_of_documents);
        tv_state_text = (TextView)findViewById(R.id.tv_state_text);
        // Hidden at start. Only setViewModel (for status "0" or "1") and setUpdateModel make it
        // visible.
        tv_state_text.setVisibility(View.GONE);
        bt_submit_certification = (Button)findViewById(R.id.bt_submit_certification);
        // The activity is the listener for the submit button and both photos, and onClick tells
        // them apart by view id.
        bt_submit_certification.setOnClickListener(this);
        iv_business_license.setOnClickListener(this);
        iv_organization_of_documents.setOnClickListener(this);
        tv_enterprise_name = (TextView)findViewById(R.id.tv_enterprise_name);
        tv_representative = (TextView)findViewById(R.id.tv_representative);
        tv_business_license = (TextView)findViewById(R.id.tv_business_license);
        tv_business_code_card = (TextView)findViewById(R.id.tv_business_code_card);
        View layout_first = findViewById(R.id.layout_business_license);
        // Both photo blocks use the same child id tv_text, so each lookup is scoped to its own
        // container. A lookup from the activity root would reach only one of them.
        tv_first_state = (TextView)layout_first.findViewById(R.id.tv_text);
        tv_first_state.setVisibility(View.GONE);
        View layout_second = findViewById(R.id.layout_organization_of_documents);
        tv_second_state = (TextView)layout_second.findViewById(R.id.tv_text);
        tv_second_state.setVisibility(View.GONE);
        // The presenter is built last because its initModel call below leads to the set*Model
        // methods, which use every field bound above.
        mPresenter = new CertificationEnterprisePresenterImpl(this, this);
        mPresenter.getTitle();
        // 根据传入的认证信息初始化界面状态
        mPresenter.initModel((CertifiDTO)getIntent().getSerializableExtra("KEY_CERTIFI_DTO"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#onNetworkConnected(com.milavo.originsupp.netstatus.NetUtils.NetType)
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#onNetworkDisConnected()
     */
    @Override
    protected void onNetworkDisConnected() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#isApplyStatusBarTranslucency()
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isBindEventBusHere()
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#toggleOverridePendingTransition()
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#getOverridePendingTransitionMode
     * ()
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isShowTitle()
     */
    @Override
    protected boolean isShowTitle() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isInitLoadingDialog()
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Photo taps start a pick. Either submit control reads the form, and any other id goes to
        // the base class.
        switch (v.getId()) {
            case R.id.iv_business_license:
                mPresenter.selectBzlImage();
                break;
            case R.id.iv_organization_of_documents:
                mPresenter.selectOrgImage();
                break;
            case R.id.bt_submit_certification:
            // The title bar's right text view submits the same way as the submit button.
            case R.id.base_common_title_right_tv:
                String companyName = et_enterprise_name.getText().toString();
                String linkMan = et_representative.getText().toString();
                String bzl = et_business_license.getText().toString();
                String orgCode = et_business_code_card.getText().toString();
                // The argument order is company name, license number, representative, organization
                // code, which is not the order the fields are read in above.
                mPresenter.submitEnterpriseCertification(companyName, bzl, linkMan, orgCode);
                break;

            default:
                // Ids not handled here, such as the base title bar's own buttons, fall through to
                // BaseActivity.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes are ignored, so only a successful pick for
        // one of the two photos reaches the upload.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO || requestCode == REQUEST_CODE_SELECT_ORG_CODE_PHOTO)) {
            // Get the result list of select image paths
            ArrayList<String> pathList = data.getStringArrayListExtra("data");
            Log.d(TAG, pathList.toString());
            // The picker returns a list of paths under "data", and only the first path is used.
            String filePath = pathList.get(0);
            // Request code 1 (REQUEST_CODE_SELECT_BZL_PHOTO) uploads the business license, and any
            // other matched code (2) uploads the organization code certificate.
            if (requestCode == REQUEST_CODE_SELECT_BZL_PHOTO) {
                mPresenter.uploadBzlPhoto(filePath);
            } else {
                mPresenter.uploadOrgCodePhoto(filePath);
            }
        }
    }

    /**
     * Loads a local Uri, such as a freshly picked photo, scaled to fill the ImageView and faded
     * in.
     */
    private void showImage(Uri uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    /**
     * Same Glide setup for a String, used for the photo URLs stored in CertifiDTO.
     */
    private void showImage(String uri, ImageView iv) {
        Glide.with(mContext).load(uri).centerCrop().crossFade().into(iv);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void certificationSuccess() {
        // Building the dialog only when mDialog is null means the listener below is attached once.
        if (mDialog == null) {
            mDialog = new MessageDialog(mContext).setContent(UIUtils.getString(R.string.post_certification_success))
                    .setConfirmText(UIUtils.getString(R.string.sure)).setPositiveButtonListener(new SuperDialog.PositiveButtonListener() {
                        @Override
                        public void OnPositiveButtonClickListener(Dialog dialog) {
                            // Subscribers registered for the "tag_enterprice_auth" tag get an
                            // EventPersonAuth. Then the dialog closes and the activity finishes,
                            // returning to the previous screen.
                            EventBus.getDefault().post(new EventPersonAuth(), "tag_enterprice_auth");
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
        mDialog.show();
    }

    @Override
    public void showFirstPhotoStarted(Uri photo) {
        // The picked photo is shown at once as a preview, before the upload has finished.
        showImage(photo, iv_business_license);
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.start_upload);
    }

    @Override
    public void showFirstPhotoLoading(long totalSize, long loadSize) {
        tv_first_state.setText(R.string.uploading);
        pw_business_license.setVisibility(View.VISIBLE);
        pw_business_license.spin();
    }

    @Override
    public void showFirstPhotoSuccess(StringDTO resultData) {
        // The label is made visible again in case the loading callback never ran. The wheel is
        // stopped and hidden so it does not keep spinning after the upload ends.
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        pw_business_license.stopSpinning();
        pw_business_license.setVisibility(View.GONE);
    }

    @Override
    public void showFirstPhotoError(String msg) {
        // Same as success except for the label text. The msg argument is not shown.
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.fail_upload);
        pw_business_license.stopSpinning();
        pw_business_license.setVisibility(View.GONE);
    }

    @Override
    public void showSecondPhotoStarted(Uri photo) {
        // Mirrors showFirstPhotoStarted for the organization code photo and its own label.
        showImage(photo, iv_organization_of_documents);
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.start_upload);
    }

    @Override
    public void showSecondPhotoLoading(long totalSize, long loadSize) {
        // Mirrors showFirstPhotoLoading, with the second wheel spinning without a fraction.
        tv_second_state.setText(R.string.uploading);
        pw_organization_of_documents.setVisibility(View.VISIBLE);
        pw_organization_of_documents.spin();
    }

    @Override
    public void showSecondPhotoSuccess(StringDTO resultData) {
        // Mirrors showFirstPhotoSuccess for the second photo block.
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.success_upload);
        pw_organization_of_documents.stopSpinning();
        pw_organization_of_documents.setVisibility(View.GONE);
    }

    @Override
    public void showSecondPhotoError(String msg) {
        // Mirrors showFirstPhotoError. The message text is ignored here too.
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.fail_upload);
        pw_organization_of_documents.stopSpinning();
        pw_organization_of_documents.setVisibility(View.GONE);
    }

    @Override
    public void setViewModel(CertifiDTO certifiDTO) {
        /**
         * 已有认证信息，不可更改，显示认证状态，隐藏提交按钮
         */
        setEditable(false, et_enterprise_name, tv_enterprise_name, certifiDTO.companyName);
        // Each field shows the stored value in its TextView and hides the EditText, so the values
        // cannot be edited.
        setEditable(false, et_representative, tv_representative, certifiDTO.linkMan);
        setEditable(false, et_business_license, tv_business_license, certifiDTO.bzl);
        setEditable(false, et_business_code_card, tv_business_code_card, certifiDTO.orgCode);
        // Status "0" shows the submitted text and "1" shows the passed text. Any other value
        // leaves tv_state_text as it was, which is hidden after initViewsAndEvents.
        if ("0".equals(certifiDTO.status)) {
            tv_state_text.setVisibility(View.VISIBLE);
            tv_state_text.setText(R.string.submitted_certification);
        } else if ("1".equals(certifiDTO.status)) {
            tv_state_text.setVisibility(View.VISIBLE);
            tv_state_text.setText(R.string.through_certification);
        }
        // Hiding submit and making the photos unclickable removes every path to a new upload or
        // submission in this mode.
        bt_submit_certification.setVisibility(View.GONE);
        iv_business_license.setClickable(false);
        iv_organization_of_documents.setClickable(false);
        // The certificate photos come from the stored URLs through the String overload.
        showImage(certifiDTO.bzlPhotoUrl, iv_business_license);
        showImage(certifiDTO.orgCodePhotoUrl, iv_organization_of_documents);
    }

    /**
     * With editable true, the EditText is shown, and a non-empty text replaces its contents, so
     * null or "" leaves whatever is already typed. With editable false, the TextView is shown with
     * the given text and the EditText is hidden.
     */
    private void setEditable(boolean editable, EditText et, TextView tv, String text) {
        if (editable) {
            tv.setVisibility(View.GONE);
            et.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text)) {
                Editable edit = et.getText();
                // Clearing and then appending swaps the whole contents of the existing Editable
                // instead of adding to it.
                edit.clear();
                edit.append(text);
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            et.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUpdateModel(CertifiDTO certifiDTO) {
        /*
         * 已有认证信息且状态可点击， 可以更改，需要显示提交按钮，显示失败原因
         */
        setEditable(true, et_enterprise_name, tv_enterprise_name, certifiDTO.companyName);
        // All four fields are editable and prefilled with the stored values, so the user corrects
        // them instead of retyping.
        setEditable(true, et_representative, tv_representative, certifiDTO.linkMan);
        setEditable(true, et_business_license, tv_business_license, certifiDTO.bzl);
        setEditable(true, et_business_code_card, tv_business_code_card, certifiDTO.orgCode);
        bt_submit_certification.setVisibility(View.VISIBLE);
        tv_state_text.setVisibility(View.VISIBLE);
        // The state line shows the stored rejection reason in place of a status string.
        tv_state_text.setText(certifiDTO.ngReason);
        // Photo taps are enabled again so a new photo can be picked and uploaded.
        iv_business_license.setClickable(true);
        iv_organization_of_documents.setClickable(true);
        showImage(certifiDTO.bzlPhotoUrl, iv_business_license);
        showImage(certifiDTO.orgCodePhotoUrl, iv_organization_of_documents);
    }

    @Override
    public void setCreateModel() {
        /*
         * 没有认证信息， 可以更改，需要显示提交按钮
         */
        setEditable(true, et_enterprise_name, tv_enterprise_name, null);
        // Passing null keeps the EditTexts as they are, since setEditable only fills non-empty
        // text. No photos or state text are loaded in this mode.
        setEditable(true, et_representative, tv_representative, null);
        setEditable(true, et_business_license, tv_business_license, null);
        setEditable(true, et_business_code_card, tv_business_code_card, null);
        bt_submit_certification.setVisibility(View.VISIBLE);
        iv_business_license.setClickable(true);
        iv_organization_of_documents.setClickable(true);
    }
}
