/*
 * Declares a screen that displays a QR code bitmap produced elsewhere.
 */
package com.milavo.originsupp.vu;

import android.graphics.Bitmap;

import com.milavo.originsupp.base.BaseVu;

public interface QrPageVu extends BaseVu {

    /**
     * 显示二维码
     *
     * @param bitmap
     */
    void showQrPic(Bitmap bitmap);
}
