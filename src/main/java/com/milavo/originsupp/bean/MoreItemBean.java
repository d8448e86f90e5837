/*
 * Holds one entry of the "more" page; all three values come from the constructor, and with no
 * setters they cannot change afterwards.
 */
package com.milavo.originsupp.bean;

/**
 * "更多"页的一个入口：图标、名称和点击时交给 jumpToOtherAct 的类型码
 */
public class MoreItemBean {
    private int imgRes;         //图标资源id
    private String name = null; //名称
    private int type;           //类型码

    public MoreItemBean(int imgRes, String name, int type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
