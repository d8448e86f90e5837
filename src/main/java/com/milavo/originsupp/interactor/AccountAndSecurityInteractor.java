/*
 * Supplies the item texts shown on the account and security screen.
 */
package com.milavo.originsupp.interactor;

public interface AccountAndSecurityInteractor extends BaseInteractor {

    String[] setItemContent();
}
