/*
 * Shows a four-page swipeable introduction, but only when the presenter's onJudgePro check returns
 * true. Each page's buttons are wired when GuidePage reports that page's view as initialized, and
 * all of them route to this activity's onClick. That handler writes false under the "first_use"
 * preference, closes the guide and starts the main, login or phone-verification screen.
 * toLoginActivity is the GuideVu callback the presenter can use to go to login, whether or not the
 * pages were shown.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.github.lcokean.fastguide.GuidePage;
import com.github.lcokean.fastguide.listener.ViewLazyInitializeListener;
import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GuidePresenter;
import com.milavo.originsupp.presenter.impl.GuidePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.vu.GuideVu;

/**
 * 类描述：引导页面
 */
@Deprecated
public class GuideActivity extends BaseActivity implements GuideVu {

	/**
	 * 引导页控件
	 */
	private GuidePage guidePage = null;
	
	/**
	 * 引导页主持
	 */
	private GuidePresenter guidePresenter = null;

	@Override
	protected boolean isApplyKitKatTranslucency() {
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
	protected boolean isInitLoadingDialog() {
		return false;
	}
	
	@Override
    protected boolean hideLeftBt() {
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
	protected boolean isShowTitle() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_guide;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		// The presenter gets this activity both as context and as its GuideVu, so it is created
		// before anything can call back into the view.
		guidePresenter = new GuidePresenterImpl(this, this);
		// When onJudgePro is false, guidePage stays null, which is why toLoginActivity checks it
		// before finishing.
		if (guidePresenter.onJudgePro()) {
			guidePage = new GuidePage();
			// The order of addPage sets the positions the lazy listener switches on: 0 for
			// view_guide_one through 3 for view_guide_four.
			guidePage.addPage(this, R.layout.view_guide_one);
			guidePage.addPage(this, R.layout.view_guide_two);
			guidePage.addPage(this, R.layout.view_guide_three);
			guidePage.addPage(this, R.layout.view_guide_four);

			guidePage.setOnViewLazyInitializeListener(new ViewLazyInitializeListener() {

				@Override
				public void onViewLazyInitialize(View view, int position) {
					// Each page layout has its own skip id, so the lookup must match the position;
					// a page whose view is never initialized never gets its listeners.
					if (position == 0) {
						view.findViewById(R.id.guide_one_skip_tv).setOnClickListener(GuideActivity.this);
					} else if (1 == position) {
						view.findViewById(R.id.guide_two_skip_tv).setOnClickListener(GuideActivity.this);
					} else if (2 == position) {
						view.findViewById(R.id.guide_three_skip_tv).setOnClickListener(GuideActivity.this);
					} else if (3 == position) {
						// Only the last page offers login and register alongside skip.
						view.findViewById(R.id.guide_four_skip_tv).setOnClickListener(GuideActivity.this);
						view.findViewById(R.id.guide_four_login_tv).setOnClickListener(GuideActivity.this);
						view.findViewById(R.id.guide_four_register_tv).setOnClickListener(GuideActivity.this);
					}
				}
			});
			guidePage.show(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.guide_one_skip_tv:
		case R.id.guide_two_skip_tv:
		case R.id.guide_three_skip_tv:
		case R.id.guide_four_skip_tv:
			// All four skip buttons end the same way: close the guide, clear the first-use flag
			// and open the main screen.
			guidePage.finish();
			SpUtils.putBoolean("first_use", false);
			ActivityUtils.startActivity(this, MainActivity.class, true);
			break;
		case R.id.guide_four_login_tv:
            SpUtils.putBoolean("first_use", false);
			guidePage.finish();
			ActivityUtils.startActivity(this, LoginActivity.class, true);
			break;
		case R.id.guide_four_register_tv:
            SpUtils.putBoolean("first_use", false);
			guidePage.finish();
            Bundle bundle = new Bundle();
            // The bundle carries pwdType set to the register constant for the verification screen.
            bundle.putInt("pwdType", Constants.PwdType.REGISTER);
			ActivityUtils.startActivity(mContext, VerifyPhoneNumberActivity.class, bundle, true);
			break;
		}
		// Every click, matched here or not, is then passed on to the base class.
		super.onClick(v);
	}
	
	@Override
	public void toLoginActivity() {
		if (guidePage != null) {
			guidePage.finish();
		}
		ActivityUtils.startActivity(this, LoginActivity.class, true);
	}
	
	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		
	}

	@Override
	protected void onNetworkDisConnected() {
		
	}

}
