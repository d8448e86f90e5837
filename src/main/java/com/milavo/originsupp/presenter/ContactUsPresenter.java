/*
 * Extends TPresenter with navigation to a page that is passed as a raw Class object.
 */
package com.milavo.originsupp.presenter;

public interface ContactUsPresenter extends TPresenter {
    void onToOtherPage(Class otherPageClass);
}
