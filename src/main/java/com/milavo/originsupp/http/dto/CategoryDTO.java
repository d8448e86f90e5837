/*
 * Models a three-level category tree. Each top-level CategoryDTO carries an ID, a name and a
 * childList of CategorySubChildEntity, and each of those holds CategoryThirdChildEntity leaves
 * with an ID and a name. Because it extends BaseListDTO with itself as the element type, one
 * instance can also serve as the list wrapper whose elements are CategoryDTO. The top level has
 * two separate selection flags, the public int isCheck and the boolean mainIsSelected, and nothing
 * in this class keeps them in step.
 */
package com.milavo.originsupp.http.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 品类。店铺的经营品类（cdgys/v1/business/getCdgysCateList）和发布商品时选的商品分类
 * （v160929/productCategory/categoryList）都用它：一级品类下 childList 是二级分类，二级分类下是可选的三级分类。
 */
public class CategoryDTO extends BaseListDTO<CategoryDTO> {

	/**
	 * 兼营品类是否选中：1选中，0未选中。页面直接读写这个字段。
	 */
	public int isCheck;

	private String categoryId;// 品类ID
	private String cateName;// 品类名称
	private List<CategorySubChildEntity> childList;// 二级分类
	private boolean mainIsSelected;// 是否被选为主营品类（页面上的选择状态）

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

	public List<CategorySubChildEntity> getChildList() {
		return childList;
	}

	public void setChildList(List<CategorySubChildEntity> childList) {
		this.childList = childList;
	}

	public boolean isMainIsSelected() {
		return mainIsSelected;
	}

	public void setMainIsSelected(boolean mainIsSelected) {
		this.mainIsSelected = mainIsSelected;
	}

	/**
	 * Names CategoryDTO as the element type the inherited list is turned into, so each top-level
	 * category becomes a CategoryDTO.
	 */
	@Override
	public Class<CategoryDTO> getObjectImpClass() {
		return CategoryDTO.class;
	}

	/**
	 * 二级分类，下面是三级分类
	 */
	public static class CategorySubChildEntity {
		/**
		 * The middle level has no ID field, only a name and its leaves.
		 */
		private String cateName;// 分类名称
		private List<CategoryThirdChildEntity> childList;// 三级分类

		public String getCateName() {
			return cateName;
		}

		public void setCateName(String cateName) {
			this.cateName = cateName;
		}

		public List<CategoryThirdChildEntity> getChildList() {
			return childList;
		}

		public void setChildList(List<CategoryThirdChildEntity> childList) {
			this.childList = childList;
		}
	}

	/**
	 * 三级分类，发布商品时选中的就是它。放进 Bundle 传给商品详情页，所以是 Serializable。
	 */
	public static class CategoryThirdChildEntity implements Serializable {
		private String categoryId;// 分类ID
		private String cateName;// 分类名称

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
	}
}
