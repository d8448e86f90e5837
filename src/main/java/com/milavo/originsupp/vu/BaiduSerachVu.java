/*
 * Extends BaseVu with callbacks that take province and city as two CityDTO values, show a selected
 * location string, supply a pop-up anchor View and show messages.
 */
package com.milavo.originsupp.vu;

import android.view.View;

import com.milavo.originsupp.base.BaseVu;
import com.milavo.originsupp.http.dto.CityDTO;

/**
 *
 * 百度搜索的UI
 */
public interface BaiduSerachVu extends BaseVu {


    void showProvinceAndCity(CityDTO provinceDTO, CityDTO cityDTO);

    void showSelectLocation(String location);

    View getPopWindowParent();

    void showMsg(String msg);

}
