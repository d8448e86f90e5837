/*
 * Holds one row of the my-authentication list as two display strings; the status is kept as text,
 * not as a code.
 */
package com.milavo.originsupp.bean;

/**
 * "我的认证"列表的一行：认证名称和状态文字（未提交认证/待认证/已认证/已驳回）
 */
public class MyAuthBean {
    private String authName = null;     //认证名称
    private String authStatus = null;   //认证状态文字

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
