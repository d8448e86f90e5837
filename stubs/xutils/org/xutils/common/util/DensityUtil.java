/*
 * Stand-in for the unserved library org.xutils (http kit): DensityUtil, dp / px conversion with
 * the display density of the device.
 */
package org.xutils.common.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    private static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }
}
