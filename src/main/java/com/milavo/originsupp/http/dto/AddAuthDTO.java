/*
 * Carries a single certification-status string with plain accessors; getObjectImpClass returns
 * AddAuthDTO.class, matching the BaseDTO type argument.
 */
package com.milavo.originsupp.http.dto;

public class AddAuthDTO extends BaseDTO<AddAuthDTO>{

	private String certifStatus;

	public String getCertifStatus() {
		return certifStatus;
	}

	public void setCertifStatus(String certifStatus) {
		this.certifStatus = certifStatus;
	}
	
	
	@Override
	public Class<AddAuthDTO> getObjectImpClass() {
		return AddAuthDTO.class;
	}

}
