/*
 * Declares a single initialized call that takes no arguments.
 */
package com.milavo.originsupp.presenter;

public interface Presenter {
    void initialized();
}
