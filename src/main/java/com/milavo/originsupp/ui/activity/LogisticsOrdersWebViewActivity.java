/*
 * Web view screen that exposes a "JsBridge" object to page script, with two methods that each take
 * a single "key=value" string. edit opens GoodPublishActivity in modify mode for the given
 * memberAddressId, and call shows a confirmation dialog before dialing the given mobile number.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.jiongbull.jlog.JLog;

public class LogisticsOrdersWebViewActivity extends WebViewActivity {

    @Override
    protected void addJsInterObject(WebView webView) {
        webView.addJavascriptInterface(new JavaScriptInterface(), "JsBridge");
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void edit(String str) {
            // The input must split into exactly two parts with the expected key.
            // "memberAddressId=12" opens the editor, while "memberAddressId" or
            // "memberAddressId=1=2" does nothing.
            String[] array = str.split("=");
            if (2 == array.length && TextUtils.equals("memberAddressId", array[0])) {
                Bundle bundle = new Bundle();
                bundle.putString("memberAddressId", array[1]);
                // GoodPublishModify tells GoodPublishActivity to open in modify mode for this
                // address id.
                bundle.putBoolean("GoodPublishModify", true);
                ActivityUtils.startActivity(LogisticsOrdersWebViewActivity.this, GoodPublishActivity.class, bundle, false);
            }
        }

        @JavascriptInterface
        public void call(String str) {
            JLog.e("zxx", "拨打电话");
            // Declared final because the dialog's confirm listener reads array[1] later on the UI
            // thread; the same two-part check applies here with the key "mobile".
            final String[] array = str.split("=");
            if (2 == array.length && TextUtils.equals("mobile", array[0])) {
                // The page's script calls in on a background thread; the dialog is shown on the
                // UI thread. The phone call starts only from the confirm button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.getInstance().createChooseDialog(LogisticsOrdersWebViewActivity.this.mContext, UIUtils.getString(R.string.sure_to_make_phone), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                                    @Override
                                    public void onClick(ChooseDialog dialog) {
                                        dialog.dismiss();
                                        CompatibilityUtils.onCallPhone(LogisticsOrdersWebViewActivity.this, array[1]);
                                    }
                                }).show();
                    }
                });
            }
        }
    }
}
