/*
 * Image contract for picking an image to edit or add and uploading by URL; it extends no presenter
 * type.
 */
package com.milavo.originsupp.presenter;

public interface UploadImagePresenter {
    public void selectEditImage();

    public void selectAddImage();

    public void uploadImage(String url);
}
