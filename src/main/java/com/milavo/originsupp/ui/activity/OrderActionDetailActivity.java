/*
 * Shows a web page inside a WebView, loading either a remote URL or a file from the app's assets,
 * both taken from the launching Intent's extras. getContentView stacks a WebView over an inflated
 * offline layout, so hiding the WebView reveals the offline screen and its reload button.
 * initViewsAndEvents configures the WebView and picks what to load, and MyWebClient drives the
 * base class's loading dialog from page progress. JavaScript alert and confirm calls are shown as
 * SweetAlert dialogs. The title bar's left button and the hardware back key walk back through the
 * WebView's history before finishing.
 */
package com.milavo.originsupp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.util.UIUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class OrderActionDetailActivity extends BaseActivity {
	/**
	 * Extra keys read in getBundleExtras; OrderDetailActivity uses EXTRAS_TITLE and EXTRAS_URL to
	 * open this screen.
	 */
	public static final String EXTRAS_TITLE = "extras_title";
	public static final String EXTRAS_URL = "extras_url";
	public static final String EXTRAS_DATA = "extras_data";

	private WebView common_wv = null;
	private TextView reload_not_net_btn;
	// 浏览历史栈
	private List<String> loadHistoryUrls = new ArrayList<>();

	private String mtitle = null;
	private String url = null;
	private String data = null;
	private GoodsDTO.ProductListEntity product = null;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		// Returning 0 means no layout resource is used; getContentView builds the view tree in
		// code.
		return 0;
	}

	@Override
	protected View getContentView() {
		// The offline view is added first and the WebView second, so the WebView is drawn on top
		// and hides the offline view while it is visible.
		FrameLayout fl = new FrameLayout(mContext);
		fl.addView(addView());
		common_wv = new WebView(this);
		fl.addView(common_wv);
		return fl;
	}

	private View addView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(mContext).inflate(R.layout.load_not_net, null);
		view.setLayoutParams(lp);
		reload_not_net_btn = (TextView) view.findViewById(R.id.reload_not_net_btn);
		// The activity itself handles the reload click in onClick.
		reload_not_net_btn.setOnClickListener(this);
		return view;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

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
	protected View getLoadingTargetView() {
		// The base class's loading indicator targets the WebView.
		return common_wv;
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
	protected void getBundleExtras(Bundle extras) {
		if (extras != null) {
			mtitle = extras.getString(EXTRAS_TITLE);
			url = extras.getString(EXTRAS_URL);
			data = extras.getString(EXTRAS_DATA);
		}
	}

	@Override
	protected void initViewsAndEvents() {
		common_wv.getSettings().setJavaScriptEnabled(true);
		addJsInterObject(common_wv);
		// 设置字体的编码
		common_wv.getSettings().setDefaultTextEncodingName("utf-8");
		// 不使用宽视口
		common_wv.getSettings().setUseWideViewPort(false);
		common_wv.setWebChromeClient(new MyWebClient());
		common_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failure of the page itself hides the WebView and uncovers the offline
				// layout; errors on images, scripts or other sub-resources leave the page showing.
				if (request.isForMainFrame()) {
					view.stopLoading();
					view.clearView();
					view.setVisibility(View.GONE);
				}
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// 点击html链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hit = view.getHitTestResult();
				// With no hit-test result the newest history entry is replaced rather than added
				// to: for history [a, b] and a new url c the list becomes [a, c]. Otherwise c is
				// appended, giving [a, b, c].
				if (hit == null) {
					int last = loadHistoryUrls.size() - 1;
					if (last >= 0) {
						loadHistoryUrls.remove(last);
					}

				}
				loadHistoryUrls.add(url);
				view.loadUrl(url);
				// Returning true after loadUrl keeps every link inside this WebView.
				return true;
			}
		});
		setTitleMet(mtitle);
		// With neither extra set, a toast is shown and nothing is loaded; the WebView is hidden
		// only when there is also no network.
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(data)) {
			showToast("数据有误,请稍后再试");
			if (!NetUtils.isNetworkAvailable(mContext)) {
				addView();
				common_wv.setVisibility(View.GONE);
				common_wv.stopLoading();
				common_wv.clearView();
			}
		}
		// url wins over data when both are set; data is loaded only if url is empty.
		if (!TextUtils.isEmpty(url)) {
			if (!NetUtils.isNetworkAvailable(mContext)) {
				addView();
				common_wv.setVisibility(View.GONE);
				common_wv.stopLoading();
				common_wv.clearView();
			} else {
				common_wv.loadUrl(url);
				common_wv.setVisibility(View.VISIBLE);
			}
		} else if (!TextUtils.isEmpty(data)) {
			if (!NetUtils.isNetworkAvailable(mContext)) {
				addView();
				common_wv.setVisibility(View.GONE);
				common_wv.stopLoading();
				common_wv.clearView();
			} else {
				common_wv.setVisibility(View.VISIBLE);
				common_wv.loadUrl("file:///android_asset/" + data);
			}
		}
	}

	/**
	 * Empty hook called before the clients are set; a subclass can override it to add JavaScript
	 * interfaces to the WebView.
	 */
	protected void addJsInterObject(WebView webView) {

	}

	class MyWebClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The dialog is shown for any progress below 100 and dismissed at 100; isFinishing
			// stops it being shown while the activity is closing.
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
			SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
			alertDialog.setConfirmText("确定");
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.show();
			// The JsResult is confirmed at once, so the page's script carries on without waiting
			// for the dialog to be dismissed.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
			alertDialog.setCancelText(UIUtils.getString(R.string.cancel))
					.setConfirmText(UIUtils.getString(R.string.sure));
			// Each way out settles the JsResult once: the cancel button, the confirm button, or
			// cancelling the dialog itself. dismiss() does not fire the OnCancelListener, so the
			// button paths do not settle it twice.
			alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					result.cancel();
				}
			});
			alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					result.confirm();
				}
			});
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			alertDialog.show();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A title passed in the extras always wins; the page's own title is used only when
			// none was given.
			if (!TextUtils.isEmpty(mtitle)) {

				setTitleMet(mtitle);
			} else if (!TextUtils.isEmpty(title)) {
				setTitleMet(title);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_common_title_left_tv:
			if (common_wv.canGoBack()) {
				common_wv.goBack();
			} else {
				finish();
			}
			break;
		case R.id.reload_not_net_btn:
			// Retries with the same precedence as initViewsAndEvents, url before data, without
			// checking the network first.
			if (!TextUtils.isEmpty(url)) {
				common_wv.loadUrl(url);
				common_wv.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(data)) {
				common_wv.loadUrl("file:///android_asset/" + data);
				common_wv.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 分享回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to UMShareAPI so the share SDK can finish its callback.
		UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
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
	protected boolean isInitLoadingDialog() {
		// Returns true; MyWebClient calls loadingDialog without a null check.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and only closes the screen when there is
		// nothing left to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && common_wv.canGoBack()) {
			common_wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (common_wv != null) {
			common_wv.getSettings().setBuiltInZoomControls(true);
			// The WebView is hidden and emptied, then destroyed before super.onDestroy runs.
			common_wv.setVisibility(View.GONE);
			common_wv.removeAllViews();
			common_wv.destroy();
		}
		super.onDestroy();
	}
}
