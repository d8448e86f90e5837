/*
 * Drives the cooperative certification form. It validates the entered fields and keeps the region
 * ids and the uploaded licence photo URL that submission needs. Add, update, detail and market
 * requests go to the interactor, which reports back through onSuccess, onError, onBefore and
 * onAfter, told apart by request tag. Region ids arrive from the location popup through
 * onSelectedLocation. The licence photo follows a fixed sequence: permission request, image
 * picker, uploadBzlPhoto, compression on a worker thread, a post back to the main thread, then
 * Base64 encoding and upload, with progress and result arriving through the photo callbacks under
 * tag 1.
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
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.CooperationAuthDetailDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.CertificationPhotoListener;
import com.milavo.originsupp.interactor.CooperationAuthInteractor;
import com.milavo.originsupp.interactor.impl.CooperationAuthInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.ConfirmLocationWindow;
import com.milavo.originsupp.presenter.CooperationAuthPresenter;
import com.milavo.originsupp.ui.activity.CooperationAuthActivity;
import com.milavo.originsupp.ui.activity.ImageSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.GraphicUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CooperationAuthVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One object serves as the interactor's request listener and the location popup's listener, and it
 * is also handed to the CertificationPhotoListener used for uploads.
 */
public class CooperationAuthPresenterImpl implements CooperationAuthPresenter, BaseMultiLoadedListener,LocationListener {
    /**
     * Cast to Activity for hiding the keyboard and for starting the picker, so it must be an
     * Activity instance.
     */
    private Context context;
    private CooperationAuthVu cooperationAuthVu;
    private CooperationAuthInteractor cooperationAuthInteractor;

    /**
     * Region ids sent with add and update; only onSelectedLocation sets them, so they stay null
     * until a location is picked.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    private ConfirmLocationWindow mLocationWindow = null;

    private CityDTO startProvince;
    private CityDTO startCity;
    private CityDTO startCounty = null;

    //向服务器传输的Url
    String bzlPhotoUrl;
    //图片是否正在上传

    boolean isbzlPhotoUploading;

    //用来加载图片上传的监听
    private CertificationPhotoListener photoListener;

    /**
     * Both the interactor and the photo listener are given this presenter, so their results come
     * back to the callbacks below.
     */
    public CooperationAuthPresenterImpl(CooperationAuthVu cooperationAuthVu, Context context) {
        this.cooperationAuthVu = cooperationAuthVu;
        this.context = context;

        cooperationAuthInteractor = new CooperationAuthInteractorImpl(this);

        photoListener = new CertificationPhotoListener(this);
    }

    @Override
    public void getTitle(int... integers) {
        cooperationAuthVu.setTitleMet(cooperationAuthInteractor.getTitle(integers));
    }

    @Override
    public void initialized() {

    }

    /**
     * Each branch casts obj to the DTO type it expects for that tag (1 add result, 5 detail, 8
     * edit result), so the interactor must pair tags and types that way; any other tag is ignored.
     */
    @Override
    public void onSuccess(int requestTag, Object obj) {
        if (1 == requestTag){//添加合作社
            AddAuthDTO addCooperationAuthDTO = (AddAuthDTO) obj;
            cooperationAuthVu.addAuthSuccess(addCooperationAuthDTO);
        }else if(11 == requestTag){//获取市场
            MarketDto mMarketDto = (MarketDto) obj;
        }else if (5 == requestTag){//请求合作社认证详情数据
            CooperationAuthDetailDTO cooperationAuthDetailDTO = (CooperationAuthDetailDTO) obj;
            cooperationAuthVu.showDetailInfo(cooperationAuthDetailDTO);
        }else if(8 == requestTag){//修改合作社资料
            AddAuthDTO addCooperationAuthDTO = (AddAuthDTO) obj;
            cooperationAuthVu.editAuthSuccess(addCooperationAuthDTO);
        }
    }

