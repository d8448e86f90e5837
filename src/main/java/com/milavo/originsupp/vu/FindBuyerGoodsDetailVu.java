/*
 * Extends BaseLoadOneVu and adds only a message callback of its own.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 *
 * 货主商品详情UI
 */
public interface FindBuyerGoodsDetailVu extends BaseLoadOneVu {


    void showMsg(String msg);

}
