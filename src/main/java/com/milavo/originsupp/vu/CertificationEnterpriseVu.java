/*
 * Extends BaseLoadOneVu for a form with three modes: create takes no data, while update and view
 * each take a CertifiDTO; the form also has two independent photo slots.
 */
package com.milavo.originsupp.vu;

import android.net.Uri;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CertifiDTO;
import com.milavo.originsupp.http.dto.StringDTO;

/**
 * 
 * 供应商认证UI
 */
public interface CertificationEnterpriseVu extends BaseLoadOneVu {

	void setCreateModel();

	void setUpdateModel(CertifiDTO certifiDTO);

	void setViewModel(CertifiDTO certifiDTO);

	/**
	 * Each photo slot reports its own stages: started with the local Uri, loading as progress out
	 * of max, then success with a StringDTO or an error message.
	 */
	void showFirstPhotoStarted(Uri fileUrl);

	void showFirstPhotoError(String msg);

	void showFirstPhotoSuccess(StringDTO dto);

	void showFirstPhotoLoading(long progress, long max);

	void showSecondPhotoStarted(Uri fileUrl);

	void showSecondPhotoError(String msg);

	void showSecondPhotoSuccess(StringDTO dto);

	void showSecondPhotoLoading(long progress, long max);
	
	void showMsg(String msg);
	
	/**
	 * Reports the final success with no payload, unlike the per-photo callbacks above.
	 */
	void certificationSuccess();
}
