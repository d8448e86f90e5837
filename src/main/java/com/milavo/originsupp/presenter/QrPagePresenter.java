/*
 * Extends TPresenter with one generateQrCode call that takes a url string.
 */
package com.milavo.originsupp.presenter;

public interface QrPagePresenter extends TPresenter {
    void generateQrCode(String url);
}
