/*
 * Extends TPresenter with a name submit and a button-state update from the name text.
 */
package com.milavo.originsupp.presenter;

public interface ModifyNamePresenter extends TPresenter {
    void submit(String s);

    void changeLoginBtStatus(String nameStr);
}
