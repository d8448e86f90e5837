/*
 * Groups the seller's products by category. Each element of the inherited list is a GoodsDTO
 * holding a category name, the products under it and a page-side checked flag. ProductListEntity
 * holds one product with its state, prices, stock, origin, pictures and audit reasons, and
 * PicturesEntity holds one picture slot. Both nested classes are Serializable, so products can be
 * put into a Bundle.
 */
package com.milavo.originsupp.http.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 我的商品（cdgys/v1/oriPlaceVenProd/productList 返回的列表元素，option 选出售中、已下架、待审核等）。
 * 每个元素是一个品类，productList 是这个品类下的商品。
 */
public class GoodsDTO extends BaseListDTO<GoodsDTO> {

	private String cateName;// 品类名称
	private List<ProductListEntity> productList;// 该品类下的商品
	/**
	 * This category-level flag is separate from each product's checked flag, and nothing here
	 * keeps the two in step.
	 */
	private boolean checked;// 品类是否选中（页面上的选择状态）

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public List<ProductListEntity> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductListEntity> productList) {
		this.productList = productList;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Names GoodsDTO as the element type the inherited list is turned into, so each category
	 * becomes a GoodsDTO.
	 */
	@Override
	public Class<GoodsDTO> getObjectImpClass() {
		return GoodsDTO.class;
	}

	/**
	 * 一件商品。编辑商品、选择商品时放进 Bundle 传递，所以是 Serializable。
	 */
	public static class ProductListEntity implements Serializable {
		/**
		 * productId is an int here, while the category and origin IDs are strings, so comparing it
		 * with them needs a conversion.
		 */
		private int productId;// 商品ID
		private String productName;// 商品名称
		/**
		 * Five codes map to four outcomes: "0" and "4" both mean delisted, so a check for delisted
		 * items has to accept either one.
		 */
		private String state;// 商品状态："0"、"4"已下架，"1"待审核，"2"审核未通过，"3"出售中
		private String promotion;// "1"为促销商品
		private String price;// 价格
		/**
		 * price holds the number as text, while showedPrice is what gets displayed and may be
		 * words instead of a number, so only price is a candidate for parsing.
		 */
		private String showedPrice;// 显示价格，可能是"面议"
		private String stockCount;// 库存
		private String unit;// 单位编码
		private String unitName;// 单位名称
		private String cateId;// 品类ID
		private String cateName;// 品类名称
		private String description;// 商品介绍
		private String originProvinceId;// 产地省ID
		private String originCityId;// 产地市ID
		private String originAreaId;// 产地县区ID
		private String originProvinceName;// 产地省名称
		private String originCityName;// 产地市名称
		private String originAreaName;// 产地县区名称
		/**
		 * When picture is empty, the first entry of pictures stands in for it, so a product with
		 * neither has no image to show.
		 */
		private String picture;// 主图地址，为空时用 pictures 的第一张
		/**
		 * An entry is either a real picture (type 0) or the add-picture slot (type 1), so counting
		 * real images means skipping type 1 entries.
		 */
		private List<PicturesEntity> pictures;// 商品图片
		/**
		 * Treat null as meaning there are no reasons to show.
		 */
		private List<String> auditInfos;// 审核未通过的原因
		private String updateTime;// 更新时间
		/**
		 * Sorting by this string compares text, so it orders correctly only when every value uses
		 * one fixed-width format.
		 */
		private String updateTimeString;// 更新时间（用于排序的文字）
		private String sortNum;// 排序号（待审核列表里按状态排序用）
		private boolean checked;// 是否选中（页面上的选择状态）
		/**
		 * A second selection flag, separate from checked; this class never syncs the two.
		 */
		private boolean is_select = false;// 商品管理页是否勾选

		public int getProductId() {
			return productId;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getPromotion() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getShowedPrice() {
			return showedPrice;
		}

		public void setShowedPrice(String showedPrice) {
			this.showedPrice = showedPrice;
		}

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

		public String getCateId() {
			return cateId;
		}

		public void setCateId(String cateId) {
			this.cateId = cateId;
		}

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getOriginProvinceId() {
			return originProvinceId;
		}

		public void setOriginProvinceId(String originProvinceId) {
			this.originProvinceId = originProvinceId;
		}

		public String getOriginCityId() {
			return originCityId;
		}

		public void setOriginCityId(String originCityId) {
			this.originCityId = originCityId;
		}

		public String getOriginAreaId() {
			return originAreaId;
		}

		public void setOriginAreaId(String originAreaId) {
			this.originAreaId = originAreaId;
		}

		public String getOriginProvinceName() {
			return originProvinceName;
		}

		public void setOriginProvinceName(String originProvinceName) {
			this.originProvinceName = originProvinceName;
		}

		public String getOriginCityName() {
			return originCityName;
		}

		public void setOriginCityName(String originCityName) {
			this.originCityName = originCityName;
		}

		public String getOriginAreaName() {
			return originAreaName;
		}

		public void setOriginAreaName(String originAreaName) {
			this.originAreaName = originAreaName;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public List<PicturesEntity> getPictures() {
			return pictures;
		}

		public void setPictures(List<PicturesEntity> pictures) {
			this.pictures = pictures;
		}

		public List<String> getAuditInfos() {
			return auditInfos;
		}

		public void setAuditInfos(List<String> auditInfos) {
			this.auditInfos = auditInfos;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getUpdateTimeString() {
			return updateTimeString;
		}

		public void setUpdateTimeString(String updateTimeString) {
			this.updateTimeString = updateTimeString;
		}

		public String getSortNum() {
			return sortNum;
		}

		public void setSortNum(String sortNum) {
			this.sortNum = sortNum;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		/**
		 * 与 GoodManageDTO 一样，取值方法名就是 is_select()
		 */
		public boolean is_select() {
			return is_select;
		}

		public void setIs_select(boolean is_select) {
			this.is_select = is_select;
		}
	}

	/**
	 * 商品图片。type 0 是一张图片（imgHost + url170），type 1 是"添加图片"占位格。
	 */
	public static class PicturesEntity implements Serializable {
		/**
		 * Joined with url170 to form the full image address, with the host first and then the
		 * relative path.
		 */
		private String imgHost;// 图片服务器地址
		private String url170;// 图片相对路径（170px）
		/**
		 * An int that defaults to 0, so an entry built without setType counts as a real picture
		 * rather than the add slot.
		 */
		private int type;// 0:图片 1:添加图片

		public String getImgHost() {
			return imgHost;
		}

		public void setImgHost(String imgHost) {
			this.imgHost = imgHost;
		}

		public String getUrl170() {
			return url170;
		}

		public void setUrl170(String url170) {
			this.url170 = url170;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
