/*
 * Declares a marker contract that adds no methods to BaseVu.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

public interface ProdAndMarketNormVu extends BaseVu {
}
