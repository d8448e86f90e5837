/*
 * Presents a free-text feedback form. It enables the submit button only when the trimmed text is
 * non-empty and sends the content through ComplaintsSuggestionsInteractorImpl. Replies come back
 * through the BaseMultiLoadedListener callbacks. On success (tag 4) it clears the input, shows a
 * success message and asks the view to close after a delay. Errors are shown as a message and
 * leave the text in place.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ComplaintsSuggestionsInteractor;
import com.milavo.originsupp.interactor.impl.ComplaintsSuggestionsInteractorImpl;
import com.milavo.originsupp.presenter.ComplaintsSuggestionsPresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ComplaintsSuggestionsVu;

public class ComplaintsSuggestionsPresenterImpl implements ComplaintsSuggestionsPresenter, BaseMultiLoadedListener {

    private ComplaintsSuggestionsVu complaintsSuggestionsVu = null;
    private Context mContext = null;
    private ComplaintsSuggestionsInteractor complaintsSuggestionsInteractor = null;

    public ComplaintsSuggestionsPresenterImpl(ComplaintsSuggestionsVu complaintsSuggestionsVu, Context mContext) {
        this.complaintsSuggestionsVu = complaintsSuggestionsVu;
        this.mContext = mContext;
        complaintsSuggestionsInteractor = new ComplaintsSuggestionsInteractorImpl(this);
    }

    @Override
    public void getTitle(int... index) {
        complaintsSuggestionsVu.setTitleMet(complaintsSuggestionsInteractor.getTitle(index));
    }

    @Override
    public void initialized() {

    }

    @Override
    public void submitSuggestions(String content) {
        // Sends the text exactly as given, without trimming or checking for emptiness.
        complaintsSuggestionsInteractor.submit(content);
    }

    @Override
    public void changeBtStatus(String content) {
        // Whitespace-only input counts as empty, so "   " disables the button. content must be
        // non-null, since trim is called on it.
        if (TextUtils.isEmpty(content.trim())){
            complaintsSuggestionsVu.setSubmitBtEnable(false);
        }else {
            complaintsSuggestionsVu.setSubmitBtEnable(true);
        }
    }

    @Override
    public void onBefore() {
        complaintsSuggestionsVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        complaintsSuggestionsVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Only tag 4, the submission, is acted on; other tags fall to the default branch and are
        // ignored.
        switch (requestTag){
            case 4:
                complaintsSuggestionsVu.cleanContent();
                complaintsSuggestionsVu.showMsg(UIUtils.getString(R.string.submit_success));
                // Clearing and the message come first, so the user sees the confirmation before
                // the view closes.
                complaintsSuggestionsVu.delayFinishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String wrongMsg) {
        complaintsSuggestionsVu.showMsg(wrongMsg);
    }

}