    /**
     * Only the first empty field in form order produces a message. The photo check reads the
     * bzlPhotoUrl field, not a parameter, so it fails while an upload is pending or after one
     * failed. select_address_tv is only tested for emptiness; the ids actually sent come from
     * onSelectedLocation.
     */
    @Override
    public void addCooperationAuth(String corpName, String select_address_tv, String address, String markets, String units, String bzlNo) {
        if (CommonUtils.isEmpty(corpName)) {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.input_certification_name));
        }else if(CommonUtils.isEmpty(select_address_tv)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_select_address));
        }else if(CommonUtils.isEmpty(address)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_input_detail_address));
        }else if (CommonUtils.isEmpty(markets)) {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_select_less_one_market));
        }else if(CommonUtils.isEmpty(units)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_input_units));
        }else if(CommonUtils.isEmpty(bzlNo)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.input_certification_code));
        }else if(CommonUtils.isEmpty(bzlPhotoUrl)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_upload_certification_license_image));
        }else {
            cooperationAuthInteractor.addCooperationAuth(corpName, provinceId, cityId, areaId, address, markets, units, bzlNo,bzlPhotoUrl);
        }
    }

    /**
     * Runs the same checks as add except the photo, which may fall back to the previously saved
     * URL passed in as bzlPhotoUrlold.
     */
    @Override
    public void updateCooperationAuth(String id, String corpName, String select_address_tv, String address, String markets, String units, String bzlNo, String bzlPhotoUrlold) {
        if (CommonUtils.isEmpty(corpName)) {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.input_certification_name));
        }else if(CommonUtils.isEmpty(select_address_tv)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_select_address));
        }else if(CommonUtils.isEmpty(address)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_input_detail_address));
        }else if (CommonUtils.isEmpty(markets)) {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_select_less_one_market));
        }else if(CommonUtils.isEmpty(units)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.please_input_units));
        }else if(CommonUtils.isEmpty(bzlNo)){
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.input_certification_code));
        }else {
            // Once copied, the field is no longer empty, so later calls keep sending that value
            // until onPhotoStart clears it.
            if(CommonUtils.isEmpty(bzlPhotoUrl)){//如果bzlPhotoUrl为空，说明没有进行操作修改，图片，则将之前的图片值重新赋值
                bzlPhotoUrl=bzlPhotoUrlold;
            }
            cooperationAuthInteractor.updateCooperationAuth(id,corpName, provinceId, cityId, areaId, address, markets, units, bzlNo,bzlPhotoUrl);
        }
    }

    @Override
    public void getCooperationAuthInfo() {
        cooperationAuthInteractor.showAuthInfo();
    }

    @Override
    public void showSelectMarket() {
        cooperationAuthInteractor.getMarketInfo();
    }

    /**
     * The five trimmed arguments must be non-null because trim is called on them. For example, all
     * texts filled and markets set but no uploaded or old photo URL leaves the button disabled.
     */
    @Override
    public void changeNextBtStatus(String cooperation_name_et, String detail_address_et, String chan_energy_et, String certification_license_et,String select_address_tv,String markets,String bzlPhotoUrlold) {
        if (!TextUtils.isEmpty(cooperation_name_et.trim()) &&
                !TextUtils.isEmpty(detail_address_et.trim()) &&
                !TextUtils.isEmpty(chan_energy_et.trim()) &&
                !TextUtils.isEmpty(certification_license_et.trim())&&
                !TextUtils.isEmpty(select_address_tv.trim())&&
                !TextUtils.isEmpty(markets)&&
                (!TextUtils.isEmpty(bzlPhotoUrlold)||!TextUtils.isEmpty(bzlPhotoUrl))) {
            cooperationAuthVu.nextBtnLightStatus();
        } else {
            cooperationAuthVu.nextBtnDisabledStatus();
        }
    }

    /**显示地区信息*/
    @Override
    public void showSelectLocation() {
        KeyBoradUtils.hideKeyBoard((Activity) context);
        // The popup is built once and reused on later openings; without network only a reload hint
        // is shown and no popup opens.
        if (NetworkUtils.isNetworkAvailable()) {
            if (mLocationWindow == null) {
                mLocationWindow = new ConfirmLocationWindow(context, this);
            }
            mLocationWindow.showLocation();
        } else {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.check_net_reload));
        }
    }

    /**
     * Provides the view the location popup is shown against.
     */
    @Override
    public View getParentView() {
        return cooperationAuthVu.getPopWindowParent();
    }

    @Override
    public void onGetLocationError(String msg) {
        cooperationAuthVu.showMsg(msg);
    }

    /**
     * Each level is stored separately, and a null level becomes "0"; picking only a province gives
     * provinceId equal to its areaID, with cityId and areaId both "0".
     */
    @Override
    public void onSelectedLocation(String location, CityDTO mProvince, CityDTO mCity, CityDTO mCounty) {
        startProvince = mProvince;
        if (mProvince == null) {
            provinceId = "0";
        } else {
            provinceId = mProvince.areaID;
        }

        startCity = mCity;
        if (mCity == null) {
            cityId = "0";
        } else {
            cityId = mCity.areaID;
        }

        startCounty = mCounty;

        if (mCounty == null) {
            areaId = "0";
        } else {
            areaId = mCounty.areaID;
        }


        cooperationAuthVu.showDetailLocation(location);
    }

    @Override
    public void selectBzlImage() {
        acpSelectBzlImage();
    }


    // 权限管理
    public void acpSelectBzlImage() {
        // Asks for storage write and camera together; once granted, the picker opens limited to
        // one image, and its result returns to the activity under REQUEST_CODE_SELECT_BZL_PHOTO.
        Acp.getInstance(context).
                request(new AcpOptions.Builder().
                        setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        ActivityUtils.startActivityForResult((Activity) context, ImageSelectActivity.class, bundle, CooperationAuthActivity.REQUEST_CODE_SELECT_BZL_PHOTO);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Shows the denied permission names as a list string followed by the
                        // denial text.
                        cooperationAuthVu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

       /*在后台线程压缩图片，完成后上传*/
    @Override
    public void uploadBzlPhoto(String filePath) {
        // A missing file is reported at once and no thread starts; otherwise compression runs off
        // the main thread and continues in resizeFileFinish.
        File file = new File(filePath);
        if (!file.exists()) {
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.file_not_exist));
        } else {
            isbzlPhotoUploading = true;
            new Thread(new ResizeRunnable(this, file, 1)).start();
        }
    }



    /**
     * Runs on the main thread after compression; onPhotoStart clears any earlier URL before the
     * compressed bytes are sent Base64-encoded with tag 1.
     */
    private void startUploadBzlPhoto(Uri uri, byte[] data) {
        onPhotoStart(1, uri);
        String imageStr = Base64.encodeToString(data, Base64.DEFAULT);
        cooperationAuthInteractor.uploadBzlPhoto(imageStr, 1,photoListener);
    }

    //开始上传图片
    @Override
    public void onPhotoStart(int tag, Uri uri) {
        // Clearing the URL here means add is rejected, and the next button stays off unless an old
        // URL exists, until onPhotoSuccess stores the new one.
        if (tag == 1) {
            bzlPhotoUrl = null;
            cooperationAuthVu.showFirstPhotoStarted(uri);
        }
    }

    /*上传图片完成之后图片之后获得的信息文字处理*/

    @Override
    public void onPhotoSuccess(int tag, StringDTO object) {
        if (tag == 1) {
            isbzlPhotoUploading = false;
            // The string returned by the server becomes the URL that add and update submit.
            bzlPhotoUrl =object.getObject();
            cooperationAuthVu.showFirstPhotoSuccess(object);
        }

    }

    @Override
    public void onPhotoError(int tag, String msg) {
        // The URL stays null after a failure, so another upload is needed before adding succeeds.
        if (tag == 1) {
            isbzlPhotoUploading = false;
            cooperationAuthVu.showFirstPhotoError(msg);
        }
    }


    @Override
    public void onPhotoLoading(int tag, long count, long current) {
        if (tag == 1) {
            cooperationAuthVu.showFirstPhotoLoading(count, current);
        }
    }




    /**
     * Null data means compression threw or produced nothing, so the uploading flag is reset and a
     * resize failure message is shown. Non-null data for tag 1 goes on to upload, with the file's
     * Uri used for the preview.
     */
    private void resizeFileFinish(byte[] data, File file, int tag) {
        if (data != null) {
            Uri uri = Uri.fromFile(file);
            if (tag == 1) {
                startUploadBzlPhoto(uri, data);
            }
        } else {
            if (tag == 1) {
                isbzlPhotoUploading = false;
            }
            cooperationAuthVu.showMsg(UIUtils.getString(R.string.fail_resize_image));
        }
    }

    /**
     * Compresses one image file on a worker thread and hands the bytes back on the main thread;
     * the presenter is held through a WeakReference and the callback is skipped if get returns
     * null.
     */
    public class ResizeRunnable implements Runnable {
        private WeakReference<CooperationAuthPresenterImpl> reference;
        private File file;
        private int tag;
        byte[] data;

        public ResizeRunnable(CooperationAuthPresenterImpl view, File file, int tag) {
            this.reference = new WeakReference<>(view);
            this.file = file;
            this.tag = tag;
        }

        @Override
        public void run() {
            // If compression throws, data stays null but the finally block still posts, so
            // resizeFileFinish reports the failure.
            try {
                // 压缩图片
                data = GraphicUtils.getImageFileData(context, file);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }finally {
                //  通知主线程压缩完成
                MyApp.getMainThreadHandlerMet().post(new Runnable() {
                    @Override
                    public void run() {
                        CooperationAuthPresenterImpl view = reference.get();
                        if (view != null) {
                            //   压缩完成后回调
                            view.resizeFileFinish(data, file, tag);
                        }
                    }
                });
            }
        }
    }


    /**
     * Request errors go straight to the view's message display.
     */
    @Override
    public void onError(String msg) {
        cooperationAuthVu.showMsg(msg);
    }

    /**
     * onBefore and onAfter bracket each interactor request with the loading dialog.
     */
    @Override
    public void onBefore() {
        cooperationAuthVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        cooperationAuthVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
