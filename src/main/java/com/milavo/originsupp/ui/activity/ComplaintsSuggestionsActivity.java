/*
 * Collects a complaint or suggestion, counts it against a 200-character limit and submits it
 * through the presenter. Each edit reaches afterTextChanged, which refreshes the counter and lets
 * the presenter decide through setSubmitBtEnable whether submitting is allowed. Tapping submit
 * sends the trimmed text to the presenter. It reports back through showMsg, cleanContent and
 * delayFinishActivity.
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
import com.milavo.originsupp.presenter.ComplaintsSuggestionsPresenter;
import com.milavo.originsupp.presenter.impl.ComplaintsSuggestionsPresenterImpl;
import com.milavo.originsupp.vu.ComplaintsSuggestionsVu;

/**
 * 投诉与建议（意见反馈）界面：输入内容后提交，成功后清空并延时关闭
 */
public class ComplaintsSuggestionsActivity extends BaseActivity implements ComplaintsSuggestionsVu, TextWatcher {

    /**
     * 输入框最多字数，与布局里的 maxLength 一致
     */
    public static final int MAX_LENGTH = 200;

    /**
     * Created first in initViewsAndEvents, because the text watcher registered there calls into it
     * on every edit.
     */
    private ComplaintsSuggestionsPresenter complaintsSuggestionsPresenter = null;
    private EditText complaints_suggestions_et = null;
    private TextView complaints_suggestions_count_tv = null;
    private TextView complaints_suggestions_submit_tv = null;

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
        // True here, so the base class sets up its loading dialog for this screen.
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
        return R.layout.activity_complaints_suggestions;
    }

    @Override
    protected View getLoadingTargetView() {
        return complaints_suggestions_et;
    }

    @Override
    protected void initViewsAndEvents() {
        complaintsSuggestionsPresenter = new ComplaintsSuggestionsPresenterImpl(this, this);

        complaints_suggestions_et = (EditText) findViewById(R.id.complaints_suggestions_et);
        complaints_suggestions_count_tv = (TextView) findViewById(R.id.complaints_suggestions_count_tv);
        complaints_suggestions_submit_tv = (TextView) findViewById(R.id.complaints_suggestions_submit_tv);
        // 没有内容时不能提交
        complaints_suggestions_submit_tv.setEnabled(false);
        complaints_suggestions_submit_tv.setOnClickListener(this);
        complaints_suggestions_et.addTextChangedListener(this);
        // The counter starts at "0/200" because no text change has fired yet.
        showCount(0);

        complaintsSuggestionsPresenter.getTitle();
        complaintsSuggestionsPresenter.initialized();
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complaints_suggestions_submit_tv:
                // Trimmed before submitting, so whitespace-only input reaches the presenter as an
                // empty string.
                complaintsSuggestionsPresenter.submitSuggestions(complaints_suggestions_et.getText().toString().trim());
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
        // Also fires for the programmatic clear in cleanContent, so the counter returns to "0/200"
        // and the presenter checks the button again.
        showCount(s.length());
        // The untrimmed text goes to the presenter here, while submit sends the trimmed text.
        complaintsSuggestionsPresenter.changeBtStatus(s.toString());
    }

    /**
     * 显示已输入字数，如 "12/200"
     */
    private void showCount(int length) {
        // length counts every character, including spaces and line breaks.
        complaints_suggestions_count_tv.setText(length + "/" + MAX_LENGTH);
    }

    @Override
    public void cleanContent() {
        complaints_suggestions_et.setText("");
    }

    @Override
    public void setSubmitBtEnable(boolean enable) {
        complaints_suggestions_submit_tv.setEnabled(enable);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * 延时1秒关闭，让提交成功的提示先显示出来
     */
    @Override
    public void delayFinishActivity() {
        // Posting on the EditText runs the close on the UI thread after 1000 ms; the isFinishing
        // check skips finish if the page is already closing.
        complaints_suggestions_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 1000);
    }
}
