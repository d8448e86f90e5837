/*
 * Extends PhotoPresenter with the same method shapes as BaseAuthPresenter's flow: a seven-string
 * button-state check, an add, and an update that also takes an id and the old photo url. It also
 * has location and market pickers, photo select and upload calls, and an argument-free info read.
 */
package com.milavo.originsupp.presenter;

public interface CooperationAuthPresenter extends PhotoPresenter {

    /**
     * Takes the same seven Strings in the same order as BaseAuthPresenter.changeNextBtStatus, with
     * cooperation_name_et in the first slot; all are Strings, so a swapped pair still compiles.
     */
    void changeNextBtStatus(String cooperation_name_et, String detail_address_et, String chan_energy_et, String certification_license_et, String select_address_tv, String markets, String bzlPhotoUrlold);

    /**
     * Takes corpName where addBaseAuth takes baseName.
     */
    void addCooperationAuth(String corpName, String select_address_tv,
                            String address, String markets, String units, String bzlNo);

    void showSelectLocation();

    void uploadBzlPhoto(String bzlPhotoFile);

    void selectBzlImage();

    void getCooperationAuthInfo();

    /**
     * Takes id and bzlPhotoUrlold, neither of which addCooperationAuth receives.
     */
    void updateCooperationAuth(String id, String corpName, String select_address_tv, String address, String markets, String units, String bzlNo, String bzlPhotoUrlold);

    /**
     * Has no counterpart in BaseAuthPresenter, which offers showSelectLocation but no market
     * picker.
     */
    void showSelectMarket();
}
