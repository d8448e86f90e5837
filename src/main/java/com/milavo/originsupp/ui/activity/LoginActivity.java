/*
 * Login screen that passes the phone number and password from two input fields to a
 * LoginPresenter, which answers through the LoginVu callbacks this activity implements. Each edit
 * in either field asks the presenter to recompute whether the login button is enabled, and a click
 * on that button hands both strings to toLogin. On success the presenter calls jumpToMainAct,
 * which reads the extras saved in dataBundle to choose the next screen. A guide flag is read from
 * shared preferences and then cleared; it decides where the cancel button goes and is passed to
 * the presenter before initialized().
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.LoginPresenter;
import com.milavo.originsupp.presenter.impl.LoginPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.LoginVu;

import org.simple.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LoginVu, TextWatcher {

	/**
	 * 登录presenter
	 */
	private LoginPresenter loginPresenter = null;

	/**
	 * 登录手机号码EdiText
	 */
	private ClearEditText login_phone_et = null;

	/**
	 * 登录密码EdiText
	 */
	private ClearEditText login_pwd_et = null;

	/**
	 * 密码输入框眼睛图标按钮
	 */
	private ImageView login_inputpwd_iv = null;

	/**
	 * 密码输入框是否显示明文
	 */
	private boolean eyeIsOpen;

	/**
	 * 取消TextView
	 */
	private TextView login_back_tv = null;

	/**
	 * 注册TextView
	 */
	private TextView login_register_tv = null;

	/**
	 * 忘记密码TextView
	 */
	private TextView login_forget_pwd_tv = null;

	/**
	 * 登录按钮
	 */
	private TextView en_or_disable_bt = null;

	/**
	 * 传递的数据(防止activity被重复实例化的情况所以进行了保存，详情查看onNewIntent方法)
	 */
    private Bundle dataBundle = null;

	/**
	 * Read once in initViewsAndEvents; when true, the cancel button opens MainActivity instead of
	 * just finishing.
	 */
	private boolean isFromGuide = false;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected boolean isShowTitle() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Keeps the launch extras for jumpToMainAct and the cancel button; it stays null when the
		// activity is started without extras.
		dataBundle = extras;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
	}

	@Override
	protected View getLoadingTargetView() {
		return en_or_disable_bt;
	}

	@Override
	protected void initViewsAndEvents() {

		// The activity is passed in both constructor arguments, and the presenter later calls back
		// into it through the LoginVu methods.
		loginPresenter = new LoginPresenterImpl(this, this);

		login_forget_pwd_tv = (TextView) findViewById(R.id.login_forget_pwd_tv);
		en_or_disable_bt = (TextView) findViewById(R.id.en_or_disable_bt);

		login_phone_et = (ClearEditText) findViewById(R.id.login_phone_et);
		login_pwd_et = (ClearEditText) findViewById(R.id.login_pwd_et);

		login_inputpwd_iv = (ImageView) findViewById(R.id.login_inputpwd_iv);

		login_back_tv = (TextView) findViewById(R.id.login_back_tv);
		login_register_tv = (TextView) findViewById(R.id.login_register_tv);

		// 给密码输入框右侧图片增加点击事件
		login_inputpwd_iv.setOnClickListener(this);
		// 给登录按钮添加点击事件
		en_or_disable_bt.setOnClickListener(this);
		// 监听手机号输入框的变化
		login_phone_et.addTextChangedListener(this);
		// 监听密码输入框的变化
		login_pwd_et.addTextChangedListener(this);
        // 忘记密码点击事件
        login_forget_pwd_tv.setOnClickListener(this);
		// 取消按钮
		login_back_tv.setOnClickListener(this);
		// 注册按钮
		login_register_tv.setOnClickListener(this);

		// Read and then reset, so the guide flag applies only to this launch; the next
		// LoginActivity reads false unless it is set again.
		isFromGuide=SpUtils.getBoolean("isFromGuide",false);
		SpUtils.putBoolean("isFromGuide",false);

		// Called only after every view has been found, because presenter callbacks such as
		// setUserPhone, setLeftTitle and setLoginBtStatus write straight into those fields.
		loginPresenter.isLoginPro(isFromGuide);
		loginPresenter.initialized();
	}

	/**
	 * 监听网络改变
	 * 
	 * @param type
	 *            网络类型
	 */
	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
	}

	/**
	 * 监听网络是否已经断开
	 */
	@Override
	protected void onNetworkDisConnected() {

	}

	/**
	 * 是否兼容kitkat的半透明状态栏
	 * 
	 * @return true为兼容，false为不兼容
	 */
	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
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
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// eyeIsOpen starts false, so the first tap shows the password in plain text with the open
		// icon, and a second tap restores the password masking and the closed icon.
		case R.id.login_inputpwd_iv:
			// 给密码输入框小眼睛增加点击事件
			if (eyeIsOpen) {
				// 将密码设置为不可见
				eyeIsOpen = false;

				login_inputpwd_iv.setImageResource(R.mipmap.ic_login_closed);

				login_pwd_et.setTransformationMethod(new PasswordTransformationMethod());

			} else {
				// 将密码设置为可见
				eyeIsOpen = true;

				login_inputpwd_iv.setImageResource(R.mipmap.ic_login_open);
				// A null transformation method shows the raw characters.
				login_pwd_et.setTransformationMethod(null);
			}
			break;
		case R.id.en_or_disable_bt:
			// Passes the untrimmed text of both fields.
			loginPresenter.toLogin(login_phone_et.getEditableText().toString(), 
					login_pwd_et.getEditableText().toString());
			break;
		case R.id.login_register_tv:
			// Register and forgot-password both open VerifyPhoneNumberActivity; only the pwdType
			// value tells that screen which flow to run.
			Bundle bundle1=new Bundle();
			bundle1.putInt("pwdType",Constants.PwdType.REGISTER);
			ActivityUtils.startActivity(mContext, VerifyPhoneNumberActivity.class,bundle1,false);
			break;
		case R.id.login_forget_pwd_tv:
			Bundle bundle=new Bundle();
			bundle.putInt("pwdType",Constants.PwdType.FORGET_PASSWORD);
			ActivityUtils.startActivity(mContext, VerifyPhoneNumberActivity.class,bundle,false);
			break;
		case R.id.login_back_tv:
			// Cancel goes to MainActivity after a guide launch, or when the extras carry
			// "account_security" under account_security_01; in every other case this screen just
			// finishes.
			if(isFromGuide){
				ActivityUtils.startActivity(mContext, MainActivity.class,true);
			}else {
				if (dataBundle != null && "account_security".equals(dataBundle.getString("account_security_01"))) {
					ActivityUtils.startActivity(mContext, MainActivity.class,true);
				} else {
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New extras are taken only while dataBundle is still null. If the first launch already
		// carried extras, a later intent's extras are ignored, and routing keeps using the first
		// set.
		if(dataBundle==null){
			dataBundle=intent.getExtras();
		}
	}

	@Override
	public void jumpToMainAct(LoginDTO loginDTO) {
		// Asks for the soft keyboard on the window's decor view with SHOW_FORCED before any
		// navigation starts.
		InputMethodManager    imm = (InputMethodManager)mContext.getSystemService (Context.INPUT_METHOD_SERVICE);
		if (mContext!=null)
			imm.showSoftInput(mContext.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);

		// Each check compares a fixed string with one key of dataBundle and, on a match, starts
		// MainActivity with a boolean flag named after the target. These are separate ifs, not
		// else-ifs, so extras that match several keys start several activities one after another
		// before the final launch below.
		if (dataBundle != null && "goods_fragment".equals(dataBundle.getString("goods_fragment"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isGoodsFragment", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}

		if (dataBundle != null && "order_fragment".equals(dataBundle.getString("order_fragment"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isOrderFragment", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}

		if (dataBundle != null && "customer_fragment".equals(dataBundle.getString("customer_fragment"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCustomerFragment", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		if (dataBundle != null && "trading_fragment".equals(dataBundle.getString("trading_fragment"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTradingFragment", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}

		// Here the key and the expected value differ: callers must put "publish_goods" under
		// goods_01. Likewise shop_01, my_auth and the other keys ending in _01 are checked exactly
		// as written.
		if (dataBundle != null && "publish_goods".equals(dataBundle.getString("goods_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_publish_goods", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "shop_manage".equals(dataBundle.getString("shop_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_shop_manage", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "person_auth".equals(dataBundle.getString("my_auth"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_person_auth", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "look_market_quotation".equals(dataBundle.getString("look_market_quotation"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("islook_market_quotation", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}

		if (dataBundle != null && "gold_provider".equals(dataBundle.getString("gold_provider"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_gold_provider", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "shop_detail".equals(dataBundle.getString("shop_detail"))) {
			// shop_detail starts nothing. It only posts an EventUploadAddGoods with the tag
			// tag_shop_detail, and control then continues to the later checks and the final
			// launch.
			EventBus.getDefault().post(new EventUploadAddGoods(), "tag_shop_detail");
		}
		if (dataBundle != null && "shiyan_market".equals(dataBundle.getString("shiyan_market"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_shiyan_market", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "more_markets".equals(dataBundle.getString("more_markets"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_more_markets", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "find_buyer".equals(dataBundle.getString("find_buyer"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isfind_buyer", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "last_find_buyer".equals(dataBundle.getString("last_find_buyer"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_last_find_buyer", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		// The key is spelled precision_Buyer with a capital B, while the value is all lower case;
		// a caller's bundle must use exactly that key.
		if (dataBundle != null && "precision_buyer".equals(dataBundle.getString("precision_Buyer"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isprecision_buyer", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "tuijian_buyer".equals(dataBundle.getString("tuijian_buyer"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_tuijian_buyer", true);
			// Only this target also copies the id and name strings from the incoming extras into
			// the bundle sent to MainActivity.
			bundle.putString("id", dataBundle.getString("id"));
			bundle.putString("name", dataBundle.getString("name"));
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		

		if (dataBundle != null && "product_and_maket".equals(dataBundle.getString("product_and_maket"))) {
			Bundle bundle = new Bundle();
			String extras_url = DataUtils.getProdAndMarketListUrl();
			bundle.putInt("pageType", 1);
			bundle.putString("extras_url", extras_url);

			// The two product-and-market targets open ProdAndMarketNormActivity and end the login
			// here: MainActivity, started after it, would close it. pageType 1 uses
			// getProdAndMarketListUrl(), and 2 uses getProdAndMarketListUrl(true).
			ActivityUtils.startActivity(this, ProdAndMarketNormActivity.class, bundle,true);
			return;
		}
		if (dataBundle != null && "product_and_market_mine".equals(dataBundle.getString("product_and_market_mine"))) {
			Bundle bundle = new Bundle();
			String extras_url = DataUtils.getProdAndMarketListUrl(true);
			bundle.putInt("pageType", 2);
			bundle.putString("extras_url", extras_url);

			ActivityUtils.startActivity(this, ProdAndMarketNormActivity.class, bundle,true);
			return;
		}
		if (dataBundle != null && "my_deliver_goods".equals(dataBundle.getString("my_deliver_goods_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isMyDeliverGoods", true);

			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		if (dataBundle != null && "wuliu_manager".equals(dataBundle.getString("wuliu_manage_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isWuliu_manager", true);

			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "add_goods_fragment".equals(dataBundle.getString("add_goods_fragment_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_add_goods_fragment", true);

			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		if (dataBundle != null && "serach_order_fragment".equals(dataBundle.getString("serach_order_fragment_01"))) {
			// Like shop_detail, this match only posts an EventCenter tagged
			// tag_search_order_fragment and then falls through.
			EventBus.getDefault().post(new EventCenter(), "tag_search_order_fragment");
		}
		
		if (dataBundle != null && "about_app".equals(dataBundle.getString("about_app"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_about_app", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		if (dataBundle != null && "modify_name".equals(dataBundle.getString("modify_name_01"))) {
			// The modify_name and qr_code targets request the soft keyboard again before
			// MainActivity starts.
			if (mContext!=null)
				imm.showSoftInput(mContext.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
			Bundle bundle = new Bundle();
			bundle.putBoolean("modify_name", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "qr_code".equals(dataBundle.getString("qr_code"))) {
			if (mContext!=null)
				imm.showSoftInput(mContext.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
			Bundle bundle = new Bundle();
			bundle.putBoolean("qr_code", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		

		// The key account_and_security_01 is read twice: the value "accunt_and_security" selects
		// is_accunt_and_security, and "qr_page" below selects is_qr_page.
		if (dataBundle != null && "accunt_and_security".equals(dataBundle.getString("account_and_security_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_accunt_and_security", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "share".equals(dataBundle.getString("share"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_share", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "qr_page".equals(dataBundle.getString("account_and_security_01"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_qr_page", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		
		if (dataBundle != null && "person_info".equals(dataBundle.getString("person_info"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_person_info", true);
			ActivityUtils.startActivity(this, MainActivity.class, bundle,true);
		}
		// The gold_new_year branch opens GoldSpringWebActivity in place of the fallback below.
		// isGoldUser is true only when getMemberGrade() equals the string "1"; for example, a
		// grade of "0" or null gives false.
		if (dataBundle != null && "gold_new_year".equals(dataBundle.getString("gold_new_year"))) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isGoldUser", TextUtils.equals("1", loginDTO.getMemberGrade()) ? true:false);
			bundle.putBoolean("from_login",true);
			ActivityUtils.startActivity(this, GoldSpringWebActivity.class, bundle,true);
		}else{

			// The whole incoming dataBundle is forwarded to FindBuyerActivity, and the return
			// skips both the result path and the MainActivity fallback.
			if (dataBundle != null && "next_find_buyer".equals(dataBundle.getString("login_success_next"))) {
				ActivityUtils.startActivity(this, FindBuyerActivity.class, dataBundle, true);
				return;
			}

			// getBoolean returns false when the key is missing. A caller that set login_for_result
			// gets RESULT_OK, and this screen closes without opening MainActivity; next_find_buyer
			// is checked first and takes precedence.
			if (dataBundle !=null && dataBundle.getBoolean("login_for_result")){
				setResult(Activity.RESULT_OK);
				finish();
				return;
			}
			// Every login not routed to gold_new_year, find buyer or product and market ends here,
			// after any targets started above.
			ActivityUtils.startActivity(this, MainActivity.class,true );
		}
	}



	@Override
	public void setLoginBtStatus(boolean enable) {
		// The presenter alone decides when the button is enabled, from changeLoginBtStatus.
		en_or_disable_bt.setEnabled(enable);
	}

	@Override
	public void setUserPhone(String userPhone) {
		// setText fires afterTextChanged, so filling in a stored phone number also recomputes the
		// button state.
		login_phone_et.setText(userPhone);
	}

	@Override
	public void setLeftTitle(String str) {
		// The cancel label is set by the presenter, not by the layout.
		login_back_tv.setText(str);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This activity is registered as the watcher on both fields, and it reads both fields on
		// each change instead of using s, so the result is the same whichever field changed.
		loginPresenter.changeLoginBtStatus(login_phone_et.getEditableText().toString(), 
				login_pwd_et.getEditableText().toString());
	}
	
	
}
