package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.AboutAppPresenter;
import com.milavo.originsupp.presenter.impl.AboutAppPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.AboutAppVu;

/**
 * Shows the "about" screen: the version number, entries for the legal and licence pages, a
 * gold-supplier agreement, update checking and feedback. The BaseActivity hooks below configure
 * the title bar, loading dialog and transitions. initViewsAndEvents binds the views and then asks
 * AboutAppPresenterImpl for the title, the version name and the item labels, which come back
 * through setItemContent and showVersionName. Clicks go through onClick to the presenter, which
 * either calls toWebActivity to open a page or starts the update check. The gold-supplier entry is
 * hidden unless the logged-in user's member grade is "1".
 */
public class AboutAppActivity extends BaseActivity implements AboutAppVu {

    /**
     * Page selectors passed to toOtherPage from onClick.
     */
    public static final int LEGAL_DECLARATION = 0;
    public static final int SOFTWARE_LICENSE = 1;


    private AboutAppPresenter aboutAppPresenter = null;

    private TextView about_app_legal_declaration_tv;
    private TextView about_app_software_license_tv;
    private TextView about_app_user_service_license_tv;
    private TextView about_gold_provider_agreement_tv;
    private TextView about_app_check_update_tv;
    private TextView about_app_version_num_tv;
    private RelativeLayout about_app_check_update_rl;

    private TextView feedback_tv = null;
    private RelativeLayout feedback_rl = null;

    @Override
    protected boolean isShowTitle() {
        // The screen uses the base title bar, and getTitle in initViewsAndEvents fills it in.
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        // Enables the base loading dialog, which the presenter may show during work such as the
        // update check.
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // False, so onEventComming below receives nothing and stays empty.
        return false;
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
        // Returns null because toggleOverridePendingTransition returns false.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Hands the legal declaration text view to the base class as its loading target. It is
        // null until initViewsAndEvents has run.
        return about_app_legal_declaration_tv;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter gets this activity both as its context and as its AboutAppVu callback
        // target.
        aboutAppPresenter = new AboutAppPresenterImpl(this, this);

        about_app_legal_declaration_tv = (TextView) findViewById(R.id.about_app_legal_declaration_tv);
        about_app_software_license_tv = (TextView) findViewById(R.id.about_app_software_license_tv);
        about_app_user_service_license_tv = (TextView) findViewById(R.id.about_app_user_service_license_tv);
        about_gold_provider_agreement_tv = (TextView) findViewById(R.id.about_gold_provider_agreement_tv);
        about_app_check_update_tv = (TextView) findViewById(R.id.about_app_check_update_tv);
        about_app_version_num_tv = (TextView) findViewById(R.id.about_app_version_num_tv);
        about_app_check_update_rl = (RelativeLayout) findViewById(R.id.about_app_check_update_rl);

        feedback_rl = (RelativeLayout) findViewById(R.id.feedback_rl);
        feedback_tv = (TextView) findViewById(R.id.feedback_tv);
        // The feedback label is set in code, not from the presenter's item content.
        feedback_tv.setText("意见反馈");


        // These calls come after every findViewById above. Any callback they trigger, such as
        // setItemContent or showVersionName, writes into these fields, and an earlier call could
        // meet null views.
        aboutAppPresenter.getTitle();
        aboutAppPresenter.getVersionName();
        aboutAppPresenter.initialized();

        // The activity itself handles every click and routes it by view id in onClick.
        about_app_legal_declaration_tv.setOnClickListener(this);
        about_app_software_license_tv.setOnClickListener(this);
        about_app_user_service_license_tv.setOnClickListener(this);
        about_gold_provider_agreement_tv.setOnClickListener(this);
        about_app_check_update_rl.setOnClickListener(this);
        feedback_rl.setOnClickListener(this);

        //1 金牌供应商
        LoginDTO loginInfo = AccountHelper.getUser();
        // A missing user (not logged in) or any grade other than "1" hides the entry. Calling
        // equals on the literal keeps a null grade from throwing.
        if (loginInfo==null || !"1".equals(loginInfo.getMemberGrade())){
            about_gold_provider_agreement_tv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_app_legal_declaration_tv:
                aboutAppPresenter.toOtherPage(LEGAL_DECLARATION);
                break;

            case R.id.about_app_software_license_tv:
                aboutAppPresenter.toOtherPage(SOFTWARE_LICENSE);
                break;
            case R.id.about_app_user_service_license_tv:
                aboutAppPresenter.onUserServiceDeal();
                break;
            case R.id.about_gold_provider_agreement_tv:
                aboutAppPresenter.onGoldProviderAgreement();

                break;

            case R.id.about_app_check_update_rl:
                aboutAppPresenter.onCheckUpdateMet();
                break;

            case R.id.feedback_rl:
                // Passing false as the last argument distinguishes this call from the two-argument
                // form used elsewhere. No presenter is involved for feedback.
                ActivityUtils.startActivity(mContext, ComplaintsSuggestionsActivity.class, false);
            default:
                break;
        }
        // Every click is still passed to the base class after the switch, so views it handles
        // itself keep working.
        super.onClick(v);
    }

    @Override
    public void setItemContent(String[] content) {
        // The array needs at least five entries in this fixed order: 0 legal, 1 software licence,
        // 2 user service, 3 gold supplier, 4 check update. A shorter array throws
        // ArrayIndexOutOfBoundsException partway through.
        String legalDeclarationString = content[0];
        about_app_legal_declaration_tv.setText(legalDeclarationString);

        String softwareLicenseString = content[1];
        about_app_software_license_tv.setText(softwareLicenseString);

        String userServiceLicenseString = content[2];
        about_app_user_service_license_tv.setText(userServiceLicenseString);

        String goldeprovideragreement = content[3];
        // The label is set even when the entry was hidden for a non-gold user, so it is ready if
        // visibility changes.
        about_gold_provider_agreement_tv.setText(goldeprovideragreement);

        String checkUpdateString = content[4];
        about_app_check_update_tv.setText(checkUpdateString);
    }

    @Override
    public void showVersionName(String versionNameString) {
        // Adds the prefix, so "2.3" is shown as "v2.3".
        about_app_version_num_tv.setText("v" + versionNameString);
    }

    @Override
    public void toWebActivity(Class<WebViewActivity> clazz, Bundle bundle) {
        // The presenter picks the page and fills the bundle. This method only starts
        // WebViewActivity with it.
        ActivityUtils.startActivity(this, clazz, bundle, false);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
