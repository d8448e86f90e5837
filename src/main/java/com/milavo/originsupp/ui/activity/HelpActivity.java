/*
 * Lists five help topics as clickable text rows and opens a web page for the chosen one. A click
 * is turned into one of the five topic codes and handed to the presenter's toWebPage. The
 * presenter answers through the HelpVu callbacks: toWebActivity launches WebViewActivity with a
 * bundle, and setItemContent fills the row labels. The views must be looked up in
 * initViewsAndEvents before initializedPre runs, because setItemContent writes to them directly.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.HelpPresenter;
import com.milavo.originsupp.presenter.impl.HelpPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.HelpVu;

/**
 * 类描述：帮助界面
 * xml:activity_help
 */
public class HelpActivity extends BaseActivity implements HelpVu {

    /**
     * Topic codes passed to toWebPage; each row maps to exactly one, and the presenter receives
     * only the number, so these values must stay in step with how it reads them.
     */
    public static final int ACCOUNT_AND_OTHER = 0;
    public static final int GOODS_ADD_AND_CHECK = 1;
    public static final int USER_AND_CERTIFICATION = 2;
    public static final int CONTACT_SERVICE = 3;
    public static final int REGISTER_AND_LOGIN = 4;

    /**
     * Row views found in initViewsAndEvents; they are null until then, so neither onClick nor
     * setItemContent can be used before it.
     */
    private TextView help_account_and_other_tv;
    private TextView help_goods_add_and_check_tv;
    private TextView help_user_and_certification_tv;
    private TextView help_contact_service_tv;
    private TextView help_register_and_login_tv = null;

    /**
     * 帮助页面主持
     */
    private HelpPresenter helpPresenter = null;


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Unlike the guide screen, this screen asks the base class for a loading dialog and a title
     * bar.
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    protected boolean hideLeftBt() {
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Created first so that it exists before any click listener is set, since onClick calls it
        // without a null check.
        helpPresenter = new HelpPresenterImpl(this, this);

        help_account_and_other_tv = (TextView) findViewById(R.id.help_account_and_other_tv);
        help_goods_add_and_check_tv = (TextView) findViewById(R.id.help_goods_add_and_check_tv);
        help_user_and_certification_tv = (TextView) findViewById(R.id.help_user_and_certification_tv);
        help_contact_service_tv = (TextView) findViewById(R.id.help_contact_service_tv);
        help_register_and_login_tv = (TextView) findViewById(R.id.help_register_and_login_tv);

        help_account_and_other_tv.setOnClickListener(this);
        help_goods_add_and_check_tv.setOnClickListener(this);
        help_user_and_certification_tv.setOnClickListener(this);
        help_contact_service_tv.setOnClickListener(this);
        help_register_and_login_tv.setOnClickListener(this);

        // Called last, once every row has been found and wired, so any callback into
        // setItemContent finds non-null views.
        helpPresenter.initializedPre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_account_and_other_tv:
                // For example, tapping the account row sends code 0, and the register-and-login
                // row sends 4.
                helpPresenter.toWebPage(ACCOUNT_AND_OTHER);
                break;
            case R.id.help_goods_add_and_check_tv:
                helpPresenter.toWebPage(GOODS_ADD_AND_CHECK);
                break;
            case R.id.help_user_and_certification_tv:
                helpPresenter.toWebPage(USER_AND_CERTIFICATION);
                break;
            case R.id.help_contact_service_tv:
                helpPresenter.toWebPage(CONTACT_SERVICE);
                break;
            case R.id.help_register_and_login_tv:
                helpPresenter.toWebPage(REGISTER_AND_LOGIN);
                break;
        }
        // Every click, matched or not, also reaches the base class.
        super.onClick(v);
    }

    @Override
    public void toWebActivity(Class<WebViewActivity> webViewActivityClass, Bundle bundle) {
        // Passes false as the last argument, whereas the guide screen passes true when it leaves.
        // The presenter's bundle is passed to the web page unchanged.
        ActivityUtils.startActivity(this, webViewActivityClass, bundle, false);
    }

    @Override
    public void setItemContent(String content1, String content2, String content3, String content4, String content5) {
        // Arguments map by position, from content1 for the account row through content5 for
        // register-and-login, in the same order as topic codes 0 to 4.
        help_account_and_other_tv.setText(content1);
        help_goods_add_and_check_tv.setText(content2);
        help_user_and_certification_tv.setText(content3);
        help_contact_service_tv.setText(content4);
        help_register_and_login_tv.setText(content5);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

}
