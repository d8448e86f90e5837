/*
 * Holds the enterprise, cooperative and base certification states together, each a string code
 * where -1 means never submitted, kept as text such as "-1" rather than as a number.
 */
package com.milavo.originsupp.http.dto;

/**
 * 各类认证的状态（v160929/baseCertif/getStatusCombination）
 */
public class GetAuthStatusDTO extends BaseDTO<GetAuthStatusDTO> {

	private String comstatus;// 企业认证状态：-1未提交，0待认证，1已认证，2已驳回
	private String ccstatus;// 合作社认证状态：-1未提交，0待认证，1已认证，2已驳回
	private String basestatus;// 基地认证状态：-1未提交，0待认证，1已认证，2已驳回

	public String getComstatus() {
		return comstatus;
	}

	public void setComstatus(String comstatus) {
		this.comstatus = comstatus;
	}

	public String getCcstatus() {
		return ccstatus;
	}

	public void setCcstatus(String ccstatus) {
		this.ccstatus = ccstatus;
	}

	public String getBasestatus() {
		return basestatus;
	}

	public void setBasestatus(String basestatus) {
		this.basestatus = basestatus;
	}

	/**
	 * Names this same class as the response data type.
	 */
	@Override
	public Class<GetAuthStatusDTO> getObjectImpClass() {
		return GetAuthStatusDTO.class;
	}
}
