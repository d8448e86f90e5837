/*
 * Describes one shop with public string fields for identity, contact, location and business type.
 * It also has three private fields behind accessors and two page-only fields for list rows. The
 * public fields have no setters, so code assigns them directly, and only browseCount and the two
 * category lists have setters. viewType and viewText let a single list hold both shop rows and
 * placeholder rows of this one type. The two nested category types have the same shape but are
 * distinct classes.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

/**
 * 店铺信息。自己的店铺和买家店铺详情（cdgys/v160526/business/getShopByBusinessId）、开店结果
 * （cdgys/v160526/business/addShopInfo），以及找买家 / 推荐买家列表（ListShopInfoDTO）中的一个买家店铺都用它。
 * 页面直接读写公有字段，也有几个字段用 getter 读；AccountHelper 把自己的店铺转成 JSON 保存。
 */
public class ShopInfoDTO extends BaseDTO<ShopInfoDTO> {

	public String businessId;// 店铺ID
	public String custMemberId;// 店主的会员ID
	/**
	 * shopsName and businessName both carry a shop name, filled by different responses. Read the
	 * one the current response fills, because the other may be null.
	 */
	public String shopsName;// 店铺名称
	public String businessName;// 店铺名称（买家列表里）
	public String nickName;// 联系人昵称，可能就是手机号
	public String mobile;// 联系电话
	public String shopsDesc;// 店铺介绍
	/**
	 * To list the products, split on ",". Check for null and "" first, because "".split(",")
	 * returns one empty element, not none.
	 */
	public String mainProduct;// 主营商品，逗号分隔
	public String productCategory;// 主营品类（买家列表里）
	public String marketName;// 所在市场
	public String province;// 省名称
	public String city;// 市名称
	public String area;// 县区名称
	/**
	 * Each of the three ids pairs with the name field above it, so update a name and its id
	 * together.
	 */
	public String provinceId;// 省ID
	public String cityId;// 市ID
	public String areaId;// 县区ID
	public String address;// 详细地址
	/**
	 * The unset value "-1" differs from null, which means the field was absent from the response.
	 */
	public String businessModel;// 经营模式："0"个人，"1"企业，"-1"未设置
	public String managementType;// 经营类型（arrays.xml business_types_id），"0"为未设置
	public String areaType;// 产区销区，"1"为产区
	public String comstatus;// 企业认证状态，"1"已认证
	public String cpstatus;// 个人认证状态，"1"已认证

	/**
	 * 找买家列表里这一行的类型（FindBuyAdapter 的 *_VIEW_TYPE），0 是普通店铺，其他是空数据、无网络等占位行。
	 * 只在页面上用，服务端不返回。
	 */
	public int viewType;
	/**
	 * 占位行的提示文字，只在页面上用
	 */
	public String viewText;

	/**
	 * This field is private, unlike the fields above, so only its getter and setter reach it.
	 */
	private String browseCount;// 店铺浏览次数
	/**
	 * Selected main categories are the entries whose isCheck equals "1". For example, flags "1",
	 * "0", "1" give two selected categories. A null list means the response carried none.
	 */
	private List<MainCategoryEntity> zyCategory;// 主营品类，isCheck 为"1"的是选中的
	/**
	 * Filter this list the same way as the main categories, but keep it separate from them,
	 * because the two lists use different element classes.
	 */
	private List<OtherCategoryEntity> jyCategory;// 兼营品类，isCheck 为"1"的是选中的

	public String getBusinessId() {
		return businessId;
	}

	public String getCustMemberId() {
		return custMemberId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public List<MainCategoryEntity> getZyCategory() {
		return zyCategory;
	}

	public void setZyCategory(List<MainCategoryEntity> zyCategory) {
		this.zyCategory = zyCategory;
	}

	public List<OtherCategoryEntity> getJyCategory() {
		return jyCategory;
	}

	public void setJyCategory(List<OtherCategoryEntity> jyCategory) {
		this.jyCategory = jyCategory;
	}

	@Override
	public Class<ShopInfoDTO> getObjectImpClass() {
		return ShopInfoDTO.class;
	}

	/**
	 * 主营品类
	 */
	public static class MainCategoryEntity {
		private String categoryId;// 品类ID
		private String cateName;// 品类名称
		/**
		 * This is a string flag, so test it with "1".equals(isCheck), which is false for null.
		 */
		private String isCheck;// "1"为选中

		public String getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}

		public String getIsCheck() {
			return isCheck;
		}

		public void setIsCheck(String isCheck) {
			this.isCheck = isCheck;
		}
	}

	/**
	 * 兼营品类
	 */
	public static class OtherCategoryEntity {
		private String categoryId;// 品类ID
		private String cateName;// 品类名称
		/**
		 * Test it with "1".equals(isCheck), the same as in the main category type.
		 */
		private String isCheck;// "1"为选中

		public String getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}

		public String getIsCheck() {
			return isCheck;
		}

		public void setIsCheck(String isCheck) {
			this.isCheck = isCheck;
		}
	}
}
