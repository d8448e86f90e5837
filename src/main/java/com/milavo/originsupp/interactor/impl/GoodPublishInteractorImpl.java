/*
 * Backs the goods publishing form with three requests: loading saved data for a member address,
 * loading car and goods type options, and posting the filled-in delivery. getInfo and
 * getCarAndGoodType reply to the constructor's listener as codes 1 and 3. deliverGood instead
 * replies under the caller's own type value, so that value should not clash with those codes in
 * the listener. Nothing in the class enforces an order between the lookups and the submission.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CarTypeAndGoodTypeDTO;
import com.milavo.originsupp.http.dto.DeliverDTO;
import com.milavo.originsupp.http.dto.GoodInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CarAndGoodTypeRequest;
import com.milavo.originsupp.http.request.DeliverGoodsRequest;
import com.milavo.originsupp.http.request.GetInfoByMemberAddressIdRequest;
import com.milavo.originsupp.interactor.GoodPublishInteractor;
import com.milavo.originsupp.util.UIUtils;

public class GoodPublishInteractorImpl implements GoodPublishInteractor {

    /**
     * Receives every reply from the three requests, each told apart by its result code.
     */
    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public GoodPublishInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public String getTitle(int... type) {
        return UIUtils.getString(R.string.i_want_publish_good);
    }

    @Override
    public void getInfo(String memberAddressId) {
        // memberAddressId is forwarded as given, and the resulting GoodInfoDTO arrives at the
        // listener as code 1.
        GetInfoByMemberAddressIdRequest getInfoByMemberAddressId = new GetInfoByMemberAddressIdRequest(memberAddressId);
        getInfoByMemberAddressId.postRequest(new BaseMultilResultCallback<GoodInfoDTO>(baseMultiLoadedListener, true) {
            @Override
            public void onSuccessMet(GoodInfoDTO goodInfoDTO) {
                baseMultiLoadedListener.onSuccess(1, goodInfoDTO);
            }
        }, true);
    }

    @Override
    public void deliverGood(int type, String[] startAreas, String startDetail, String startLng, String startLat, String[] endAreas, String endDetail,
    		String endLng, String endLat, String goodsType, String totalWeight, String totalSize, String sendDate, String sendGoodsType,
    		String carType, String carLength, String freight, String shipperName, String startDetailedAddress, String endDetailedAddress,
    		String selectedList, String remark, String sProvinceName, String sCityName, String sAreaName, String eProvinceName, String eCityName,
    		String eAreaName, String memberAddressId) {
        // startAreas and endAreas must each hold at least three entries, since indices 0, 1 and 2
        // are read; a shorter array throws ArrayIndexOutOfBoundsException before any request is
        // sent. The roughly thirty remaining arguments are positional, so each must stay in the
        // slot the DeliverGoodsRequest constructor expects.
        DeliverGoodsRequest deliverGoods = new DeliverGoodsRequest(type, startAreas[0], startAreas[1], startAreas[2], startDetail, startLng, startLat,
                endAreas[0], endAreas[1], endAreas[2], endDetail, endLng, endLat, goodsType, totalWeight, totalSize, sendDate, sendGoodsType, carType,
                carLength, freight, shipperName, startDetailedAddress, endDetailedAddress, selectedList, remark, sProvinceName, sCityName, sAreaName,
                eProvinceName, eCityName, eAreaName, memberAddressId);
        deliverGoods.postRequest(new BaseMultilResultCallback<DeliverDTO>(baseMultiLoadedListener, true) {
            @Override
            public void onSuccessMet(DeliverDTO deliverDTO) {
                // type is read inside the callback after deliverGood has returned, which Java
                // allows because the parameter is never reassigned. The caller thus chooses the
                // code the listener sees: calling with type 5 delivers the DeliverDTO as
                // onSuccess(5, deliverDTO).
                baseMultiLoadedListener.onSuccess(type, deliverDTO);
            }
        }, true);
    }

    @Override
    public void getCarAndGoodType() {
        CarAndGoodTypeRequest carAndGoodTypeRequest = new CarAndGoodTypeRequest();
        carAndGoodTypeRequest.postRequest(new BaseMultilResultCallback<CarTypeAndGoodTypeDTO>(baseMultiLoadedListener, true) {
            @Override
            public void onSuccessMet(CarTypeAndGoodTypeDTO carTypeAndGoodTypeDTO) {
                // Code 3 carries the car and goods type options, separate from the code 1 that
                // getInfo uses on the same listener.
                baseMultiLoadedListener.onSuccess(3, carTypeAndGoodTypeDTO);
            }
        }, true);
    }
}
