/*
 * Hosts an H5 page in a WebView that is stacked over a reload-on-failure view, with a
 * progress-driven loading dialog and native dialogs for JavaScript alert and confirm. The page can
 * call back through a JavaScript bridge, and the title-bar left button and the back key do the
 * same thing. Each of these three asks the presenter for the user's gold status instead of closing
 * the screen. userInfo then routes by member grade: grade "1" goes on to a New Year page or the
 * supplier level page, and any other grade simply finishes.
 */
package com.milavo.originsupp.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.milavo.originsupp.event.EventFinishGoldNewYear;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoldPayPresenter;
import com.milavo.originsupp.presenter.impl.GoldPayPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldPayVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 金牌H5
 *
 */
public class GoldPayWebActivity extends BaseActivity implements GoldPayVu {

    public static final String EXTRAS_TITLE = "extras_title";
    public static final String EXTRAS_URL = "extras_url";

    private GoldPayPresenter goldPayPresenter = null;

    private TextView reload_not_data;
    private String url = null;
    private boolean isNewYearActivity = false;
    /**
     * Only shouldOverrideUrlLoading writes this list: it appends each intercepted URL, and it
     * replaces the last entry when there is no hit-test result.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();// 放历史打开网页的列表

    @Override
    protected void getBundleExtras(Bundle extras) {
        // URL loaded by initViewsAndEvents and again by the reload button.
        url = extras.getString(EXTRAS_URL);
        // Chooses which page userInfo opens for a grade "1" member.
        isNewYearActivity = extras.getBoolean("isNewYearActivity", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    private WebView common_wv = null;

    @Override
    protected View getLoadingTargetView() {
        return common_wv;
    }

    @Override
    protected View getContentView() {
        // In a FrameLayout, later children draw on top, so the WebView covers the reload view
        // until it is set GONE.
        FrameLayout fl = new FrameLayout(mContext);
        View addView = addView();
        fl.addView(addView);
        common_wv = new WebView(this);
        fl.addView(common_wv);
        return fl;
    }

    private View addView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.reload_to_fail, null);
        view.setLayoutParams(lp);
        reload_not_data = (TextView) view.findViewById(R.id.reload_not_data);
        // Handled in onClick, which reloads only when the network is available.
        reload_not_data.setOnClickListener(this);
        return view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViewsAndEvents() {
        // The presenter takes this activity as its view, so its callbacks (showMsg, userInfo) land
        // on the methods below.
        goldPayPresenter = new GoldPayPresenterImpl(this, this);
        goldPayPresenter.getTitle();

        common_wv.getSettings().setJavaScriptEnabled(true);
        common_wv.getSettings().setDefaultTextEncodingName("utf-8");
        common_wv.getSettings().setUseWideViewPort(false);
        // Exposes OnSuccessBack to page scripts as the global JsBridge object.
        common_wv.addJavascriptInterface(new OnSuccessBack(), "JsBridge");
        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images or scripts are ignored; only a failed main
                // document hides the page.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.stopLoading();
                view.clearView();
                // Hiding the WebView reveals the reload view stacked beneath it.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult == null) {
                    // Index of the last recorded URL; when the list is empty it is -1 and nothing
                    // is removed.
                    int i = loadHistoryUrls.size() - 1;
                    if (i >= 0) {
                        loadHistoryUrls.remove(i);
                    }
                }
                loadHistoryUrls.add(url);
                JLog.d("zxx", "打开地址:" + url);
                view.loadUrl(url);
                // Returning true after loading the URL ourselves keeps every navigation inside
                // this WebView instead of handing it to another app.
                return true;
            }
        });

        // Offline, the WebView is hidden so the reload view shows; online, the URL loads and the
        // WebView is shown.
        if (!NetUtils.isNetworkAvailable(mContext)) {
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
    public void onClick(View v) {
        switch (v.getId()) {
        // The title-bar left button returns without calling super, so it does not close the page
        // directly; the presenter's result decides what happens next.
        case R.id.base_common_title_left_tv:
            goldPayPresenter.getUserGoldServer();
            return;
        case R.id.reload_not_data:
            // Offline taps return early and skip super.onClick; online taps reload the page and
            // fall through to super.onClick.
            if (NetUtils.isNetworkAvailable(mContext)) {
                common_wv.loadUrl(url);
                common_wv.setVisibility(View.VISIBLE);
                break;
            }
            return;
        default:
            break;
        }

        super.onClick(v);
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
    protected void onEventComming(EventCenter eventCenter) {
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
        // Returns true so the base class binds this screen to the event bus.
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
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * 第三方支付回调监听
     *
     */
    final class OnSuccessBack {
        /**
         * Page scripts call this from a WebView background thread rather than the UI thread.
         * dataId is ignored; any success report just triggers a fresh gold-status request.
         */
        @JavascriptInterface
        public void success(int dataId) {
            goldPayPresenter.getUserGoldServer();
        }
    }

    class MyWebClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The dialog stays up while progress is below 100 and is dismissed at 100. It is not
            // shown while the activity is finishing, because showing a dialog on a closing window
            // can fail.
            if (newProgress == 100) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            } else {
                if (!loadingDialog.isShowing() && !GoldPayWebActivity.this.isFinishing())
                    loadingDialog.show();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The native dialog replaces the browser's default alert.
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes every key, including back, so only the confirm button can close the
                    // alert.
                    return true;
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
            // Confirming right away lets the script continue without waiting for the user to close
            // the dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils
                    .getString(R.string.sure));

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
    }

    @Override
    public void TongjiGoldProviderTime(TongjiGoldProviderDTO tongjiGoldProviderDTO) {

    }

    @Override
    public void userInfo(UserInfoDTO userInfoDTO) {
        // Only grade "1" counts as a member here; any other value, including null, just closes
        // this page.
        if ("1".equals(userInfoDTO.getMemberGrade())) {
            if (isNewYearActivity) {
                //跳转新春专享页面
                Bundle bundle = new Bundle();
                // The three flags are all set true because this branch runs only after membership
                // is confirmed.
                bundle.putBoolean("isGoldUser", true);// 是否是金牌会员
                bundle.putBoolean("from_login", true);// 是否登陆后进入
                bundle.putBoolean("has_pay", true);// 是否已经购买过会员
                // The screen opens first; the event posted next then tells the other gold pages to
                // close.
                ActivityUtils.startActivity(this, GoldSpringWebActivity.class, bundle, true);
                //关闭金牌认证，开通，充值中心等页面
                EventBus.getDefault().post(new EventFinishGoldNewYear(), "tag_finish_gold_new_year");
            } else {
                //跳转供应商等级中心页面
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
                Intent mIntent = new Intent(mContext, GoldProviderWebActivity.class);
                // The extra keys match EXTRAS_TITLE and EXTRAS_URL.
                mIntent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                mIntent.putExtra("extras_url", url);
                mContext.startActivity(mIntent);
                finish();
                //关闭金牌认证，开通，充值中心等页面
                EventBus.getDefault().post(new EventCenter(), "tag_close_no_buy_page");
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the page; it sends the same status request as the title button and
        // bridge. Returning false leaves the key unconsumed, while every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goldPayPresenter.getUserGoldServer();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (common_wv != null) {
            // Before destroy, the WebView is hidden and its child views are removed.
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        super.onDestroy();
    }

}
