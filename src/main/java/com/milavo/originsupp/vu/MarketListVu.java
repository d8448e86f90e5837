/*
 * Declares a single callback that hands market records to a list; it extends no base interface.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.http.dto.MarketDto;

import java.util.List;

public interface MarketListVu {
    void showData(List<MarketDto.MarketInfo> list);
}
