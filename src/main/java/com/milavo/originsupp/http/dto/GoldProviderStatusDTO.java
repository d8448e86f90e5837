/*
 * Holds a single status string; the exact value "0" selects the older agreement page, and any
 * other value selects the newer one.
 */
package com.milavo.originsupp.http.dto;

/**
 * 金牌供应商状态（member/getGdSupplierStatus），决定"关于"页打开哪一份金牌供应商服务协议
 */
public class GoldProviderStatusDTO extends BaseDTO<GoldProviderStatusDTO> {

	private String status;// "0"打开原协议页，其他打开新协议页

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public Class<GoldProviderStatusDTO> getObjectImpClass() {
		return GoldProviderStatusDTO.class;
	}
}
