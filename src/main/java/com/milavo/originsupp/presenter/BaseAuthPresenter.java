package com.milavo.originsupp.presenter;

/**
 * Extends PhotoPresenter, so implementers must also handle the four photo upload callbacks.
 */
public interface BaseAuthPresenter extends PhotoPresenter {
    /**
     * Takes bzlPhotoUrlold as well as the six values that addBaseAuth receives.
     */
    void changeNextBtStatus(String base_name_et, String detail_address_et, String chan_energy_et, String certification_license_et, String select_address_tv, String markets, String bzlPhotoUrlold);

    void addBaseAuth(String baseName, String select_address_tv, String address, String markets, String units, String bzlNo);

    void showSelectLocation();

    void uploadBzlPhoto(String bzlPhotoFile);

    void selectBzlImage();

    void getBaseAuthInfo();

    /**
     * All parameters are positional Strings, so swapping two still compiles; this adds id
     * before and bzlPhotoUrlold after addBaseAuth's six.
     */
    void updateBaseAuth(String id, String baseName, String select_address_tv, String address, String markets, String units, String bzlNo, String bzlPhotoUrlold);
}
