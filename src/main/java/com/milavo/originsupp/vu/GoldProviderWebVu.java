package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 
 * 资金扶持搜索json的UI
 */
public interface GoldProviderWebVu extends BaseLoadOneVu {

}
