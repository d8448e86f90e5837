/*
 * Describes one unit of measure from a list response, which is why it extends the list base class.
 * The code and the name travel in one object, so a name shown and the code submitted come from the
 * same unit.
 */
package com.milavo.originsupp.http.dto;

/**
 * 商品单位（v2/product/loadProductUnits 返回的列表元素）：保存商品时提交 codeKey，页面显示 codeValue。
 */
public class ProductUnitDTO extends BaseListDTO<ProductUnitDTO> {

	private String codeKey;// 单位编码
	private String codeValue;// 单位名称，如"斤"

	public String getCodeKey() {
		return codeKey;
	}

	public void setCodeKey(String codeKey) {
		this.codeKey = codeKey;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	@Override
	public Class<ProductUnitDTO> getObjectImpClass() {
		return ProductUnitDTO.class;
	}
}
