/*
 * Backs the trade detail screen with three server calls that share one listener. getTradingDetail
 * reports a TradeDetailDTO under code 100 and getUserInfo reports a UserInfoDTO under code 202, so
 * the listener can tell the two replies apart whatever order they finish in. addCallStatiStics
 * records a phone call with its source and only logs on success. getTitle reads a string resource.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CallPhoneCountRequest;
import com.milavo.originsupp.http.request.TradingDetailRequest;
import com.milavo.originsupp.http.request.UserInfoRequest;
import com.milavo.originsupp.interactor.TrandeDetailInteractor;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class TrandeDetailInteractorImpl implements TrandeDetailInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public TrandeDetailInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.trade_detail);
	}

	@Override
	public void addCallStatiStics(String source, String businessId, String b_memberId) {
		// source is sent along with the business and member ids, unlike the two-argument call
		// records elsewhere in this package.
		CallPhoneCountRequest mRequest = new CallPhoneCountRequest(source, businessId, b_memberId);
		mRequest.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
			@Override
			public void onSuccessMet(NullDTO t) {
				// The listener is not notified; success only writes a fixed log message.
				JLog.e("http", "拨打电话统计成功");
			}
		});
	}

	@Override
	public void getTradingDetail(String purchId) {
		TradingDetailRequest mRequest = new TradingDetailRequest(purchId);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<TradeDetailDTO>(baseMultiLoadedListener,
				true) {
			@Override
			public void onSuccessMet(TradeDetailDTO t) {
				baseMultiLoadedListener.onSuccess(100, t);
			}
		};
		mRequest.postRequest(mCallback, true);

	}

	@Override
	public void getUserInfo() {
		UserInfoRequest mRequest = new UserInfoRequest();
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<UserInfoDTO>(baseMultiLoadedListener, true) {
			@Override
			public void onSuccessMet(UserInfoDTO userInfoDTO) {
				// Code 202 separates this reply from the trade detail's 100.
				baseMultiLoadedListener.onSuccess(202, userInfoDTO);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

}
