/*
 * Holds one cell of the mark-picture grid; the meaning of visiable depends on type. A full picture
 * address is imgHost followed by imgUrl, so "img/" and "a.jpg" give "img/a.jpg".
 */
package com.milavo.originsupp.bean;

/**
 * 地理标志认证的标志图片格子。type 0 是已上传的图片（imgHost + imgUrl），type 1 是"上传照片"格子。
 */
public class MarkPicBean {
    private String imgHost = null;      //图片服务器地址
    private String imgUrl = null;       //图片相对路径
    private int type = 0;               //0:图片 1:上传按钮
    private boolean visiable = false;   //图片：是否显示删除按钮；上传格子：是否显示

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisiable() {
        return visiable;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }
}
