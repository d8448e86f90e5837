/*
 * Extends BaseLoadOneVu for a verification and reset flow: it toggles the code, phone and next
 * buttons, starts a countdown, moves to the web page, the main screen or the next step with a
 * Bundle, and signals a successful reset.
 */
package com.milavo.originsupp.vu;

import android.os.Bundle;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.ui.activity.WebViewActivity;

/**
 * 
 * 忘记密码UI
 */
public interface ForgetPasswordVu extends BaseLoadOneVu {

	void finishCurrentActivity();

	void toMainActivity();

	void setCodeBtEnable(boolean enable);

	void startTimeCountDown();

	void nextButSuccess(Bundle bundle);

	void setPhoneBtStatus(boolean enable);

	/**
	 * Pairs an enabled flag with a string that is passed in the same call.
	 */
	void setPhoneETStatus(boolean isEnable, String deletePhone);

	void setNextBtBtStatus(boolean enable);

	void toWebActivity(Class<WebViewActivity> activityClass, Bundle bundle);

	void showMsg(String msg);
	
	/**
	 * 跳转到密码重置成功页面
	 */
	void resetPasswordSuccess();
	
}
