/*
 * Shows the customer-service phone number and lets the user call it. initViewsAndEvents creates
 * the presenter, sets the number from a string resource and wires clicks on both the number and
 * the call item. Either tap goes to the presenter's onMakePhone, which handles everything after
 * the tap; the activity itself only displays the number.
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
import com.milavo.originsupp.presenter.ContactCustomerServicePresenter;
import com.milavo.originsupp.presenter.impl.ContactCustomerServicePresenterImpl;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ContactCustomerServiceVu;

/**
 * 联系客服界面：显示客服电话，点击拨打（拨打前由Presenter弹框确认）
 */
public class ContactCustomerServiceActivity extends BaseActivity implements ContactCustomerServiceVu {

    private ContactCustomerServicePresenter contactCustomerServicePresenter = null;
    private TextView contact_customer_service_phone_tv = null;
    private TextView contact_customer_service_call_tv = null;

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected View getLoadingTargetView() {
        // The phone text is the loading target; it is null until initViewsAndEvents assigns it.
        return contact_customer_service_phone_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        contactCustomerServicePresenter = new ContactCustomerServicePresenterImpl(this, this);

        contact_customer_service_phone_tv = (TextView) findViewById(R.id.contact_customer_service_phone_tv);
        contact_customer_service_call_tv = (TextView) findViewById(R.id.contact_customer_service_call_tv);
        // 显示的号码与拨打的号码是同一个字符串资源
        contact_customer_service_phone_tv.setText(UIUtils.getString(R.string.customer_service_real_phone));
        // The number is clickable too, not only the call item.
        contact_customer_service_phone_tv.setOnClickListener(this);
        contact_customer_service_call_tv.setOnClickListener(this);

        // Title and presenter setup run after the views exist and both listeners are attached.
        contactCustomerServicePresenter.getTitle();
        contactCustomerServicePresenter.initialized();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_customer_service_phone_tv:
            // Both ids fall through to one case, so tapping the number behaves exactly like the
            // call item.
            case R.id.contact_customer_service_call_tv:
                contactCustomerServicePresenter.onMakePhone();
                break;
            default:
                break;
        }
        // The base click handling runs after the presenter call, for every view including
        // unmatched ids.
        super.onClick(v);
    }
}
