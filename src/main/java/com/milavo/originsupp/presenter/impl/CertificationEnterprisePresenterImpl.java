/*
 * Drives the enterprise certification form: it picks a create, update or view mode from the passed
 * record, runs the upload of two photos (business licence as index 1, organization code as index
 * 2) and validates and submits the form through the interactor. Each photo goes through one
 * pipeline: a select call checks that slot's busy flag and requests storage and camera permission
 * before opening the image picker; uploadBzlPhoto or uploadOrgCodePhoto then compresses the file
 * on a background thread, returns to the main thread, Base64-encodes the bytes and uploads them
 * with photoListener. The photo callbacks store the returned paths in bzlPhotoUrl and
 * orgCodePhotoUrl, which submitEnterpriseCertification sends along with the text fields.
 */
package com.milavo.originsupp.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.CertifiDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.CertificationPhotoListener;
import com.milavo.originsupp.interactor.impl.CertificationInteractorImpl;
import com.milavo.originsupp.presenter.CertificationEnterprisePresenter;
import com.milavo.originsupp.ui.activity.CertificationEnterpriseActivity;
import com.milavo.originsupp.ui.activity.ImageSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.GraphicUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationEnterpriseVu;
import com.jiongbull.jlog.JLog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class CertificationEnterprisePresenterImpl implements CertificationEnterprisePresenter, BaseMultiLoadedListener {

    private static final String TAG = CertificationEnterprisePresenterImpl.class.getSimpleName();

    private Context mContext = null;
    private CertificationEnterpriseVu vu = null;
    private CertificationInteractorImpl mInteractor = null;
    private CertifiDTO mCertifiDTO;
    /**
     * Current mode, assigned only in initModel; it stays 0 until then, and in that case or in view
     * mode submit sends nothing.
     */
    int model;
    int MODEL_CREATE = 1;
    int MODEL_UPDATE = 2;
    int MODEL_VIEW = 3;

    public CertificationEnterprisePresenterImpl(CertificationEnterpriseVu vu, Context context) {
        this.vu = vu;
        this.mContext = context;
        this.mInteractor = new CertificationInteractorImpl(this);
        photoListener = new CertificationPhotoListener(this);
    }

    @Override
    public void getTitle(int... resIds) {
        vu.setTitleMet(mInteractor.getTitle(resIds));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void initModel(CertifiDTO certifiDTO) {
        this.mCertifiDTO = certifiDTO;
        // A missing record or one without certifiId is treated as a new certification; status "2"
        // reopens the record for editing, and any other status shows it read-only.
        if (mCertifiDTO == null || TextUtils.isEmpty(mCertifiDTO.certifiId)) {

            model = MODEL_CREATE;
            vu.setCreateModel();
        } else {

            if ("2".equals(mCertifiDTO.status)) {
                model = MODEL_UPDATE;

                // The record's relative photo paths are reused, so an update can be submitted
                // without uploading the photos again.
                bzlPhotoUrl = mCertifiDTO.bzlPhotoUrl_relative;

                orgCodePhotoUrl = mCertifiDTO.orgCodePhotoUrl_relative;

                vu.setUpdateModel(mCertifiDTO);
            } else {
                model = MODEL_VIEW;
                vu.setViewModel(mCertifiDTO);
            }
        }
    }

    @Override
    public void submitEnterpriseCertification(String companyName, String bzl, String linkMan, String orgCode) {
        String account = AccountHelper.getUserPhone();
        String memberId = AccountHelper.getMemberId();
        if (CommonUtils.isEmpty(companyName)) {
            vu.showMsg(UIUtils.getString(R.string.input_certification_enterprise_name));
            return;
        }
        if (CommonUtils.isEmpty(linkMan)) {
            vu.showMsg(UIUtils.getString(R.string.input_certification_corporate_representative));
            return;
        }
        if (CommonUtils.isEmpty(bzl)) {
            vu.showMsg(UIUtils.getString(R.string.input_certification_business_license));
            return;
        }
        // A licence number shorter than 15 characters, such as a 14-digit entry, is rejected. The
        // organization code and its photo are not checked and may be sent empty.
        if (bzl.length() < 15) {
            vu.showMsg(UIUtils.getString(R.string.please_enter_the_correct,
                    UIUtils.getString(R.string.certification_business_license)));
            return;
        }

        // bzlPhotoUrl is set only by a successful licence upload or from the record in update
        // mode, and it is cleared when a new upload starts, so this also blocks submitting while a
        // replacement is still uploading.
        if (CommonUtils.isEmpty(bzlPhotoUrl)) {
            vu.showMsg(UIUtils.getString(R.string.please_upload_certification_license_image));
            return;
        }

        if (model == MODEL_CREATE) {
            mInteractor.certificationEnterprise(account, companyName, bzl, bzlPhotoUrl, linkMan, memberId, orgCode,
                    orgCodePhotoUrl);
        } else if (model == MODEL_UPDATE) {
            // An update reuses the id and type of the record passed to initModel.
            String certifiId = mCertifiDTO.certifiId;
            String type = mCertifiDTO.type;
            mInteractor.certificationEnterpriseUpdate(account, companyName, bzl, bzlPhotoUrl, linkMan, memberId,
                    orgCode, orgCodePhotoUrl, type, certifiId);
        }

    }

    @Override
    public void uploadBzlPhoto(String filePath) {
        File file = new File(filePath);
        // A missing file returns before the busy flag is set, so the picker stays available.
        if (!file.exists()) {
            vu.showMsg(UIUtils.getString(R.string.file_not_exist));
            return;
        }
        // Marks the licence slot busy until onPhotoSuccess, onPhotoError or a failed resize clears
        // it; selectBzlImage refuses to open the picker meanwhile.
        isbzlPhotoUploading = true;
        // Tag 1 routes the compressed bytes back to the licence upload in resizeFileFinish.
        new Thread(new ResizeRunnable(this, file, 1)).start();

    }

    @Override
    public void uploadOrgCodePhoto(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            vu.showMsg(UIUtils.getString(R.string.file_not_exist));
            return;
        }
        isorgPhotoUploading = true;
        new Thread(new ResizeRunnable(this, file, 2)).start();

    }

    /**
     * 上传营业执照照片
     *
     * @param fileUri
     * @param thumbData
     */
    private void startUploadBzlPhoto(Uri fileUri, byte[] thumbData) {
        onPhotoStart(1, fileUri);
        // The compressed image is sent as Base64 text under index 1, the licence slot.
        String imageStr = Base64.encodeToString(thumbData, Base64.DEFAULT);
        mInteractor.uploadBzlPhoto(imageStr, 1, photoListener);

    }

    /**
     * 上传组织机构照片
     *
     * @param fileUri
     * @param thumbData
     */
    private void startUploadOrgCodePhoto(Uri fileUri, byte[] thumbData) {

        onPhotoStart(2, fileUri);
        String imageStr = Base64.encodeToString(thumbData, Base64.DEFAULT);
        mInteractor.uploadOrgCodePhoto(imageStr, 2, photoListener);
    }

    @Override
    public void onBefore() {
        vu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        vu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestFlag) {

    }

    @Override
    public void onSuccess(int requestFlag, Object result) {
        // Flags 0 and 3 are both handled as a finished certification; any other flag is ignored.
        if (requestFlag == 0) {
            vu.certificationSuccess();
        } else if (requestFlag == 3) {
            vu.certificationSuccess();
        }
    }

    @Override
    public void onError(String errorMessage) {
        vu.showMsg(errorMessage);
    }

    /*******************************************************************************/
    CertificationPhotoListener photoListener;
    String bzlPhotoUrl;
    String orgCodePhotoUrl;

    @Override
    public void onPhotoStart(int index, Uri fileUri) {
        // Clearing the stored path when an upload starts means the previous photo can no longer be
        // submitted, even if the new upload later fails.
        if (index == 1) {
            // 营业执照
            bzlPhotoUrl = null;
            vu.showFirstPhotoStarted(fileUri);
        } else if (index == 2) {
            // 组织机构代码照
            orgCodePhotoUrl = null;
            vu.showSecondPhotoStarted(fileUri);
        }
    }

    @Override
    public void onPhotoSuccess(int index, StringDTO result) {
        // A successful upload clears the busy flag and stores the server's path, which submit then
        // sends.
        if (index == 1) {
            isbzlPhotoUploading = false;
            // 营业执照
            bzlPhotoUrl = result.getObject();
            vu.showFirstPhotoSuccess(result);
        } else if (index == 2) {
            // 组织机构代码照
            isorgPhotoUploading = false;
            orgCodePhotoUrl = result.getObject();
            vu.showSecondPhotoSuccess(result);
        }
    }

    @Override
    public void onPhotoError(int index, String errorMsg) {
        if (index == 1) {
            // A failed upload frees the slot for another attempt but leaves its path empty.
            isbzlPhotoUploading = false;
            // 营业执照
            vu.showFirstPhotoError(errorMsg);
        } else if (index == 2) {
            // 组织机构代码照
            isorgPhotoUploading = false;
            vu.showSecondPhotoError(errorMsg);
        }
    }

    @Override
    public void onPhotoLoading(int index, long totalSize, long nowSize) {
        if (index == 1) {
            // 营业执照
            vu.showFirstPhotoLoading(totalSize, nowSize);
        } else if (index == 2) {
            // 组织机构代码照
            vu.showSecondPhotoLoading(totalSize, nowSize);
        }
    }

    /**
     * 选择照片
     */
    boolean isbzlPhotoUploading;

    @Override
    public void selectBzlImage() {

        // While the licence photo is being compressed or uploaded, another pick is refused with a
        // message.
        if (isbzlPhotoUploading) {
            vu.showMsg(UIUtils.getString(R.string.person_info_image_uploading));
            return;
        }
        acpSelectBzlImage();
    }

    public void acpSelectBzlImage() {
        // Storage and camera permissions are requested before the picker opens; a denial only
        // shows the refused permission names.
        Acp.getInstance(mContext).
                request(new AcpOptions.Builder().
                                setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).
                                build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Bundle bundle = new Bundle();
                                // The picker is limited to one image, and the request code tells
                                // the activity which slot the result belongs to. mContext must be
                                // an Activity for the cast below.
                                bundle.putInt("extra_name_max_count", 1);
                                ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, CertificationEnterpriseActivity.REQUEST_CODE_SELECT_BZL_PHOTO);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                vu.showMsg(permissions.toString() + "权限拒绝");
                            }
                        });
    }

    boolean isorgPhotoUploading;

    @Override
    public void selectOrgImage() {
        if (isorgPhotoUploading) {
            vu.showMsg(UIUtils.getString(R.string.person_info_image_uploading));
            return;
        }
        acpSelectOrgImage();

    }

    public void acpSelectOrgImage() {
        // Same flow as acpSelectBzlImage, but the result is tagged with the organization code
        // request code.
        Acp.getInstance(mContext).
            request(new AcpOptions.Builder().
                            setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).
                            build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_name_max_count", 1);
                            ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, CertificationEnterpriseActivity.REQUEST_CODE_SELECT_ORG_CODE_PHOTO);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            vu.showMsg(permissions.toString() + "权限拒绝");
                        }
                    });
    }

    /**************************
     * 异步线程压缩文件
     ************************************/
    public class ResizeRunnable implements Runnable {
        /**
         * The presenter is reached through a weak reference, and the result is dropped if that
         * reference is cleared by the time the main thread runs the callback.
         */
        private WeakReference<CertificationEnterprisePresenterImpl> reference;
        private File file;
        byte[] bytes;
        private int tag;

        public ResizeRunnable(CertificationEnterprisePresenterImpl activity, File file, int tag) {
            reference = new WeakReference<>(activity);
            this.file = file;
            this.tag = tag;
        }

        @Override
        public void run() {
            try {
                // Reads and compresses the file off the main thread; an exception leaves bytes
                // null.
                bytes = GraphicUtils.getImageFileData(mContext, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting from finally makes the main-thread callback run even when compression
                // throws, so resizeFileFinish can clear the busy flag.
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override
                    public void run() {
                        CertificationEnterprisePresenterImpl activity = reference.get();
                        if (activity != null) {
                            activity.resizeFileFinish(bytes, file, tag);
                        }
                    }
                });
            }
        }
    }

    private void resizeFileFinish(byte[] bytes, File file, int tag) {
        // Null bytes mean compression failed: the slot's busy flag is reset and a message shown,
        // and no upload starts.
        if (bytes != null) {
            JLog.e(TAG, "bytes length =" + bytes.length);
            Uri imageUri = Uri.fromFile(file);

            if (tag == 1) {
                startUploadBzlPhoto(imageUri, bytes);
            } else if (tag == 2) {
                startUploadOrgCodePhoto(imageUri, bytes);
            }

        } else {
            if (tag == 1) {
                isbzlPhotoUploading = false;
            } else if (tag == 2) {
                isorgPhotoUploading = false;
            }
            // 压缩失败
            vu.showMsg(UIUtils.getString(R.string.fail_resize_image));

        }
    }

}
