/*
 * Plain public-field data for one home page entry with an optional message badge.
 */
package com.milavo.originsupp.bean;

public class HomePageBean {
    public int iconId;      // 图标id
    public String text;      // 条目文字描述
    public int messageIconId;   // 消息提示图标
    public boolean hasMessage;   // 是否有消息
}
