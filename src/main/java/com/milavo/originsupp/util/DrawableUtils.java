/*
 * Loads a drawable resource, using the theme-aware getDrawable overload on API 21 and later and
 * the older single-argument call below that.
 */
package com.milavo.originsupp.util;

import android.graphics.drawable.Drawable;
import android.os.Build;

public class DrawableUtils {
    public static Drawable getDrawableForRes(int resid) {
        if (Build.VERSION.SDK_INT >= 21) {
            return UIUtils.getResources().getDrawable(resid, UIUtils.getContext().getTheme());
        } else {
            return UIUtils.getResources().getDrawable(resid);
        }
    }
}
