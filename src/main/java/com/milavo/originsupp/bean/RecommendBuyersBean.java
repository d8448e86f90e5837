/*
 * Holds one recommended buyer as six strings: campanyName, cantactPeople, contact, market, type
 * and typeName. Instances can start empty and be filled through setters, or be built all at once
 * through the full constructor.
 */
package com.milavo.originsupp.bean;

public class RecommendBuyersBean {
    private String campanyName;
    private String cantactPeople;
    private String contact;
    private String market;
    private String type;
    private String typeName;

    public RecommendBuyersBean() {
    }

    /**
     * Arguments are assigned in declared field order: campanyName, cantactPeople, contact, market,
     * type, typeName. Because all six are Strings, a swapped pair still compiles and silently
     * stores values in the wrong fields.
     */
    public RecommendBuyersBean(String campanyName, String cantactPeople, String contact, String market, String type, String typeName) {
        this.campanyName = campanyName;
        this.cantactPeople = cantactPeople;
        this.contact = contact;
        this.market = market;
        this.type = type;
        this.typeName = typeName;
    }

    public String getCampanyName() {
        return campanyName;
    }

    public void setCampanyName(String campanyName) {
        this.campanyName = campanyName;
    }

    public String getCantactPeople() {
        return cantactPeople;
    }

    public void setCantactPeople(String cantactPeople) {
        this.cantactPeople = cantactPeople;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
