/*
 * Drives a base-certification form screen: it validates the form fields, takes a
 * province/city/area choice from a location popup, and has a license photo picked, resized off the
 * main thread and uploaded as Base64 before submit. Request results come back through onSuccess
 * keyed by request tag, and photo upload progress comes through the onPhoto callbacks keyed by tag
 * 1. The uploaded photo URL and the location ids are shared state filled by those callbacks and
 * read by addBaseAuth and updateBaseAuth, so a submit carries them only after the popup and upload
 * have finished. The context must be an Activity, since it is cast to one for the keyboard, image
 * picker and call-phone paths.
 */
package com.milavo.originsupp.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.BaseAuthDetailDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.CertificationPhotoListener;
import com.milavo.originsupp.interactor.BaseAuthInteractor;
import com.milavo.originsupp.interactor.impl.BaseAuthInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.ConfirmLocationWindow;
import com.milavo.originsupp.presenter.BaseAuthPresenter;
import com.milavo.originsupp.ui.activity.BaseAuthActivity;
import com.milavo.originsupp.ui.activity.ImageSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.GraphicUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.BaseAuthVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves as the interactor's request listener and as the location popup's callback, so both report
 * back into this one object.
 */
public class BaseAuthPresenterImpl implements BaseAuthPresenter , BaseMultiLoadedListener, LocationListener{
    private Context context;
    private CertificationPhotoListener photoListener;

    private BaseAuthVu baseAuthVu;
    private BaseAuthInteractor baseAuthInteractor;

    /* 地址选择 */
    private ConfirmLocationWindow mLocationWindow = null;
    /**
     * The three ids are written only by onSelectedLocation, and a missing level is stored as "0".
     */
    private String areaId;
    private String cityId;
    private String provinceId;
    private CityDTO startProvince;
    private CityDTO startCity;
    private CityDTO startCounty = null;

    /**
     * Server URL of the uploaded license photo; it is reset to null when a new upload starts and
     * filled by onPhotoSuccess, so it is null while an upload is in flight.
     */
    String bzlPhotoUrl;
    /**
     * Set true when resizing begins and cleared on upload success, upload failure or resize
     * failure.
     */
    boolean isbzlPhotoUploading;

    public BaseAuthPresenterImpl(BaseAuthVu vu, Context context) {
        this.baseAuthVu = vu;
        this.context = context;
        // Passing this routes the interactor's request callbacks to onSuccess, onError, onBefore
        // and onAfter below.
        baseAuthInteractor = new BaseAuthInteractorImpl(this);
        // Upload progress for the license photo comes back through this listener into the onPhoto
        // methods.
        photoListener = new CertificationPhotoListener(this);

    }

    @Override
    public void initialized() {
    }

    @Override
    public void getTitle(int... size) {
        baseAuthVu.setTitleMet(baseAuthInteractor.getTitle(size));
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Dispatches on the request tag: 6 goes to add success, 7 fills the form with detail data,
        // 8 goes to edit success, and other tags are ignored. The cast must match the tag's DTO
        // type or a ClassCastException is thrown.
        if(6 == requestTag){
            AddAuthDTO addAuthDTO = (AddAuthDTO) data;
            baseAuthVu.addAuthSuccess(addAuthDTO);
        }
        else if (7 == requestTag){
            BaseAuthDetailDTO baseAuthDetailDTO = (BaseAuthDetailDTO) data;
            baseAuthVu.showDetailInfo(baseAuthDetailDTO);
        }
        else if(8 == requestTag){
            AddAuthDTO addAuthDTO = (AddAuthDTO) data;
            baseAuthVu.editAuthSuccess(addAuthDTO);
        }
    }

    @Override
    public void onError(String msg) {
        baseAuthVu.showMsg(msg);
    }

