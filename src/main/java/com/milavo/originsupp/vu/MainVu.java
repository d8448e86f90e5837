/*
 * Declares the main container screen. It is handed its page fragments along with a token, shows a
 * progress dialog whose value setProgressNum updates, and shows messages.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.base.BaseLoadOneVu;

import java.util.List;

public interface MainVu extends BaseLoadOneVu {

    /**
     * 显示进度对话框
     */
    void showProgressDialog();

    /**
     * 隐藏进度对话框
     */
    void hideProgressDialog();

    /**
     * 设置进度
     */
    void setProgressNum(int num);

    /**
     * 初始化ViewPager和其他View
     */
    void initializePagerViews(List<BaseLazyFragment> list, String token);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

    void showGoldSupp();
}
