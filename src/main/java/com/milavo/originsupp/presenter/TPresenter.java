/*
 * Extends Presenter with a title request taking any number of int indexes.
 */
package com.milavo.originsupp.presenter;

public interface TPresenter extends Presenter{

    void getTitle(int... index);
}
