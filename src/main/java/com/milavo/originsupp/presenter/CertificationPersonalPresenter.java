/*
 * Extends PhotoPresenter with two image slots, each with its own select and upload call taking a
 * file string, plus a submit of both images and an argument-free certification info read.
 */
package com.milavo.originsupp.presenter;

public interface CertificationPersonalPresenter extends PhotoPresenter {
    void selectFirstImage();

    void uploadFirstPhoto(String firstPhotoFile);

    void selectSecondImage();

    void uploadSecondPhoto(String secondPhotoFile);

    /**
     * leftImage comes before rightImage, and both are Strings, so swapping them still compiles.
     */
    void submitPersonalCertification(String leftImage, String rightImage);

    void getCertifiInfo();
}
