/*
 * Runs the splash screen, and on a path chosen by the presenter either shows a four-page guide or
 * opens the main page. initViewsAndEvents creates the presenter, binds the background layout and
 * calls initialized. The presenter reports back through navigateToLoginPage, which may build the
 * guide, through animateBackgroundImage, and through toMainPage. Clicks on the guide's skip, login
 * and register buttons clear the "first_use" preference and open the matching activity.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.github.lcokean.fastguide.GuidePage;
import com.github.lcokean.fastguide.listener.ViewLazyInitializeListener;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.SplashPresenter;
import com.milavo.originsupp.presenter.impl.SplashPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.vu.SplashVu;

public class SplashActivity extends BaseActivity implements SplashVu {
	/**
	 * Background layout that animateBackgroundImage animates; it is also returned as the loading
	 * target view.
	 */
	private RelativeLayout splash_iv = null;
	private SplashPresenter splashPresenter = null;
	/**
	 * Stays null unless initGuidMet builds the guide, which is why toMainPage checks it before
	 * finishing.
	 */
	private GuidePage guidePage = null;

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

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		return splash_iv;
	}

	@Override
	protected void initViewsAndEvents() {
		splashPresenter = new SplashPresenterImpl(this, this);
		// splash_iv is bound before initialized() runs, so that animateBackgroundImage has a view
		// to animate if it is called from there.
		splash_iv = (RelativeLayout) findViewById(R.id.splash_iv);
		splashPresenter.initialized();
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected boolean isShowTitle() {
		return false;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return false;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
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
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	public void navigateToLoginPage() {
		// Only delegates to the guide setup; no login screen is opened here.
		initGuidMet();
	}

	/**
	 * 引导页
	 */
	private void initGuidMet() {
		// The guide is built only when onJudgePro returns true; otherwise this method does
		// nothing.
		if (splashPresenter.onJudgePro()) {
			guidePage = new GuidePage();
			guidePage.addPage(this, R.layout.view_guide_one);
			guidePage.addPage(this, R.layout.view_guide_two);
			guidePage.addPage(this, R.layout.view_guide_three);
			guidePage.addPage(this, R.layout.view_guide_four);
			guidePage.setOnViewLazyInitializeListener(new ViewLazyInitializeListener() {
				@Override
				public void onViewLazyInitialize(View view, int position) {
					// Click listeners are attached as each page view is created: positions 0 to 2
					// each have one skip button, and position 3 also has login and register
					// buttons.
					if (position == 0) {
						view.findViewById(R.id.guide_one_skip_tv).setOnClickListener(SplashActivity.this);
					} else if (1 == position) {
						view.findViewById(R.id.guide_two_skip_tv).setOnClickListener(SplashActivity.this);
					} else if (2 == position) {
						view.findViewById(R.id.guide_three_skip_tv).setOnClickListener(SplashActivity.this);
					} else if (3 == position) {
						view.findViewById(R.id.guide_four_skip_tv).setOnClickListener(SplashActivity.this);
						view.findViewById(R.id.guide_four_login_tv).setOnClickListener(SplashActivity.this);
						view.findViewById(R.id.guide_four_register_tv).setOnClickListener(SplashActivity.this);
					}
				}
			});
			guidePage.show(this);
			// The splash activity finishes right after showing the guide, so the guide's buttons
			// handle all further navigation.
			finish();
		}
	}

	@Override
	public void animateBackgroundImage(Animation animation) {
		splash_iv.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_one_skip_tv:
		case R.id.guide_two_skip_tv:
		case R.id.guide_three_skip_tv:
		case R.id.guide_four_skip_tv:
			guidePage.finish();
			// Any skip button ends the guide, records that first use is over and goes to
			// MainActivity.
			SpUtils.putBoolean("first_use", false);
			ActivityUtils.startActivity(this, MainActivity.class, true);
			break;
		case R.id.guide_four_login_tv://登录
			SpUtils.putBoolean("first_use", false);
			// Login additionally sets "isFromGuide" so the login flow can tell it was opened from
			// the guide.
			SpUtils.putBoolean("isFromGuide", true);
			guidePage.finish();
			ActivityUtils.startActivity(this, LoginActivity.class, true);
			break;
		case R.id.guide_four_register_tv://注册
			SpUtils.putBoolean("first_use", false);
			guidePage.finish();
			Bundle bundle = new Bundle();
			// Registration opens phone verification in REGISTER mode and flags that it came from
			// the splash screen.
			bundle.putInt("pwdType", Constants.PwdType.REGISTER);
			bundle.putBoolean("fromSplash", true);
			ActivityUtils.startActivity(mContext, VerifyPhoneNumberActivity.class, bundle, true);
			break;
		default:
			break;
		}
		// The base click handling runs after every click, including ones handled above.
		super.onClick(v);
	}

	@Override
	public void toMainPage() {
		if (guidePage != null) {
			guidePage.finish();
		}
		ActivityUtils.startActivity(this, MainActivity.class, true);
	}

}
