/*
 * Loads a buyer's shop details and the current user's info, and records a phone call statistic.
 * Shop details report code 100 and user info code 202 to the listener given at construction. The
 * call statistic reports nothing to that listener on success; it only writes a log line.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.BuyerShopDetailsRequest;
import com.milavo.originsupp.http.request.CallPhoneCountRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.BuyerShopDetailsIteractor;
import com.jiongbull.jlog.JLog;

public class BuyerShopDetailsInteractorImpl implements BuyerShopDetailsIteractor{


	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public BuyerShopDetailsInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListT) {
		this.baseMultiLoadedListener = baseMultiLoadedListT;
	}

	@Override
	public void getBuyerShopDetails(String id) {
		new BuyerShopDetailsRequest(id).postRequest(new BaseMultilResultCallback<ShopInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(ShopInfoDTO mainCustomerDTO) {
				baseMultiLoadedListener.onSuccess(100, mainCustomerDTO);
			}
		}, true);
	}

	@Override
	public void addCallStatiStics(String source, String businessId, String b_memberId) {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		CallPhoneCountRequest request = new CallPhoneCountRequest(source, businessId, b_memberId);
		// Posted without the boolean arguments the other two requests pass; on success it only
		// writes a log entry.
		request.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {

			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				JLog.e("http", "拨打电话统计成功");
			}
		});
	}

	@Override
	public void getUserInfo() {
		// Same request as the browse-market user lookup, but reported under code 202 instead of
		// 203.
		new UserInfoRequest().postRequest(new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(UserInfoDTO userInfoDTO) {
				baseMultiLoadedListener.onSuccess(202, userInfoDTO);
			}
		}, true);
	}
}
