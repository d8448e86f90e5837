/*
 * Shows a web page or a bundled asset page in a WebView stacked over a no-network layout, with an
 * optional share button for a product. The launching Intent supplies the title, a URL or an asset
 * path, a shop-page flag and a product, and getBundleExtras stores them in fields before
 * initViewsAndEvents uses them. getContentView builds the stacked views, and initViewsAndEvents
 * then configures the WebView, sets up the title bar and picks what to load. Loads, the retry
 * button, the back key and the title back button all work on the one common_wv instance until
 * onDestroy tears it down.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity {
    /** 文章标题 */
    public static final String EXTRAS_TITLE = "extras_title";

    /** 页面url */
    public static final String EXTRAS_URL = "extras_url";

    /** 本地数据 */
    public static final String EXTRAS_DATA = "extras_data";

    private WebView common_wv = null;

    /** 右上角按钮,默认可以不用,具体根据页面ui设计 */
    private TextView title_right_btn = null;

    /** 右上角图片,默认可以不用,具体根据页面ui设计 */
    private ImageView title_right_img = null;

    private TextView title_center_content;

    private TextView reload_not_net_btn;

    /** 已加载的url记录 */
    private List<String> loadHistoryUrls = new ArrayList<String>();

    private String mtitle = null;

    private String url = null;

    private String data = null;

    /**
     * When true, initViewsAndEvents shows the title-bar share controls and onClick builds share
     * content from product.
     */
    private boolean isShopPage;

    /**
     * Read from the "info" extra; the share branch of onClick reads its price, stock, unit, name,
     * description and pictures.
     */
    private GoodsDTO.ProductListEntity product = null;

    private List<GoodsDTO.PicturesEntity> list;


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    /**
     * Inflates the no-network layout at full size and sets this activity as the retry button's
     * click handler. Each call inflates a new view and replaces the reload_not_net_btn reference.
     */
    private View addView() {
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.load_not_net, null);
        view.setLayoutParams(lp);
        reload_not_net_btn = (TextView) view.findViewById(R.id.reload_not_net_btn);
        reload_not_net_btn.setOnClickListener(this);
        return view;
    }

    /**
     * Missing keys leave the fields null, and a missing "isShopPage" key gives false. With a null
     * bundle all fields keep their defaults.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mtitle = extras.getString(EXTRAS_TITLE);
            url = extras.getString(EXTRAS_URL);
            data = extras.getString(EXTRAS_DATA);
            isShopPage = extras.getBoolean("isShopPage", false);
            product = (GoodsDTO.ProductListEntity) extras.getSerializable("info");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    /**
     * The no-network layout is added first, so the WebView is drawn on top and hides it. Setting
     * the WebView to GONE shows the retry layout underneath.
     */
    @Override
    protected View getContentView() {
        FrameLayout fl=new FrameLayout(mContext);

        fl.addView(addView());

        common_wv = new WebView(this);

        fl.addView(common_wv);

        return fl;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return common_wv;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViewsAndEvents() {
        common_wv.getSettings().setJavaScriptEnabled(true);

        // Runs after JavaScript is turned on and before the clients are set. The method is empty
        // here and protected, so an override can register objects on the view.
        addJsInterObject(common_wv);

        common_wv.getSettings().setDefaultTextEncodingName("utf-8");
        common_wv.getSettings().setUseWideViewPort(false);
        common_wv.setWebChromeClient(new MyWebClient());
        common_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors on images, scripts or frames are ignored, so only a main-page failure
                // hides the WebView.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.stopLoading();
                view.clearView();
                // Hiding the WebView shows the no-network layout stacked beneath it.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Every link opens inside this WebView because the method loads it and returns true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hit = view.getHitTestResult();
                // 无点击目标时用新url替换最后一条记录
                if (hit == null) {
                    int index = loadHistoryUrls.size() - 1;
                    if (index >= 0) {
                        loadHistoryUrls.remove(index);
                    }
                }
                loadHistoryUrls.add(url);
                view.loadUrl(url);
                return true;
            }
        });

        setTitleMet(mtitle);

        // These views come from the inherited title bar. Clicks are registered on the
        // ll_title_right_btn container, which is the id onClick handles for sharing.
        if (isShopPage) {
            title_center_content = (TextView) findViewById(R.id.base_common_title_center_tv);
            title_right_img = (ImageView) findViewById(R.id.right_img);
            title_right_img.setVisibility(View.VISIBLE);
            title_right_img.setBackgroundResource(R.mipmap.icon_more_share_icon);

            title_right_btn = (TextView) findViewById(R.id.base_common_title_right_tv);
            title_right_btn.setVisibility(View.VISIBLE);
            title_right_btn.setText(UIUtils.getString(R.string.share_txt));

            title_center_content.setText(mtitle);
            title_center_content.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_title_right_btn).setOnClickListener(this);
        }

        String str = "";
        // When both sources are empty, the toast appears and neither load branch below runs.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(data)) {
            str = "数据有误,请稍后再试";
            showToast(str);

            if (!NetUtils.isNetworkAvailable(mContext)) {
                addView();
                common_wv.setVisibility(View.GONE);

                common_wv.stopLoading();// 停止加载
                common_wv.clearView();// 清理显示
            }

        }

        // A URL takes priority over data, and data is only used when the URL is empty. Offline,
        // the WebView is hidden so the retry layout shows.
        if (!TextUtils.isEmpty(url)) {
            if (!NetUtils.isNetworkAvailable(mContext)) {
                addView();
                common_wv.setVisibility(View.GONE);

                common_wv.stopLoading();// 停止加载
                common_wv.clearView();// 清理显示
            } else {
                common_wv.loadUrl(url);
                common_wv.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(data)) {
            if (!NetUtils.isNetworkAvailable(mContext)) {
                addView();
                common_wv.setVisibility(View.GONE);

                common_wv.stopLoading();// 停止加载
                common_wv.clearView();// 清理显示
            } else {
                common_wv.setVisibility(View.VISIBLE);
                // data is a path relative to the app's assets folder.
                common_wv.loadUrl("file:///android_asset/" + data);
            }
        }

    }

    protected void addJsInterObject(WebView common_wv) {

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

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                // The title-bar back button steps back in the page history first and closes the
                // activity only when no history is left.
                if (common_wv.canGoBack()) {
                    common_wv.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ll_title_right_btn:
                // Needs the "info" product with at least one picture and numeric price (unless
                // negotiable) and stock strings. Otherwise parseDouble or list.get(0) throws.
                if (NetworkUtils.isNetworkAvailable()) {
                    list = product.getPictures();
                    String price;
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Example: price "12.5" with unit "kg" becomes "12.50元/kg". Only the exact
                    // strings "面议" or "0" show the negotiable text, so "0.0" becomes "0.00元/kg".
                    if ("面议".equals(product.getPrice()) || product.getPrice().equals("0")) {
                        price = "面议";
                    } else {
                        price = df.format(Double.parseDouble(product.getPrice())) + "元/" + product.getUnitName();
                    }
                    String ImgUrl = list.get(0).getImgHost() + list.get(0).getUrl170();

                    UMImage image = new UMImage(mContext, ImgUrl);
                    String store = df.format(Double.parseDouble(product.getStockCount()));
                    // This local url shadows the field, so the shared link is the product's H5
                    // page rather than the page that was loaded.
                    String url = MyApp.H5_HEAD_URL + "product/getProductByProdId?productId=" + product.getProductId()
                            + "&fromCode=4" + "&flag=1";

                    String content = "库存:" + store + product.getUnitName() + "\n单价:" + price + "\n商品介绍:" + product.getDescription();

                    CommonUtils.share(mContext, v, image, url, content, product.getProductName());
                } else {
                    showToast(UIUtils.getString(R.string.check_net));
                }

                break;
            // Retries the same source as the first load without checking the network. If the retry
            // fails, onReceivedError hides the WebView again.
            case R.id.reload_not_net_btn:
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
     * Links page progress to the inherited loading dialog, shows JavaScript alert and confirm
     * boxes as SweetAlert dialogs, and sets the screen title.
     */
    class MyWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else {
                // The isFinishing check stops the dialog from being shown while the activity is
                // closing.
                if (!loadingDialog.isShowing() && !WebViewActivity.this.isFinishing()) {
                    loadingDialog.show();
                }
            }

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setConfirmText("确定");
            // Consuming every key, together with setCancelable(false), means the back key cannot
            // close the alert.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });



            alertDialog.setCancelable(false);

            alertDialog.show();

            // The result is confirmed as soon as the dialog is shown, so the page script carries
            // on without waiting for the user.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            SweetAlertDialog alertDialog = DialogUtils.getInstance().createNormDialog(view.getContext(), message);
            alertDialog.setCancelText(UIUtils.getString(R.string.cancel)).setConfirmText(UIUtils.getString(R.string.sure));

            // Each way out of the dialog completes the JsResult once. The buttons dismiss the
            // dialog themselves, and a cancel from outside the buttons counts as cancel.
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
            // An explicit title passed in the Intent always wins, and the page's own title is used
            // only when none was given.
            if (!TextUtils.isEmpty(mtitle)) {
                setTitleMet(mtitle);
            } else if (!TextUtils.isEmpty(title)) {
                setTitleMet(title);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the Umeng share API so the third-party share flows started by
        // CommonUtils.share can finish.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // Back goes through the WebView history first, and other keys or an empty history go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && common_wv.canGoBack()) {
            common_wv.goBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }

        return bool;

    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden, its child views are removed and it is destroyed before
        // super.onDestroy runs.
        if (common_wv != null) {
            common_wv.getSettings().setBuiltInZoomControls(true);
            common_wv.setVisibility(View.GONE);
            common_wv.removeAllViews();
            common_wv.destroy();
        }
        super.onDestroy();
    }
}
