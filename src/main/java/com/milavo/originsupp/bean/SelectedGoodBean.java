/*
 * Serializable wrapper around a list of GoodsDTO.ProductListEntity, so a selection of goods can
 * travel as one object; the list is null until set.
 */
package com.milavo.originsupp.bean;

import com.milavo.originsupp.http.dto.GoodsDTO;

import java.io.Serializable;
import java.util.List;

public class SelectedGoodBean implements Serializable {
    private List<GoodsDTO.ProductListEntity> selectGoods = null;

    public SelectedGoodBean() {
    }

    public List<GoodsDTO.ProductListEntity> getSelectGoods() {
        return selectGoods;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * bean.
     */
    public void setSelectGoods(List<GoodsDTO.ProductListEntity> selectGoods) {
        this.selectGoods = selectGoods;
    }
}