    @Override
    public void onBefore() {
        baseAuthVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        baseAuthVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {
    }

    @Override
    public void showSelectLocation() {
        // The keyboard is hidden first so it does not cover the popup.
        KeyBoradUtils.hideKeyBoard((Activity)context);
        /* 没网情况下,提示网络错误,不显示定位view */
        if (NetworkUtils.isNetworkAvailable()) {
            // The popup is built once and reused, so a later call reopens the same window.
            if (mLocationWindow == null) {
                mLocationWindow = new ConfirmLocationWindow(context, this);
            }
            mLocationWindow.showLocation();
        }
        else{
            baseAuthVu.showMsg(UIUtils.getString(R.string.check_net_reload));
        }
    }

    @Override
    public void getBaseAuthInfo() {
        baseAuthInteractor.showAuthInfo();
    }

    @Override
    public void addBaseAuth(String baseName, String select_address_tv, String address, String markets,
                            String units, String bzlNo) {
        // Checks run in form order and stop at the first empty field, so the user sees one message
        // at a time. The address text is only checked for presence; the ids sent are the ones last
        // stored by onSelectedLocation.
        if(CommonUtils.isEmpty(baseName)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.input_certification_name));
            return;
        }
        if(CommonUtils.isEmpty(select_address_tv)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_select_address));
            return;
        }
        if(CommonUtils.isEmpty(address)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_input_detail_address));
            return;
        }
        if(CommonUtils.isEmpty(markets)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_select_less_one_market));
            return;
        }
        if(CommonUtils.isEmpty(units)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_input_units));
            return;
        }
        if(CommonUtils.isEmpty(bzlNo)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.input_certification_code));
            return;
        }
        // The URL is set only after a successful upload, so submitting during an upload or after a
        // failed one stops here.
        if(CommonUtils.isEmpty(bzlPhotoUrl)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_upload_certification_license_image));
            return;
        }

        baseAuthInteractor.addBaseAuth(baseName, provinceId, cityId, areaId, address, markets, units, bzlNo, bzlPhotoUrl);
    }

    @Override
    public void updateBaseAuth(String id, String baseName, String select_address_tv, String address, String markets,
                               String units, String bzlNo, String bzlPhotoUrlold) {

        if(CommonUtils.isEmpty(baseName)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.input_certification_name));
            return;
        }
        if(CommonUtils.isEmpty(select_address_tv)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_select_address));
            return;
        }
        if(CommonUtils.isEmpty(address)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_input_detail_address));
            return;
        }
        if(CommonUtils.isEmpty(markets)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_select_less_one_market));
            return;
        }
        if(CommonUtils.isEmpty(units)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.please_input_units));
            return;
        }
        if(CommonUtils.isEmpty(bzlNo)){
            baseAuthVu.showMsg(UIUtils.getString(R.string.input_certification_code));
            return;
        }

        // Unlike add, a missing new photo is not an error and the old URL is used. Because this
        // writes the field, later calls also send that old URL until a new upload replaces it.
        if(CommonUtils.isEmpty(bzlPhotoUrl)){
            bzlPhotoUrl = bzlPhotoUrlold;
        }

        baseAuthInteractor.updateBaseAuth(id, baseName, provinceId, cityId, areaId, address, markets, units, bzlNo, bzlPhotoUrl);
    }

    @Override
    public void changeNextBtStatus(String base_name_et, String detail_address_et, String chan_energy_et, String certification_license_et,
                                   String select_address_tv, String markets, String bzlPhotoUrlold) {
        // trim is called on the first five arguments, so they must be non-null; markets and the
        // old URL are only checked for emptiness. The button lights when every text field has
        // content and either the old or a newly uploaded photo URL is present.
        if(!TextUtils.isEmpty(base_name_et.trim())&& !TextUtils.isEmpty(detail_address_et.trim())
                && !TextUtils.isEmpty(chan_energy_et.trim()) && !TextUtils.isEmpty(certification_license_et.trim())
                && !TextUtils.isEmpty(select_address_tv.trim()) && !TextUtils.isEmpty(markets)
                && (!TextUtils.isEmpty(bzlPhotoUrlold) || !TextUtils.isEmpty(bzlPhotoUrl)))
            baseAuthVu.nextBtnLightStatus();
        else
            baseAuthVu.nextBtnDisabledStatus();

    }

    @Override
    public View getParentView() {
        return baseAuthVu.getPopWindowParent();
    }

    @Override
    public void onGetLocationError(String e) {
        baseAuthVu.showMsg(e);
    }

    @Override
    public void onSelectedLocation(String locationSelect, CityDTO mProvince, CityDTO mCity, CityDTO mCountry) {
        // Each missing level becomes "0": with a province and a city chosen but no county,
        // provinceId and cityId take their areaID values and areaId is "0".
        startProvince = mProvince;
        if(mProvince == null){
            provinceId = "0";
        }
        else{
            provinceId = mProvince.areaID;
        }
        startCity = mCity;
        if(mCity == null){
            cityId = "0";
        }
        else{
            cityId = mCity.areaID;
        }
        startCounty = mCountry;
        if(mCountry == null){
            areaId = "0";
        }
        else{
            areaId = mCountry.areaID;
        }
        baseAuthVu.showDetailLocation(locationSelect);
    }

    @Override
    public void selectBzlImage() {
        acpSelectBzlImage();
    }

    public void acpSelectBzlImage(){
        // Both storage and camera permissions must be granted before the picker opens.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle=new Bundle();
                        // Limits the picker to one image; the result returns to the activity under
                        // REQUEST_CODE_SELECT_BZL_PHOTO.
                        bundle.putInt("extra_name_max_count",1);
                        ActivityUtils.startActivityForResult((Activity)context, ImageSelectActivity.class, bundle, BaseAuthActivity.REQUEST_CODE_SELECT_BZL_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Shows the list of denied permissions followed by a fixed suffix.
                        baseAuthVu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

    @Override
    public void uploadBzlPhoto(String path) {
        File file = new File(path);

        // A missing file only shows a message and leaves the upload flag unchanged.
        if (file.exists()) {

            isbzlPhotoUploading = true;

            // Resizing runs on a new thread; tag 1 marks the license photo through the rest of the
            // chain.
            new Thread(new ResizeRunnable(this, file, 1)) .start();

        } else {
            baseAuthVu.showMsg(UIUtils.getString(R.string.file_not_exist));
        }
    }

    public  class ResizeRunnable implements Runnable {
        /**
         * The weak reference lets the result be dropped if the presenter is gone before resizing
         * ends.
         */
        private WeakReference<BaseAuthPresenterImpl> reference;
        private File file;
        private int tag;
        byte[] bytes;

        public ResizeRunnable(BaseAuthPresenterImpl presenter, File file, int type) {
            this.reference = new WeakReference<BaseAuthPresenterImpl>(presenter);
            this.file = file;
            this.tag = type;
        }

        @Override
        public void run() {
            /**
             * read the resized image data off the main thread
             */
            try {
                // On any exception bytes stay null, which resizeFileFinish treats as a failed
                // resize.
                bytes = GraphicUtils.getImageFileData(context, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posted from finally so the presenter always hears back on the main thread,
                // whether reading succeeded or failed.
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override public void run() {
                        final BaseAuthPresenterImpl presenter = reference.get();
                        if (presenter != null) {
                            // check result and update UI
                            presenter.resizeFileFinish(bytes, file, tag);
                        }
                    }
                });
            }
        }
    }

    private void startUploadBzlPhoto(Uri uri, byte[] bytes) {
        // Announced before encoding, which clears any previous URL and shows the local preview
        // from the file URI.
        onPhotoStart(1, uri);
        String img = Base64.encodeToString(bytes, Base64.DEFAULT);
        baseAuthInteractor.uploadBzlPhoto(img, 1, photoListener);
    }

    @Override
    public void onPhotoStart(int tag, Uri uri) {
        // Only tag 1 is handled, here and in the other photo callbacks; any other tag is ignored.
        if (tag == 1){
            bzlPhotoUrl=null;
            baseAuthVu.showFirstPhotoStarted(uri);
        }
    }

    @Override
    public void onPhotoLoading(int tag, long max, long current) {
        if (tag == 1){
            baseAuthVu.showFirstPhotoLoading(max, current);
        }
    }

    @Override
    public void onPhotoSuccess(int tag, StringDTO result) {
        if (tag == 1) {
            isbzlPhotoUploading = false;
            // The returned object becomes the URL that addBaseAuth requires.
            bzlPhotoUrl=result.getObject();
            baseAuthVu.showFirstPhotoSuccess(result);
        }
    }

    @Override
    public void onPhotoError(int tag, String msg) {
        if (tag == 1) {
            isbzlPhotoUploading = false;
            baseAuthVu.showFirstPhotoError(msg);
        }
    }

    /**
     * Runs on the main thread: non-null bytes start the upload, while null bytes reset the flag
     * and report a resize failure.
     */
    private void resizeFileFinish(byte[] bytes, File file, int tag) {
        if (bytes != null) {
            Uri uri = Uri.fromFile(file);
            if (tag == 1) {
                startUploadBzlPhoto(uri, bytes);
            }
        } else {
            if (tag== 1) {
                // clear status
                isbzlPhotoUploading = false;
            }
            baseAuthVu.showMsg(UIUtils.getString(R.string.fail_resize_image));
        }
    }

}
