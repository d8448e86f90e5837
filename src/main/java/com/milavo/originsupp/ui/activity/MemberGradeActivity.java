/*
 * Shows the logged-in member's opening and expiry dates. The presenter is used only to set the
 * title. Both dates are read from the account that AccountHelper holds at the moment the views are
 * created, and this class makes no request of its own.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.MemberGradePresenter;
import com.milavo.originsupp.presenter.impl.MemberGradePresenterImpl;
import com.milavo.originsupp.vu.MemberGradeVu;

public class MemberGradeActivity extends BaseActivity implements MemberGradeVu {
	private MemberGradePresenter memberGradePresenter = null;
	private TextView dredge_date_tv;
	private TextView expire_date_tv;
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
		return R.layout.activity_member_grade;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		// The loading state is laid over the opening-date text.
		return dredge_date_tv;
	}

	@Override
	protected void initViewsAndEvents() {
		// mContext comes from the base class, and the presenter gets this activity as its view.
		memberGradePresenter = new MemberGradePresenterImpl(mContext,this);
		memberGradePresenter.getTitle();
		dredge_date_tv = (TextView) findViewById(R.id.dredge_date_tv);
		expire_date_tv = (TextView) findViewById(R.id.expire_date_tv);
		// AccountHelper.getUser supplies the current account, and its valid and expire time
		// strings are shown exactly as returned, with no formatting.
		LoginDTO user = AccountHelper.getUser();
		dredge_date_tv.setText(user.getValidTime());
		expire_date_tv.setText(user.getExpireTime());
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		// Nothing here subscribes to events, so the event bus is left unbound.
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
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

}
