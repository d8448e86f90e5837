/*
 * Shows a settings screen with a help-center entry, the current size of the app cache directory
 * and a logout entry. initViewsAndEvents measures the cache with DataCleanManager and writes the
 * result into clear_current_cache_tv. A tap on the cache row asks the presenter to clear it, and
 * cleanAfterData then measures again and rewrites the label. Help opens WebViewActivity with a
 * title and URL taken from resources, and logout is handed to the presenter.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.SettingPresenter;
import com.milavo.originsupp.presenter.impl.SettingPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataCleanManager;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.SettingVu;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity implements SettingVu{
	private SettingPresenter settingPresenter = null;
	private RelativeLayout help_center_rl,clear_current_cache_rl = null;
	private TextView clear_current_cache_tv,login_out = null;
	/**
	 * Starts empty and stays empty if measuring the cache throws, so the label then shows nothing.
	 */
	private String cacheSize = "";

    
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_seting;
	}

	@Override
	protected View getLoadingTargetView() {
		return clear_current_cache_rl;
	}

	@Override
	protected void initViewsAndEvents() {
		settingPresenter = new SettingPresenterImpl(this,this);
		settingPresenter.getTitle();
		try {
			// Measured before the views are bound; the text is applied once the TextView is found
			// below.
			cacheSize = DataCleanManager.getCacheSize(mContext.getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		help_center_rl = (RelativeLayout) findViewById(R.id.help_center_rl);
		clear_current_cache_rl = (RelativeLayout) findViewById(R.id.clear_current_cache_rl);
		clear_current_cache_tv = (TextView) findViewById(R.id.clear_current_cache_tv);
		clear_current_cache_tv.setText(cacheSize);
		login_out = (TextView) findViewById(R.id.login_out);
		help_center_rl.setOnClickListener(this);
		clear_current_cache_rl.setOnClickListener(this);
		login_out.setOnClickListener(this);
	}

	@Override
	protected boolean isShowTitle() {
		return true;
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
	protected void getBundleExtras(Bundle extras) {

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
	protected boolean isInitLoadingDialog() {
		return false;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.help_center_rl:
            Bundle bundle = new Bundle();
            bundle.putString("extras_title", UIUtils.getString(R.string.help_center));
            bundle.putString("extras_url", UIUtils.getString(R.string.url_help));
            ActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
			break;
		case R.id.clear_current_cache_rl:
			// The decision rests on the label text as shown, not on a fresh measurement.
			String cacheValue = clear_current_cache_tv.getText().toString().trim();
			// For a label containing "B" the last character is dropped and compared with "0.0":
			// "0.0B" gives "0.0" and skips clearing, while "1.5B" gives "1.5" and clears; a label
			// without "B", including an empty one, always clears.
			if(cacheValue.contains("B")){
				String temp = cacheValue.substring(0, cacheValue.length()-1);
				if(!"0.0".equals(temp)){
					settingPresenter.clearCache();
				}
			}else{
				settingPresenter.clearCache();
			}
			break;
		case R.id.login_out:
			settingPresenter.onLogout();
			break;
		default:
			break;
		}
        // The base click handling runs after this switch.
        super.onClick(v);
    }

	@Override
	public void cleanAfterData() {
		try {
			// Measures again after the presenter's clear; if this throws, the label keeps its
			// previous value.
			cacheSize = DataCleanManager.getCacheSize(mContext.getCacheDir());
			clear_current_cache_tv.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

}
