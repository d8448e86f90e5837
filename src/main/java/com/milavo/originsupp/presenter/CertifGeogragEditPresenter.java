package com.milavo.originsupp.presenter;

import com.milavo.originsupp.bean.CertifOrgBean;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;

import java.util.List;

public interface CertifGeogragEditPresenter extends TPresenter {
    /**
     * Six positional Strings, so swapping two still compiles.
     */
    void addCertifAuth(String units, String signs, String certifNo, String specialImg, String companyName, String brand);

    void getGoodsData(CertificationGeogDTO.Record marketListEntity);

    /**
     * Takes the whole selection in one call, not one item per call.
     */
    void selectAllFinish(List<CertifOrgBean> certifOrgBeanList);

    /**
     * Takes id, then addCertifAuth's six values in the same order with certifOrg after units.
     */
    void editCertifAuth(String id, String units, String certifOrg, String signs, String certifNo, String specialImg, String companyName, String brand);
}
