/*
 * Shows a web page, whose address comes in through the launch extras, inside a WebView that sits
 * on top of a tap-to-reload view in one FrameLayout. A failure is shown by hiding the WebView so
 * the reload layer underneath shows through. getContentView must run before initViewsAndEvents and
 * getLoadingTargetView, because it is the only place common_wv is created. A WebChromeClient
 * drives the loading dialog and draws page alerts and confirms as SweetAlert dialogs. A bridge
 * object lets page scripts open other screens. The back key and the title's left button step back
 * through web history before closing.
 */
package com.milavo.originsupp.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.FindBuyerGoodsDetailPresenter;
import com.milavo.originsupp.presenter.impl.FindBuyerGoodsDetailPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.FindBuyerGoodsDetailVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 找买家-查看最新求购信息
 */
public class FindBuyerGoodsDetailActivity extends BaseActivity implements FindBuyerGoodsDetailVu {

    /**
     * Callers put the page address under this key, and getBundleExtras reads it back;
     * GoldProviderWebActivity is launched below with the same literal key.
     */
    public static final String EXTRAS_URL = "extras_url";
    private FindBuyerGoodsDetailPresenter findBuyerGoodsDetailPresenter = null;
    private String url = null;
    /**
     * Grows with each link passed through shouldOverrideUrlLoading, and is only written to in this
     * class.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    private WebView common_wv = null;

    private TextView reload_not_data;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString gives null when the key is absent, so url then stays null.
        url = extras.getString(EXTRAS_URL);
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        // This is null if called before getContentView has created the WebView.
        return common_wv;
    }

    @Override
    protected View getContentView() {
        // A FrameLayout stacks its children in order, so the WebView added second covers the
        // reload view until it is set to GONE.
        FrameLayout fl = new FrameLayout(mContext);
        fl.addView(addView());

        common_wv = new WebView(this);
        fl.addView(common_wv);
        return fl;
    }

    // 重新加载页面
    private View addView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the XML root's layout params, which is why
        // match-parent params are set by hand.
        View view = LayoutInflater.from(mContext).inflate(R.layout.reload_to_fail, null);
        view.setLayoutParams(lp);

        reload_not_data = (TextView) view.findViewById(R.id.reload_not_data);
        // The activity's own onClick handles this view and reloads the page when a network is
        // available.
        reload_not_data.setOnClickListener(this);

        return view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViewsAndEvents() {
        findBuyerGoodsDetailPresenter = new FindBuyerGoodsDetailPresenterImpl(this, this);
        findBuyerGoodsDetailPresenter.getTitle();

        common_wv.getSettings().setJavaScriptEnabled(true);
        common_wv.getSettings().setDefaultTextEncodingName("utf-8");
        common_wv.getSettings().setUseWideViewPort(false);//是否控制webview载入内容的尺寸
        // Page scripts reach the inner bridge class as the global JsBridge object; only its
        // @JavascriptInterface methods can be called.
        common_wv.addJavascriptInterface(new FindBuyerGoodsDetailJavaScriptInterface(), "JsBridge");
        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed images or scripts inside a page are ignored; only a failed top-level page
                // swaps in the reload view.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.stopLoading();
                view.clearView();

                addView();
                // Hiding the WebView uncovers the reload layer stacked beneath it.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // 拦截所有url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a null hit result, the last history entry is replaced rather than appended:
                // for [a, b] and url c the list becomes [a, c], otherwise [a, b, c].
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit == null) {
                    // 判断url，加载历史，最后一条是，去重
                    int last = loadHistoryUrls.size() - 1;
                    if (last >= 0) {
                        loadHistoryUrls.remove(last);
                    }
                }
                loadHistoryUrls.add(url);
                JLog.d("web", "打开地址:" + url);
                view.loadUrl(url);
                // Returning true after loadUrl keeps every navigation inside this WebView instead
                // of handing it to another app.
                return true;
            }
        });

        // 判断是否有网络
        if (!NetUtils.isNetworkAvailable(mContext)) {
            // Without a network the url is never loaded at start, so the reload view stays visible
            // until the user taps it.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_common_title_left_tv:
                // The title's left button acts like the back key: web history first, then the
                // activity closes.
                if (common_wv.canGoBack()) {
                    common_wv.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.reload_not_data:
                // Without a network the tap does nothing and the reload view stays shown.
                if (NetUtils.isNetworkAvailable(mContext)) {
                    common_wv.loadUrl(url);
                    common_wv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 手机back键返回H5
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume;
        // Only when the WebView has no page to go back to does the key fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && common_wv.canGoBack()) {
            common_wv.goBack();
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    @Override
    protected void onDestroy() {
        // 销毁WebView
        if (common_wv != null) {
            common_wv.getSettings().setBuiltInZoomControls(true);
            // The WebView is hidden and emptied before destroy() frees its resources.
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        super.onDestroy();
    }

    /**
     * 重写WebChromeClient 接口方法
     */
    class MyWebClient extends WebChromeClient {
        @Override//进度加载
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 100 means the page is done; any lower value shows the dialog, unless the
            // activity is finishing, so no window is opened on a closing screen.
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
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            // Swallowing every key, together with setCancelable(false), stops the back key from
            // closing the alert.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The script's alert() returns at once, without waiting for the user to close the
            // dialog.
            result.confirm();
            return true;//返回true，不再弹出WebView自带的对话框
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            // setButton SweetAlertDialog自带的方法
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));
            // Each way out settles the JavaScript confirm() once: cancel button, confirm button,
            // or cancelling the dialog. dismiss() does not fire the cancel listener.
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
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            alertDialog.show();
            // True tells the WebView this code answers the confirm, so no built-in dialog appears.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread.
     */
    final class FindBuyerGoodsDetailJavaScriptInterface {
        // 商家列表页
        @JavascriptInterface
        public void goToShopList(String shopData) {
            Bundle bundle = new Bundle();
            // The page's string is passed on unparsed under the key "shopData".
            bundle.putString("shopData", shopData);
            ActivityUtils.startActivity(FindBuyerGoodsDetailActivity.this, ShopDetailActivity.class, bundle, false);
        }

        @JavascriptInterface
        public void goToGoldeMedalPage() {
            // 跳转到金牌卖家说明页面_卖家
            String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
            Intent intent2 = new Intent(mContext, GoldProviderWebActivity.class);
            intent2.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
            intent2.putExtra("extras_url", url);
            mContext.startActivity(intent2);

        }
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        // The progress and error callbacks show and dismiss loadingDialog, so this returns true.
        return true;
    }

    @Override
    public void showMsg(String msg) {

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
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // No transition mode is given, which matches toggleOverridePendingTransition returning
        // false.
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        // The left title button stays visible because onClick uses it for back navigation.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
