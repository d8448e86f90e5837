/*
 * Extends TPresenter with an initialiser and navigation to a web page chosen by int index.
 */
package com.milavo.originsupp.presenter;

public interface HelpPresenter extends TPresenter {
    void initializedPre();
    void toWebPage(int index);
}
