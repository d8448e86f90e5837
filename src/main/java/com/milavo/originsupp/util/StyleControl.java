/*
 * Switches a TextView button between enabled and disabled, setting enabled, clickable and alpha
 * together; a null button is ignored.
 */
package com.milavo.originsupp.util;

import android.widget.TextView;

/**
 * 控件样式控制
 */
public class StyleControl {

	/** 不可点时的透明度 */
	private static final float DISABLED_ALPHA = 0.5f;

	/**
	 * 设置提醒按钮（如"获取验证码"）的状态：可点时正常显示，不可点时变淡
	 */
	public static void setWarnButtonStatus(TextView button, boolean enabled) {
		if (button == null) {
			return;
		}
		button.setEnabled(enabled);
		button.setClickable(enabled);
		button.setAlpha(enabled ? 1f : DISABLED_ALPHA);
	}
}
