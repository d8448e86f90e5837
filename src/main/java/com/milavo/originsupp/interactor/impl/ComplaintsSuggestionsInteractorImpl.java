/*
 * Supplies the complaints-and-suggestions screen title and submits the user's text. The server's
 * reply goes to the constructor's listener with tag 4.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.TousuInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.SubmitSuggestionsRequest;
import com.milavo.originsupp.interactor.ComplaintsSuggestionsInteractor;
import com.milavo.originsupp.util.UIUtils;

public class ComplaintsSuggestionsInteractorImpl implements ComplaintsSuggestionsInteractor {
    //通用的接口，一个接口可以接受多个接口
    private BaseMultiLoadedListener baseSingleLoadedListener = null;

    public ComplaintsSuggestionsInteractorImpl(BaseMultiLoadedListener listener) {
        baseSingleLoadedListener = listener;
    }

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.complaints_and_suggestions);
    }

    @Override
    public void submit(String content) {
        // The content string is sent as it is, with no length or empty check here, so any
        // validation has to happen before submit is called.
        new SubmitSuggestionsRequest(content).postRequest(new BaseMultilResultCallback<TousuInfoDTO>(baseSingleLoadedListener) {

            @Override
            public void onSuccessMet(TousuInfoDTO tousuInfoDTO) {
                baseSingleLoadedListener.onSuccess(4, tousuInfoDTO);
            }

        });
    }
}
