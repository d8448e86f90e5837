/*
 * Shows a web page for a given address inside a WebView and lets the page's script call back into
 * native code. Callers build the launch Intent through newIntent or the open helpers.
 * getBundleExtras reads the address and title, getContentView stacks a retry view beneath the
 * WebView, and initViewsAndEvents configures the WebView and loads the address only when a network
 * is available. The shared loadingDialog follows page progress, and the WebView's visibility
 * decides whether the retry view underneath can be seen. Script calls through the bridge are moved
 * to the UI thread before they open the buyer or login screen or ask the presenter for
 * gold-service data.
 */
package com.milavo.originsupp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.BrowseMarketPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.BrowseMarketVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览专业市场h5页面
 */
public class BrowseMarketActivity extends BaseActivity implements BrowseMarketVu {

  
    /**
     * Keys written by newIntent and read back by getBundleExtras, so a key changed in one place
     * must be changed in the other.
     */
    public static final String EXTRA_URL = "extras_url";
    private static final String EXTRA_TITLE = "extras_title";
    private static final String EXTRA_SHOW_TITLE = "EXTRA_SHOW_TITLE";
    
    /**
     * Name under which WebAppInterface is exposed to page script, so the page calls it as
     * JsBridge.onClickMarket(id, name) or JsBridge.getGoldServer().
     */
    private static final String JS_BRIDGE = "JsBridge";
   
    private BrowseMarketPresenterImpl mPresenter;

    /**
     * H5连接地址
     */
    private String url = null;
    private String title;
    /**
     * Every address sent through shouldOverrideUrlLoading is appended here. When the WebView
     * reports no hit-test result, the last entry is dropped first.
     */
    private List<String> loadHistoryUrls = new ArrayList<String>();
    /**
     * Created in getContentView, so it is non-null from then until onDestroy; initViewsAndEvents,
     * onClick and onKeyDown all rely on that order.
     */
    private WebView common_wv = null;
    private TextView reload_not_data;


    /**
     * 打开浏览专业市场h5页面
     * @param context
     */
    public static void openBrowseMarketActivity(Context context) {
        // DataUtils.getWebUrl turns the relative page path into the full address, and the title
        // flag is passed as true.
        String url = DataUtils.getWebUrl("app/marketList.html");
        String title = UIUtils.getString(R.string.browse_market);
        context.startActivity(newIntent(context, url, true, title));
    }

    /**
     * 打开黄金服务h5页面
     * @param context
     */
    public static void openGoldServiceActivity(Context context){
        String url = DataUtils.getWebUrl("app/goldSever.html");
        String title = UIUtils.getString(R.string.gold_service);
        context.startActivity(newIntent(context, url, true, title));
    }

