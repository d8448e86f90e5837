/*
 * Stand-in for the unserved library com.umeng.socialize (share service, no network): UMImage, the image
 * of a share, given as a drawable resource id, an address or a bitmap. It only holds what it is
 * given.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Context mContext;
    private int mResId = 0;
    private String mUrl = null;
    private Bitmap mBitmap = null;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context;
        mBitmap = bitmap;
    }

    @Override
    public String toString() {
        if (mUrl != null) {
            return "UMImage[" + mUrl + "]";
        }
        if (mBitmap != null) {
            return "UMImage[bitmap " + mBitmap.getWidth() + "x" + mBitmap.getHeight() + "]";
        }
        return "UMImage[res 0x" + Integer.toHexString(mResId) + "]";
    }
}
