/*
 * Shows a two-entry contact menu: one entry for customer service and one for complaints and
 * suggestions. The presenter supplies both labels through setItemContent. Tapping customer service
 * always goes through the presenter's onToOtherPage. Complaints does the same only when
 * AccountHelper reports a logged-in user; otherwise LoginActivity is opened with a TOUSU_ACTIVITY
 * marker in its bundle. skipToOtherPage is the view method that starts any given activity class
 * from this screen.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ContactUsPresenter;
import com.milavo.originsupp.presenter.impl.ContactUsPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.ContactUsVu;

/**
 * 联系我们页面
 */
public class ContactUsActivity extends BaseActivity implements ContactUsVu {
    /**
     * Used as both the key and the value of the marker put into the bundle passed to
     * LoginActivity.
     */
    public static final String TOUSU_ACTIVITY = "tousu_01";

    private TextView contact_us_contact_customer_service_tv;
    private TextView contact_us_complaints_suggestions_tv = null;
    private ContactUsPresenter contactUsPresenter = null;

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean registerStickEvent() {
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

    /**
     * No loading dialog is prepared for this page.
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected View getLoadingTargetView() {
        return contact_us_contact_customer_service_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created before the views are bound, but getTitle and initialized are
        // only called once both labels exist, since setItemContent writes into them.
        contactUsPresenter = new ContactUsPresenterImpl(ContactUsActivity.this, this);

        contact_us_contact_customer_service_tv = (TextView) findViewById(R.id.contact_us_contact_customer_service_tv);
        contact_us_complaints_suggestions_tv = (TextView) findViewById(R.id.contact_us_complaints_suggestions_tv);
        contact_us_contact_customer_service_tv.setOnClickListener(this);
        contact_us_complaints_suggestions_tv.setOnClickListener(this);
        contactUsPresenter.getTitle();
        contactUsPresenter.initialized();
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
    protected boolean hideLeftBt() {
        return false;
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_us_contact_customer_service_tv:
                contactUsPresenter.onToOtherPage(ContactCustomerServiceActivity.class);
                break;
            case R.id.contact_us_complaints_suggestions_tv:
                // A null user means nobody is logged in, so the login screen is opened instead of
                // the complaints page.
                LoginDTO loginDTO = AccountHelper.getUser();
                if(loginDTO != null ){
                 contactUsPresenter.onToOtherPage(ComplaintsSuggestionsActivity.class);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString(TOUSU_ACTIVITY,TOUSU_ACTIVITY);
                    ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);
                }
                break;

            default:
                break;
        }
        // The base click handling runs after the switch for every id, including the two handled
        // here.
        super.onClick(v);
    }

    /**
     * 填充内容
     */
    @Override
    public void setItemContent(String[] itemNames) {
        // itemNames must hold at least two entries: index 0 labels customer service and index 1
        // labels complaints and suggestions.
        contact_us_contact_customer_service_tv.setText(itemNames[0]);
        contact_us_complaints_suggestions_tv.setText(itemNames[1]);
    }

    /**
     * 跳到另外的一个界面
     */
    @Override
    public void skipToOtherPage(Class otherPageClass){
        // Starts the requested activity class with this activity as the context.
        ActivityUtils.startActivity(ContactUsActivity.this, otherPageClass, false);
    }
}
