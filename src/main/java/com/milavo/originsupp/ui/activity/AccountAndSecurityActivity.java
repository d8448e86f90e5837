/*
 * Shows the account-and-security screen with two items: changing the login password and logging
 * out. initViewsAndEvents creates the presenter, finds both text views and wires their clicks. It
 * then asks the presenter for the title and item texts. The presenter answers through
 * setItemContent, skipToModifyPasswordPage and showMsg. Taps on either item are only forwarded to
 * the presenter, which decides what happens next.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.Constants;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.AccountAndSecurityPresenter;
import com.milavo.originsupp.presenter.impl.AccountAndSecurityPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.AccountAndSecurityVu;

/**
 * 账号与安全界面：修改登录密码、退出登录
 */
public class AccountAndSecurityActivity extends BaseActivity implements AccountAndSecurityVu {

    private AccountAndSecurityPresenter accountAndSecurityPresenter = null;
    private TextView account_security_modify_pwd_tv = null;
    private TextView account_security_logout_tv = null;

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
        return R.layout.activity_account_and_security;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returned as the loading target; the field is set only in initViewsAndEvents, so before
        // that the base class gets null.
        return account_security_modify_pwd_tv;
    }

    @Override
    protected void initViewsAndEvents() {
        accountAndSecurityPresenter = new AccountAndSecurityPresenterImpl(this, this);

        account_security_modify_pwd_tv = (TextView) findViewById(R.id.account_security_modify_pwd_tv);
        account_security_logout_tv = (TextView) findViewById(R.id.account_security_logout_tv);
        // The activity itself handles both clicks and dispatches them by view id in onClick.
        account_security_modify_pwd_tv.setOnClickListener(this);
        account_security_logout_tv.setOnClickListener(this);

        // 视图找到之后再取标题和条目文字，setItemContent 会写这两个视图
        accountAndSecurityPresenter.getTitle();
        accountAndSecurityPresenter.initialized();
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
            case R.id.account_security_modify_pwd_tv:
                accountAndSecurityPresenter.onToModifyPwdPage();
                break;
            case R.id.account_security_logout_tv:
                accountAndSecurityPresenter.onLogout();
                break;
            default:
                break;
        }
        // The base handler runs after the presenter call for every click, including ids not
        // matched above.
        super.onClick(v);
    }

    /**
     * 条目文字：0 修改密码，1 退出登录
     */
    @Override
    public void setItemContent(String[] contentArray) {
        // contentArray needs at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        account_security_modify_pwd_tv.setText(contentArray[0]);
        account_security_logout_tv.setText(contentArray[1]);
    }

    /**
     * 跳到验证手机号页面，pwdType 3 表示修改登录密码
     */
    @Override
    public void skipToModifyPasswordPage() {
        Bundle b = new Bundle();
        // Only this one extra is sent; VerifyPhoneNumberActivity reads it to choose its flow.
        b.putInt("pwdType", Constants.PwdType.MODIFY_PASSWORD);
        ActivityUtils.startActivity(this, VerifyPhoneNumberActivity.class, b, false);
    }

    /**
     * Presenter messages are shown as toasts through the base class.
     */
    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
