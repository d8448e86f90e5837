package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 
 * 新年加速资金json的UI
 */
public interface GoldNewYearVu extends BaseLoadOneVu {

}
