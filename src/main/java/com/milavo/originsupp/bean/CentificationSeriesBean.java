/*
 * Holds one cell of the certification-number grid; callers set the plain properties, and type
 * chooses between a number cell and the add cell.
 */
package com.milavo.originsupp.bean;

/**
 * 地理标志认证编号格子。type 0 是一个已填的认证编号，type 1 是列表末尾的"添加"格子。
 */
public class CentificationSeriesBean {
    private String name = null;         //认证编号
    /**
     * Defaults to 0, so both constructors give a number cell until setType(1) is called.
     */
    private int type = 0;               //0:编号 1:添加按钮
    private boolean canDelete = false;  //编号是否可删除（编辑状态下才可删）
    private boolean canClick = false;   //添加格子是否可点
    private boolean visiable = false;   //添加格子是否显示

    public CentificationSeriesBean() {
    }

    /**
     * 用已有的认证编号建一个 type 0 的格子
     */
    public CentificationSeriesBean(String name) {
        // Only the name is set; type stays 0 and every flag stays false.
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
