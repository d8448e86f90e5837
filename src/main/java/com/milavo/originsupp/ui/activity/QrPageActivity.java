/*
 * Shows the signed-in user's shop name, display name and phone number beside a QR image.
 * initViewsAndEvents binds the views and builds a QrPagePresenter with this activity as its
 * QrPageVu. It then reads the account fields from AccountHelper and asks the presenter to generate
 * a code from the member id. showQrPic is the view callback that puts the resulting bitmap into
 * the image view.
 */
package com.milavo.originsupp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.QrPagePresenter;
import com.milavo.originsupp.presenter.impl.QrPagePresenterImpl;
import com.milavo.originsupp.vu.QrPageVu;

public class QrPageActivity extends BaseActivity implements QrPageVu {
	/**
	 * Assigned only in initViewsAndEvents, like the view fields below, so the callbacks assume
	 * that method has already run.
	 */
	private QrPagePresenter qrPagePresenter = null;
	private TextView qr_page_company_name_tv,qr_page_name_tv,qr_page_number_tv = null;
	private ImageView qr_page_qr_content_iv = null;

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

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_qr_page;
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
		qr_page_company_name_tv = (TextView) findViewById(R.id.qr_page_company_name_tv);
		qr_page_name_tv = (TextView) findViewById(R.id.qr_page_name_tv);
		qr_page_number_tv = (TextView) findViewById(R.id.qr_page_number_tv);
		qr_page_qr_content_iv = (ImageView) findViewById(R.id.qr_page_qr_content_iv);
		// Both constructor arguments are this activity, which also implements QrPageVu and so
		// receives showQrPic.
		qrPagePresenter=new QrPagePresenterImpl(this,this);
		qrPagePresenter.getTitle();
		String name = AccountHelper.getUser().getRealName();
		String shopName = AccountHelper.getShopName();
		Log.e(TAG_LOG,"商铺名称:"+shopName);
		// A null or empty shop name leaves the company line blank rather than showing a
		// placeholder.
		if(TextUtils.isEmpty(shopName)){
			qr_page_company_name_tv.setText("");
		}else{
			qr_page_company_name_tv.setText(shopName);
		}
		// A missing real name falls back to a fixed placeholder label, so the name line is never
		// left blank.
		if(TextUtils.isEmpty(name)){
			qr_page_name_tv.setText("农商友用户");
		}else{
			qr_page_name_tv.setText(name);
		}
		qr_page_number_tv.setText(AccountHelper.getUserPhone());
		// QR generation is requested last, after the text fields are filled, and is keyed by the
		// member id from AccountHelper.
		qrPagePresenter.generateQrCode(AccountHelper.getMemberId());
	}

	@Override
	protected boolean isShowTitle() {
		return true;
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
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	
	@Override
	public void showQrPic(Bitmap bitmap) {
		// Shows whatever bitmap is handed back; qr_page_qr_content_iv is bound only in
		// initViewsAndEvents, so this must not be called before that.
		qr_page_qr_content_iv.setImageBitmap(bitmap);
	}
	
}
