/*
 * Supplies the item texts for the contact-us screen.
 */
package com.milavo.originsupp.interactor;

public interface ContactUsInteractor extends BaseInteractor {

    String[] setItemContent();
}
