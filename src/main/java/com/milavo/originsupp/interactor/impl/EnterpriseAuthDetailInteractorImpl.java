/*
 * Fetches the enterprise certification details and supplies the screen title. showAuthInfo posts a
 * detail request, and its callback passes the parsed EnterpriseAuthDetailDTO to the listener given
 * at construction under result code 3. That listener must tell this code apart from any others it
 * receives. getTitle returns one fixed string resource, whatever arguments it gets.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.EnterpriseAuthDetailRequest;
import com.milavo.originsupp.interactor.EnterpriseAuthDetailInteractor;
import com.milavo.originsupp.util.UIUtils;

public class EnterpriseAuthDetailInteractorImpl implements EnterpriseAuthDetailInteractor {

	private BaseMultiLoadedListener loadedListener = null;

	public EnterpriseAuthDetailInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public void showAuthInfo() {
		EnterpriseAuthDetailRequest request = new EnterpriseAuthDetailRequest();
		request.postRequest(new BaseMultilResultCallback<EnterpriseAuthDetailDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(EnterpriseAuthDetailDTO enterpriseAuthDTO) {
				loadedListener.onSuccess(3, enterpriseAuthDTO);

			}
		}, true);

	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.certification_enterprise);

	}
}
