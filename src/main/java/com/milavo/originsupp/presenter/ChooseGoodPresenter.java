/*
 * Extends TPresenter with one getProduct call that takes a category string and an int match type.
 */
package com.milavo.originsupp.presenter;

public interface ChooseGoodPresenter extends TPresenter{
    void getProduct(String cate, int matchType);
}
