/*
 * Stand-in for the unserved library cn.bingoogolapple.qrcode (QR code): the unit helper.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /** dpValue dp in px on context's screen. */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
