/*
 * Holds one selectable certification organization for a list; checked starts false and callers
 * flip it.
 */
package com.milavo.originsupp.bean;

/**
 * 认证机构：机构名称和是否已选中
 */
public class CertifOrgBean {
    private String orgName = null;      //机构名称
    private boolean checked = false;    //是否选中

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
