/*
 * Marker sub-interface of TPresenter that declares no methods of its own.
 */
package com.milavo.originsupp.presenter;

public interface GoodManagerPresenter extends TPresenter {
}
