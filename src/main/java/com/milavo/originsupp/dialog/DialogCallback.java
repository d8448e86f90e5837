package com.milavo.originsupp.dialog;

/**
 * 对话框回调
 */
public interface DialogCallback {
	/**
	 * 确定回调方法
	 */
	void positiveCallBack();
	/**
	 * 取消回调方法
	 */
	void negativeCallBack();
}
