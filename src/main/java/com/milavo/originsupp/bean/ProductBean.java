/*
 * Holds one product's int id and name, plus its price and supply quantity, which are kept as
 * strings. All four values come through the only constructor, and setters allow later changes.
 */
package com.milavo.originsupp.bean;

public class ProductBean {
    private String actPrice;
    private int productId;
    private String productName;
    private String supplyQty;

    /**
     * Arguments are assigned in the order actPrice, productId, productName, supplyQty. Three of
     * them are Strings, so swapping name, price or quantity still compiles.
     */
    public ProductBean(String actPrice, int productId, String productName, String supplyQty) {
        this.actPrice = actPrice;
        this.productId = productId;
        this.productName = productName;
        this.supplyQty = supplyQty;
    }

    public String getActPrice() {
        return actPrice;
    }

    public void setActPrice(String actPrice) {
        this.actPrice = actPrice;
    }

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

    public String getSupplyQty() {
        return supplyQty;
    }

    public void setSupplyQty(String supplyQty) {
        this.supplyQty = supplyQty;
    }

}
