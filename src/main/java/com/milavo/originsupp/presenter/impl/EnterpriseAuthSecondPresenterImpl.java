/*
 * Drives the second step of an enterprise certification form: it checks the ID number, builds the
 * card-photo field from two uploaded photo URLs and hands the bean to the interactor to submit or
 * edit. For each photo side, the select methods ask for storage and camera permissions and open
 * ImageSelectActivity, with request code 1 for the first side and 2 for the second. The upload
 * methods read the chosen file on a worker thread through ResizeRunnable and post the bytes back
 * to the main thread. The bytes are then Base64-encoded and uploaded through photoListener, which
 * calls back into the onPhoto methods. Those callbacks store each returned URL in firstPhotoUrl or
 * secondPhotoUrl, which submit and edit later read. Request results come back through onSuccess,
 * where tag 2 is an add and tag 4 is an edit.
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
import com.milavo.originsupp.bean.EnterpriseAuthBean;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.CertificationPhotoListener;
import com.milavo.originsupp.interactor.EnterpriseAuthSecondInteractor;
import com.milavo.originsupp.interactor.impl.EnterpriseAuthSecondInteractorImpl;
import com.milavo.originsupp.presenter.EnterpriseAuthSecondPresenter;
import com.milavo.originsupp.ui.activity.ImageSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.GraphicUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.EnterpriseAuthSecondVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnterpriseAuthSecondPresenterImpl implements EnterpriseAuthSecondPresenter, BaseMultiLoadedListener {
    private Context mContext = null;
    
    private EnterpriseAuthSecondVu enterpriseAuthSecondVu = null;
    private EnterpriseAuthSecondInteractor enterpriseAuthSecondInteractor = null;

    /**
     * Each uploading flag is set when its worker thread starts and cleared on upload success,
     * upload error or a failed file read; nothing in this class reads the flags.
     */
    boolean isFirstPhotoUploading;
    /**
     * Each photo URL holds the value from the last successful upload for its side; onPhotoStart
     * resets it to null, so a submit made mid-upload sees that side as empty.
     */
    String firstPhotoUrl;
    boolean isSecondPhotoUploading;
    String secondPhotoUrl;

    private CertificationPhotoListener photoListener;

    public EnterpriseAuthSecondPresenterImpl(Context context, EnterpriseAuthSecondVu enterpriseAuthSecondVu) {
        this.mContext = context;
        this.enterpriseAuthSecondVu = enterpriseAuthSecondVu;
        this.enterpriseAuthSecondInteractor = new EnterpriseAuthSecondInteractorImpl(this);
        this.photoListener = new CertificationPhotoListener(this);
    }
    
    @Override
    public void getTitle(int... index) {
        enterpriseAuthSecondVu.setTitleMet(enterpriseAuthSecondInteractor.getTitle(index));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void submitEnterpriseCertification(EnterpriseAuthBean enterpriseAuthBean) {
        if(!CommonUtils.isEmpty(enterpriseAuthBean.getIdCard())){
            // Accepts exactly 15 digits, or 17 digits followed by a digit or x/X; 17 digits plus
            // "X" passes and 16 digits fails. An empty ID skips this check entirely.
            Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[xX\\d])$");
            Matcher m = p.matcher(enterpriseAuthBean.getIdCard());
            boolean match = m.matches();
            if(!match){
                enterpriseAuthSecondVu.showMsg(UIUtils.getString(R.string.please_input_the_correct));
                return;
            }
        }

        // The photo field is overwritten only when both sides have uploaded; otherwise the bean
        // keeps whatever card photo value it already carried.
        if (!CommonUtils.isEmpty(firstPhotoUrl) && !CommonUtils.isEmpty(secondPhotoUrl)){
            String idCardImg = firstPhotoUrl+","+secondPhotoUrl;
            enterpriseAuthBean.setCardPhotoUrl(idCardImg);
        }

        // With no member ID, nothing is sent and no message is shown.
        if(!TextUtils.isEmpty(AccountHelper.getMemberId())) {
            enterpriseAuthSecondInteractor.submitAuth(enterpriseAuthBean);
        }
    }

    @Override
    public void editAuth(EnterpriseAuthBean enterpriseAuthBean){

        if(!CommonUtils.isEmpty(enterpriseAuthBean.getIdCard())){
            Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[xX\\d])$");
            Matcher m = p.matcher(enterpriseAuthBean.getIdCard());
            boolean match = m.matches();
            if(!match){
                enterpriseAuthSecondVu.showMsg(UIUtils.getString(R.string.please_input_the_correct));
                return;
            }
        }

        // With no stored photos, both sides or neither must be uploaded: one side alone shows a
        // message and aborts, and neither sends an empty string.
        if (CommonUtils.isEmpty(enterpriseAuthBean.getCardPhotoUrl())){//不包含

            if (!CommonUtils.isEmpty(firstPhotoUrl) && !CommonUtils.isEmpty(secondPhotoUrl)){//同时有值时
                String idCardImg = firstPhotoUrl + "," + secondPhotoUrl;
                enterpriseAuthBean.setCardPhotoUrl(idCardImg);
            }else if (!CommonUtils.isEmpty(firstPhotoUrl) && CommonUtils.isEmpty(secondPhotoUrl)){//反面为空时
                enterpriseAuthSecondVu.showMsg("请上传身份证正反面");
                return;
            }
            else if (CommonUtils.isEmpty(firstPhotoUrl) && !CommonUtils.isEmpty(secondPhotoUrl)){//正面为空时
                enterpriseAuthSecondVu.showMsg("请上传身份证正反面");
                return;
            }else {
                enterpriseAuthBean.setCardPhotoUrl("");
            }

        }else{//包含

            String idcards = enterpriseAuthBean.getCardPhotoUrl();
            String firstCard= "";
            String secondCard= "";

            // A stored value "a,b" gives firstCard "a" and secondCard "b"; each loop pass
            // reassigns the same two elements.
            if (!CommonUtils.isEmpty(idcards) && idcards.contains(",")){
                String[] idCardStr = idcards.split("\\,");
                for (int i=0;i< idCardStr.length;i++){
                    firstCard= idCardStr[0];
                    secondCard = idCardStr[1];
                }
            }

            // A newly uploaded side replaces only its matching stored side, so stored "a,b" with
            // just a second upload "c" becomes "a,c". With no new upload the stored value is sent
            // unchanged.
            if (!CommonUtils.isEmpty(firstPhotoUrl) && !CommonUtils.isEmpty(secondPhotoUrl)){//同时有值时
                String idCardImg = firstPhotoUrl +","+ secondPhotoUrl;
                enterpriseAuthBean.setCardPhotoUrl(idCardImg);
            }
            else if (!CommonUtils.isEmpty(firstPhotoUrl) && CommonUtils.isEmpty(secondPhotoUrl)){//反面为空时
                String idCardImg = firstPhotoUrl +","+ secondCard;
                enterpriseAuthBean.setCardPhotoUrl(idCardImg);
            }
            else if (CommonUtils.isEmpty(firstPhotoUrl) && !CommonUtils.isEmpty(secondPhotoUrl)){//正面为空时
                String idCardImg = firstCard +","+ secondPhotoUrl;
                enterpriseAuthBean.setCardPhotoUrl(idCardImg);
            }
        }
        // Unlike submit, the edit is sent without checking for a member ID.
        enterpriseAuthSecondInteractor.editAuth(enterpriseAuthBean);
    }

    @Override
    public void selectFirstImage(){
        //相册的时候用
        acpSelectAddImage();
    }
    /**
     * When permission is granted, the picker is limited to one image and started with request code
     * 1; acpSelectSecondImage uses 2, which is the only difference between the two pickers.
     */
    public void acpSelectAddImage() {
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        // The cast requires the context passed to the constructor to be an
                        // Activity.
                        ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, 1);

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The message lists the denied permission names followed by the refusal
                        // text.
                        enterpriseAuthSecondVu.showMsg(permissions.toString()+"权限拒绝");
                    }
                });
    }

    @Override
    public void selectSecondImage(){
        //相册的时候用
        acpSelectSecondImage();
    }
    public void acpSelectSecondImage() {
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        ActivityUtils.startActivityForResult((Activity) mContext, ImageSelectActivity.class, bundle, 2);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        enterpriseAuthSecondVu.showMsg(permissions.toString()+"权限拒绝");
                    }
                });
    }

    @Override
    public void onSuccess(int requestTag, Object result) {
        // The result is cast to AddAuthDTO for both tags; any other tag is ignored.
        if (2 == requestTag){
            AddAuthDTO addAuthDTO = (AddAuthDTO) result;
            enterpriseAuthSecondVu.addAuthSuccess(addAuthDTO);

        }else if (4 == requestTag){
            AddAuthDTO addAuthDTO = (AddAuthDTO) result;
            enterpriseAuthSecondVu.editAuthSuccess(addAuthDTO);

        }
    }

    @Override
    public void onError(String error) {
        enterpriseAuthSecondVu.showMsg(error);
    }

    @Override
    public void onExtraError(int requestTag) {

    }
    /**
     * onBefore and onAfter bracket each interactor request with the loading dialog.
     */
    @Override
    public void onBefore() {
        enterpriseAuthSecondVu.showLoadingDialog();
    }
    @Override
    public void onAfter() {
        enterpriseAuthSecondVu.hideLoadingDialog();
    }

    /**
     * Reads the image file off the main thread and always posts the result back, even when the
     * read fails. As an inner class it uses the outer mContext, while the presenter it calls back
     * is reached only through the weak reference.
     */
    public class ResizeRunnable implements Runnable {

        private WeakReference<EnterpriseAuthSecondPresenterImpl> reference;
        private File file;
        private int tag;
        byte[] bytes;

        public ResizeRunnable(EnterpriseAuthSecondPresenterImpl presenter, File file,int tag) {
            this.reference = new WeakReference<>(presenter);
            this.file = file;
            this.tag = tag;
        }

        @Override
        public void run() {
            try {

                // If reading throws, bytes stays null, which resizeFileFinish treats as a failure.
                bytes = GraphicUtils.getImageFileData(mContext, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting from the finally block means the main thread hears back on every path,
                // so a failed read still resets the flag and shows a message.
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override
                    public void run() {
                        EnterpriseAuthSecondPresenterImpl presenter = reference.get();
                        if (presenter != null) {
                            presenter.resizeFileFinish(bytes, file,tag);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread. Tag 1 uploads through uploadBzlPhoto and tag 2 through
     * uploadOrgCodePhoto, and any other tag does nothing. Null bytes clear that side's uploading
     * flag and show the resize-failure message.
     */
    private void resizeFileFinish(byte[] imageBytes, File file,int tag) {
        if (imageBytes != null) {
            Uri uri = Uri.fromFile(file);
            if (tag == 1) {
                startUploadFirstPhoto(uri, imageBytes);
            } else if (tag == 2) {
                startUploadSecondPhoto(uri, imageBytes);
            }
        } else {

            if (tag == 1) {
                isFirstPhotoUploading = false;
            } else if (tag == 2) {
                isSecondPhotoUploading = false;
            }
            enterpriseAuthSecondVu.showMsg(UIUtils.getString(R.string.fail_resize_image));
        }
    }

    private void startUploadFirstPhoto(Uri uri, byte[] imageBytes) {
        // onPhotoStart runs before the upload request, so the old URL is cleared and the view
        // shows the new image before any progress callbacks arrive.
        onPhotoStart(1,uri);
        String imageStr = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        enterpriseAuthSecondInteractor.uploadBzlPhoto(imageStr,1, photoListener);
    }

    private void startUploadSecondPhoto(Uri uri, byte[] imageBytes) {
        onPhotoStart(2,uri);
        String imageStr = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        enterpriseAuthSecondInteractor.uploadOrgCodePhoto(imageStr,2, photoListener);
    }

    @Override
    public void uploadFirstPhoto(String pathUrl){

        // A missing file shows a message and returns before the uploading flag is set.
        File file = new File(pathUrl);
        if(!file.exists()){
            enterpriseAuthSecondVu.showMsg(UIUtils.getString(R.string.file_not_exist));
            return;
        }

        isFirstPhotoUploading = true;
        // ResizeRunnable holds this presenter weakly for its main-thread callback; tag 1 marks the
        // first side.
        new Thread(new ResizeRunnable(this,file,1)).start();

    }

    @Override
    public void uploadSecondPhoto(String pathUrl){

        File file = new File(pathUrl);
        if(!file.exists()){
            enterpriseAuthSecondVu.showMsg(UIUtils.getString(R.string.file_not_exist));
            return;
        }

        isSecondPhotoUploading = true;
        new Thread(new ResizeRunnable(this,file,2)).start();
    }

    @Override
    public void onPhotoStart(int type,Uri uri) {
        if (type==1) {
            firstPhotoUrl = null;
            enterpriseAuthSecondVu.showFirstPhotoStarted(uri);
        } else if (type==2) {
            secondPhotoUrl = null;
            enterpriseAuthSecondVu.showSecondPhotoStarted(uri);
        }
    }

    @Override
    public void onPhotoSuccess(int type,StringDTO stringDTO) {
        // The URL the server returns is taken from stringDTO.getObject() and becomes the value
        // that submit and edit join with a comma.
        if (type==1) {
            isFirstPhotoUploading = false;
            firstPhotoUrl = stringDTO.getObject();
            enterpriseAuthSecondVu.showFirstPhotoSuccess(stringDTO);
        } else if (type==2) {
            isSecondPhotoUploading = false;
            secondPhotoUrl = stringDTO.getObject();
            enterpriseAuthSecondVu.showSecondPhotoSuccess(stringDTO);
        }
    }

    @Override
    public void onPhotoError(int type,String result) {
        // On error the side's URL stays null because onPhotoStart already cleared it.
        if (type==1) {
            isFirstPhotoUploading = false;
            enterpriseAuthSecondVu.showFirstPhotoError(result);
        } else if (type==2) {
            isSecondPhotoUploading = false;
            enterpriseAuthSecondVu.showSecondPhotoError(result);
        }
    }

    @Override
    public void onPhotoLoading(int type,long total, long current) {
        if (type==1) {
            enterpriseAuthSecondVu.showFirstPhotoLoading(total, current);
        } else if (type==2) {
            enterpriseAuthSecondVu.showSecondPhotoLoading(total, current);
        }
    }
}
