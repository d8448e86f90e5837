/*
 * Holds a main product name and an int type in private fields with getters and setters; the
 * no-argument constructor leaves the name null and the type 0.
 */
package com.milavo.originsupp.bean;

public class MainProductBean {
    private String mainProductName;
    private int type;

    public MainProductBean() {
    }

    public String getMainProductName() {
        return mainProductName;
    }

    public void setMainProductName(String mainProductName) {
        this.mainProductName = mainProductName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
