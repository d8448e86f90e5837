/*
 * Carries one isActivity value as a string rather than a boolean, with plain accessors, and
 * reports IsNewActivityDTO.class as its object class.
 */
package com.milavo.originsupp.http.dto;

public class IsNewActivityDTO extends BaseDTO<IsNewActivityDTO>{
	private String isActivity;

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}
	@Override
	public Class<IsNewActivityDTO> getObjectImpClass() {
		return IsNewActivityDTO.class;
	}
	
	
}
