/*
 * Extends BaseLoadOneVu with two callbacks: one shows a message and one displays an
 * EnterpriseAuthDetailDTO.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;

/**
 * 
 * 企业认证详情的UI
 */
public interface EnterpriseAuthDetailVu extends BaseLoadOneVu {

    void showMsg(String msg);

    void showDetailInfo(EnterpriseAuthDetailDTO enterpriseAuthDetailInfo);
}
