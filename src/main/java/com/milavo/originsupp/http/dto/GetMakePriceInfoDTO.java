/*
 * Carries one existing quote as three strings: the ID that identifies the quote when it is
 * changed, the price as text and the remark.
 */
package com.milavo.originsupp.http.dto;

/**
 * 我对某条采购需求的报价（npsOfferPrice/getInfo），修改报价页用它回填
 */
public class GetMakePriceInfoDTO extends BaseDTO<GetMakePriceInfoDTO> {

	private String id;// 报价ID，修改报价时提交
	private String offerPrice;// 报价
	private String remark;// 报价备注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOfferPrice() {
		return offerPrice;
	}

	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Names this same class as the response data type.
	 */
	@Override
	public Class<GetMakePriceInfoDTO> getObjectImpClass() {
		return GetMakePriceInfoDTO.class;
	}
}
