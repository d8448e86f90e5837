package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * View contract for resetting a password. handleFinish receives a token id when the reset
 * completes.
 */
public interface ResetPasswordVu extends BaseLoadOneVu {

    /**
     * 设置完成按钮是否可用
     *
     * @param b 是否可用
     */
    void setFinishBtStatus(boolean b);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    /**
     * 处理完成
     */
    void handleFinish(String tokenId);

}
