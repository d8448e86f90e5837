/*
 * Shows a web page in a WebView with a no-network layout stacked beneath it, and lets the page
 * call into the app through a JavaScript object named "JsBridge". getBundleExtras picks the
 * address, and initViewsAndEvents sets up the WebView and then loads that address. The chrome
 * client appends each page title to a list, and back navigation pops that list to restore the
 * title bar. The bridge methods start other activities, ask the presenter to pay, or run a share
 * through CommonUtils. A successful share is saved in SharedPreferences under
 * "isShareNewYearGoldSupper", after which buyPrivileges pays instead of sharing. An event-bus
 * subscriber closes the screen when its tagged event arrives.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventFinishGoldNewYear;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.GoldNewYearPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldNewYearVu;
import com.jiongbull.jlog.JLog;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GoldNewYearActivity extends BaseActivity implements GoldNewYearVu {

    /**
     * Key under which getBundleExtras reads the page address when no login return is flagged.
     */
    public static final String EXTRAS_URL  = "extras_url";
    /**
     * Sent to LoginActivity as both key and value when buyPrivileges finds no logged-in user.
     */
    public static final String GOLD_NEW_YEAR = "gold_new_year";

    private WebView common_wv              = null;
    private String url                     = null;

    /**
     * Each address routed through shouldOverrideUrlLoading is appended here, replacing the last
     * entry when the hit-test result is null.
     */
    private List<String> loadHistoryUrls   = new ArrayList<>();
    /**
     * One entry per onReceivedTitle call; back navigation removes the last entry and shows the new
     * last one in the title bar.
     */
    private List<String> titles            = new ArrayList<>();
    private TextView reload_not_net_btn;
    /**
     * Restored from saved state; it picks numType 3 or 1 when the address is rebuilt, and it hides
     * the share button.
     */
    private boolean isGoldUser = false;

    /**
     * Loaded from SharedPreferences in initViewsAndEvents and set by the share success callback;
     * buyPrivileges branches on it.
     */
    private boolean isShareNewYearGoldSupper = false;

    private GoldNewYearPresenterImpl goldNewYearPresenter = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Reads only from savedInstanceState, so a null bundle leaves url null.
        if (savedInstanceState != null) {
            isGoldUser = savedInstanceState.getBoolean("isGoldUser");
            if (savedInstanceState.getBoolean("from_login",false)){
                String oldUrl = SpUtils.getString("gold_new_year_url","");
                String[] lastURLArrays = oldUrl.split("\\?");
                String cashedUrl = "";
                if (isGoldUser){
                    cashedUrl = "numType=3";
                }else{
                    cashedUrl = "numType=1";
                }
                url = lastURLArrays[0] + "?" + cashedUrl;
            }else {
                url = savedInstanceState.getString(EXTRAS_URL);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getContentView() {
        // The WebView is added after the fallback layout, so it draws over it while visible;
        // setting it GONE reveals the fallback and its reload button.
        FrameLayout fl = new FrameLayout(mContext);
        fl.addView(addView());
        common_wv = new WebView(this);
        fl.addView(common_wv);
        return fl;
    }

    /**
     * Each call inflates a new fallback view and reassigns reload_not_net_btn, routing its clicks
     * to onClick.
     */
    private View addView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.load_not_net, null);
        view.setLayoutParams(params);

        reload_not_net_btn = (TextView) view.findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
        return view ;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return common_wv;
    }

    @Override
    protected void initViewsAndEvents() {
        goldNewYearPresenter = new GoldNewYearPresenterImpl(this,this);
        // Read before the check below, so a share completed on an earlier visit keeps the share
        // button hidden.
        isShareNewYearGoldSupper = SpUtils.getBoolean("isShareNewYearGoldSupper",false);
        //供应商链接设置右上角分享
        if (!isGoldUser && url.contains("index_gys.html")&& !isShareNewYearGoldSupper){
            // Shown only for non-gold users whose address contains "index_gys.html" and who have
            // not yet shared.
            showRightBttton("分享");
            showRightButtonIcon(R.mipmap.icon_more_share_icon);
        }

        // 使WebView支持JavaScript
        common_wv.getSettings().setJavaScriptEnabled(true);
        common_wv.getSettings().setDefaultTextEncodingName("utf-8");
        common_wv.getSettings().setUseWideViewPort(false);

        // Exposes OnSuccessBack's @JavascriptInterface methods to page scripts as window.JsBridge.
        // These calls arrive on a WebView background thread, which is why several of them post
        // their work to the UI thread.
        common_wv.addJavascriptInterface(new OnSuccessBack(), "JsBridge"); // 添加js对象

        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images are ignored; only a failed main page hides
                // the WebView so the fallback shows.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.stopLoading();
                view.clearView();
                addView();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // When getHitTestResult returns null, the last recorded address is replaced by the
                // new one; otherwise the new address is appended.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (null == hit) {
                    int size = loadHistoryUrls.size() - 1;

                    if (size >= 0)
                        loadHistoryUrls.remove(size);

                }
                loadHistoryUrls.add(url);
                // Loads the address in this same WebView; returning true keeps the system from
                // handing it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        // With no network the page is never requested; the WebView is hidden so the fallback
        // beneath it shows, and the reload button retries later.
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
        }
    }

    /**
     * Logged-in users go straight to FindBuyerActivity; others go to LoginActivity with the market
     * and a "next_find_buyer" marker in the bundle.
     */
    private void gotoFindBuyer(String marketId, String marketName) {
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO != null) {
            startFindBuyerActivity(mContext, marketId, marketName);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_success_next", "next_find_buyer");
            bundle.putString("marketId", marketId);
            bundle.putString("marketName", marketName);
            ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
        }
    }

    /**
     * Static so any Activity can start it; the bundle keys match those gotoFindBuyer passes to the
     * login screen.
     */
    public static void startFindBuyerActivity(Activity context, String marketId, String marketName) {
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putString("marketName", marketName);
        ActivityUtils.startActivity(context, FindBuyerActivity.class, bundle, false);
    }

    private void getUserGoldServer() {
        goldNewYearPresenter.getUserGoldServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result first; the base handling runs only when the presenter
        // returns false.
        if (!goldNewYearPresenter.onActivityResult(requestCode,resultCode,data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Js Object
     *
     */
    final class OnSuccessBack {

        /**
         * Before a successful share, this runs the share on the UI thread. After one, it saves the
         * current url so getBundleExtras can rebuild it, then either opens login or asks the
         * presenter to pay.
         */
        @JavascriptInterface
        public void buyPrivileges() {
            if (isShareNewYearGoldSupper) {
                LoginDTO loginDTO = AccountHelper.getUser();
                if (loginDTO == null) {
                    SpUtils.putString("gold_new_year_url",url);
                    Bundle bundle = new Bundle();
                    bundle.putString(GOLD_NEW_YEAR, "gold_new_year");
                    ActivityUtils.startActivity(GoldNewYearActivity.this, LoginActivity.class,bundle,true);
                }else {
                    SpUtils.putString("gold_new_year_url",url);
                    goldNewYearPresenter.toPay();
                }
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        shareWeiXinCircle();
                    }
                });
            }
        }

        @JavascriptInterface
        public void publishGoods() {
            LoginDTO loginDTO = AccountHelper.getUser();
            // Needs a logged-in user who has a business id; otherwise only a toast is shown.
            if (loginDTO == null || TextUtils.isEmpty(loginDTO.getBusinessId())){
                showToast(UIUtils.getString(R.string.share_reson1));
            }else {
                ActivityUtils.startActivity(mContext, GoodCategoryActivity.class, false);
            }
        }

        @JavascriptInterface
        public void findBuyer() {
            ActivityUtils.startActivity(mContext, PrecisionBuyerActivity.class, false);
        }

        @JavascriptInterface
        public void onClickMarket(final String marketId, final String marketName) {
            JLog.e("onClickMarket: marketId" + marketId + "; marketName=" + marketName);
            // gotoFindBuyer starts an activity, so it is posted to the UI thread rather than run
            // on the bridge thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gotoFindBuyer(marketId, marketName);
                }
            });
        }

        @JavascriptInterface
        public void getGoldServer(){
            JLog.e("getGoldServer");
            // The presenter call is posted to the UI thread for the same reason as onClickMarket.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getUserGoldServer();
                }
            });
        }
    }


    private void addJsInterObject(WebView common_wv) {

    }


    private void shareWeiXinCircle(){
        UMImage image = new UMImage(mContext,R.mipmap.wechat_image);

        // Shares the current url, using the same string as both title and description. Only the
        // success callback changes state, so a cancelled or failed share leaves buyPrivileges in
        // share mode.
        CommonUtils.getInstance().shareWeiXinFriend(mContext, common_wv, image, url, UIUtils.getString(R.string.share_content), UIUtils.getString(R.string.share_content), new CommonUtils.ShareI() {
            @Override
            public void shareSuccess() {
                isShareNewYearGoldSupper = true;
                SpUtils.putBoolean("isShareNewYearGoldSupper", true);
            }
        });
    }
    /**
     *  WebChromClient
     *
     *
     */
    class MyWebClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading dialog shows for any progress below 100 and is dismissed at 100. The
            // isFinishing check stops it from being shown on a closing activity.
            if (newProgress == 100) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            } else {
                if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog swallows every key and cannot be cancelled, but result.confirm() runs at
            // once, so the page script continues without waiting for a tap.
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
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {

            SweetAlertDialog alertDialog = DialogUtils.getInstance()
                    .createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(
                    UIUtils.getString(R.string.sure));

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
            // Titles are appended for every report, including repeats for the same page, so the
            // list can grow longer than the WebView history.
            titles.add(title);
            setTitleMet(title);
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void onClick(View v) {
        // Dispatches the title-bar back button, the title-bar share button, and the fallback
        // reload button.
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                // back
                if (common_wv.canGoBack()) {
                    common_wv.goBack();
                    if (titles.size() > 1) {
                        titles.remove(titles.size() - 1);
                        setTitleMet(titles.get(titles.size() - 1));
                    }

                } else {
                    finish();

                }
                break;
            case R.id.base_common_title_right_tv:
                // Does nothing when logged out; a user without a business id is offered
                // AddShopActivity instead of the share.
                if (AccountHelper.isLogin()) {
                    if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                        DialogUtils.getInstance()
                                .createChooseDialog(mContext,
                                        UIUtils.getString(R.string.create_shop_information),
                                        UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                                    @Override
                                    public void onClick(ChooseDialog chooseDialog) {
                                        chooseDialog.dismiss();
                                        ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
                                    }

                                }).show();
                    }else {
                        shareWeiXinCircle();
                    }
                }
                break;
            case R.id.reload_not_net_btn:
                // Reloads the first address, not the page that failed, and makes the WebView
                // visible again.
                if (!TextUtils.isEmpty(url)) {

                    common_wv.loadUrl(url);
                    common_wv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，因为mWebView.canGoBack()返回的是true
        if ((keyCode == KeyEvent.KEYCODE_BACK) && common_wv.canGoBack()) {
            common_wv.goBack(); // goBack()表示返回WebView的上一页面
            if (titles.size() == 1) {
                return true;
            } else {
                titles.remove(titles.size() - 1);
                setTitleMet(titles.get(titles.size() - 1));
            }
            return true;
        }

        // Once the WebView has no history, the base class handles the key.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and emptied before destroy. The loading dialog is dismissed and
        // nulled, so the null checks in onProgressChanged skip it.
        if (common_wv != null) {
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Closes the screen when an event tagged "tag_finish_gold_new_year" is posted.
     */
    @Subscriber(tag = "tag_finish_gold_new_year")
    private void finishGoldNewYearMet(EventFinishGoldNewYear eventCenter) {
        finish();
    }
}
