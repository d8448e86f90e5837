/*
 * Lets the user edit their real name through a presenter that is given this activity as its
 * ModifyNameVu. initViewsAndEvents creates the presenter, wires the submit button and the text
 * watcher, then asks the presenter for the title and any stored name. Each edit goes to
 * changeLoginBtStatus, and a click on submit sends the trimmed text to submit. The presenter can
 * reply through the view methods at the bottom: enable or disable submit, show a toast, fill in
 * the name or finish the screen.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ModifyNamePresenter;
import com.milavo.originsupp.presenter.impl.ModifyNamePresenterImpl;
import com.milavo.originsupp.vu.ModifyNameVu;

/**
 * 修改真实姓名界面
 */
public class ModifyNameActivity extends BaseActivity implements ModifyNameVu, TextWatcher {

    /**
     * Created in initViewsAndEvents, so the click and text callbacks rely on that method having
     * run first.
     */
    private ModifyNamePresenter modifyNamePresenter = null;
    private EditText modify_name_et = null;
    private TextView modify_name_submit_tv = null;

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
        return true;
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
        return R.layout.activity_modify_name;
    }

    @Override
    protected View getLoadingTargetView() {
        // modify_name_et is still null until initViewsAndEvents assigns it.
        return modify_name_et;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is built before the views are looked up, but initialized() is called last,
        // because filling in the name through showRealName needs modify_name_et and the watcher
        // already in place.
        modifyNamePresenter = new ModifyNamePresenterImpl(this, this);

        modify_name_et = (EditText) findViewById(R.id.modify_name_et);
        modify_name_submit_tv = (TextView) findViewById(R.id.modify_name_submit_tv);
        // 没输入姓名前提交按钮不可用
        modify_name_submit_tv.setEnabled(false);
        // Clicks come back to onClick below, which picks out the submit button by its id.
        modify_name_submit_tv.setOnClickListener(this);
        modify_name_et.addTextChangedListener(this);

        modifyNamePresenter.getTitle();
        // 已有真实姓名时回填，回填会经过 afterTextChanged 重新判断按钮状态
        modifyNamePresenter.initialized();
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
        // The base class handles the click first; ids not listed below fall through to default and
        // do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modify_name_submit_tv:
                // Leading and trailing spaces are dropped, so input made only of spaces reaches
                // the presenter as "".
                modifyNamePresenter.submit(modify_name_et.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes the whole current text, untrimmed, unlike submit. This also runs when
        // showRealName calls setText.
        modifyNamePresenter.changeLoginBtStatus(s.toString());
    }

    @Override
    public void setLoginBtStatus(boolean b) {
        // The button starts disabled in initViewsAndEvents and changes only through this callback.
        modify_name_submit_tv.setEnabled(b);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showRealName(String realName) {
        modify_name_et.setText(realName);
        // 光标放到末尾，方便接着修改
        modify_name_et.setSelection(modify_name_et.getText().length());
    }

    @Override
    public void killCurrentAct() {
        finish();
    }
}
