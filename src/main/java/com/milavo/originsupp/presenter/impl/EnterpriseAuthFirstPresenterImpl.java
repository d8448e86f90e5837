/*
 * Drives the first step of a company certification form: it checks the company name, the
 * representative name and a licence number of at least 15 characters, then packs them with the
 * licence photo URL into a serializable bean and opens the second step screen. The licence photo
 * goes through its own chain: selectBzlImage asks for storage and camera permissions and opens a
 * one-image picker, and uploadBzlPhoto reads the chosen file on a background thread. The result is
 * posted back to the main thread, Base64-encoded and handed to the interactor. Upload progress
 * comes back through photoListener into the onPhoto methods. Tag 1 marks the licence photo
 * everywhere, and other tags are ignored. bzlPhotoUrl is the shared state: it is cleared when an
 * upload starts, set on success, and read by submit and by the button-state check.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.EnterpriseAuthBean;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.CertificationPhotoListener;
import com.milavo.originsupp.interactor.EnterpriseAuthFirstInteractor;
import com.milavo.originsupp.interactor.impl.EnterpriseAuthFirstInteractorImpl;
import com.milavo.originsupp.presenter.EnterpriseAuthFirstPresenter;
import com.milavo.originsupp.ui.activity.EnterpriseAuthFirstActivity;
import com.milavo.originsupp.ui.activity.EnterpriseAuthSecondActivity;
import com.milavo.originsupp.ui.activity.ImageSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.GraphicUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.EnterpriseAuthFirstVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class EnterpriseAuthFirstPresenterImpl implements
        EnterpriseAuthFirstPresenter, BaseMultiLoadedListener {
    /**
     * Cast to Activity for every screen launch, so the presenter must be built with an Activity.
     */
    private Context mContext = null;
    private EnterpriseAuthFirstVu enterpriseAuthFirstVu = null;
    private EnterpriseAuthFirstInteractor enterpriseAuthFirstInteractor = null;

    /**
     * Server value from the last successful licence upload, taken from StringDTO.getObject. It
     * stays null until then and is reset at the start of each new upload, so submit refuses while
     * an upload is still running.
     */
    String bzlPhotoUrl;
    /**
     * Set true before resizing begins and set false on resize failure, upload success or upload
     * error.
     */
    boolean isbzlPhotoUploading;

    private CertificationPhotoListener photoListener;

    public EnterpriseAuthFirstPresenterImpl(Context mContext,
                                            EnterpriseAuthFirstVu enterpriseAuthFirstVu) {
        this.mContext = mContext;
        this.enterpriseAuthFirstVu = enterpriseAuthFirstVu;
        // The interactor gets this presenter as its listener, so onBefore, onAfter and onError
        // handle its requests.
        enterpriseAuthFirstInteractor = new EnterpriseAuthFirstInteractorImpl(
                this);
        // Wraps this presenter so the interactor's upload progress and result reach the onPhoto
        // callbacks.
        photoListener = new CertificationPhotoListener(this);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void getTitle(int... arrayId) {
        enterpriseAuthFirstVu
                .setTitleMet(enterpriseAuthFirstInteractor.getTitle(arrayId));
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops. For example,
     * a licence number of 14 characters passes the empty check but fails the length check.
     */
    @Override
    public void submitEnterpriseAuthFirst(String companyName, String realName, String bzl) {
        if (CommonUtils.isEmpty(companyName)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.input_certification_name));
            return;
        }

        if (CommonUtils.isEmpty(realName)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.certification_corporate_representative_edithint));
            return;
        }

        if (CommonUtils.isEmpty(bzl)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.input_certification_code));
            return;

        } else if (bzl.length() < 15) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.please_enter_the_correct, UIUtils.getString(R.string.certification_business_license)));
            return;
        }
        // Only a finished upload counts here, because onPhotoStart has nulled the URL while a new
        // upload is in flight.
        if (CommonUtils.isEmpty(bzlPhotoUrl)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.please_upload_certification_license_image));
        } else {
            EnterpriseAuthBean bean = new EnterpriseAuthBean();
            bean.setCompanyName(companyName);
            bean.setRealName(realName);
            bean.setBzl(bzl);
            bean.setBzlPhotoUrl(bzlPhotoUrl);
            //传递信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("enterprise_first_bean", bean);
            ActivityUtils.startActivity((Activity) mContext, EnterpriseAuthSecondActivity.class, bundle, false);
        }
    }

    /**
     * Edit path: the text checks match submit, but the photo is optional. A missing new upload
     * falls back to the saved detail's photo URL, and the detail DTO is passed on too. The bean is
     * filled before validation and simply dropped when a check fails.
     */
    @Override
    public void showEditEnterpriseAuthSecond(String companyName, String realName,
                                             String bzl, EnterpriseAuthDetailDTO enterpriseAuthDetailDTO) {
        EnterpriseAuthBean bean = new EnterpriseAuthBean();
        bean.setCompanyName(companyName);
        bean.setRealName(realName);
        bean.setBzl(bzl);
        if (CommonUtils.isEmpty(companyName)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.input_certification_name));
            return;
        }

        if (CommonUtils.isEmpty(realName)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.certification_corporate_representative_edithint));
            return;
        }

        if (CommonUtils.isEmpty(bzl)) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.input_certification_code));
            return;

        } else if (bzl.length() < 15) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.please_enter_the_correct, UIUtils.getString(R.string.certification_business_license)));
            return;
        }
        if (!CommonUtils.isEmpty(bzlPhotoUrl)) {
            bean.setBzlPhotoUrl(bzlPhotoUrl);
        } else {
            // Reached only with no new upload, so enterpriseAuthDetailDTO must not be null here.
            bean.setBzlPhotoUrl(enterpriseAuthDetailDTO.getBzlPhotoUrl());
        }

        // 传递信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterprise_first_bean", bean);
        bundle.putSerializable("enterpriseAuthDetailInfo", enterpriseAuthDetailDTO);
        ActivityUtils.startActivity((Activity) mContext, EnterpriseAuthSecondActivity.class, bundle, false);
    }


    @Override
    public void uploadBzlPhoto(String photoPath) {
        // A missing file is reported at once, and no thread is started.
        File photoFile = new File(photoPath);
        if (!photoFile.exists()) {
            enterpriseAuthFirstVu.showMsg(UIUtils.getString(R.string.file_not_exist));
            return;
        }
        // Flagged before the thread starts, so the flag already reads true while the image is
        // being read off the main thread.
        isbzlPhotoUploading = true;

        // 开启线程、修改图片大小
        new Thread(new ResizeRunnable(this, photoFile, 1)).start();
    }

    @Override
    public void uploadOrgCodePhoto(String photoPath) {
    }

    @Override
    public void selectBzlImage() {
        acpSelectBzlImage();
    }

    @Override
    public void selectOrgImage() {
    }

    public void acpSelectBzlImage() {
        // The picker opens only after both permissions are granted. Otherwise the denied list is
        // shown.
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA")
                .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        // Caps the picker at a single image, since only one licence photo is kept.
                        bundle.putInt("extra_name_max_count", 1);
                        //启动图片选择界面
                        ActivityUtils.startActivityForResult((Activity) mContext,
                                ImageSelectActivity.class, bundle, EnterpriseAuthFirstActivity.REQUEST_CODE_SELECT_BZL_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        enterpriseAuthFirstVu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

    // 修改图片大小、子现场运行
    public class ResizeRunnable implements Runnable {
        /**
         * Weak reference so a finished screen's presenter can be collected. If it is gone when the
         * result arrives, the result is dropped.
         */
        private WeakReference<EnterpriseAuthFirstPresenterImpl> reference;
        private File file;
        private int tag;
        /**
         * Stays null when reading the image throws.
         */
        byte[] bytes;

        public ResizeRunnable(EnterpriseAuthFirstPresenterImpl presenter,
                              File file, int tag) {
            reference = new WeakReference<EnterpriseAuthFirstPresenterImpl>(presenter);
            this.file = file;
            this.tag = tag;
        }

        @Override
        public void run() {
            // The finally block runs even after the catch returns. The main thread therefore
            // always gets a callback, with null bytes on failure, which resizeFileFinish reports
            // as a resize error.
            try {
                bytes = GraphicUtils.getImageFileData(mContext, file);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                // Posting to the main thread lets the view and the fields be touched from the UI
                // thread only.
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override
                    public void run() {
                        EnterpriseAuthFirstPresenterImpl presenter =
                                reference.get();
                        if (presenter != null) {
                            presenter.resizeFileFinish(bytes, ResizeRunnable.this.file, tag);
                        }
                    }
                });
            }
        }


    }

    // 压缩完成
    private void resizeFileFinish(byte[] bytes, File file, int tag) {
        // Null bytes mean the read failed. The flag is cleared so the state is not left as still
        // uploading.
        if (bytes == null) {
            if (tag == 1) {
                isbzlPhotoUploading = false;
            }
            enterpriseAuthFirstVu.showMsg(UIUtils
                    .getString(R.string.fail_resize_image));
            return;
        }
        Uri photoUri = Uri.fromFile(file);
        if (tag == 1) {
            startUploadBzlPhoto(photoUri, bytes);
        }
    }

    /**
     * The preview and URL reset happen before encoding and sending, so the view shows the new
     * image at once.
     */
    private void startUploadBzlPhoto(Uri photoUri, byte[] bytes) {
        onPhotoStart(1, photoUri);
        // With DEFAULT flags, the Base64 text contains line breaks, which the interactor receives
        // as they are.
        String fileString = Base64.encodeToString(bytes, Base64.DEFAULT);
        enterpriseAuthFirstInteractor.uploadBzlPhoto(fileString, 1, photoListener);
    }


    @Override
    public void onPhotoStart(int tag, Uri photoUri) {
        if (tag == 1) {
            bzlPhotoUrl = null;
            enterpriseAuthFirstVu.showFirstPhotoStarted(photoUri);
        }
    }

    /**
     * On success the returned object becomes the licence photo URL that submit and the button
     * check depend on.
     */
    @Override
    public void onPhotoSuccess(int tag, StringDTO enterpriseAuths) {
        if (tag == 1) {
            isbzlPhotoUploading = false;
            bzlPhotoUrl = enterpriseAuths.getObject();
            enterpriseAuthFirstVu.showFirstPhotoSuccess(enterpriseAuths);
        }
    }

    /**
     * On failure bzlPhotoUrl stays null from onPhotoStart, so the user must upload again before
     * submitting.
     */
    @Override
    public void onPhotoError(int tag, String error) {
        if (tag == 1) {
            isbzlPhotoUploading = false;
            enterpriseAuthFirstVu.showFirstPhotoError(error);
        }
    }

    /**
     * Forwards the total and current byte counts for the licence photo progress display.
     */
    @Override
    public void onPhotoLoading(int tag, long count, long current) {
        if (tag == 1) {
            enterpriseAuthFirstVu.showFirstPhotoLoading(count, current);
        }
    }

    @Override
    public void onSuccess(int requestTag, Object response) {

    }

    /**
     * General request errors from the interactor are shown as a plain message.
     */
    @Override
    public void onError(String error) {
        enterpriseAuthFirstVu.showMsg(error);
    }

    /**
     * onBefore and onAfter bracket each interactor request with the loading dialog.
     */
    @Override
    public void onBefore() {
        enterpriseAuthFirstVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        enterpriseAuthFirstVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    /**
     * 改变下一步按钮颜色状态
     *
     * @param companyName
     * @param realName
     * @param bzlNo
     * @return void
     */
    @Override
    public void changeNextBtStatus(String companyName, String realName, String bzlNo, String bzlPhotoUrlEdit) {
        // The button lights only when all three text fields are non-blank after trimming and a
        // photo URL exists, either from the edit screen or from a fresh upload. For example, a
        // company name of three spaces trims to empty and keeps the button disabled. The
        // 15-character licence rule is left to submit. A null text argument would throw on trim.
        if (TextUtils.isEmpty(companyName.trim()) || TextUtils.isEmpty(realName.trim())
                || TextUtils.isEmpty(bzlNo.trim())
                || (TextUtils.isEmpty(bzlPhotoUrlEdit) && TextUtils.isEmpty(bzlPhotoUrl))) {
            enterpriseAuthFirstVu.nextBtnDisabledStatus();
        } else {
            enterpriseAuthFirstVu.nextBtnLightStatus();
        }
    }

}
