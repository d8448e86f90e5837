/*
 * Extends BaseLoadOneVu with callbacks that fill item rows from a string array, show a version
 * string and a message, and open WebViewActivity with a Bundle.
 */
package com.milavo.originsupp.vu;

import android.os.Bundle;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.ui.activity.WebViewActivity;

/**
 *
 * 关于我们的UI
 */
public interface AboutAppVu extends BaseLoadOneVu {

    void setItemContent(String[] contentArray);

    void showVersionName(String msg);

    void showMsg(String msg);

    void toWebActivity(Class<WebViewActivity> WebViewActivity_cls, Bundle bundle);
}
