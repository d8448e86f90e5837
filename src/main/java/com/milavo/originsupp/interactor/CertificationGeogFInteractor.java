/*
 * Loads region data by keyword and level, without extending BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface CertificationGeogFInteractor {

    void getData(String keyword, int level);
}
