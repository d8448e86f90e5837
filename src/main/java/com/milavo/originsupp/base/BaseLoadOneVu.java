/*
 * View contract for screens that set a title and show or hide a loading dialog and an error
 * dialog.
 */
package com.milavo.originsupp.base;

public interface BaseLoadOneVu {

    /**
     * 设置标题
     */
    void setTitleMet(String str);

    /**
     * 显示加载
     */
    void showLoadingDialog();

    /**
     * 隐藏加载
     */
    void hideLoadingDialog();


    /**
     * 显示错误对话框
     */
    void showErrorDialog(String msg);

}
