/*
 * Declares a price-inquiry screen that is told when adding succeeds and shows messages.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

public interface MakePriceVu extends BaseLoadOneVu {

    /**
     * 添加询价成功
     */
    void addMakePriceSuccess();

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);
}
