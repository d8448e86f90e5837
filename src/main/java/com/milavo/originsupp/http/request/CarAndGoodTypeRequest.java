/*
 * Fetches goods and vehicle types with no parameters.
 */
package com.milavo.originsupp.http.request;

/**
 * 获取货物和车辆种类信息
 */
public class CarAndGoodTypeRequest extends BaseMultiApiRequest {


	public CarAndGoodTypeRequest() {
	}

	@Override
	public String setSubUrl() {
		return "v30/deliver/getType";
	}

}
