/*
 * Verifies a phone number with an SMS code for the flow chosen by pwdType: registration-style
 * types show the logo and extra links, while modify and forget password types show a
 * customer-service phone. The presenter checks the input, requests codes and calls back to start
 * the countdown, switch the buttons and open the next screen. The countdown is a Handler runnable
 * that re-posts itself each second and edits the get-code button. An SMS receiver fills in the
 * code and lives from startTimer until onStop. The back key and the title's left button both defer
 * to the presenter's onJudgeToMainPage.
 */
package com.milavo.originsupp.ui.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.VerifyPhoneNumberPresenter;
import com.milavo.originsupp.presenter.impl.VerifyPhoneNumberPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.SmsUtil;
import com.milavo.originsupp.util.StyleControl;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ForgetPasswordVu;

public class VerifyPhoneNumberActivity extends BaseActivity implements ForgetPasswordVu,TextWatcher{

	private VerifyPhoneNumberPresenter presenter = null;
	private BroadcastReceiver receiver;
	/**
	 * Keeps registration and unregistration paired: startTimer registers only when false, and
	 * onStop unregisters only when true. unregisterReceiver throws for a receiver that is not
	 * registered.
	 */
	private boolean isRegisterSms;//标识是否注册验证码监听器
	private CheckBox verify_phone_readme_cb = null;
	private TextView register_readme_link = null, user_service_deal = null;
	private ClearEditText verify_phone_number_number_cet = null;
	private ImageView log_img = null;
	private LinearLayout verify_phone_extra_container = null;
	private LinearLayout contact_customer_ll = null;
	private TextView customer_phone = null;
	private ClearEditText verify_phone_number_code_cet = null;
	private TextView verify_phone_number_get_code_tv = null, 
					 verify_phone_number_next_step_tv = null;
	/**
	 * Replaced in getBundleExtras; the presenter and the button visibility rules branch on it.
	 */
	private int pwdType = Constants.PwdType.REGISTER;
	private boolean fromSplash = false;//从闪屏页过来的
	/**
	 * Created with the activity on the main thread, so its runnable runs there and can touch
	 * views.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * Seconds left in the countdown; setSendVerifyCodeButton decrements it and resets it to 60.
	 */
	private int step = 60;
	private final int runInterval = 1000;
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setSendVerifyCodeButton();
		}
	};

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}
	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}
	@Override
	protected boolean hideLeftBt() {
		return false;
	}
	@Override
	protected void getBundleExtras(Bundle extras) {
		// extras is used without a null check; a missing key gives 0 for pwdType and false for
		// fromSplash.
		pwdType = extras.getInt("pwdType");
		fromSplash = extras.getBoolean("fromSplash",false);
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_verify_phone_number;
	}

	@Override
	protected void initViewsAndEvents() {
		presenter = new VerifyPhoneNumberPresenterImpl(this, this);
		verify_phone_readme_cb = (CheckBox) findViewById(R.id.verify_phone_readme_cb);
		register_readme_link = (TextView) findViewById(R.id.register_readme_link);
		user_service_deal = (TextView) findViewById(R.id.user_service_deal);
		verify_phone_number_number_cet = (ClearEditText) findViewById(R.id.verify_phone_number_number_cet);
		verify_phone_number_code_cet = (ClearEditText) findViewById(R.id.verify_phone_number_code_cet);
		verify_phone_number_get_code_tv = (TextView) findViewById(R.id.verify_phone_number_get_code_tv);
		verify_phone_number_next_step_tv = (TextView) findViewById(R.id.verify_phone_number_next_step_tv);
		verify_phone_number_get_code_tv.setOnClickListener(this);
		verify_phone_number_next_step_tv.setOnClickListener(this);
		verify_phone_number_number_cet.addTextChangedListener(this);
		verify_phone_number_code_cet.addTextChangedListener(this);
		register_readme_link.setOnClickListener(this);
		user_service_deal.setOnClickListener(this);
		// setPhoneETStatus may be called back here; it only touches the phone field, which is
		// already bound.
		presenter.getTitle(pwdType);
		presenter.setPhoneEditTextStatus(pwdType);
		log_img = (ImageView) findViewById(R.id.log_img);
		verify_phone_extra_container = (LinearLayout) findViewById(R.id.verify_phone_extra_container);
		contact_customer_ll = (LinearLayout) findViewById(R.id.contact_customer_ll);
		customer_phone = (TextView) findViewById(R.id.customer_phone);
		// Only MODIFY_PASSWORD and FORGET_PASSWORD get the customer-service row and its click
		// listener; every other type gets the logo and extra container.
		if (Constants.PwdType.MODIFY_PASSWORD != pwdType && Constants.PwdType.FORGET_PASSWORD != pwdType) {
			log_img.setVisibility(View.VISIBLE);
			verify_phone_extra_container.setVisibility(View.VISIBLE);
			contact_customer_ll.setVisibility(View.GONE);
		}else {
			log_img.setVisibility(View.GONE);
			verify_phone_extra_container.setVisibility(View.GONE);
			contact_customer_ll.setVisibility(View.VISIBLE);
			customer_phone.setOnClickListener(this);
		}
	}
	@Override
	protected View getLoadingTargetView() {
		return verify_phone_number_number_cet;
	}
	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		
	}
	@Override
	protected void onNetworkDisConnected() {
		
	}
	@Override
	protected void onEventComming(EventCenter eventCenter) {
		
	}
	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}
	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}
	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_phone_number_get_code_tv:
			presenter.getVefiryCode(verify_phone_number_number_cet.getEditableText().toString(),pwdType,false); // 获取验证码
			break;
		case R.id.verify_phone_number_next_step_tv:
			presenter.nextBut(verify_phone_number_number_cet.getEditableText().toString(),
							  verify_phone_number_code_cet.getEditableText().toString(),
							  pwdType,verify_phone_readme_cb.isChecked(),true); // 下一步验证
			break;
		case R.id.register_readme_link:
			presenter.onToServiceAgreement();
			break;
		case R.id.user_service_deal:
			presenter.onUserServiceDeal();
			break;
		case R.id.customer_phone:
			// Asks for confirmation before dialing the customer-service number.
			DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_make_phone),UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
				.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
					@Override
					public void onClick(ChooseDialog dialog) {
						dialog.dismiss();
						CompatibilityUtils.onCallPhone(mContext, UIUtils.getString(R.string.customer_service_real_phone));
					}
				}).show();
			break;
		// The left title button comes from the base layout. It goes through the presenter like the
		// back key, and super.onClick still runs after the switch.
		case R.id.base_common_title_left_tv:
			presenter.onJudgeToMainPage(fromSplash);
			break;
		}
		super.onClick(v);
	}

	/**
	 * 设置获取验证按钮
	 */
	private void setSendVerifyCodeButton(){
		// The enabled state marks the first tick: that tick disables the button and resets step to
		// 60. From 60 the ticks show 重新发送(59) down to 重新发送(1), and at 0 the text, step and enabled
		// state are restored.
		if (verify_phone_number_get_code_tv.isEnabled()) {
			StyleControl.setWarnButtonStatus(verify_phone_number_get_code_tv, false);
			step = 60;
		}
		step--;

		if (step > 0) {
			verify_phone_number_get_code_tv.setText("重新发送(" + step + ")");
			// Re-posting from inside the runnable forms the one-second loop, which stops at the
			// else branch.
			timeHandler.postDelayed(runnable, runInterval);
		} else {
			verify_phone_number_get_code_tv.setText("获取验证码");
			step = 60;
			StyleControl.setWarnButtonStatus(verify_phone_number_get_code_tv, true);
		}
	}
	/**
	 * 开始获取验证确认定时器
	 */
	private void startTimer(){

		// The first tick runs one second after the presenter's call, so the button keeps its old
		// text and enabled state for that second.
		timeHandler.postDelayed(runnable, runInterval);
		if (!isRegisterSms) {
			// Registers the receiver that writes an incoming code into the code field; the flag
			// stops repeated sends from stacking receivers.
			receiver = SmsUtil.autoFillVerifyCode(this,verify_phone_number_code_cet);
			isRegisterSms = true;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stops SMS autofill whenever the screen stops; the next startTimer registers it again.
		if (isRegisterSms ) {
			unregisterReceiver(receiver);
			isRegisterSms = false;
		}
	}
	@Override
	public void startTimeCountDown() {
		startTimer();
	}
	
	@Override
	public void nextButSuccess(Bundle bundle) {
		// Adds the typed phone under "account" to the presenter's bundle before opening
		// ResetPasswordActivity.
		bundle.putString("account", verify_phone_number_number_cet.getEditableText().toString());
		ActivityUtils.startActivity(mContext, ResetPasswordActivity.class, bundle, false);
	}
	@Override
	public void resetPasswordSuccess() {}
	
	@Override
	public void setNextBtBtStatus(boolean status) {
		verify_phone_number_next_step_tv.setEnabled(status);
	}
	
	@Override
	public void toWebActivity(Class<WebViewActivity> classs, Bundle bundle) {
		ActivityUtils.startActivity(this, WebViewActivity.class, bundle, false);
	}
	
	@Override
	public void setPhoneETStatus(boolean status,String userPhone) {
		verify_phone_number_number_cet.setText(userPhone);
		verify_phone_number_number_cet.setEnabled(status);
		// In modify mode with a known phone, the field gets no input type and cannot take focus,
		// so the number cannot be edited; with no phone it accepts plain text.
		if (Constants.PwdType.MODIFY_PASSWORD == pwdType) {
			if (!CommonUtils.isEmpty(userPhone)) {
				verify_phone_number_number_cet.setInputType(InputType.TYPE_NULL);
				verify_phone_number_number_cet.setFocusable(false);
			}else {
				verify_phone_number_number_cet.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}

	}
	
	@Override
	public void setPhoneBtStatus(boolean status) {
		verify_phone_number_number_cet.setEnabled(status);
	}
	
	@Override
	public void setCodeBtEnable(boolean status) {
		verify_phone_number_get_code_tv.setEnabled(status);
	}
	
	@Override
	public void toMainActivity() {
		ActivityUtils.startActivity(this, MainActivity.class, true);
	}
	
	@Override
	public void finishCurrentActivity() {
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any pending countdown tick so it cannot run against a destroyed screen.
		timeHandler.removeCallbacksAndMessages(null); // 页面关闭则移除掉还执行的进程
	}
	
	//--------------以下于输入框输入变化时触发------------
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// Each change in either field sends both texts to the presenter, which decides the next
		// button's state through setNextBtBtStatus.
		presenter.changeLoginBtStatus(verify_phone_number_number_cet.getEditableText().toString(),
									  verify_phone_number_code_cet.getEditableText().toString());
	}
	
	// 返回键事件捕捉
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. Returning true consumes it, so the default finish does not
		// run and the presenter decides where to go.
		if(4 == event.getKeyCode()){
			presenter.onJudgeToMainPage(fromSplash);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
