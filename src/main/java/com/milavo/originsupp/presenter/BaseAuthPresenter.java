package com.milavo.originsupp.presenter;

/**
 * Extends PhotoPresenter, so implementers must also handle the four photo upload callbacks.
 */
public interface BaseAuthPresenter extends PhotoPresenter {
    /**
     * Takes tvPositon as well as the six values that addBaseAuth receives.
     */
    void changeNextBtStatus(String tvAddress, String tvMobilePhone, String carPz, String tvMember, String tvUserName, String captcha, String tvPositon);

    void addBaseAuth(String tvAddress, String tvMobilePhone, String carPz, String tvMember, String tvUserName, String captcha);

    void showSelectLocation();

    void uploadBzlPhoto(String bzlPhotoFile);

    void selectBzlImage();

    void getBaseAuthInfo();

    /**
     * All parameters are positional Strings, so swapping two still compiles; this adds MemAddrId
     * and Status after addBaseAuth's six.
     */
    void updateBaseAuth(String tvAddress, String tvMobilePhone, String carPz, String tvMember, String tvUserName, String captcha, String MemAddrId, String Status);
}
