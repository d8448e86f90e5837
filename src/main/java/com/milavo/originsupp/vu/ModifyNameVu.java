package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * Despite its name, setLoginBtStatus here sets whether this page's button is enabled.
 */
public interface ModifyNameVu extends BaseLoadOneVu {

    /**
     * 设置按钮是否可用
     *
     * @param b 是否可用
     */
    void setLoginBtStatus(boolean b);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * 显示真实姓名
     */
    void showRealName(String realName);

    /**
     * 结束当前页
     */
    void killCurrentAct();
}
