/*
 * Supplies the home pager fragments, checks for updates, and reports an app startup with the login
 * state and device identifiers.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

public interface HomeInteractor extends BaseInteractor {

    List<BaseLazyFragment> getPagerFragments();

    /**
     * isManual is an int flag rather than a boolean. AboutAppInteractor declares the same
     * signature.
     */
    void autoCheckUpdate(int isManual);

    void onAppStartupCount(String isLogin,

                           String UUID,

                           String MEID,

                           String IMEI,

                           String ICCID,

                           String cellphoneRAM);
}
