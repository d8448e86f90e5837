package com.milavo.originsupp.presenter;

/**
 * Stands alone with a single onJudgePro call that returns a boolean to its caller.
 */
public interface GuidePresenter {
    boolean onJudgePro();

}
