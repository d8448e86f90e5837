/*
 * Root interface for screen interactors, each of which supplies a title chosen from integer
 * arguments.
 */
package com.milavo.originsupp.interactor;

public interface BaseInteractor {

    /**
     * 根据参数获取标题
     */
    String getTitle(int... args);
}
