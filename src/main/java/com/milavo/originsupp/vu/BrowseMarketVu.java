/*
 * Extends BaseLoadOneVu and adds only a message callback to what the base declares.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 *
 * 综合市场的UI
 */
public interface BrowseMarketVu extends BaseLoadOneVu {


    void showMsg(String msg);

}
