/*
 * Carries one member address ID string with a plain getter and setter, and reports
 * DeliverDTO.class as its object class to match the base type argument.
 */
package com.milavo.originsupp.http.dto;

/**
 * 配送设置DTO
 * 
 */
public class DeliverDTO extends BaseDTO<DeliverDTO>{
	private String memberAddressId;

	public String getMemberAddressId() {
		return memberAddressId;
	}

	public void setMemberAddressId(String memberAddressId) {
		this.memberAddressId = memberAddressId;
	}
	
	@Override
	public Class<DeliverDTO> getObjectImpClass() {
		return DeliverDTO.class;
	}
}
