/*
 * Shows the gold-supplier web page in a WebView and bridges the page's buttons to native screens.
 * getContentView stacks the WebView over a no-network view, and initViewsAndEvents configures the
 * WebView and loads the URL taken from the launch extras. The titles list follows page titles as
 * they arrive: onReceivedTitle pushes each one, and back navigation pops it and restores the
 * previous one in the title bar. MyWebClient shows and hides the loading dialog as progress
 * changes and turns script alert and confirm calls into native dialogs. OnSuccessBack, exposed as
 * "JsBridge", lets page scripts start payment, goods publishing or buyer search, or hide the
 * title's phone button.
 */
package com.milavo.originsupp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.GoldProviderWebPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldProviderWebVu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 金牌供应商H5
 */
public class GoldProviderWebActivity  extends BaseActivity implements GoldProviderWebVu {
    private WebView                  common_wv       = null;
    private String                   url             = null;

    /**
     * Records each URL loaded through shouldOverrideUrlLoading; a redirect replaces the last entry
     * instead of adding one.
     */
    private List<String>             loadHistoryUrls = new ArrayList<String>();
    /**
     * Stack of page titles in the order received; its last entry is the current title bar text.
     */
    private List<String>             titles          = new ArrayList<>();

    private GoldProviderWebPresenterImpl goldProviderWebPresenter = null;
    private TextView reload_not_net_btn;

    /**
     * Extras key from which getBundleExtras reads the page URL.
     */
    public static final String       EXTRAS_URL      = "extras_url";
    public static final String       GOLD_NEW_YEAR   = "gold_new_year";

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString(EXTRAS_URL);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getContentView() {
        //错误信息视图
        FrameLayout fl = new FrameLayout(mContext);
        // The error view is added first, so the WebView sits on top of it and covers it; hiding
        // the WebView reveals the error view and its reload button.
        fl.addView(addView());

        common_wv = new WebView(this);
        fl.addView(common_wv);

        return fl;
    }

