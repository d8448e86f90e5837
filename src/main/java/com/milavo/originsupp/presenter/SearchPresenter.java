/*
 * Extends TPresenter with a refresh-status update from MainCustomerDTO records, paged keyword
 * search, a paged customer lookup by region, and a phone call.
 */
package com.milavo.originsupp.presenter;

import com.milavo.originsupp.http.dto.MainCustomerDTO;

import java.util.List;

public interface SearchPresenter extends TPresenter {
    /**
     * Takes the record list itself, so the implementation decides the refresh status from the list
     * it is given.
     */
    void setRefreshStatus(List<MainCustomerDTO.RecordListEntity> recordList);

    /**  
     * @description：搜索关键字
     */
    void onSearch(String regionId, String key, int page);

    /**
     * @description：获取已选供应商的客户
     */
    void getSupCustListMet(String keyword, String regionId, int page);

    /**
     * Has the same signature as MainCustomerPresenter.onCallPhone and
     * OrderDetailPresenter.onCallPhone.
     */
    void onCallPhone(String contactMobile, String contactTel, String intentionCategoryName);
}
