/*
 * View callbacks for loading, error, exception and network-failure states, with no title method.
 */
package com.milavo.originsupp.base;

public interface BaseView {
    void showLoading(String text);
    void hideLoading();
    void showError(String msg);
    void showException(String msg);
    void showNetError();
}
