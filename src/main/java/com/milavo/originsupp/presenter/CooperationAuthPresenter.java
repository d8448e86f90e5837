package com.milavo.originsupp.presenter;

/**
 * Extends PhotoPresenter, so the upload callbacks must be implemented too.
 */
public interface CooperationAuthPresenter extends PhotoPresenter {

    /**
     * Same signature as BaseAuthPresenter.changeNextBtStatus.
     */
    void changeNextBtStatus(String tvAddress, String tvMobilePhone, String carPz, String tvMember, String tvUserName, String captcha, String tvPositon);

    /**
     * Takes memberType where addBaseAuth takes captcha.
     */
    void addCooperationAuth(String tvAddress, String tvMobilePhone,
                            String carPz, String tvMember, String tvUserName, String memberType);

    void showSelectLocation();

    void uploadBzlPhoto(String bzlPhotoFile);

    void selectBzlImage();

    void getCooperationAuthInfo();

    /**
     * Takes captcha, MemAddrId and Status, none of which addCooperationAuth receives.
     */
    void updateCooperationAuth(String tvAddress, String tvMobilePhone, String carPz, String tvMember, String tvUserName, String captcha, String MemAddrId, String Status);

    void showSelectMarket();
}
