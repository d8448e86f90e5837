/*
 * Declares a member grade screen whose only own callback shows a message.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

public interface MemberGradeVu extends BaseLoadOneVu {
    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

}
