/*
 * Extends BaseLoadOneVu with callbacks for messages, a UserInfoDTO and a TongjiGoldProviderDTO.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;

/**
 * 
 * 资金扶持缴费页UI
 */
public interface GoldPayVu extends BaseLoadOneVu {
	
	void showMsg(String msg);
	
	void userInfo(UserInfoDTO userInfoDTO);

	void TongjiGoldProviderTime(TongjiGoldProviderDTO tongjiGoldProviderDTO);
	
}
