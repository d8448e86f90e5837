/*
 * Holds one customer's shop and contact details as flat properties plus a list of category
 * entries, each property read and written by a plain getter and setter with no validation. Numeric
 * codes such as businessModel and managementType sit beside separate String fields with similar
 * names; the setters never derive one from the other, so whoever fills the object must set both.
 * getObjectImpClass reports CustomerDetailDTO.class, matching the BaseDTO type argument.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

public class CustomerDetailDTO extends BaseDTO<CustomerDetailDTO> {

    /**
     * Unset String fields stay null and unset int fields stay 0, so a 0 id or busiMemberId cannot
     * be told apart from a missing value here.
     */
    private String address;
    private String areaName;
    private String baseMobile;
    /**
     * busiMemberId is an int while custMemberId is a String, so the two member IDs cannot be
     * compared directly without conversion.
     */
    private int busiMemberId;
    private String businessId;
    private int businessModel;
    private String businessModelStr;
    private String cityName;
    /**
     * Times are kept as raw Strings, so no date parsing or format check happens in this class.
     */
    private String createTime;
    private String createUserId;
    private String custMemberId;
    private int id;
    private String mainProduct;
    private int managementType;
    private String managementTypeStr;
    private String marketName;
    private String name;
    private String provinceName;
    private String realName;
    private String searchName;
    private String shopsDesc;
    private String shopsName;
    /**
     * type is free-form text; this class enforces no set of allowed values.
     */
    private String type;
    private String updateTime;
    private String updateUserId;
    
    /**
     * Null until setCategorys is called; getCategorys then returns that same list object.
     */
    private List<CategorysEntity> categorys;

    public void setAddress(String address) {
        this.address = address;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public void setBaseMobile(String baseMobile) {
        this.baseMobile = baseMobile;
    }
    public void setBusiMemberId(int busiMemberId) {
        this.busiMemberId = busiMemberId;
    }
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public void setBusinessModel(int businessModel) {
        this.businessModel = businessModel;
    }
    public void setBusinessModelStr(String businessModelStr) {
        this.businessModelStr = businessModelStr;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
    public void setCustMemberId(String custMemberId) {
        this.custMemberId = custMemberId;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }
    public void setManagementType(int managementType) {
        this.managementType = managementType;
    }
    public void setManagementTypeStr(String managementTypeStr) {
        this.managementTypeStr = managementTypeStr;
    }
    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
    public void setShopsDesc(String shopsDesc) {
        this.shopsDesc = shopsDesc;
    }
    public void setShopsName(String shopsName) {
        this.shopsName = shopsName;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getCategorys.
     */
    public void setCategorys(List<CategorysEntity> categorys) {
        this.categorys = categorys;
    }
    public String getAddress() {
        return address;
    }
    public String getAreaName() {
        return areaName;
    }
    public String getBaseMobile() {
        return baseMobile;
    }
    public int getBusiMemberId() {
        return busiMemberId;
    }
    public String getBusinessId() {
        return businessId;
    }
    public int getBusinessModel() {
        return businessModel;
    }
    public String getBusinessModelStr() {
        return businessModelStr;
    }
    public String getCityName() {
        return cityName;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getCreateUserId() {
        return createUserId;
    }
    public String getCustMemberId() {
        return custMemberId;
    }
    public int getId() {
        return id;
    }
    public String getMainProduct() {
        return mainProduct;
    }
    public int getManagementType() {
        return managementType;
    }
    public String getManagementTypeStr() {
        return managementTypeStr;
    }
    public String getMarketName() {
        return marketName;
    }
    public String getName() {
        return name;
    }
    public String getProvinceName() {
        return provinceName;
    }
    public String getRealName() {
        return realName;
    }
    public String getSearchName() {
        return searchName;
    }
    public String getShopsDesc() {
        return shopsDesc;
    }
    public String getShopsName() {
        return shopsName;
    }
    public String getType() {
        return type;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getUpdateUserId() {
        return updateUserId;
    }
    /**
     * Returns the stored reference, so a caller that adds or removes entries changes this DTO's
     * categories too.
     */
    public List<CategorysEntity> getCategorys() {
        return categorys;
    }


    /**
     * The class literal matches the BaseDTO<CustomerDetailDTO> type argument; a subclass
     * inheriting this method would still report CustomerDetailDTO.class.
     */
    @Override
    public Class<CustomerDetailDTO> getObjectImpClass() {
        return CustomerDetailDTO.class;
    }



    /**
     * Static nested type, so entries can be created without an outer CustomerDetailDTO; it pairs
     * an int categoryId with its name, and categoryId reads 0 when unset.
     */
    public static class CategorysEntity {
        private int categoryId;
        private String cateName;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getCategoryId() {
            return categoryId;
        }
        public String getCateName() {
            return cateName;
        }

    }
}
