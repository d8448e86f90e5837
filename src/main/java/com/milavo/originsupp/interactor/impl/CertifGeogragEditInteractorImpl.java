/*
 * Adds and edits a certification record. Add sends the full set of category, name, label, area,
 * location, unit and contact fields. Edit sends only the record id plus the unit, mechanism,
 * monitor, bianhao, sign, boss name and mobile fields. Both results reach the listener given at
 * construction as an AddAuthDTO.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AddCertifAuthRequest;
import com.milavo.originsupp.http.request.EditCertifAuthRequest;
import com.milavo.originsupp.interactor.CertifGeogragEditInteractor;
import com.milavo.originsupp.util.UIUtils;

public class CertifGeogragEditInteractorImpl implements CertifGeogragEditInteractor {

	/**
	 * Shared by both requests, so it must handle either AddAuthDTO reply.
	 */
	private BaseMultiLoadedListener loadedListener = null;
	
	public CertifGeogragEditInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}
	
	@Override
	public String getTitle(int... handleState) {
		return UIUtils.getString(R.string.certification_dili_mark_product);
	}

	@Override
	public void addCertifAuth(String categoryId , String name, String label, String area, String province
			, String city, String county, String unit, String mechanism, String monitor, String bianhao
			, String sign, String bossName, String mobile) {
		
		// Add reports code 10 and edit code 11.
		new AddCertifAuthRequest(categoryId, name, label, area, province, city, county, unit, mechanism, monitor
				, bianhao, sign, bossName, mobile)
		.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(10, addAuthDTO);
			}
		}, true);
	}

	@Override
	public void editCertifAuth(String id, String unit, String mechanism,
			String monitor, String bianhao, String sign, String bossName,
			String mobile) {
		
		// Edit is keyed by the record id; category, name, label, area and location are not sent,
		// so they cannot be changed through this call.
		new EditCertifAuthRequest(id, unit, mechanism, monitor, bianhao, sign, bossName, mobile)
		.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(11, addAuthDTO);
			}
		}, true);
	}

}
