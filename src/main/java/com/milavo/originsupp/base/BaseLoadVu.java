/*
 * Adds loading, error, exception and network-failure display callbacks to the title contract of
 * BaseVu.
 */
package com.milavo.originsupp.base;

public interface BaseLoadVu extends BaseVu {

	/**
	 * 显示加载
	 */
	 void showLoading(String title);

	/**
	 * 隐藏加载
	 */
	 void hideLoading();

	/**
	 * 显示错误
	 */
	 void showError(String msg);

	/**
	 * 显示异常
	 */
	 void showException(String msg);

	/**
	 * 网络异常
	 */
	 void showNetError();

}
