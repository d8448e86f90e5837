/*
 * Turns a string into a QR code bitmap for the view, and fetches the page title from the
 * interactor. generateQrCode gives the text to the QRCodeEncoder library along with a size it gets
 * by converting 220 dp to pixels through the stored context. The encoder answers through a
 * delegate: a bitmap goes to the view's showQrPic, and a failure is only logged.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.milavo.originsupp.interactor.QrPageInteractor;
import com.milavo.originsupp.interactor.impl.QrPageInteractorImpl;
import com.milavo.originsupp.presenter.QrPagePresenter;
import com.milavo.originsupp.vu.QrPageVu;
import com.jiongbull.jlog.JLog;

public class QrPagePresenterImpl implements QrPagePresenter {

    private Context mContext = null;
    private QrPageVu qrPageVu = null;
    private QrPageInteractor qrPageInteractor = null;

    public QrPagePresenterImpl(Context mContext, QrPageVu qrPageVu) {
        this.mContext = mContext;
        this.qrPageVu = qrPageVu;
        qrPageInteractor = new QrPageInteractorImpl();
    }

    @Override
    public void getTitle(int... types) {
        qrPageVu.setTitleMet(qrPageInteractor.getTitle(types));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void generateQrCode(String sup) {
        // The encoder takes its size in pixels, so the context is needed for the conversion; on a
        // screen with density factor 3, 220 dp becomes 660 px.
        QRCodeEncoder.encodeQRCode(sup, BGAQRCodeUtil.dp2px(mContext, 220.0F), new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                qrPageVu.showQrPic(bitmap);
            }

            @Override
            public void onEncodeQRCodeFailure() {
                JLog.e("zxx", "生成二维码失败");
            }
        });
    }
}
