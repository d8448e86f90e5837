/*
 * Drives the personal identity-certification screen. It loads the member's existing certification
 * record, chooses create, update or view mode from it, and submits the form through
 * CertificationInteractorImpl. Each ID-card photo follows its own path: a permission request opens
 * the image picker, ResizeRunnable compresses the chosen file on a background thread, and the
 * result is posted back to the main thread. It is then Base64-encoded and uploaded, and the
 * returned URL is stored. Form calls report back through BaseMultiLoadedListener by request tag,
 * and photo uploads report through CertificationPhotoListener with flag 1 (front) or 2 (back). A
 * submission is only sent once both photo URLs are set.
 */
package com.milavo.originsupp.presenter.impl;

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
import com.milavo.originsupp.presenter.CertificationPersonalPresenter;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves both as the presenter the view calls and as the listener the interactor reports to, so
 * every request result returns to this object.
 */
public class CertificationPersonalPresenterImpl implements CertificationPersonalPresenter, BaseMultiLoadedListener {

    private static final String TAG = CertificationPersonalPresenterImpl.class.getSimpleName();
    private Context mContext = null;
    private CertificationEnterpriseVu vu = null;
    private CertificationInteractorImpl mInteractor = null;//certification接口
    /**
     * Set only by the query callback (tag 9). The update path reads its certifiId and type.
     */
    private CertifiDTO mCertifiDTO;//个人认证信息
    CertificationPhotoListener photoListener;//图片上传监听
    /**
     * Set when a file is handed to the resize thread. It is cleared on upload success, on upload
     * error, or when compression yields no bytes. While it is true, selecting that side again only
     * shows a message.
     */
    boolean isFirstPhotoUploading;//身份证正面是否正在上传
    boolean isSecondPhotoUploading;//身份证反面是否正在上传

    /**
     * Null while that side is uploading, because onPhotoStart clears it. In update mode it is
     * pre-filled from the stored relative URLs.
     */
    String firstPhotoUrl;//身份证正面上传成功后的url
    String secondPhotoUrl; //身份证反面上传成功后的url

    int MODEL_CREATE = 1;//新建模式
    int MODEL_UPDATE = 2;//修改模式
    int MODEL_VIEW = 3;//查看模式
    /**
     * Stays 0 until initModel runs from the query callback, so submitPersonalCertification sends
     * nothing before the record has loaded.
     */
    int model;//当前的模式

    /**
     * Both the interactor and the photo listener get this presenter as their callback target, so
     * results route back into onSuccess/onError or the onPhoto methods.
     */
    public CertificationPersonalPresenterImpl(CertificationEnterpriseVu v, Context con) {
        vu = v;
        mContext=con;
        mInteractor = new CertificationInteractorImpl(this);
        photoListener = new CertificationPhotoListener(this);
    }

    @Override
    public void getTitle(int... index) {
        // The title always comes from one fixed string resource; index is not used.
        vu.setTitleMet(UIUtils.getString(R.string.certification_personal));
    }

    @Override
    public void initialized() {

    }

    /**
     * 根据从服务器获取的认证信息对页面进行处理
     * 认证信息	------------- 模式
     * == null		---------	创建模式
     * != null, status=2	--	修改模式
     * != null, status=其它	--	查看模式
     *
     * @param dto 认证信息
     */
    private void initModel(CertifiDTO dto) {
        // A record counts as existing only when certifiId is non-empty. A null dto, or one with an
        // empty id, falls through to create mode.
        if (dto != null && !TextUtils.isEmpty(dto.certifiId)) {
            if ("2".equals(dto.status)) {
                model = MODEL_UPDATE;
                if (!TextUtils.isEmpty(dto.cardPhotoUrl_relative)) {
                    // Stored photos are one comma-joined string with the front first, so
                    // "a.jpg,b.jpg" gives front a.jpg and back b.jpg. Any other piece count leaves
                    // both URLs unset, and the user must upload again before submitting.
                    String[] str = dto.cardPhotoUrl_relative.split(",");
                    if (str.length == 2) {
                        firstPhotoUrl = str[0];
                        secondPhotoUrl = str[1];
                    }
                }
                vu.setUpdateModel(dto);
            } else {
                model = MODEL_VIEW;
                vu.setViewModel(dto);
            }
        } else {
            model = MODEL_CREATE;
            vu.setCreateModel();
        }
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Create and update submissions end the same way. Tags not listed here are ignored.
        if (requestTag == 0) {//认证接口
            vu.certificationSuccess();
        } else if (requestTag == 3) {//认证更新接口
            vu.certificationSuccess();
        } else if (requestTag == 9) {//查询认证信息接口
            // The cast expects the query result to be a CertifiDTO. A null result leads initModel
            // to create mode.
            mCertifiDTO = (CertifiDTO) data;
            initModel(mCertifiDTO);
        }
    }

    /**
     * 查询认证信息
     */
    @Override
    public void getCertifiInfo() {
        // Without a member id no query is sent, and the mode stays unset.
        if (!TextUtils.isEmpty(AccountHelper.getMemberId())) {
            mInteractor.getCertificationInfo(AccountHelper.getMemberId());
        }
    }

