/*
 * Wraps the order-detail server calls: loading an order, changing its state, changing its price
 * and recording a phone call. Each method builds one request, posts it, and on success calls the
 * shared listener with its own code: 101 for detail, 102 for cancel, 104 for delivery confirmation
 * and 105 for a price change. This lets one listener route every reply. The call-record method
 * tells the listener nothing on success and only writes a log line.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.dto.OrderDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AlterOrderPriceRequest;
import com.milavo.originsupp.http.request.AlterPurchOrderRequest;
import com.milavo.originsupp.http.request.OrderDetailCallPhoneRequest;
import com.milavo.originsupp.http.request.OrderDetailRequest;
import com.milavo.originsupp.interactor.OrderDetailInteractor;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class OrderDetailInteractorImpl implements OrderDetailInteractor {
	private BaseMultiLoadedListener loadedListener = null;

	public OrderDetailInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.order_detail);
	}

	@Override
	public void getOrderDetailInfo(String orderNo, String memberId) {
		OrderDetailRequest mRequest = new OrderDetailRequest(orderNo, memberId);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<OrderDetailDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(OrderDetailDTO t) {
				loadedListener.onSuccess(101, t);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

	@Override
	public void cancelPurchOrder(String orderNo, String memberId,String opType) {
		// Cancelling uses the same request type as delivery confirmation. The caller's opType
		// selects the operation, and only the reply code, 102 here, differs.
		AlterPurchOrderRequest mRequest = new AlterPurchOrderRequest(orderNo, memberId,opType);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<NullDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				loadedListener.onSuccess(102, nullDTO);
			}
		};
		mRequest.postRequest(mCallback, true);
	}

	@Override
	public void sureDeliver(String orderNo, String memberId, String opType) {
		// This is the same request as cancelPurchOrder. The listener sees code 104 instead of 102,
		// which is how it tells a confirmed delivery from a cancellation.
		AlterPurchOrderRequest mRequest = new AlterPurchOrderRequest(orderNo, memberId, opType);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<NullDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				loadedListener.onSuccess(104, nullDTO);
			}
		};
		mRequest.postRequest(mCallback,true);
	}

	@Override
	public void alterOrderPrice(String orderNo, String memberId, String opType, String amount) {
		// amount is passed on as given, with no parsing or range check in this class.
		AlterOrderPriceRequest mRequest = new AlterOrderPriceRequest(orderNo, memberId, opType, amount);
		BaseMultilResultCallback mCallback = new BaseMultilResultCallback<NullDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(NullDTO nullDTO) {
				loadedListener.onSuccess(105, nullDTO);
			}
		};
		mRequest.postRequest(mCallback,true);
	}

	@Override
	public void addCallStatiStics(String businessId, String b_memberId) {
		OrderDetailCallPhoneRequest mRequest = new OrderDetailCallPhoneRequest(businessId, b_memberId);
		// This callback takes only the listener, unlike the other calls here, which also pass
		// true. postRequest is called without its second argument.
		mRequest.postRequest(new BaseMultilResultCallback<NullDTO>(loadedListener) {
			@Override
			public void onSuccessMet(NullDTO t) {
				JLog.e("http", "拨打电话统计成功");
			}
		});
	}
}
