/*
 * Adds nothing beyond the title lookup inherited from BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface ContactCustomerServiceInteractor extends BaseInteractor {
}
