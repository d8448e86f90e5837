/*
 * Drives the second enterprise certification screen: two image uploads, then submitting or editing
 * the full certification record. The uploads report to the listener passed with each call, tagged
 * with the caller's source value. submitAuth and editAuth report to the listener fixed at
 * construction, under codes 2 and 4. The two upload methods build the same request and callback
 * and differ only in name.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.EnterpriseAuthBean;
import com.milavo.originsupp.http.callback.BaseMultiCommonXCallBack;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.listener.BaseXutilListener;
import com.milavo.originsupp.http.request.AddEnterpriseAuthRequset;
import com.milavo.originsupp.http.request.EditEnterpriseAuthRequset;
import com.milavo.originsupp.http.request.UploadImageByStringRequest;
import com.milavo.originsupp.interactor.EnterpriseAuthSecondInteractor;
import com.milavo.originsupp.util.UIUtils;

public class EnterpriseAuthSecondInteractorImpl implements EnterpriseAuthSecondInteractor {

	/**
	 * Used by submitAuth and editAuth; the upload methods report to their per-call listener
	 * instead.
	 */
	private BaseMultiLoadedListener loadedListener = null;

	public EnterpriseAuthSecondInteractorImpl(BaseMultiLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}

	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.certification_enterprise);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void uploadBzlPhoto(String photoBase64, final int source, final BaseXutilListener<StringDTO> listener) {

		UploadImageByStringRequest uploadImage = new UploadImageByStringRequest(photoBase64);
		uploadImage.postRequest(new BaseMultiCommonXCallBack<StringDTO>(source, listener) {

			@Override
			public void onSuccess(StringDTO stringDTO) {
				listener.onSuccess(source, stringDTO);

			}
		});

	}

	@SuppressWarnings("unchecked")
	@Override
	public void uploadOrgCodePhoto(String photoBase64, final int source, final BaseXutilListener<StringDTO> listener) {
		UploadImageByStringRequest uploadImageRequset = new UploadImageByStringRequest(photoBase64);
		// Same request and callback as uploadBzlPhoto, so only the source value the caller passes
		// separates the two uploads in the listener.
		uploadImageRequset.postRequest(new BaseMultiCommonXCallBack<StringDTO>(source, listener) {

			@Override
			public void onSuccess(StringDTO stringDTO) {
				listener.onSuccess(source, stringDTO);

			}
		});

	}

	@Override
	public void submitAuth(EnterpriseAuthBean enterpriseAuthBean) {
		// Arguments are passed by position, so they must stay in the order the
		// AddEnterpriseAuthRequset constructor takes them: company name, bzl, real name, ID card,
		// card photo URL, then bzl photo URL.
		AddEnterpriseAuthRequset addEnterpriseAuthRequset = new AddEnterpriseAuthRequset(
				enterpriseAuthBean.getCompanyName(), enterpriseAuthBean.getBzl(), enterpriseAuthBean.getRealName(),
				enterpriseAuthBean.getIdCard(), enterpriseAuthBean.getCardPhotoUrl(),
				enterpriseAuthBean.getBzlPhotoUrl());
		addEnterpriseAuthRequset.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				loadedListener.onSuccess(2, addAuthDTO);

			}
		}, true);

	}

	@Override
	public void editAuth(EnterpriseAuthBean enterpriseAuthBean) {
		// This constructor takes the record id first and puts the bzl photo URL before the ID card
		// and card photo URL. Moving arguments between the add and edit requests therefore needs
		// reordering.
		EditEnterpriseAuthRequset editEnterpriseAuthRequset = new EditEnterpriseAuthRequset(enterpriseAuthBean.getId(),
				enterpriseAuthBean.getCompanyName(), enterpriseAuthBean.getBzl(), enterpriseAuthBean.getRealName(),
				enterpriseAuthBean.getBzlPhotoUrl(), enterpriseAuthBean.getIdCard(),
				enterpriseAuthBean.getCardPhotoUrl());

		editEnterpriseAuthRequset.postRequest(new BaseMultilResultCallback<AddAuthDTO>(loadedListener, true) {
			@Override
			public void onSuccessMet(AddAuthDTO addAuthDTO) {
				// Code 4, rather than submitAuth's 2, lets the listener tell an edit result from a
				// new submission, though both carry an AddAuthDTO.
				loadedListener.onSuccess(4, addAuthDTO);

			}
		}, true);
	}
}
