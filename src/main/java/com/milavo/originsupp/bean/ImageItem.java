/*
 * Holds one picker entry; the fields are public and also have getters and setters, and both routes
 * read and write the same values.
 */
package com.milavo.originsupp.bean;

/**
 * 相册中的一张图片。isCapture 为 true 的是网格第一格的"拍照"占位，没有图片路径。
 */
public class ImageItem {
    public String sourcePath = null;    //图片文件路径
    public boolean isSelected = false;  //是否已选中
    public boolean isCapture = false;   //是否是拍照格子

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
