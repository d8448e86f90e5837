/*
 * Extends BaseLoadOneVu with separate add and edit success callbacks that both take an AddAuthDTO,
 * plus a message callback.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.AddAuthDTO;

/**
 * 
 * 采购认证的UI
 */
public interface CertifGeogragEditVu extends BaseLoadOneVu {
	
	public void addAuthSuccess(AddAuthDTO addAuthDTO);

	public void editAuthSuccess(AddAuthDTO addAuthDTO);

	public void showMsg(String msg);

}
