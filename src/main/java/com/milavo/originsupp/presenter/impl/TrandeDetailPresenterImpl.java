/*
 * Fetches trade details and the current user's info through the interactor, which calls back on
 * this presenter, and forwards both to the view. Flag 100 delivers a TradeDetailDTO. Flag 202
 * delivers a UserInfoDTO, which is shown and also copied into the cached login user. callPhone
 * opens the dialer through mContext cast to Activity, so mContext must be one, and then reports
 * the call.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.TrandeDetailInteractor;
import com.milavo.originsupp.interactor.impl.TrandeDetailInteractorImpl;
import com.milavo.originsupp.presenter.TrandeDetailPresenter;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.vu.TrandeDetailVu;

public class TrandeDetailPresenterImpl implements TrandeDetailPresenter, BaseMultiLoadedListener {

    private TrandeDetailVu trandeDetailVu = null;
    private Context mContext = null;
    private TrandeDetailInteractor trandeDetailInteractor = null;

    public TrandeDetailPresenterImpl(TrandeDetailVu trandeDetailVu, Context mContext) {
        this.trandeDetailVu = trandeDetailVu;
        this.mContext = mContext;
        trandeDetailInteractor = new TrandeDetailInteractorImpl(this);
    }

    @Override
    public void getTitle(int... types) {
        trandeDetailVu.setTitleMet(trandeDetailInteractor.getTitle(types));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void getTradingDetail(String id) {
        trandeDetailInteractor.getTradingDetail(id);
    }

    @Override
    public void getUserInfo() {
        trandeDetailInteractor.getUserInfo();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        if (flag == 100) {
            TradeDetailDTO tradeDetailDTO = (TradeDetailDTO) obj;
            trandeDetailVu.getTradingDetailInfo(tradeDetailDTO);
        } else if (flag == 202) {
            UserInfoDTO userInfoDTO = (UserInfoDTO) obj;
            trandeDetailVu.getUserInfo(userInfoDTO);
            //重新设置缓存中的值
            LoginDTO user = AccountHelper.getUser();
            user.setMemberGrade(userInfoDTO.getMemberGrade());
            user.setValidTime(userInfoDTO.getValidTime());
            user.setExpireTime(userInfoDTO.getExpireTime());
            AccountHelper.setUser(user);
        }
    }

    @Override
    public void onError(String msg) {
        trandeDetailVu.showMsg(msg);
    }

    @Override
    public void onExtraError(int i) {

    }

    @Override
    public void onBefore() {
        trandeDetailVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        trandeDetailVu.hideLoadingDialog();
    }

    @Override
    public void callPhone(String telPhone, String phoneNumberStr, String sellerId, String buyId) {
        // The dialer gets phoneNumberStr while the report gets telPhone, so the two arguments may
        // differ; the report is sent right after the dialer opens, with no confirm dialog.
        CompatibilityUtils.onCallPhone((Activity) mContext, phoneNumberStr);
        //	上报联系记录
        trandeDetailInteractor.addCallStatiStics(telPhone, sellerId, buyId);
    }
}