    /**
     * 初始化Intent
     * @param context
     * @param url
     * @param showTitle
     * @param title
     * @return
     */
    public static Intent newIntent(Context context, String url, boolean showTitle, String title) {
        // The three extras are read back in getBundleExtras, which keeps only the address and
        // title.
        Intent intent = new Intent(context, BrowseMarketActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /*
    * 打开该页面
    */
    public static void openActivity(Context context, String url, boolean showTitle, String title) {
        context.startActivity(newIntent(context, url, showTitle, title));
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
    protected void getBundleExtras(Bundle extras) {
        // Both values are null if the Intent lacks the extras, and url is later passed straight to
        // loadUrl.
        url = extras.getString(EXTRA_URL);
        title = extras.getString(EXTRA_TITLE);
        JLog.d("zxx","链接地址:"+url);
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getContentView() {
        // A FrameLayout draws its children in insertion order. The retry view added first
        // therefore sits beneath the WebView and is only visible once the WebView is set to GONE.
        FrameLayout fl = new FrameLayout(mContext);
        fl.addView(addView());
        common_wv = new WebView(this);
        fl.addView(common_wv);
        return fl;
    }
    private View addView() {
        // -1 is MATCH_PARENT for both width and height, so the retry view fills the frame.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.reload_to_fail, null);
        view.setLayoutParams(lp);
        reload_not_data = (TextView)view.findViewById(R.id.reload_not_data);
        // Clicks on the retry text reach this activity's onClick under case R.id.reload_not_data.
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

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViewsAndEvents() {
        // The presenter receives the activity both as context and as the BrowseMarketVu view;
        // onActivityResult and getUserGoldServer delegate to it.
        mPresenter = new BrowseMarketPresenterImpl(this, this);

        WebSettings webSettings = common_wv.getSettings();
        // JavaScript must be on both for the page itself and for the JsBridge interface added
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache is kept under the app's private cache directory.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getPath());
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        common_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        common_wv.setHorizontalScrollBarEnabled(false);
        common_wv.setHorizontalFadingEdgeEnabled(false);
        common_wv.setVerticalFadingEdgeEnabled(false);

        // remove built-in javascript interfaces which may have security risks
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            common_wv.removeJavascriptInterface("searchBoxJavaBridge_");
            common_wv.removeJavascriptInterface("accessibility");
            common_wv.removeJavascriptInterface("accessibilityTraversal");
        }

        // 添加原声代码与h5交互
        WebAppInterface jsBridge = new WebAppInterface(this);
        // From Jelly Bean MR1 on, only methods marked @JavascriptInterface are callable from the
        // page. Each call arrives on a WebView background thread, which is why WebAppInterface
        // posts its work with runOnUiThread.
        common_wv.addJavascriptInterface(jsBridge, JS_BRIDGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures such as a missing image are ignored. Only a failure of the
                // page itself hides the WebView, which reveals the retry view beneath.
                if (!request.isForMainFrame()) {
                    return;
                }
                
                // The progress dialog is closed here so it does not remain over the retry view
                // after the page fails.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }  
                view.stopLoading();
                view.clearView();
                view.setVisibility(View.GONE);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the hit-test result is null, the last recorded address is replaced rather
                // than kept. For example, list [a, b] with a null hit and url c gives [a, c]; with
                // a hit result it gives [a, b, c].
                WebView.HitTestResult hit = view.getHitTestResult();

                if (null == hit) {
                    int last = loadHistoryUrls.size() - 1;
                    if (last >= 0) {
                        loadHistoryUrls.remove(last);
                    }
                }
                loadHistoryUrls.add(url);
                JLog.d("zxx","打开地址:"+url);
                // Loading the address in this WebView and returning true keeps every navigation
                // inside the app instead of handing it to another browser.
                view.loadUrl(url);
                return true;
            }
            
            
        });
        // Without a network the page is not requested at all. Hiding the WebView exposes the retry
        // view, whose click handler loads url later.
        if (!NetUtils.isNetworkAvailable(mContext)) {
           addView();
           common_wv.setVisibility(View.GONE);
           common_wv.stopLoading();
           common_wv.clearView();
        } else {
            common_wv.loadUrl(url);
            common_wv.setVisibility(View.VISIBLE);
        }

        // title is null when the launching Intent carried no title extra.
        setTitleMet(title);
    }

 
    
    /**
     * Drives the loading dialog from page progress and replaces the page's alert and confirm boxes
     * with SweetAlertDialog.
     */
    class MyWebClient extends WebChromeClient {

        // 加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 shows the dialog unless it is already showing or the activity
            // is finishing; 100 hides it. Progress 10, 60, 100 shows the dialog once, then
            // dismisses it.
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
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            // Returning true consumes every key, back included. Together with
            // setCancelable(false), the alert cannot be closed by a key press or an outside touch.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The result is confirmed at once rather than on a button press, so the page's script
            // continues while the native alert is still on screen.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));
            // The cancel button, the confirm button and a cancelled dialog each complete the
            // JsResult, so the page's confirm() call always gets an answer.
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
                    // Covers a dialog closed without either button, such as by a back press;
                    // without it the page's script would be left waiting for an answer.
                    result.cancel();
                }
            });
            alertDialog.show();
            return true;
        }
    }
    
    public class WebAppInterface {
        /**
         * The hosting activity, used for toasts and for posting work to the UI thread.
         */
        Activity mContext;

        WebAppInterface(Activity c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
        
        /**
         * 点击专业市场
         */
        @JavascriptInterface
        public void onClickMarket(final String marketId, final String marketName) {
            // This runs on a WebView background thread. The values are logged and then handed to
            // the UI thread, because gotoFindBuyer starts activities.
            JLog.e("onClickMarket: marketId"+marketId+"; marketName="+marketName);
            
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    gotoFindBuyer(marketId, marketName);
                }
            });
        }
        
        /**
         * 获取黄金服务
         */
        @JavascriptInterface
        public void getGoldServer() {
            JLog.e("getGoldServer");
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getUserGoldServer();
                }
            });
        }
     
        
        
    }
    /**
     * 跳转寻找采购商页面
     * @param marketId
     * @param marketName
     */
    private void gotoFindBuyer(String marketId, String marketName) {
        // A non-null user opens the buyer screen directly. Otherwise the login screen gets
        // "login_success_next" set to "next_find_buyer", plus the market id and name under the
        // same keys that startFindBuyerActivity uses.
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO != null) {
            startFindBuyerActivity(mContext, marketId, marketName);//跳转采购商
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("login_success_next", "next_find_buyer");
            bundle.putString("marketId", marketId);
            bundle.putString("marketName", marketName);
            ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
        }
    }
    
    /** get user gold server data  */
    private void getUserGoldServer() {
        mPresenter.getUserGoldServer();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first; only when it returns false does the base class
        // handle it.
        boolean isConsume = mPresenter.onActivityResult(requestCode, resultCode, data);
        if (!isConsume) {
            super.onActivityResult(requestCode, resultCode, data);
        }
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
        return null;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * 是否进入Activity就初始化加载对话框
     * 
     * @return
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }
    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.base_common_title_left_tv:
            // Back from the title bar walks the WebView history first and finishes the activity
            // only when there is no earlier page.
            if (common_wv.canGoBack()) {
                common_wv.goBack();
            }else{
                finish();
            }
            break;
        case R.id.reload_not_data:
            // Retry does nothing while offline. Once a network is back, the original url is
            // reloaded and the WebView is shown again, covering the retry view.
            if (NetUtils.isNetworkAvailable(mContext)) {
                common_wv.loadUrl(url);
                common_wv.setVisibility(View.VISIBLE);
             }
            break;
            
        default:
            break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title-bar back: history first, then default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && common_wv.canGoBack()) {
            common_wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        if (common_wv != null) {
            // The WebView is hidden, emptied of child views and destroyed before super.onDestroy,
            // so it must not be touched after this point.
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens FindBuyerActivity with the market id and name under the keys "marketId" and
     * "marketName", the same keys gotoFindBuyer places in the login bundle.
     */
    public static void startFindBuyerActivity(Activity context, String marketId, String marketName) {
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putString("marketName", marketName);
        ActivityUtils.startActivity(context, FindBuyerActivity.class, bundle, false);
    }
}
