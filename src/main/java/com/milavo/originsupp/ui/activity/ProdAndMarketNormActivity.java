/*
 * Shows a web page whose URL comes from the extras, over a reload view stacked beneath it in a
 * FrameLayout. The presenter supplies the title from pageType. Pages reach the activity through
 * the "manageI" JavaScript bridge, which can close it or open AddGoodActivity. A chrome client
 * ties the loading dialog to page progress and draws JavaScript alert and confirm boxes as app
 * dialogs. Both the back key and the title's left button step back through web history before
 * finishing.
 */
package com.milavo.originsupp.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ProdAndMarketNormPresenter;
import com.milavo.originsupp.presenter.impl.ProdAndMarketNormPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ProdAndMarketNormVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class ProdAndMarketNormActivity extends BaseActivity implements ProdAndMarketNormVu{

	private ProdAndMarketNormPresenter prodAndMarketNormPresenter = null;

	public static final int PRODUCT_AND_MARKET_LIST = 1;
	public static final int PRODUCT_AND_MARKET_MINE = 2;
	public static final String EXTRAS_URL = "extras_url";

	/**
	 * Read from the "pageType" extra, falling back to the list type, and handed to the presenter
	 * to choose the title.
	 */
	private int pageType = PRODUCT_AND_MARKET_LIST;

	private String url = null;

	private TextView reload_not_data;

	/**
	 * Records URLs opened through shouldOverrideUrlLoading.
	 */
	private List<String> loadHistoryUrls = new ArrayList<>();

	/**
	 * 展示web页面的容器
	 */
	private WebView common_wv = null;

	@Override
	protected boolean isApplyStatusBarTranslucency() {

		return false;
	}

	@Override
	protected boolean isApplyKitKatTranslucency() {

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
	protected boolean hideLeftBt() {

		return false;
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
	protected void getBundleExtras(Bundle extras) {

		pageType = extras.getInt("pageType", PRODUCT_AND_MARKET_LIST);

		url = extras.getString(EXTRAS_URL);
		JLog.d("zxx", "链接地址:" + url);

	}

	@Override
	protected int getContentViewLayoutID() {

		// No layout resource is used; the content is built in code by getContentView.
		return 0;
	}
	
	@Override
	protected View getContentView() {
		
		// The reload view is added first, so it lies beneath the WebView and shows only when the
		// WebView is hidden.
		FrameLayout fl = new FrameLayout(mContext);
		fl.addView(addView());
		common_wv = new WebView(this);
		fl.addView(common_wv);
		return fl;
	}
	
	private View addView(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Each call inflates a fresh view and rebinds reload_not_data, whose clicks go to onClick.
		View view = LayoutInflater.from(mContext).inflate(R.layout.reload_to_fail, null);
		view.setLayoutParams(lp);
		reload_not_data = (TextView) view.findViewById(R.id.reload_not_data);
		reload_not_data.setOnClickListener(this);
		return view;
	}

	

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		
		
	}

	@Override
	protected View getLoadingTargetView() {

		return common_wv;
	}

	@SuppressLint("JavascriptInterface") @Override
	protected void initViewsAndEvents() {

		prodAndMarketNormPresenter = new ProdAndMarketNormPresenterImpl(this, this);
		prodAndMarketNormPresenter.getTitle(pageType);

		// 是否执行JS
		common_wv.getSettings().setJavaScriptEnabled(true);
		// 设置默认的编码，防止中文乱码
		common_wv.getSettings().setDefaultTextEncodingName("utf-8");
		common_wv.getSettings().setUseWideViewPort(false);

		// 给Java对象起一个JS对象的名字
		common_wv.addJavascriptInterface(new ProdAndMarketJavaScriptInterface(), "manageI");

		common_wv.setWebChromeClient(new MyWebClient());

		/**
		 * A client that will receive various notifications and requests. This
		 * will include page navigation, loading of page resources,
		 */
		common_wv.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

				super.onReceivedError(view, request, error);
				// Only main-frame errors are handled; a failed image or script inside a page is
				// ignored.
				if (!request.isForMainFrame()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				view.stopLoading();
				view.clearView();
				addView();
				// Hiding the WebView reveals the reload view beneath it.
				view.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				WebView.HitTestResult hit = view.getHitTestResult();

				// A null hit test result replaces the last recorded URL instead of adding one, for
				// example [a, b] plus c gives [a, c]; otherwise c is appended.
				if (hit == null) {

					int lastIndex = loadHistoryUrls.size() - 1;
					if (lastIndex >= 0) {

						loadHistoryUrls.remove(lastIndex);
					}
				}

				loadHistoryUrls.add(url);

				JLog.d("zxx", "打开地址:" + url);
				// The WebView loads the URL itself, and returning true stops any other app from
				// handling the navigation.
				view.loadUrl(url);
				return true;
			}

		});

		// 加载网页
		if (!NetUtils.isNetworkAvailable(mContext)) {

			// With no network nothing is loaded, and the WebView is hidden so the reload view
			// shows.
			addView();
			common_wv.setVisibility(View.GONE);
			common_wv.stopLoading();
			common_wv.clearView();

		} else {

			common_wv.loadUrl(url);
			common_wv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		
		
	}
	
	@Override
	protected void onNetworkDisConnected() {
		
		
	}
	
	/**
	 * 供H5页面调用的接口
	 */
	final class ProdAndMarketJavaScriptInterface {

	

		/**
		 * Called from the page as manageI.cancelAction() and closes the activity.
		 */
		@JavascriptInterface
		public void cancelAction() {

			finish();
		}

		@JavascriptInterface
		public void addingGoods(String actId) {
			
			// The page's actId is passed to AddGoodActivity under the key "actId".
			Bundle bundle = new Bundle();
			bundle.putString("actId", actId);
			ActivityUtils.startActivity(ProdAndMarketNormActivity.this,
					AddGoodActivity.class, bundle, true);
		}
	}
	

	class MyWebClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Progress 100 dismisses the loading dialog; any lower value shows it unless the
			// activity is finishing.
			if (newProgress == 100) {

				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} else {
				if (!loadingDialog.isShowing() && !isFinishing()) {
					loadingDialog.show();
				}
			}

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The dialog is non-cancelable and its key listener consumes every key, while
			// result.confirm() runs right after show, so page script resumes without waiting for
			// the button.
			SweetAlertDialog mDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
			mDialog.setConfirmText("确定");
			// 拦截back键
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					return true;
				}
			});

			mDialog.setCancelable(false);// 防止按返回键弹框消失
			mDialog.show();
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Cancel and dismissal both resolve the result as cancel and the confirm button as
			// confirm, so the page's confirm() gets an answer on every path.
			SweetAlertDialog sweetAlertTCDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
			sweetAlertTCDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));

			sweetAlertTCDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					result.cancel();
				}
			});
			sweetAlertTCDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					result.confirm();
				}
			});
			sweetAlertTCDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			sweetAlertTCDialog.show();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.base_common_title_left_tv:
			// Steps back in web history when possible, and finishes only from the first page.
			if (common_wv.canGoBack()){
				common_wv.goBack();
			} else {
				finish();
			}
			break;
		case R.id.reload_not_data:
			if (NetUtils.isNetworkAvailable(mContext)) {
				common_wv.loadUrl(url);
				common_wv.setVisibility(View.VISIBLE);
			}
			break;
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes back within the WebView first and reaches the default handling only
		// when there is no history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && common_wv.canGoBack()){
			common_wv.goBack();
			return true; // 返回上一页面
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is hidden, emptied and destroyed before the activity's own teardown.
		if (common_wv != null) {
			common_wv.getSettings().setBuiltInZoomControls(true);
			common_wv.setVisibility(View.GONE);
			common_wv.removeAllViews();
			common_wv.destroy();
		}
		super.onDestroy();
	}
	
	

}
