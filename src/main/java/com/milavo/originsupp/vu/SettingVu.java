/*
 * Declares a settings screen that shows messages and can clear its displayed data.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

public interface SettingVu extends BaseVu {
    /**
     * 显示信息
     *
     * @param msg
     */
    void showMsg(String msg);


    /**
     * 清除页面数据
     */
    void cleanAfterData();
}
