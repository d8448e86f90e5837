/*
 * Declares an image upload screen that tracks a loading flag, shows success or a failure message,
 * and receives an image string.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

public interface UploadImageVu extends BaseLoadOneVu {

    void setIsLoading(boolean loading);

    /**
     * 显示成功的结果
     */
    void upLoadSucessShowImg();

    void upLoadFailShowImg(String resultMsg);


    void getImageStr(String imgStr);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);

}
