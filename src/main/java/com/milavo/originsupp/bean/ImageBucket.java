/*
 * Describes one album folder for the image picker: its name, its image count and its images, plus
 * a cover and a selection flag. count is stored on its own and is not derived from imageList, so
 * callers must keep the two in step.
 */
package com.milavo.originsupp.bean;

import java.util.ArrayList;

/**
 * 相册中的一个目录：目录名、图片数、图片列表，firstItem 是目录列表里显示的封面（可为空）。
 */
public class ImageBucket {
    public ImageItem firstItem = null;              //封面图片
    private String bucketName = null;               //目录名
    private int count = 0;                          //图片数
    /**
     * Null until setImageList is called; getImageList returns this same list, so changes made
     * through it change the bucket.
     */
    private ArrayList<ImageItem> imageList = null;  //目录下的图片
    private boolean selected = false;               //是否是当前显示的目录

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
