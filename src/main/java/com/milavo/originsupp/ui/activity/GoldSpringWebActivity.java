/*
 * Shows a web page in a WebView built in code and links it to native screens. The page calls
 * methods on the JsBridge object to start login, payment, sharing, shop creation or buyer search,
 * and the activity calls the page functions goIn, goOut and shareStatistics. The start URL comes
 * from the intent, or, on return from login, from the URL saved in preferences under
 * "gold_new_year_url" with fresh account parameters. A list of page titles follows the WebView
 * back stack so the title bar can be restored on back navigation. A persisted share flag decides
 * which path buyPrivileges takes, and an event-bus tag closes the screen.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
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
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldNewYearVu;
import com.jiongbull.jlog.JLog;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 黄金新春的wbeview
 */
public class GoldSpringWebActivity extends BaseActivity implements GoldNewYearVu {
    /**
     * Intent extra key for the page URL, read only when the extras do not carry from_login.
     */
    public static final String EXTRAS_URL = "extras_url";
    /**
     * Used as both the key and the value of the marker put in the bundle each time this screen
     * sends the user to LoginActivity.
     */
    public static final String GOLD_NEW_YEAR = "gold_new_year";
    /**
     * Created in getContentView, so it stays null until the content view is built; the settings,
     * clients and page loads in initViewsAndEvents depend on it.
     */
    private WebView           common_wv            = null;
    /**
     * Page to load. It stays null when no extras arrive, and then nothing is loaded. It is saved
     * to preferences before every login redirect and before payment, so getBundleExtras can
     * rebuild it afterwards.
     */
    private String            url                  = null;
    /**
     * URLs routed through shouldOverrideUrlLoading; when the view has no hit test result, the new
     * URL replaces the last entry instead of being added after it.
     */
    private List<String>      loadHistoryUrls      = new ArrayList<String>();
    /**
     * Page titles in the order they are received; the last entry is the current title, and each
     * back step removes one.
     */
    private List<String>      titles               = new ArrayList<String>();
    /**
     * Read from the extras; it only changes the query of the URL rebuilt after login.
     */
    private boolean           isGoldUser           = false;
    private TextView          reload_not_net_btn;
    /**
     * Loaded from preferences in initViewsAndEvents and set by a successful share; while false,
     * buyPrivileges starts a share instead of a payment.
     */
    private boolean           isShareNewYearGoldSupper = false;  //分享新年黄金vip
    private GoldNewYearPresenterImpl goldNewYearPresenter=null;
    /**
     * Set when a share reloads the page; the next back key or left title click then calls finish.
     */
    private  boolean isCloseThisActi=false;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }


    /**
     * On a login return, only the part of the saved URL before the first '?' is kept, and a fresh
     * query is appended. For example, a saved "h/p?x=1" with has_pay or isGoldUser becomes
     * "h/p?app=2&mobile=..."; otherwise it becomes "h/p?mobile=...". Without from_login, the URL
     * is taken directly from EXTRAS_URL.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            isGoldUser = extras.getBoolean("isGoldUser");
            if (extras.getBoolean("from_login", false)) {
                String[] lastUrlArrays = SpUtils.getString("gold_new_year_url", "").split("\\?");
                if (extras.getBoolean("has_pay",false)) {
                    url = lastUrlArrays[0] + "?app=2&" + setUrlParam();
                } else if (isGoldUser) {
                    url = lastUrlArrays[0] + "?app=2&" + setUrlParam();
                } else {
                    url = lastUrlArrays[0] + "?" + setUrlParam();
                }
            } else {
                url = extras.getString(EXTRAS_URL);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected View getContentView() {
        // The no-network view goes in first and the WebView on top of it, so hiding the WebView
        // shows the no-network view and its reload button.
        FrameLayout fl = new FrameLayout(mContext);
        fl.addView(addView());
        common_wv = new WebView(this);
        fl.addView(common_wv);


        return fl;
    }

    /**
     * Each call inflates a new no-network view and points reload_not_net_btn at its button, with
     * this activity as the click listener.
     */
    private View addView() {

        //new 一个Layout,宽高为填充满
        LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(mContext).inflate(R.layout.load_not_net, null);

        view.setLayoutParams(layoutPara);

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
    protected void initViewsAndEvents() {
        // Created first because onActivityResult and several bridge methods call the presenter.
        goldNewYearPresenter=new GoldNewYearPresenterImpl(this,this);

        isShareNewYearGoldSupper=SpUtils.getBoolean("isShareNewYearGoldSupper",false);

         // Turns the right title button into a share button with its icon on the left. onClick and
         // onKeyDown repeat these steps because hidePhoneBtn can hide the button from the page.
         showRightBttton("分享");
        //set button picture
        Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_more_share_icon);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        TextView share=(TextView) findViewById(R.id.base_common_title_right_tv);
        share.setCompoundDrawables(leftDrawable,null,null,null);


        WebSettings settings = common_wv.getSettings();

        // Needed for the JsBridge calls and for the "javascript:" URLs loaded in onPageFinished,
        // onPause and onClick.
        settings.setJavaScriptEnabled(true);

        //设置默认字符编码
        settings.setDefaultTextEncodingName("utf-8");

        common_wv.getSettings().setUseWideViewPort(false);

        // Exposes OnSuccessBack to page script under the name JsBridge. Only its
        // @JavascriptInterface methods can be called, and they run on a WebView background thread,
        // which is why several of them post their work to the UI thread.
        common_wv.addJavascriptInterface(new OnSuccessBack(), "JsBridge");

        common_wv.setWebChromeClient(new MyWebClient());


        common_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources are ignored; only a main-frame failure stops the page
                // and hides the WebView.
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
                //通知h5页面业务已登录
                if(AccountHelper.isLogin()){
                    common_wv.loadUrl("javascript:goIn()");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view.getHitTestResult() == null) {
                    int lastIndex = (loadHistoryUrls.size() - 1);
                    if (lastIndex >= 0) {
                        loadHistoryUrls.remove(lastIndex);
                    }
                }
                loadHistoryUrls.add(url);
                // Every link is loaded in this same WebView, and returning true stops the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // With no URL the page stays blank. Without a network the WebView is hidden so the
        // no-network view shows, and its button retries the load in onClick.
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
     * 跳转到找买家
     */
    private void gotoFindBuyer(String marketId,String marketName){
        // A logged-in user goes straight to FindBuyerActivity. Otherwise login is opened with the
        // "next_find_buyer" marker plus the market id and name, so that the login screen has what
        // it needs to continue to that screen.
        LoginDTO user = AccountHelper.getUser();

        if(user!=null){

            startFindBuyerActivity(mContext,marketId,marketName);
        }
        else{
            Bundle bundle = new Bundle();
            bundle.putString("login_success_next", "next_find_buyer");
            bundle.putString("marketId",marketId);
            bundle.putString("marketName",marketName);
            ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
        }

    }

    /**
     * Static, so other screens that hold an Activity can open the buyer search with the same
     * bundle keys.
     */
    public static void startFindBuyerActivity(Activity context,String marketId,String marketName){
        Bundle bundle = new Bundle();
        bundle.putString("marketId",marketId);
        bundle.putString("marketName", marketName);
        ActivityUtils.startActivity(context, FindBuyerActivity.class, bundle, false);
    }

    private void getUserGoldServer(){
        goldNewYearPresenter.getUserGoldServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result first; the base class only sees it when the presenter
        // returns false.
        if(!goldNewYearPresenter.onActivityResult(requestCode,resultCode,data))
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void shareWeiXinCircle(){
        UMImage localImage1 = new UMImage(mContext, R.mipmap.ic_launcher);
        String shopId = AccountHelper.getShopId();
        // The share link is H5_HEAD_URL + "shop/" + shop id + "-1.html"; for example, shop id 42
        // gives H5_HEAD_URL + "shop/42-1.html".
        String share_url = MyApp.H5_HEAD_URL + "shop/" + shopId + "-1.html";
        CommonUtils.getInstance().newShareWeiXinFriend(mContext, common_wv, localImage1, share_url, UIUtils.getString(R.string.share_shop_content),
                UIUtils.getString(R.string.share_shop_content), new CommonUtils.ShareI() {
                    @Override
                    public void shareSuccess() {
                        // The flag is stored in memory and in preferences, so buyPrivileges allows
                        // payment now and on later launches.
                        isShareNewYearGoldSupper=true;
                        SpUtils.putBoolean("isShareNewYearGoldSupper", true);

                        // A member grade of "1" keeps the current page. Any other grade goes back,
                        // loads url with "&app=1" appended, and marks the screen to close on the
                        // next back.
                        boolean isNotVip = "1".equals(AccountHelper.getUser().getMemberGrade());
                        //更改URL，跳到网页的黄金VIP界面
                        String url_change = url + "&app=1";
                        if (!isNotVip) {
                            common_wv.goBack();
                            common_wv.loadUrl(url_change);
                            isCloseThisActi=true;
                        }
                    }
                });
    }

    private void addJsInterObject(WebView view){

    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {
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
    protected boolean isInitLoadingDialog() {
        return true;
    }


    /**
     * Shows the loading dialog while progress is below 100 and dismisses it at 100. The
     * isFinishing check stops a dialog from being shown on a closing activity.
     */
    class MyWebClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else {
                if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            //阻止键盘按键的响应事件（按下不消失dialog）
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming every key, including back, keeps the alert open until it is
                    // confirmed.
                    return true;
                }
            });
            //返回键不取消dialog
            alertDialog.setCancelable(false);
            alertDialog.show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));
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
            //返回键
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
            // Every title received is pushed, so reloading a page also adds an entry that back
            // navigation will pop.
            titles.add(title);
            setTitleMet(title);
        }
    }


    /**
     * Methods the page calls through JsBridge. Most of them first check for a logged-in user;
     * without one, they save url under "gold_new_year_url" and open LoginActivity with the
     * GOLD_NEW_YEAR marker, so getBundleExtras can rebuild the page after login.
     */
    final class OnSuccessBack {
        @JavascriptInterface
        public void onQuickenBtn() {
            LoginDTO user = AccountHelper.getUser();
            if (user == null) {
                SpUtils.putString("gold_new_year_url", url);
                Bundle bundle = new Bundle();
                bundle.putString(GOLD_NEW_YEAR, GOLD_NEW_YEAR);
                ActivityUtils.startActivity(GoldSpringWebActivity.this, LoginActivity.class, bundle, true);
            } else {
                if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog chooseDialog) {
                            chooseDialog.dismiss();
                            ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
                        }
                    }).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareWeiXinCircle();
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void onBuyPrivileges() {
            LoginDTO user = AccountHelper.getUser();
            if (user == null) {
                SpUtils.putString("gold_new_year_url", url);
                Bundle bundle = new Bundle();
                bundle.putString(GOLD_NEW_YEAR, GOLD_NEW_YEAR);
                ActivityUtils.startActivity(GoldSpringWebActivity.this, LoginActivity.class, bundle, true);
            } else {
                SpUtils.putString("gold_new_year_url", url);
                goldNewYearPresenter.toPay();
            }
        }


        @JavascriptInterface
        public void hidePhoneBtn() {
            hideRightButton();
        }

        @JavascriptInterface
        public void buyPrivileges() {
            if (isShareNewYearGoldSupper) {
                LoginDTO user = AccountHelper.getUser();
                if (user == null) {
                    SpUtils.putString("gold_new_year_url", url);
                    Bundle bundle = new Bundle();
                    bundle.putString(GOLD_NEW_YEAR, GOLD_NEW_YEAR);
                    ActivityUtils.startActivity(GoldSpringWebActivity.this, LoginActivity.class, bundle, true);
                } else {
                    SpUtils.putString("gold_new_year_url", url);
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
            LoginDTO user = AccountHelper.getUser();
            if (user == null) {
                SpUtils.putString("gold_new_year_url", url);
                Bundle bundle = new Bundle();
                bundle.putString(GOLD_NEW_YEAR, GOLD_NEW_YEAR);
                ActivityUtils.startActivity(GoldSpringWebActivity.this, LoginActivity.class, bundle, true);
            } else if (TextUtils.isEmpty(user.getBusinessId())) {
                showToast(UIUtils.getString(R.string.share_reson1));
            } else {
                ActivityUtils.startActivity(mContext, GoodCategoryActivity.class, false);
            }
        }

        @JavascriptInterface
        public void findBuyer(){
            ActivityUtils.startActivity(mContext,PrecisionBuyerActivity.class,false);
        }

        @JavascriptInterface
        public void onClickMarket(final String marketId, final String marketName){
            JLog.e("onClickMarket: marketId" + marketId+"; marketName="+marketName);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gotoFindBuyer(marketId,marketName);
                }
            });
        }

        @JavascriptInterface
        public void getGoldServer(){
            JLog.e("getGoldServer");
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getUserGoldServer();
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                // This only queues the finish; the steps below still run in the same click.
                if(isCloseThisActi){
                    finish();
                }
                //webview回退
                showRightBttton("分享");
                //set button picture
                Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_more_share_icon);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                TextView share=(TextView) findViewById(R.id.base_common_title_right_tv);
                share.setCompoundDrawables(leftDrawable,null,null,null);


                // Goes back in the WebView and shows the previous title. For example, titles [A,
                // B] become [A] with title A. With one title left, the title does not change, and
                // get(size - 1) always has an element. With no web history, the activity closes.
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
            case R.id.reload_not_net_btn:
                // Retries the same URL; if it fails again, onReceivedError hides the WebView once
                // more.
                if (!TextUtils.isEmpty(url)) {
                    common_wv.loadUrl(url);
                    common_wv.setVisibility(View.VISIBLE);
                }
                break;
            // Logged-in users trigger the page's shareStatistics, then either the create-shop
            // dialog or the share. Logged-out users are sent to login with the URL saved. After
            // this case, control falls through to default, which does nothing.
            case R.id.base_common_title_right_tv:
                 if(AccountHelper.isLogin()){
                     common_wv.loadUrl("javascript:" + "shareStatistics()");
                     if (CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())) {
                         DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                             @Override
                             public void onClick(ChooseDialog chooseDialog) {
                                 chooseDialog.dismiss();
                                 ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
                             }
                         }).show();
                     } else {
                         shareWeiXinCircle();
                     }

                 }else{
                     SpUtils.putString("gold_new_year_url", url);
                     Bundle bundle = new Bundle();
                     bundle.putString(GOLD_NEW_YEAR, GOLD_NEW_YEAR);
                     ActivityUtils.startActivity(this, LoginActivity.class, bundle, true);
                 }
            default:

                break;
        }

    }

    /**
     * h5页面返回退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only while the WebView has history, using the same title and share-button
        // steps as the left title click. In every other case the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && common_wv.canGoBack()) {


            if(isCloseThisActi){
                finish();
            }
            //webview回退
            showRightBttton("分享");
            //set button picture
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_more_share_icon);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            TextView share=(TextView) findViewById(R.id.base_common_title_right_tv);
            share.setCompoundDrawables(leftDrawable,null,null,null);


            common_wv.goBack();
            if (titles.size() == 1) {
            } else {
                titles.remove(titles.size() - 1);
                setTitleMet(titles.get(titles.size() - 1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden, emptied and destroyed before super.onDestroy.
        if (common_wv != null) {
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Setting the field to null makes any later progress callback skip the dialog.
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //通知h5页面业务退出
        if(AccountHelper.isLogin()){
            // Tells the page the user left whenever the screen pauses while logged in, matching
            // goIn in onPageFinished.
            common_wv.loadUrl("javascript:goOut()");
        }
    }


    /**
     * Returns a query without a leading '?' or '&', so callers add the separator themselves.
     * Values are appended without URL encoding, and a null value becomes the text "null". OS and
     * appName are always "2" and "3", giving
     * mobile=...&account=...&phoneModel=...&OS=2&appVersions=...&createUserId=...&osVersions=...&appName=3.
     */
    public static final String setUrlParam() {
        String mobile = AccountHelper.getUserPhone();
        String account = AccountHelper.getUserAccount();
        String phoneModel = Build.MODEL;
        String OS = "2";
        String appVersions = AppUtils.getVersionName();
        String createUserId = AccountHelper.getMemberId();
        String osVersions = Build.VERSION.RELEASE;
        String appName = "3";
        StringBuilder param = new StringBuilder();
        param.append("mobile=").append(mobile)
                .append("&").append("account=").append(account)
                .append("&").append("phoneModel=").append(phoneModel)
                .append("&").append("OS=").append(OS)
                .append("&").append("appVersions=").append(appVersions)
                .append("&").append("createUserId=").append(createUserId)
                .append("&").append("osVersions=").append(osVersions)
                .append("&").append("appName=").append(appName);
        return param.toString();
    }


    /**事件总线**/
    @Subscriber(tag = "tag_finish_gold_new_year")
    private void finishGoldNewYearMet(EventFinishGoldNewYear eventFinishGoldNewYear){
        // Closes this screen whenever an EventFinishGoldNewYear is posted with this tag.
        finish();
    }
}
