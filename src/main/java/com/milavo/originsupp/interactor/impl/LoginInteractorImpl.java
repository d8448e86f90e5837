/*
 * Sends a login request with a username and password and returns the resulting LoginDTO to a
 * single-result listener. Unlike the multi-result listeners elsewhere, this listener takes no
 * code. The title is a fixed login string.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.callback.BaseResultCallback;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.listener.BaseSingleLoadedListener;
import com.milavo.originsupp.http.request.LoginRequest;
import com.milavo.originsupp.interactor.LoginInteractor;
import com.milavo.originsupp.util.UIUtils;

public class LoginInteractorImpl implements LoginInteractor {

    private BaseSingleLoadedListener<LoginDTO> loadedListener = null;

    public LoginInteractorImpl(BaseSingleLoadedListener<LoginDTO> loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    public void login(String name, String pwd) {
        // Each call sends a new request. On success the LoginDTO goes straight to the listener
        // given at construction.
        new LoginRequest(name, pwd)
                .postRequest(new BaseResultCallback<LoginDTO>(loadedListener, true) {
                    @Override
                    public void onSuccessMet(LoginDTO loginDTO) {
                        loadedListener.onSuccess(loginDTO);
                    }
                }, true);
    }

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.login);
    }
}
