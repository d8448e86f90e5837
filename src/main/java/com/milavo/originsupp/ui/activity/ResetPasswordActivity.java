/*
 * Lets the user enter a new password twice and submit it. Both ClearEditText fields share one
 * TextWatcher, so every edit sends both current strings to the presenter, which replies through
 * setFinishBtStatus to enable or disable the finish button. The finish click passes both strings
 * to resetPassword, together with requestTag and account read from the launch extras. The
 * presenter reports back through showMsg or handleFinish. Each of the two eye icons toggles
 * masking of one field through its own boolean flag.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ResetPasswordPresenter;
import com.milavo.originsupp.presenter.impl.ResetPasswordPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.ResetPasswordVu;

/**
 * 重置密码界面
 *
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordVu, TextWatcher{
	private ResetPasswordPresenter resetPasswordPresenter = null;
	private TextView reset_pwd_finish_tv = null;
	private ClearEditText reset_pwd_first_cet,reset_pwd_second_cet = null;
	private ImageView ic_login_closed_first,ic_login_closed_second = null;
	/**
	 * Both flags start false, so the first tap on either icon takes the else branch and unmasks
	 * that field.
	 */
	private boolean eyeIsOpen;
	private boolean eyeIsOpenSecond;
	/**
	 * Default used only if getBundleExtras is never called; when it is, the extra overwrites it.
	 */
	private int requestTag = 3;
	private String account = "";

    @Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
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
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}
	
    @Override
    protected void getBundleExtras(Bundle extras) {
    	// Bundle.getInt returns 0, not the default 3 above, when requestType is absent, and
    	// getString returns null for a missing account key.
    	requestTag = extras.getInt("requestType");
		account = extras.getString("account");
    }

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_reset_pwd;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		return reset_pwd_first_cet;
	}

	@Override
	protected void initViewsAndEvents() {
		resetPasswordPresenter = new ResetPasswordPresenterImpl(this,this);
		reset_pwd_first_cet = (ClearEditText) findViewById(R.id.reset_pwd_first);
		reset_pwd_second_cet = (ClearEditText) findViewById(R.id.reset_pwd_second);
		reset_pwd_finish_tv = (TextView) findViewById(R.id.reset_pwd_finish_tv);
		ic_login_closed_first = (ImageView) findViewById(R.id.ic_login_closed_first);
		ic_login_closed_second = (ImageView) findViewById(R.id.ic_login_closed_second);
		ic_login_closed_first.setOnClickListener(this);
		ic_login_closed_second.setOnClickListener(this);
		reset_pwd_finish_tv.setOnClickListener(this);
		// The same watcher is attached to both fields, so typing in either one triggers
		// afterTextChanged below.
		reset_pwd_first_cet.addTextChangedListener(this);
		reset_pwd_second_cet.addTextChangedListener(this);
		resetPasswordPresenter.getTitle();
	}

	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads both fields whichever one changed, so typing in the second field still re-checks
		// it against the first and the button state reflects the pair.
		resetPasswordPresenter.changeLoginBtStatus(reset_pwd_first_cet.getEditableText().toString(),reset_pwd_second_cet.getEditableText().toString());
	}

	@Override
	public void setFinishBtStatus(boolean flag) {
		// The presenter decides the flag; a disabled finish button keeps the reset_pwd_finish_tv
		// branch of onClick from being reached by taps.
		reset_pwd_finish_tv.setEnabled(flag);
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void handleFinish(String msg) {
		showToast(msg);
		// Navigation is posted 1000 ms later on the first field's handler, which gives the toast
		// time on screen before LoginActivity starts.
		reset_pwd_first_cet.postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityUtils.startActivity(ResetPasswordActivity.this,LoginActivity.class,true);
			}
		},1000);
	}
	
    @Override
    public void onClick(View v) {
        // The base handler runs first, before the switch handles this activity's own ids.
        super.onClick(v);
        switch (v.getId()) {
		case R.id.ic_login_closed_first:
        	// Each eye icon reads and flips its own flag. The icon image and the
        	// transformation change together: null shows plain text, PasswordTransformationMethod
        	// masks it.
        	if(this.eyeIsOpen){
        		this.eyeIsOpen=false;
            	ic_login_closed_first.setImageResource(R.mipmap.ic_login_closed);
            	reset_pwd_first_cet.setTransformationMethod(new PasswordTransformationMethod());
        	}else{
        		this.eyeIsOpen=true;
        		ic_login_closed_first.setImageResource(R.mipmap.ic_login_open);
            	reset_pwd_first_cet.setTransformationMethod(null);
        	}
			break;
		case R.id.ic_login_closed_second:
        	if(this.eyeIsOpenSecond){
        		this.eyeIsOpenSecond=false;
            	ic_login_closed_second.setImageResource(R.mipmap.ic_login_closed);
            	reset_pwd_second_cet.setTransformationMethod(new PasswordTransformationMethod());
        	}else{
        		this.eyeIsOpenSecond=true;
        		ic_login_closed_second.setImageResource(R.mipmap.ic_login_open);
            	reset_pwd_second_cet.setTransformationMethod(null);
        	}
			break;
		case R.id.reset_pwd_finish_tv:
			// requestTag and account come from the launch extras and are forwarded unchanged with
			// both typed passwords.
			resetPasswordPresenter.resetPassword(reset_pwd_first_cet.getEditableText().toString(),reset_pwd_second_cet.getEditableText().toString(),requestTag,account);
			break;
		default:
			break;
		}
    }
    
}
