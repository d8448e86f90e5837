/*
 * Carries the two option lists used when publishing a shipment, car types and goods types, where
 * each element pairs a code with a display name. CarType and GoodType are plain nested holders,
 * and the outer object only stores the two lists, which stay null until the response or a caller
 * sets them.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 发布货源时可选的货物种类和车型（v30/deliver/getType）。
 * 取不到时发布页按本地列表的文字换算类型码。
 */
public class CarTypeAndGoodTypeDTO extends BaseDTO<CarTypeAndGoodTypeDTO> {

	private List<CarType> carTypeList;// 车型列表
	private List<GoodType> goodTypeList;// 货物种类列表

	public List<CarType> getCarTypeList() {
		return carTypeList;
	}

	public void setCarTypeList(List<CarType> carTypeList) {
		this.carTypeList = carTypeList;
	}

	public List<GoodType> getGoodTypeList() {
		return goodTypeList;
	}

	public void setGoodTypeList(List<GoodType> goodTypeList) {
		this.goodTypeList = goodTypeList;
	}

	/**
	 * Names this same class as the type the response data maps to.
	 */
	@Override
	public Class<CarTypeAndGoodTypeDTO> getObjectImpClass() {
		return CarTypeAndGoodTypeDTO.class;
	}

	/**
	 * 车型：类型码和名称
	 */
	public static class CarType {
		/**
		 * Code and name travel in one element, so a name picked on the page leads back to its code
		 * through that same element.
		 */
		private String carType;// 车型码，发布货源时提交
		private String carTypeName;// 车型名称

		public String getCarType() {
			return carType;
		}

		public void setCarType(String carType) {
			this.carType = carType;
		}

		public String getCarTypeName() {
			return carTypeName;
		}

		public void setCarTypeName(String carTypeName) {
			this.carTypeName = carTypeName;
		}
	}

	/**
	 * 货物种类：类型码和名称
	 */
	public static class GoodType {
		private String goodsType;// 货物种类码，发布货源时提交
		private String goodsTypeName;// 货物种类名称

		public String getGoodsType() {
			return goodsType;
		}

		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}

		public String getGoodsTypeName() {
			return goodsTypeName;
		}

		public void setGoodsTypeName(String goodsTypeName) {
			this.goodsTypeName = goodsTypeName;
		}
	}
}
