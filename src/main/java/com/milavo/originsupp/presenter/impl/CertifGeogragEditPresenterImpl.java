/*
 * Backs the add-or-edit screen for a geographic-indication certification. It gathers state from
 * several view callbacks, checks the form fields in a fixed order and hands a complete request to
 * an interactor it creates with itself as the result listener. Product details arrive through
 * getGoodsData and the chosen organizations through selectAllFinish; both are kept in fields that
 * addCertifAuth and editCertifAuth read later, so those callbacks must run before submitting.
 * Request progress returns through onBefore, onAfter, onError and onSuccess, which toggle the
 * loading dialog and route add and edit results to the view by request flag.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.CertifOrgBean;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.CertifGeogragEditInteractor;
import com.milavo.originsupp.interactor.impl.CertifGeogragEditInteractorImpl;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.presenter.CertifGeogragEditPresenter;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertifGeogragEditVu;

import java.util.List;

public class CertifGeogragEditPresenterImpl implements CertifGeogragEditPresenter, BaseMultiLoadedListener, LocationListener {

	private Context mContext = null;
	private CertifGeogragEditVu certifGeogragEditVu = null;
	private CertifGeogragEditInteractor certifGeogragEditInteractor = null;

	public CertifGeogragEditPresenterImpl(CertifGeogragEditVu vu, Context context) {
		this.certifGeogragEditVu = vu;
		this.mContext = context;
		certifGeogragEditInteractor = new CertifGeogragEditInteractorImpl(this);
	}

	@Override
	public void getTitle(int... resIds) {
		// Title text comes from the interactor's getTitle for these resource ids and is passed
		// straight to the view.
		certifGeogragEditVu.setTitleMet(certifGeogragEditInteractor.getTitle(resIds));
	}

	@Override
	public void initialized() {
	}

	@Override
	public void selectAllFinish(List<CertifOrgBean> listData) {
		// Appends each checked entry's name followed by a comma, so for entries A (checked), B and
		// C (checked) the buffer holds A,C, before trimming. Each call replaces the previous
		// selection, so a list with nothing checked clears it.
		StringBuffer sbf = new StringBuffer();
		for (int j = 0; j < listData.size(); j++) {
			if (listData.get(j).isChecked()) {
				sbf.append(listData.get(j).getOrgName()).append(",");
			}
		}
		String str = sbf.toString();
		// drop the trailing separator; nothing checked leaves an empty selection
		selectedCertifOrg = str.isEmpty() ? "" : str.substring(0, str.length() - 1);
	}

	private String productId;
	private String productName;
	private String productImg;
	private String shopsName;
	private String province;
	private String city;
	private String area;

	@Override
	public void getGoodsData(CertificationGeogDTO.Record goodRecord) {
		// Caches the picked product's id, name, image, shop and region ids; addCertifAuth refuses
		// to submit while productId is still empty.
		productId = goodRecord.getProductId();
		productName = goodRecord.getProductName();
		productImg = goodRecord.getUrl170();
		shopsName = goodRecord.getShopsName();
		province = goodRecord.getProvinceId();
		city = goodRecord.getCityId();
		area = goodRecord.getAreaId();
	}

	/**
	 * Comma-joined organization names from selectAllFinish; empty until a selection with at least
	 * one checked entry arrives.
	 */
	private String selectedCertifOrg = "";

	@Override
	public void addCertifAuth(String units, String signs, String certifNo, String specialImg, String companyName,
			String brand) {
		// Checks stop at the first missing field and show its prompt, so the user sees one message
		// per attempt; company name and brand are not checked and may be empty.
		if (CommonUtils.isEmpty(productId)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_select_product));
			return;
		}
		if (CommonUtils.isEmpty(units)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_input_units));
			return;
		}
		if (CommonUtils.isEmpty(selectedCertifOrg)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_choose_certification_orignation));
			return;
		}
		if (CommonUtils.isEmpty(signs)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_input_product_signs_name));
			return;
		}
		if (CommonUtils.isEmpty(certifNo)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.add_certification_series));
			return;
		}
		if (CommonUtils.isEmpty(specialImg)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_add_signs_image));
			return;
		}
		certifGeogragEditInteractor.addCertifAuth(productId, productName, productImg, shopsName, province, city, area,
				units, selectedCertifOrg, signs, certifNo, specialImg, companyName, brand);
	}

	@Override
	public void editCertifAuth(String id, String units, String certifOrg, String signs, String certifNo,
			String specialImg, String companyName, String brand) {
		if (CommonUtils.isEmpty(units)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_input_units));
			return;
		}
		// When editing, the organization value already on the record (certifOrg) is enough, so the
		// prompt appears only when neither a new selection nor that value exists.
		if (CommonUtils.isEmpty(selectedCertifOrg) && CommonUtils.isEmpty(certifOrg)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_choose_certification_orignation));
			return;
		}
		if (CommonUtils.isEmpty(signs)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_input_product_signs_name));
			return;
		}
		if (CommonUtils.isEmpty(certifNo)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.add_certification_series));
			return;
		}
		if (CommonUtils.isEmpty(specialImg)) {
			certifGeogragEditVu.showMsg(UIUtils.getString(R.string.please_add_signs_image));
			return;
		}
		
		// The record's value is written into the field, so later edits through this presenter keep
		// using it until selectAllFinish supplies a new selection.
		if (CommonUtils.isEmpty(selectedCertifOrg)) {
			selectedCertifOrg = certifOrg;
		}
			
		certifGeogragEditInteractor.editCertifAuth(id, units, selectedCertifOrg, signs, certifNo, specialImg,
				companyName, brand);
	}

	/****************************************************************************************************/
	@Override
	public void onError(String errorMessage) {
		certifGeogragEditVu.showMsg(errorMessage);
	}

	@Override
	public void onBefore() {
		certifGeogragEditVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		certifGeogragEditVu.hideLoadingDialog();
	}

	@Override
	public void onSuccess(int requestFlag, Object result) {
		// Flag 10 is the add request and 11 the edit request; both results are cast to AddAuthDTO,
		// and any other flag is ignored.
		if (10 == requestFlag) {
			AddAuthDTO addAuthDTO = (AddAuthDTO) result;
			certifGeogragEditVu.addAuthSuccess(addAuthDTO);
		} else if (11 == requestFlag) {
			AddAuthDTO addAuthDTO = (AddAuthDTO) result;
			certifGeogragEditVu.editAuthSuccess(addAuthDTO);
		}

	}

	@Override
	public void onExtraError(int requestFlag) {
		// 不做额外的错误处理时调用
	}

	/**
	 * Location callbacks are required by LocationListener but have no effect here, and
	 * getParentView returns null.
	 */
	@Override
	public void onSelectedLocation(String location, CityDTO mProvinceBean, CityDTO mCityBean, CityDTO mCountyBean) {

	}

	@Override
	public View getParentView() {
		return null;
	}

	@Override
	public void onGetLocationError(String noticeMessage) {
	}

}
