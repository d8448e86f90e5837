/*
 * Applies a fixed setup to a PopupWindow: size, content, a resize-on-keyboard input mode, focus,
 * dismissal on outside touches, and an optional animation style.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtils {
	public static void initPopupWindow(Context context, PopupWindow popupWindow,
           View contentView, int width, int height,int style) {
    	popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // An empty background drawable is set so that outside touches can dismiss the window on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        // A style of 0 leaves the default animation in place.
        if(style!=0){
        	popupWindow.setAnimationStyle(style);
        }
    }
}
