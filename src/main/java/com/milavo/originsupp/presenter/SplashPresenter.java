/*
 * Adds a single boolean-returning check, onJudgePro, to the TPresenter contract.
 */
package com.milavo.originsupp.presenter;

public interface SplashPresenter extends TPresenter{

    boolean onJudgePro();
}
