/*
 * Extends TPresenter for a publish form. It loads options, registers the selected goods, opens
 * pickers and pop-ups, and publishes by receiving widget references as well as values. Because
 * publish takes TextView and EditText objects rather than their text, any implementation of it is
 * tied to the Android view layer.
 */
package com.milavo.originsupp.presenter;

import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.bean.SelectedGoodBean;

public interface GoodPublishPresenter extends TPresenter{
    void getCarAndGoodType();
    void getInfoByMemberAddressId(String orderId);
    void setSelectedGoodListData(SelectedGoodBean selectedGoodBean); // 登记选中的商品
    void setGoodPublishContainerVisiableMet();

    void showSelectPickView(int requestCode);

    void showSelectLocationPop(int size);

    void showTimeTypeMet();

    void showTruckingTime();

    void showWeightAndVolumn(String mTVIsVolumTitle, String mTVIsVolum);

    void onToGoodManagerPage();

    /**
     * Mixes nine view references (seven TextViews, two EditTexts) with fourteen positional
     * Strings. Every trailing value is a String, so swapping two of them, such as offerCar and
     * offerPrice, still compiles.
     */
    void publish(TextView jValvalueJiageUnit, TextView jValvalueSpecUnit, TextView jStartcity, TextView jTerminusCity, TextView jSendGoodsBegindate, TextView jSendGoodsEnddate, TextView mTvCarModelType, EditText mEDPriceCarBzl, EditText mEDGoodSupervalue, String valueAddRepairService, String values, String orid, String GpId, String cplx, String carId, String truckingCity, String span, String allowQuoted, String goodImages,
                 String offerCar, String offerPrice, String isNegotiated, String isAuction);

    /**
     * Takes varargs, so it accepts zero TextViews, several, or a ready-made array.
     */
    void setTextViewPre(TextView...tvs);

    void onToOnSalingPage();
}
