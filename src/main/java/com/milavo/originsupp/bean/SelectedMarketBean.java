/*
 * Serializable wrapper around a list of MarketDto.MarketInfo, so a market selection can travel as
 * one object; the list is null until set.
 */
package com.milavo.originsupp.bean;

import com.milavo.originsupp.http.dto.MarketDto;

import java.io.Serializable;
import java.util.List;

public class SelectedMarketBean implements Serializable {
    private List<MarketDto.MarketInfo> selectMarkets = null;

    public SelectedMarketBean() {
    }

    public List<MarketDto.MarketInfo> getSelectMarkets() {
        return selectMarkets;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setSelectMarkets(List<MarketDto.MarketInfo> selectMarkets) {
        this.selectMarkets = selectMarkets;
    }
}
