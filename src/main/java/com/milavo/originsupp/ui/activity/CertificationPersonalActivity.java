/*
 * Runs the personal identity-certification screen, where a real name and ID card number are
 * entered, front and back ID photos are picked and uploaded, and the whole record is submitted
 * through a CertificationPersonalPresenter. initViewsAndEvents binds every view first, then
 * creates the presenter and asks it for the title and any existing certification record. The
 * CertificationEnterpriseVu callbacks setViewModel, setUpdateModel and setCreateModel switch the
 * page between a read-only record and editable fields. Photo picks come back through
 * onActivityResult, which treats request code 1 as the front photo and 2 as the back. Each upload
 * then reports through its own showFirst/SecondPhoto callbacks.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.milavo.originsupp.http.dto.CertifiDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.CertificationPersonalPresenter;
import com.milavo.originsupp.presenter.impl.CertificationPersonalPresenterImpl;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationEnterpriseVu;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

/**
 * 个人用户认证页面
 */
public class CertificationPersonalActivity extends BaseActivity implements CertificationEnterpriseVu {
    /**
     * Log tag used when printing the list of picked image paths.
     */
    private static final String TAG = CertificationPersonalActivity.class.getSimpleName();

    /**
     * Editable inputs, visible only in create and update modes; onClick reads both of them when
     * submitting.
     */
    EditText et_real_name;
    EditText et_idcard;

    ImageView iv_idcard_front;
    ImageView iv_idcard_back;
    /**
     * Each wheel spins only while its photo is uploading and is hidden again on success or error.
     */
    private ProgressWheel pw_idcard_front;
    private ProgressWheel pw_idcard_back;
    /**
     * Status line and its icon view; they start hidden and are only revealed by setViewModel and
     * setUpdateModel.
     */
    private TextView tv_state_text;
    private TextView state_img;

    CertificationPersonalPresenter mPresenter;

    Button bt_submit_certification;

    /**
     * Upload-state labels found inside the front and back photo containers.
     */
    TextView tv_first_state;
    private TextView tv_second_state;

    /**
     * Read-only labels shown in place of the edit fields when an existing record is only being
     * viewed.
     */
    private TextView tv_real_name;
    private TextView tv_idcard;

    /**
     * Created lazily on the first successful submission and reused after that; onDestroy dismisses
     * it if it is still showing.
     */
    private MessageDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
    protected boolean isInitLoadingDialog() {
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certification_personal;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the name input, which is only assigned in initViewsAndEvents, so it is null
        // before that method runs.
        return et_real_name;
    }

    @Override
    protected void initViewsAndEvents() {
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);

        iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
        iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);

        pw_idcard_front = (com.pnikosis.materialishprogress.ProgressWheel) findViewById(R.id.pw_idcard_front);
        pw_idcard_back = (ProgressWheel) findViewById(R.id.pw_idcard_back);

        tv_state_text = (TextView) findViewById(R.id.tv_state_text);
        state_img = (TextView) findViewById(R.id.state_img);

        tv_state_text.setVisibility(View.GONE);
        state_img.setVisibility(View.GONE);



        bt_submit_certification = (Button) findViewById(R.id.bt_submit_certification);
        // The activity is the single click listener for the submit button and both photo views;
        // onClick routes by view id.
        bt_submit_certification.setOnClickListener(this);
        iv_idcard_front.setOnClickListener(this);
        iv_idcard_back.setOnClickListener(this);

        tv_real_name = (TextView)findViewById(R.id.tv_real_name);
        tv_idcard = (TextView)findViewById(R.id.tv_idcard);

        View layout_first = findViewById(R.id.layout_idcard_front);
        // Both photo containers hold a child with the same id tv_text, so each label is looked up
        // inside its own container to keep the two apart.
        tv_first_state = (TextView)layout_first.findViewById(R.id.tv_text);
        tv_first_state.setVisibility(View.GONE);

        View layout_second = findViewById(R.id.layout_idcard_back);
        tv_second_state = (TextView)layout_second.findViewById(R.id.tv_text);
        tv_second_state.setVisibility(View.GONE);

        // The presenter is created only after every view field is assigned, because its callbacks
        // write straight into those fields.
        mPresenter = new CertificationPersonalPresenterImpl(this, this);
        mPresenter.getTitle();
        mPresenter.getCertifiInfo();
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the success dialog if it is still open, so it does not outlive the activity's
        // window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's right-hand text and the submit button both submit; the presenter
            // takes the ID card number first and the name second.
            case R.id.base_common_title_right_tv:
            case R.id.bt_submit_certification:
                String linkMan = et_real_name.getText().toString();
                String idCard = et_idcard.getText().toString();
                mPresenter.submitPersonalCertification(idCard,linkMan);
                break;
            case R.id.iv_idcard_front:
                mPresenter.selectFirstImage();
                break;
            case R.id.iv_idcard_back:
                mPresenter.selectSecondImage();
                break;
            default:
                // Any other id, such as the title bar's back button, is left to the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and any request code other than 1 or 2 is only passed to
        // the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1  || requestCode == 2) {
                // The picker returns its paths as a string list under "data"; only the first path
                // is used.
                ArrayList<String> list = data.getStringArrayListExtra("data");
                Log.d(TAG, list.toString());
                String filePath = list.get(0);
                // For example, a result with request code 2 sends list.get(0) to
                // uploadSecondPhoto.
                if (requestCode == 1) {
                    mPresenter.uploadFirstPhoto(filePath);
                } else {
                    mPresenter.uploadSecondPhoto(filePath);
                }
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void certificationSuccess() {
        // Built only once, so a later success shows the same dialog again.
        if(mDialog == null) {
            mDialog = new MessageDialog(mContext).setContent(UIUtils.getString(R.string.post_certification_success))
                    .setConfirmText(UIUtils.getString(R.string.sure))
                    .setPositiveButtonListener(new SuperDialog.PositiveButtonListener() {
                        @Override
                        public void OnPositiveButtonClickListener(Dialog dialog) {
                            // Confirming closes the dialog and finishes the activity, which leaves
                            // the certification screen.
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
        mDialog.show();
    }

    @Override
    public void showFirstPhotoStarted(Uri uri) {
        // Shows the picked image at once, before the upload finishes, and labels it as starting.
        showImage(uri, iv_idcard_front);
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.start_upload);
    }

    @Override
    public void showFirstPhotoLoading(long total, long current) {
        // The total and current byte counts are not shown; each progress call only sets the
        // uploading label and keeps the wheel spinning.
        tv_first_state.setText(R.string.uploading);
        pw_idcard_front.setVisibility(View.VISIBLE);
        pw_idcard_front.spin();
    }

    @Override
    public void showFirstPhotoSuccess(StringDTO result) {
        // Success and error both stop and hide the wheel and differ only in the label text; the
        // result and message arguments are not used.
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.success_upload);
        pw_idcard_front.setVisibility(View.GONE);
        pw_idcard_front.stopSpinning();
    }

    @Override
    public void showFirstPhotoError(String msg) {
        tv_first_state.setVisibility(View.VISIBLE);
        tv_first_state.setText(R.string.fail_upload);
        pw_idcard_front.setVisibility(View.GONE);
        pw_idcard_front.stopSpinning();
    }


    @Override
    public void showSecondPhotoStarted(Uri uri) {
        // The back-photo callbacks mirror the front ones, using iv_idcard_back, tv_second_state
        // and pw_idcard_back.
        showImage(uri, iv_idcard_back);
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.start_upload);
    }

    @Override
    public void showSecondPhotoLoading(long total, long current) {
        tv_second_state.setText(R.string.uploading);
        pw_idcard_back.setVisibility(View.VISIBLE);
        pw_idcard_back.spin();
    }

    @Override
    public void showSecondPhotoSuccess(StringDTO result) {
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.success_upload);
        pw_idcard_back.setVisibility(View.GONE);
        pw_idcard_back.stopSpinning();
    }

    @Override
    public void showSecondPhotoError(String msg) {
        tv_second_state.setVisibility(View.VISIBLE);
        tv_second_state.setText(R.string.fail_upload);
        pw_idcard_back.setVisibility(View.GONE);
        pw_idcard_back.stopSpinning();
    }

    @Override
    public void setViewModel(CertifiDTO certifiDTO) {
        // View mode swaps the edit fields for read-only labels filled from the record.
        tv_real_name.setVisibility(View.VISIBLE);
        tv_idcard.setVisibility(View.VISIBLE);
        et_real_name.setVisibility(View.GONE);
        et_idcard.setVisibility(View.GONE);

        tv_real_name.setText(certifiDTO.linkMan);
        tv_idcard.setText(certifiDTO.idCard);

        // Status "0" shows the submitted text and "1" the passed text; any other status leaves the
        // status line and icon unchanged.
        if("0".equals(certifiDTO.status)){
            tv_state_text.setVisibility(View.VISIBLE);
            state_img.setVisibility(View.VISIBLE);
            tv_state_text.setText(R.string.submitted_certification);
        }else if("1".equals(certifiDTO.status)) {
            tv_state_text.setVisibility(View.VISIBLE);
            state_img.setVisibility(View.VISIBLE);
            tv_state_text.setText(R.string.through_certification);
        }

        // Hides the submit button and makes both photo views unclickable, so nothing can be
        // resubmitted from this mode.
        bt_submit_certification.setVisibility(View.GONE);
        iv_idcard_front.setClickable(false);
        iv_idcard_back.setClickable(false);

        // cardPhotoUrl holds the front and back URLs joined by a comma; "a.jpg,b.jpg" loads a.jpg
        // on the front and b.jpg on the back, while a value with one or three parts loads neither.
        if(!TextUtils.isEmpty(certifiDTO.cardPhotoUrl)) {
            String[] strings = certifiDTO.cardPhotoUrl.split(",");
            if(strings.length == 2) {
                showImage(strings[0], iv_idcard_front);
                showImage(strings[1], iv_idcard_back);
            }
        }
    }

    @Override
    public void setUpdateModel(CertifiDTO certifiDTO) {
        // Update mode shows the edit fields again, filled with the stored values so they can be
        // corrected.
        tv_real_name.setVisibility(View.GONE);
        tv_idcard.setVisibility(View.GONE);
        et_real_name.setVisibility(View.VISIBLE);
        et_idcard.setVisibility(View.VISIBLE);

        et_real_name.setText(certifiDTO.linkMan);
        et_idcard.setText(certifiDTO.idCard);

        // The rejection reason is shown even when empty; the icon only appears when a reason is
        // present.
        tv_state_text.setVisibility(View.VISIBLE);
        tv_state_text.setText(certifiDTO.ngReason);
        if(!CommonUtils.isEmpty(certifiDTO.ngReason)) {
            state_img.setVisibility(View.VISIBLE);
        }
        bt_submit_certification.setVisibility(View.VISIBLE);
        iv_idcard_front.setClickable(true);
        iv_idcard_back.setClickable(true);

        // Same comma-split front and back photo loading as in view mode.
        if(!TextUtils.isEmpty(certifiDTO.cardPhotoUrl)) {
            String[] strings = certifiDTO.cardPhotoUrl.split(",");
            if(strings.length == 2) {
                showImage(strings[0], iv_idcard_front);
                showImage(strings[1], iv_idcard_back);
            }
        }
    }

    @Override
    public void setCreateModel() {
        // Create mode empties both fields and re-enables submitting; the status line and photos
        // are not touched.
        tv_real_name.setVisibility(View.GONE);
        tv_idcard.setVisibility(View.GONE);
        et_real_name.setVisibility(View.VISIBLE);
        et_idcard.setVisibility(View.VISIBLE);

        et_real_name.setText("");
        et_idcard.setText("");
        bt_submit_certification.setVisibility(View.VISIBLE);
        iv_idcard_front.setClickable(true);
        iv_idcard_back.setClickable(true);
    }

    /**
     * Two overloads load either a picked local Uri or a stored URL string, each centre-cropped
     * with a cross-fade into the given view.
     */
    private void showImage(Uri uri, ImageView iv) {
        Glide
                .with(mContext)
                .load(uri)
                .centerCrop()
                .crossFade()
                .into(iv);
    }

    private void showImage(String uri, ImageView iv) {
        Glide
                .with(mContext)
                .load(uri)
                .centerCrop()
                .crossFade()
                .into(iv);
    }
}
