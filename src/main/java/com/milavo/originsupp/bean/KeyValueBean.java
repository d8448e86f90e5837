/*
 * Mutable pair of an int key and a String value, created either empty or filled.
 */
package com.milavo.originsupp.bean;

public class KeyValueBean {
    public int key;
    public String value;

    public KeyValueBean() {

    }

    public KeyValueBean(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
