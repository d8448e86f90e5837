/*
 * Supplies the about-app screen with its title, the menu item labels and the version name, and
 * runs two network requests. Both requests post through a BaseMultilResultCallback bound to the
 * listener given at construction. Each success is forwarded to that same listener with a code
 * telling which request finished: 200 for the update check and 0 for the provider status. The
 * listener therefore has to tell the results apart by that code.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CheckUpdateDTO;
import com.milavo.originsupp.http.dto.GoldProviderStatusDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CheckUpdateRequest;
import com.milavo.originsupp.http.request.GoldProviderStatusRequest;
import com.milavo.originsupp.interactor.AboutAppInteractor;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.UIUtils;

public class AboutAppInteractorImpl implements  AboutAppInteractor {

	private BaseMultiLoadedListener baseMultiLoadedListener = null;

	public AboutAppInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}

	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.about_nsyapp);
	}

	@Override
	public String[] setItemContent() {

		// The labels are built anew on every call, always five of them in this fixed order, with
		// the update check last.
		String[] const_ItemName={
				UIUtils.getString(R.string.legal_declaration),
				UIUtils.getString(R.string.software_license),
				UIUtils.getString(R.string.user_service_deal),
				UIUtils.getString(R.string.gold_provider_server_agreement_1),
				UIUtils.getString(R.string.check_update)};
		return const_ItemName;
	}
	
	@Override
	public String getVersionName(){		
		return AppUtils.getVersionName();
	}

	@Override
	public void autoCheckUpdate(int versionCode) {
		// The int version code is sent as a decimal string, so a version code of 57 is posted as
		// "57".
		new CheckUpdateRequest(versionCode + "").postRequest(new BaseMultilResultCallback<CheckUpdateDTO>(baseMultiLoadedListener, true) {

			@Override
			public void onSuccessMet(CheckUpdateDTO checkUpdateDTO) {
				baseMultiLoadedListener.onSuccess(200, checkUpdateDTO);
			}
		}, true);
	}

	@Override
	public void goldProviderStatus() {
		new GoldProviderStatusRequest().postRequest(new BaseMultilResultCallback<GoldProviderStatusDTO>(baseMultiLoadedListener, true) {

			@Override
			public void onSuccessMet(GoldProviderStatusDTO goldProviderStatusDTO) {
				baseMultiLoadedListener.onSuccess(0, goldProviderStatusDTO);
			}
		}, true);
	}

}
