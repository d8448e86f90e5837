/*
 * Extends BaseVu with callbacks that fill rows from a string array, show a message and open the
 * password-change page.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

/**
 *
 * 账号与安全的UI
 */
public interface AccountAndSecurityVu extends BaseVu {

    void setItemContent(String[] contentArray);

    void skipToModifyPasswordPage();

    void showMsg(String msg);

}
