/*
 * Declares the about-screen operations: item texts, version name, update check and gold provider
 * status.
 */
package com.milavo.originsupp.interactor;

public interface AboutAppInteractor extends BaseInteractor {

    String[] setItemContent();

    String getVersionName();

    void autoCheckUpdate(int isManual);
    void goldProviderStatus();

}
