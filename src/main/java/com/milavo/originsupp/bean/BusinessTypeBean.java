/*
 * Public type name and id strings describing one business type choice.
 */
package com.milavo.originsupp.bean;

public class BusinessTypeBean {
    public String type;
    public String id;

    /**
     * 重写toString方法，返回类型名称
     */
    @Override
    public String toString() {
        return type;
    }
}
