/*
 * Extends BaseLoadOneVu with two callbacks: one shows a message and one displays a
 * CustomerDetailDTO.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.CustomerDetailDTO;

/**
 * 
 * 客户信息的UI
 */
public interface CustomerDetailPageVu extends BaseLoadOneVu {


	void showMsg(String msg);

	void showDetailData(CustomerDetailDTO detailData);



}
