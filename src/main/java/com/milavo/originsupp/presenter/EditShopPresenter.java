package com.milavo.originsupp.presenter;

public interface EditShopPresenter extends TPresenter {

    void showLocation();

    void showBusinessType();

    /**
     * Five positional Strings, so swapping two still compiles.
     */
    void submitBusinessInfo(String tvAdrrPro, String businessCate, String etShopDesc, String tvShopname, String proCt);
}
