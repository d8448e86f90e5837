package com.milavo.originsupp.presenter;

import com.milavo.originsupp.bean.CertifOrgBean;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;

import java.util.List;

public interface CertifGeogragEditPresenter extends TPresenter {
    /**
     * Six positional Strings, so swapping two still compiles.
     */
    void addCertifAuth(String tvGoodsKind, String tvMarketLocation, String tvMarket, String etMarketCode, String ivPz, String memberAddId);

    void getGoodsData(CertificationGeogDTO.Record marketListEntity);

    /**
     * Takes the whole selection in one call, not one item per call.
     */
    void selectAllFinish(List<CertifOrgBean> certifOrgBeanList);

    /**
     * Takes addCertifAuth's six values in the same order, then marketStewardId and authStatus.
     */
    void editCertifAuth(String tvGoodsKind, String tvMarketLocation, String tvMarket, String etMarketCode, String ivPz, String memberAddId, String marketStewardId, String authStatus);
}
