package com.milavo.originsupp.vu;

import android.os.Bundle;

import com.milavo.originsupp.base.BaseVu;
import com.milavo.originsupp.ui.activity.WebViewActivity;

/**
 *
 * 帮助与反馈的UI
 */
public interface HelpVu extends BaseVu {

	/**
	 * 设置条目
	 */
	void setItemContent(String item1, String item2, String item3, String item4, String item5);

	/**
	 * 跳转到其他页面
	 */
	void toWebActivity(Class<WebViewActivity> WebViewActivity_cls,Bundle bundle);
}
