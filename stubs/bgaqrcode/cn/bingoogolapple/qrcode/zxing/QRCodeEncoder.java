/*
 * Stand-in for the unserved library cn.bingoogolapple.qrcode (QR code): QRCodeEncoder makes a QR
 * code Bitmap of a text with zxing core (UTF-8, error correction H, no quiet-zone margin), black
 * on white, size x size px. encodeQRCode works on a background thread and gives the result to
 * the delegate on the main thread.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    public interface Delegate {
        void onEncodeQRCodeSuccess(Bitmap bitmap);

        void onEncodeQRCodeFailure();
    }

    private QRCodeEncoder() {
    }

    /** Encodes content into a size x size px QR code off the main thread; the delegate hears on it. */
    public static void encodeQRCode(final String content, final int size, final Delegate delegate) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = syncEncodeQRCode(content, size);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate == null) {
                            return;
                        }
                        if (bitmap != null) {
                            delegate.onEncodeQRCodeSuccess(bitmap);
                        } else {
                            delegate.onEncodeQRCodeFailure();
                        }
                    }
                });
            }
        }, "QRCodeEncoder");
        worker.start();
    }

    /** The QR code of content, or null when it cannot be made (empty text, size not positive, too long). */
    private static Bitmap syncEncodeQRCode(String content, int size) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