    private View addView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.load_not_net,null);
        view.setLayoutParams(lp);
        reload_not_net_btn = (TextView) view.findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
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
    protected void initViewsAndEvents() {
        goldProviderWebPresenter = new GoldProviderWebPresenterImpl(this, this);
        goldProviderWebPresenter.tongjiGoldProvider();
        showRightBttton("咨询客服");
        // JavaScript must be on for the page to reach the JsBridge object registered below.
        common_wv.getSettings().setJavaScriptEnabled(true);
        common_wv.getSettings().setDefaultTextEncodingName("utf-8");
        common_wv.getSettings().setUseWideViewPort(false);

        // Page scripts call the methods of OnSuccessBack through the global name JsBridge, for
        // example JsBridge.buyPrivileges().
        common_wv.addJavascriptInterface(new OnSuccessBack(), "JsBridge");

        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in sub-resources such as images are ignored; only a failed main page
                // hides the WebView.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.stopLoading();// 当加载遇到问题时终止加载
                view.clearView();
                // Hiding the WebView uncovers the no-network view stacked beneath it.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hit = view.getHitTestResult();
                //加载网页中链接，hit为空
                if (hit == null) {
                    // No hit-test result means a load not started by a tap on a link, so the
                    // previous entry is replaced. For example, [a] followed by a redirect to b
                    // becomes [b], while a tapped link to b gives [a, b].
                    int last = loadHistoryUrls.size() - 1;
                    if (last >= 0) {
                        loadHistoryUrls.remove(last);
                    }
                }
                loadHistoryUrls.add(url);
                view.loadUrl(url);
                // Returning true after loading the URL ourselves keeps every navigation inside
                // this WebView.
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)){
            // Without a network the URL is not loaded and the WebView stays hidden, leaving the
            // reload button visible; nothing loads when no URL was passed.
            if (!NetUtils.isNetworkAvailable(mContext)) {
                addView();
                common_wv.setVisibility(View.GONE);
                common_wv.stopLoading();// 当加载遇到问题时终止加载
                common_wv.clearView();
            }else {
                common_wv.loadUrl(url);
                common_wv.setVisibility(View.VISIBLE);
            }

        }
    }

    private void addJsInterObject(final WebView common_wv) {
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                showRightBttton("咨询客服");
                // Title-bar back steps back through web history first and finishes the page only
                // when there is none. The title stack is popped only while it holds more than one
                // entry; for example, [Home, Detail] becomes [Home] and the title shows Home.
                if (common_wv.canGoBack()) {
                    common_wv.goBack();
                    if (titles.size() > 1) {
                        titles.remove(titles.size() - 1);
                        setTitleMet(titles.get(titles.size() -1));
                    }
                }else {
                    finish();
                }
                break;
            case R.id.base_common_title_right_tv:
                goldProviderWebPresenter.onCallPhone();
                break;
            // Retries the original URL from the extras, not the last visited page, and shows the
            // WebView again over the error view.
            case R.id.reload_not_net_btn://刷新
                if(!TextUtils.isEmpty(url)) {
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
        boolean flag = false;
        // The back key is consumed while the WebView has history, so it navigates within the page
        // instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && common_wv.canGoBack()) {
            showRightBttton("咨询客服");
            common_wv.goBack();
            // With a single title the stack is left alone, so the title bar keeps its current
            // text.
            if (titles.size() == 1) {
                flag = true;
            } else {
                titles.remove(titles.size() - 1);
                setTitleMet(titles.get(titles.size() -1));
                flag = true;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        if (common_wv != null) {
            // The WebView is hidden, stripped of child views and destroyed before the loading
            // dialog is dismissed and the base class runs its own teardown.
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }


    class MyWebClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Any progress below 100 shows the loading dialog, and reaching 100 dismisses it;
            // redirects and new pages show it again.
            if (newProgress == 100) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else {
                // isFinishing stops the dialog from being shown on an activity that is already
                // closing.
                if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            // Consuming every key, including back, and disabling cancel means only the confirm
            // button closes this dialog.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The script is released at once, so page code continues while the native dialog is
            // still showing.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));

            // Each exit settles the JsResult exactly once: cancel button, confirm button, or back
            // via the cancel listener. dismiss() does not fire the OnCancelListener, so the button
            // paths do not settle it twice.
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
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each received title is pushed onto the stack used by the back handling.
            titles.add(title);
            setTitleMet(title);
        }
    }

    final class OnSuccessBack {
        @JavascriptInterface
        public void buyPrivileges() {
            LoginDTO loginDTO = AccountHelper.getUser();
            if(loginDTO != null) {
                goldProviderWebPresenter.toPay();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("gold_provider", "gold_provider");
                ActivityUtils.startActivity(mContext, LoginActivity.class, bundle,false);
            }
        }

        @JavascriptInterface
        public void publishGoods() {
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO == null) {
                ActivityUtils.startActivity(mContext, LoginActivity.class, false);
            } else if (TextUtils.isEmpty(loginDTO.getBusinessId())) {
                showToast(UIUtils.getString(R.string.share_reson1));
            } else {
                ActivityUtils.startActivity(mContext, GoodCategoryActivity.class,false);
            }
        }

        @JavascriptInterface
        public void findBuyer() {
            ActivityUtils.startActivity(mContext, PrecisionBuyerActivity.class,false);
        }

        @JavascriptInterface
        public void hidePhoneBtn() {
            hideRightButton();
        }
    }

    /**
     * Uses the same tag as the purchase page's handler, so one event on this tag reaches both
     * pages while both are registered.
     */
    @Subscriber(tag = "tag_close_no_buy_page")
    private void closeCurrentPage(EventCenter eventCenter) {
        EventBus.getDefault().removeStickyEvent(EventCenter.class, "tag_close_no_buy_page");
        mContext.finish();
    }
}
