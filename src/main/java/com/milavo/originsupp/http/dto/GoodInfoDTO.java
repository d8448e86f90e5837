/*
 * Holds one goods record made of two parallel address groups, prefixed f_ and s_, each with
 * province, city and area names, their IDs and a detailed address. Alongside these sit goods type,
 * car type, contact, price, totals, send date and a list of product lines. Every property is a
 * String or a List set and read by a plain accessor, so no numeric or date parsing and no
 * validation happens here. Product lines are ProductDetailListEntity items, and getObjectImpClass
 * returns GoodInfoDTO.class to match the BaseDTO type argument.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

public class GoodInfoDTO extends BaseDTO<GoodInfoDTO>{
	private String carType;
	private String contactName;
	/**
	 * Setting a name neither sets nor checks its ID, so callers must keep each pair, such as
	 * f_city and f_cityId, in step themselves.
	 */
	private String f_area;
	private String f_areaId;
	private String f_city;
	private String f_cityId;
	private String f_detailed_address;
	private String f_province;
	private String f_provinceId;
	private String goodsType;
	private String memberAddressId;
	private String memberId;
	/**
	 * price is text, so a value like "12.50" is kept exactly as received and must be parsed before
	 * any arithmetic.
	 */
	private String price;
	private List<ProductDetailListEntity> productDetailList;
	private String remark;
	/**
	 * The s_ fields mirror the f_ group field for field; filling one group leaves the other
	 * untouched.
	 */
	private String s_area;
	private String s_areaId;
	private String s_city;
	private String s_cityId;
	private String s_detailed_address;
	private String s_province;
	private String s_provinceId;
	/**
	 * selectedList is a single String despite its name, while the product lines live in
	 * productDetailList; the two are not kept in step.
	 */
	private String selectedList;
	/**
	 * sendDate and sendDateType are stored independently as text, and no date format is checked.
	 */
	private String sendDate;
	private String sendDateType;
	/**
	 * totalSize and totalWeight are plain strings, not sums computed from productDetailList.
	 */
	private String totalSize;
	private String totalWeight;
	
	
	
	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getF_area() {
		return f_area;
	}

	public void setF_area(String f_area) {
		this.f_area = f_area;
	}

	public String getF_areaId() {
		return f_areaId;
	}

	public void setF_areaId(String f_areaId) {
		this.f_areaId = f_areaId;
	}

	public String getF_city() {
		return f_city;
	}

	public void setF_city(String f_city) {
		this.f_city = f_city;
	}

	public String getF_cityId() {
		return f_cityId;
	}

	public void setF_cityId(String f_cityId) {
		this.f_cityId = f_cityId;
	}

	public String getF_detailed_address() {
		return f_detailed_address;
	}

	public void setF_detailed_address(String f_detailed_address) {
		this.f_detailed_address = f_detailed_address;
	}

	public String getF_province() {
		return f_province;
	}

	public void setF_province(String f_province) {
		this.f_province = f_province;
	}

	public String getF_provinceId() {
		return f_provinceId;
	}

	public void setF_provinceId(String f_provinceId) {
		this.f_provinceId = f_provinceId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getMemberAddressId() {
		return memberAddressId;
	}

	public void setMemberAddressId(String memberAddressId) {
		this.memberAddressId = memberAddressId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getS_area() {
		return s_area;
	}

	public void setS_area(String s_area) {
		this.s_area = s_area;
	}

	public String getS_areaId() {
		return s_areaId;
	}

	public void setS_areaId(String s_areaId) {
		this.s_areaId = s_areaId;
	}

	public String getS_city() {
		return s_city;
	}

	public void setS_city(String s_city) {
		this.s_city = s_city;
	}

	public String getS_cityId() {
		return s_cityId;
	}

	public void setS_cityId(String s_cityId) {
		this.s_cityId = s_cityId;
	}

	public String getS_detailed_address() {
		return s_detailed_address;
	}

	public void setS_detailed_address(String s_detailed_address) {
		this.s_detailed_address = s_detailed_address;
	}

	public String getS_province() {
		return s_province;
	}

	public void setS_province(String s_province) {
		this.s_province = s_province;
	}

	public String getS_provinceId() {
		return s_provinceId;
	}

	public void setS_provinceId(String s_provinceId) {
		this.s_provinceId = s_provinceId;
	}

	public String getSelectedList() {
		return selectedList;
	}

	public void setSelectedList(String selectedList) {
		this.selectedList = selectedList;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSendDateType() {
		return sendDateType;
	}

	public void setSendDateType(String sendDateType) {
		this.sendDateType = sendDateType;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public List<ProductDetailListEntity> getProductDetailList() {
		return productDetailList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list appear through
	 * getProductDetailList; null is accepted and returned as is.
	 */
	public void setProductDetailList(List<ProductDetailListEntity> productDetailList) {
		this.productDetailList = productDetailList;
	}

	/**
	 * The class literal agrees with the BaseDTO<GoodInfoDTO> argument; a subclass inheriting this
	 * method would still report GoodInfoDTO.class.
	 */
	@Override
	public Class<GoodInfoDTO> getObjectImpClass() {
		return GoodInfoDTO.class;
	}
	
	/**
	 * Static nested product line that can be created without a GoodInfoDTO. price and showedPrice
	 * are separate fields, so the shown value is whatever was set, not derived from price.
	 */
	public static class ProductDetailListEntity{
		//产品图片
		private String picture;
		//产品价格
		private String price;
		//显示价格
		private String showedPrice;
		//商品库存
		private String stockCount;
		//商品ID
		private String productId;
		//商品名称
		private String productName;
		//商品单位
		private String unit;
		//商品单位名称
		private String unitName;
		
		public String getPicture() {
			return picture;
		}
		public void setPicture(String picture) {
			this.picture = picture;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getProductId() {
			return productId;
		}
		public void setProductId(String productId) {
			this.productId = productId;
		}
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getShowedPrice() {
			return showedPrice;
		}
		public void setShowedPrice(String showedPrice) {
			this.showedPrice = showedPrice;
		}
		/**
		 * stockCount is a String, so a count such as "5" must be parsed before it can be compared
		 * with a quantity.
		 */
		public String getStockCount() {
			return stockCount;
		}
		public void setStockCount(String stockCount) {
			this.stockCount = stockCount;
		}
		public String getUnit() {
			return unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		public String getUnitName() {
			return unitName;
		}
		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		
	}
}
