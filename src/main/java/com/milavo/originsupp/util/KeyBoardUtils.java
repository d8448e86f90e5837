/*
 * Hides the soft keyboard through the input method service and reads the height of the navigation
 * bar. Every public hide method funnels into hide, which needs a View only for its window token.
 * The methods differ only in which View they pick: the given EditText, the activity's focused View
 * with a fallback, or the window's decor view.
 */
package com.milavo.originsupp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {

	private static KeyBoardUtils instance = null;

	private KeyBoardUtils() {
	}

	/**
	 * Creates the single shared instance on first use; the class keeps no other state.
	 */
	public static synchronized KeyBoardUtils getInstance() {
		if (instance == null) {
			instance = new KeyBoardUtils();
		}
		return instance;
	}

	/**
	 * 关闭输入框的软键盘
	 */
	public void closeKeybord(EditText editText, Context context) {
		if (editText == null || context == null) {
			return;
		}
		hide(context, editText);
	}

	/**
	 * 由其它View（如滚动的ScrollView）关闭当前界面的软键盘
	 */
	public void closeKeybordOther(View view, Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		// The focused View is preferred, and the passed View is used only when nothing has focus;
		// if both are null, nothing happens.
		hide(activity, focus != null ? focus : view);
	}

	/**
	 * 隐藏软键盘：Context是Activity时按它当前的焦点隐藏
	 */
	public void hidKeyBoard(Context context) {
		if (context instanceof Activity) {
			constraintCloseKeyBoard((Activity) context);
		}
	}

	/**
	 * 强制关闭界面的软键盘：有焦点View按焦点，否则按窗口
	 */
	public void constraintCloseKeyBoard(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		hide(activity, view);
	}

	private void hide(Context context, View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 底部虚拟导航栏的高度（px），系统没有时为0
	 */
	public static int getNavigationBarHeight(Context context) {
		// The system dimension is looked up by name in the android package, and an identifier of 0
		// means it does not exist, so 0 is returned.
		int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
