/*
 * Searches the customer list and records phone calls made from search results. getSupCustList
 * posts a paged query and reports each page to the listener, choosing the code from the page
 * number the server returns. addCallStatiStics posts a call record and only logs on success.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddCallStatiSticsRequest;
import com.milavo.originsupp.http.request.GetSupCustListRequest;
import com.milavo.originsupp.interactor.SearchInteractor;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class SearchInteractorImpl implements SearchInteractor {
	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public SearchInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... params) {
		return UIUtils.getString(R.string.search);
	}

	@Override
	public void getSupCustList(String searchName, String order, String currentPage) {
		GetSupCustListRequest mRequest = new GetSupCustListRequest(searchName, order, currentPage);
		BaseMultilResultCallback callback = new BaseMultilResultCallback<MainCustomerDTO>(baseMultiLoadedListener) {
			@Override
			public void onSuccessMet(MainCustomerDTO mainCustomerDTO) {
				// Page 1 is reported as 102, and any other page, such as 2 or 3, as 103. This lets
				// the listener tell a first page from later ones.
				if (1 == mainCustomerDTO.getCurrentPage()) {
					baseMultiLoadedListener.onSuccess(102, mainCustomerDTO);
				} else {
					baseMultiLoadedListener.onSuccess(103, mainCustomerDTO);
				}
			}
		};
		mRequest.postRequest(callback);
	}

	@Override
	public void addCallStatiStics(String businessId, String b_memberId) {
		AddCallStatiSticsRequest mRequest = new AddCallStatiSticsRequest(businessId, b_memberId);
		mRequest.postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener) {
			@Override
			public void onSuccessMet(NullDTO t) {
				// The listener is not notified here; success only writes a fixed log message.
				JLog.e("http", "拨打电话统计成功");
			}
		});
	}

}
