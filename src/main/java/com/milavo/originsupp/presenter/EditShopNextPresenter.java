/*
 * Extends TPresenter with one postShopInfo call that takes a whole ShopInfoBean.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.bean.ShopInfoBean;

public interface EditShopNextPresenter extends TPresenter {
    void postShopInfo(ShopInfoBean bean);
}
