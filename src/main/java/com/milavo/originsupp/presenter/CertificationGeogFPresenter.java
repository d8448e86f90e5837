/*
 * Extends Presenter rather than TPresenter and adds getListData, which takes visible, past-visible
 * and total item counts in that order.
 */
package com.milavo.originsupp.presenter;

public interface CertificationGeogFPresenter extends Presenter {
    void getListData(int visibleItemCount, int pastVisibleItems, int totalItemCount);
}
