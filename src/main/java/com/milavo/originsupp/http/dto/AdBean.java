/*
 * Holds one advertisement record as plain String properties. Each property is read and written
 * only through a matching getter and setter with no checks or conversion, so any value, including
 * null, is stored as given. The class extends the list-style base with itself as the type
 * argument, and getObjectImpClass returns AdBean.class to match that argument.
 */
package com.milavo.originsupp.http.dto;

public class AdBean extends BaseListDTO<AdBean> {

	/**
	 * IDs, types and URLs are all Strings, so no parsing happens here and any text, numeric or
	 * not, is accepted.
	 */
	private String adSpaceId;
	private String adspaceName;
	private String adType;
	private String adUrl;
	private String adWord;
	private String businessId;
	private String categoryId;
	private String jumpType;
	
	private String productSign;
	
	private String replaceImg;
	private String jumpUrl;
	
	private String adName;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdSpaceId() {
		return adSpaceId;
	}

	public void setAdSpaceId(String adSpaceId) {
		this.adSpaceId = adSpaceId;
	}

	public String getAdspaceName() {
		return adspaceName;
	}

	public void setAdspaceName(String adspaceName) {
		this.adspaceName = adspaceName;
	}



	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdWord() {
		return adWord;
	}

	public void setAdWord(String adWord) {
		this.adWord = adWord;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getProductSign() {
		return productSign;
	}

	public void setProductSign(String productSign) {
		this.productSign = productSign;
	}

	public String getReplaceImg() {
		return replaceImg;
	}

	public void setReplaceImg(String replaceImg) {
		this.replaceImg = replaceImg;
	}

	/**
	 * Returns the class literal of this very type so the token agrees with the generic argument
	 * AdBean; a subclass that does not override this would still report AdBean.class.
	 */
	@Override
	public Class<AdBean> getObjectImpClass() {
		return AdBean.class;
	}

}
