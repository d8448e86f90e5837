/*
 * Declares a "more" menu screen that shows the user name and a list of menu items, sets up
 * sharing, shows messages and opens other activities.
 */
package com.milavo.originsupp.vu;

import android.os.Bundle;

import com.milavo.originsupp.base.BaseVu;
import com.milavo.originsupp.bean.MoreItemBean;
import com.milavo.originsupp.ui.activity.WebViewActivity;

import java.util.List;

public interface MainMoreVu extends BaseVu {
    /**
     * 设置用户名
     */
    void setUserName(String phone);

    /**
     * 初始化ViewPager和其他View
     */
    void initializePagerViews(List<MoreItemBean> list);

    /**
     * 设置分享内容
     */
    void setShareContent();

    void showMsg(String msg);

    void jumpToAct(Class clazz);

    /**
     * Opens WebViewActivity with a Bundle of arguments; the typed Class parameter admits only that
     * activity.
     */
    void toWebActivity(Class<WebViewActivity> clazz, Bundle bundle);

    /**
     * 显示修改IP的对话框
     */
    void showChageIpSelectDialog(String currentIP);
}
