/*
 * Marker sub-interface of Presenter that adds nothing beyond initialized.
 */
package com.milavo.originsupp.presenter;

public interface MainGoodsPresenter extends Presenter {
}
