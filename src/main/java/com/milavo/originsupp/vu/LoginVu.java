package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.LoginDTO;

/**
 * View contract for the login page. jumpToMainAct receives the LoginDTO, so the view gets the
 * login result along with the navigation.
 */
public interface LoginVu extends BaseLoadOneVu {
    /**
     * 设置导航栏左边文字
     *
     * @param str
     */
    void setLeftTitle(String str);

    /**
     * 设置用户手机号
     *
     * @param userName
     */
    void setUserPhone(String userName);

    /**
     * 设置登录按钮是否可用
     *
     * @param b 是否可用
     */
    void setLoginBtStatus(boolean b);

    /**
     * 跳向首页
     */
    void jumpToMainAct(LoginDTO loginDTO);

    /**
     * 显示信息
     *
     * @param msg
     */
    void showMsg(String msg);
}
