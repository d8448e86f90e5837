/*
 * Extends TPresenter with a getGoodsMet call keyed by crop id and int match type, and a submit
 * that takes a price string plus a list of AddGoodDTO record entities.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.http.dto.AddGoodDTO;

import java.util.List;

public interface AddGoodPresenter extends TPresenter{
    void getGoodsMet(String cropId, int matchType);

    void submit(String intentionPrices, List<AddGoodDTO.RecordListEntity> listEntities);
}
