/*
 * Links the image-upload screen to an upload interactor and guards against starting a new pick
 * while an upload is running. uploadImage hands the image string to the interactor and raises
 * isLoadingPhoto. While the flag is up, selectAddImage and selectEditImage only show a message.
 * Otherwise they ask for storage and camera permissions before opening the picker. The interactor
 * reports back through the listener methods, which show or hide the dialog, pass the result to the
 * view, and lower the flag again.
 */
package com.milavo.originsupp.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.interactor.UploadImageInteractor;
import com.milavo.originsupp.interactor.impl.UploadImageInteractorImpl;
import com.milavo.originsupp.presenter.UploadImagePresenter;
import com.milavo.originsupp.ui.activity.ImageGoodsSelectActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.UploadImageVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class UploadImagePresenterImpl implements UploadImagePresenter, BaseSingleLoadedListener {

    private Context context;
    private UploadImageVu vu;
    private UploadImageInteractor imageInteractor;
    /**
     * Raised by uploadImage and lowered only in onSuccess for a StringDTO result or in onError.
     * Every change is mirrored to the view through setIsLoading.
     */
    boolean isLoadingPhoto = false;

    public UploadImagePresenterImpl(Context context, UploadImageVu vu) {
        this.context = context;
        this.vu = vu;
        // Passing this makes the presenter the interactor's listener, so every upload result
        // arrives in onBefore, onAfter, onSuccess and onError below.
        imageInteractor = new UploadImageInteractorImpl(this);
    }


    @Override
    public void uploadImage(String imgStr) {
        imageInteractor.uploadPhoto(imgStr);
        // From here until a callback lowers it, both select methods refuse to open the picker.
        isLoadingPhoto = true;
        vu.hideLoadingDialog();
        vu.setIsLoading(isLoadingPhoto);
    }

    @Override
    public void selectAddImage() {
        if (isLoadingPhoto) {
            vu.showMsg(UIUtils.getString(R.string.image_uploading));
            vu.setIsLoading(isLoadingPhoto);
        } else {
            AcpSelectAddImage();
        }
    }

    public void AcpSelectAddImage() {

        // Both permissions must be granted before the picker opens. A denial of either one only
        // produces a message.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        // Asks the picker for at most one image.
                        bundle.putInt("extra_name_max_count", 1);
                        // The context must really be an Activity or this cast throws
                        // ClassCastException. Request code 2 here, against 1 in
                        // AcpSelectEditImage, lets the caller's result handling tell an added
                        // image from an edited one.
                        ActivityUtils.startActivityForResult(
                                (Activity) context, ImageGoodsSelectActivity.class, bundle, 2);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The list prints in its toString form, for example
                        // "[android.permission.CAMERA]", followed by a fixed denial text.
                        vu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
    }

    @Override
    public void selectEditImage() {
        if (isLoadingPhoto) {
            vu.showMsg(UIUtils.getString(R.string.image_uploading));
        } else {
            AcpSelectEditImage();
        }
    }

    public void AcpSelectEditImage() {

        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_name_max_count", 1);
                        ActivityUtils.startActivityForResult(
                                (Activity) context, ImageGoodsSelectActivity.class, bundle, 1);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        vu.showMsg(permissions.toString() + "权限拒绝");
                    }
                });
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
    public void onSuccess(Object data) {
        // Only a StringDTO result is passed on and clears the loading flag. Any other data type
        // leaves isLoadingPhoto raised.
        if (data instanceof StringDTO) {
            String imageStr = ((StringDTO) data).getObject();
            vu.getImageStr(imageStr);
            vu.upLoadSucessShowImg();
            isLoadingPhoto = false;
            vu.setIsLoading(isLoadingPhoto);
        }
    }

    @Override
    public void onError(String msg) {
        // A failure also clears the flag, so the user can pick again after an error.
        vu.upLoadFailShowImg(msg);
        isLoadingPhoto = false;
        vu.setIsLoading(isLoadingPhoto);


    }
}