    @Override
    public void submitPersonalCertification(String certifiNo, String managers) {
        String account = AccountHelper.getUserPhone();
        String memberId = AccountHelper.getMemberId();
        // The checks run in a fixed order and stop at the first failure with a single message:
        // name, ID number, number format, front photo, back photo.
        if (CommonUtils.isEmpty(managers)) {
            vu.showMsg(UIUtils.getString(R.string.certification_real_name));
        } else if (CommonUtils.isEmpty(certifiNo)) {
            vu.showMsg(UIUtils.getString(R.string.certification_idcard));
        } else {
            //判断身份证号格式是否正确
            Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[xX\\d])$");
            // Accepts exactly 15 digits, or 17 digits followed by a digit or x/X. For example,
            // "12345678901234567X" matches, while 16 digits or a letter in any other position
            // fails. Only the shape is checked.
            Matcher m = p.matcher(certifiNo);
            boolean match = m.matches();
            if (!match) {
                vu.showMsg(UIUtils.getString(R.string.please_input_the_correct));
            } else if (CommonUtils.isEmpty(firstPhotoUrl)) {
                vu.showMsg(UIUtils.getString(R.string.please_upload_image, UIUtils.getString(R.string.idcard_front)));
            } else if (CommonUtils.isEmpty(secondPhotoUrl)) {
                vu.showMsg(UIUtils.getString(R.string.please_upload_image, UIUtils.getString(R.string.idcard_back)));
            } else {
                // Photos are sent as one comma-joined string, front then back. This is the same
                // layout initModel splits when loading.
                String cardPhotoUrl = firstPhotoUrl + "," + secondPhotoUrl;
                // In view mode, or while model is still 0, neither branch runs and nothing is
                // sent.
                if (model == MODEL_CREATE) {
                    mInteractor.certificationPersonal(account, certifiNo, cardPhotoUrl, managers, memberId);
                }else if(model==MODEL_UPDATE){
                    // mCertifiDTO is set here, because update mode is only chosen from a loaded
                    // record.
                    String certifiId=mCertifiDTO.certifiId;
                    String certifiType = mCertifiDTO.type;
                    mInteractor.certificationPersonalUpdate(certifiId, certifiType,account, certifiNo, cardPhotoUrl, managers, memberId);
                }
            }
        }
    }

    /**
     * Clears the stored front URL and shows the local preview before the upload starts, so a
     * failed upload leaves no old URL to submit. Flag 1 routes the listener's callbacks to the
     * front handlers.
     */
    private void startUploadFirstPhoto(Uri uri, byte[] bytes) {
        onPhotoStart(1, uri);
        String imageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        mInteractor.uploadBzlPhoto(imageStr, 1, photoListener);
    }

    /**
     * Same sequence for the back photo, with flag 2 routing callbacks to the back handlers.
     */
    private void startUploadSecondPhoto(Uri uri, byte[] bytes) {
        onPhotoStart(2, uri);
        String imageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        mInteractor.uploadOrgCodePhoto(imageStr, 2, photoListener);
    }

    /**
     * 开启后台线程，准备身份证正面相关图片的上传
     *
     * @param filePath
     */
    @Override
    public void uploadFirstPhoto(String filePath) {
        File file = new File(filePath);
        // A missing file only shows a message and leaves the uploading flag unset.
        if (!file.exists()) {
            vu.showMsg(UIUtils.getString(R.string.file_not_exist));
        } else {
            //开启后台线程处理图片
            isFirstPhotoUploading = true;
            // Flag 1 tells resizeFileFinish to upload the result as the front photo.
            new Thread(new ResizeRunnable(this, file, 1)).start();
        }
    }

    /**
     * 开启后台线程，准备身份证反面相关图片的上传
     *
     * @param filePath
     */
    @Override
    public void uploadSecondPhoto(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            vu.showMsg(UIUtils.getString(R.string.file_not_exist));
        } else {
            //开启后台线程处理图片
            isSecondPhotoUploading = true;
            // Flag 2 makes resizeFileFinish upload the result as the back photo.
            new Thread(new ResizeRunnable(this, file, 2)).start();
        }
    }

    @Override
    public void onPhotoStart(int flag, Uri uri) {
        // Flag 1 is the front and 2 the back. Any other value is ignored here and in the other
        // onPhoto callbacks.
        if (flag == 1) {
            firstPhotoUrl = null;
            vu.showFirstPhotoStarted(uri);
        } else if (flag == 2) {
            secondPhotoUrl = null;
            vu.showSecondPhotoStarted(uri);
        }
    }

    /**
     * 图片上传成功后的操作
     *
     * @param flag
     * @param dto
     */
    @Override
    public void onPhotoSuccess(int flag, StringDTO dto) {
        if (flag == 1) {
            isFirstPhotoUploading = false;
            // The URL returned by the upload becomes the value that submitPersonalCertification
            // later sends.
            firstPhotoUrl = dto.getObject();
            vu.showFirstPhotoSuccess(dto);
        } else if (flag == 2) {
            isSecondPhotoUploading = false;
            secondPhotoUrl = dto.getObject();
            vu.showSecondPhotoSuccess(dto);
        }
    }

    @Override
    public void onPhotoError(int flag, String msg) {
        // Only the uploading flag is reset. The URL stays null from onPhotoStart, so submitting
        // asks for this photo again.
        if (flag == 1) {
            isFirstPhotoUploading = false;
            vu.showFirstPhotoError(msg);
        } else if (flag == 2) {
            isSecondPhotoUploading = false;
            vu.showSecondPhotoError(msg);
        }
    }

    /**
     * 图片上传过程中，进行进度观察
     *
     * @param flag
     * @param total
     * @param current
     */
    @Override
    public void onPhotoLoading(int flag, long total, long current) {
        // Passes byte progress through to the preview of the matching side.
        if (flag == 1) {
            vu.showFirstPhotoLoading(total, current);
        } else if (flag == 2) {
            vu.showSecondPhotoLoading(total, current);
        }
    }

    /**
     * 选择身份证正面
     */
    @Override
    public void selectFirstImage() {
        // Blocks a new pick for the front while its compression or upload is in progress.
        if (isFirstPhotoUploading) {
            vu.showMsg(UIUtils.getString(R.string.person_info_image_uploading));
        } else {
            acpSelectAddImage();
        }
    }

    /**
     * 申请权限
     *
     */
    public void acpSelectAddImage() {
        // Requests storage and camera permissions. When they are granted, it opens the picker
        // limited to one image with request code 1; acpSelectSecondImage uses 2.
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        // The cast requires mContext to be an Activity; any other Context type
                        // throws ClassCastException here.
                        ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, 1);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Lists the denied permission names in the message; the picker is not
                        // opened.
                        vu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * 选择身份证反面
     */
    @Override
    public void selectSecondImage() {
        // Blocks a new pick for the back while its compression or upload is in progress.
        if (isSecondPhotoUploading) {
            vu.showMsg(UIUtils.getString(R.string.person_info_image_uploading));
        } else {
            acpSelectSecondImage();
        }
    }

    /**
     * 申请权限
     *
     */
    public void acpSelectSecondImage() {
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        // Request code 2 distinguishes the back photo's picker result from the
                        // front's code 1.
                        ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, 2);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        vu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * 在主线程中回调该方法
     *
     * @param bytes
     * @param file
     * @param flag
     */
    private void resizeFileFinish(byte[] bytes, File file, int flag) {
        // Runs on the main thread through the handler post in ResizeRunnable. Null bytes means
        // reading or compression threw. In that case the uploading flag is cleared so the user can
        // pick again.
        if (bytes != null) {
            JLog.e(TAG, "bytes length =" + bytes.length);
            // The Uri of the uncompressed file is used for the preview, while the compressed bytes
            // are what gets uploaded.
            Uri uri = Uri.fromFile(file);
            if (flag == 1) {
                startUploadFirstPhoto(uri, bytes);
            } else if (flag == 2) {
                startUploadSecondPhoto(uri, bytes);
            }
        } else {
            if (flag == 1) {
                isFirstPhotoUploading = false;
            } else if (flag == 2) {
                isSecondPhotoUploading = false;
            }
            vu.showMsg(UIUtils.getString(R.string.fail_resize_image));
        }
    }

    /**
     * 对图片的压缩处理
     */
    public class ResizeRunnable implements Runnable {
        /**
         * Filled on the worker thread and read by the task posted to the main thread. It stays
         * null if reading or compression throws.
         */
        byte[] bytes;
        /**
         * The posted task reaches the presenter through this reference and skips the callback if
         * it returns null.
         */
        private WeakReference<CertificationPersonalPresenterImpl> reference;
        private File file;
        private int flag;

        public ResizeRunnable(CertificationPersonalPresenterImpl presenter, File file, int flag) {
            reference = new WeakReference<>(presenter);
            this.file = file;
            this.flag = flag;
        }

        @Override
        public void run() {
            try {
                // Reads and compresses the file off the main thread. An exception is only printed
                // and leaves bytes null.
                bytes = GraphicUtils.getImageFileData(mContext, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting from finally sends a result back on both success and failure, so
                // resizeFileFinish can clear the uploading flag when compression fails.
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override
                    public void run() {
                        CertificationPersonalPresenterImpl presenter = reference.get();
                        if (presenter != null) {
                            presenter.resizeFileFinish(bytes, file, flag);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBefore() {
        // Brackets each interactor request with a loading dialog; onAfter hides it again.
        vu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        vu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {
    }

    @Override
    public void onError(String wrongMsg) {
        // Server or network error text is shown as is. A failed submission keeps the entered form
        // values.
        vu.showMsg(wrongMsg);
    }

    class UploadInfo {
        public int code;
        public Uri fileUri;
        public String filePath;
        public String uploadPath;
        public boolean isUploading; //是否正在上传该照片
    }
}
