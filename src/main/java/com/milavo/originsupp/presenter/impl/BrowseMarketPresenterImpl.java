/*
 * Opens the gold-provider web page for the current user, sending them to login first if needed. A
 * logged-in user triggers a user-info request whose result refreshes the stored account before the
 * page opens. A logged-out user is sent to login for a result, and onActivityResult opens the page
 * once login returns OK. The page URL depends on the stored member grade.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.impl.BrowseMarketInteractorImpl;
import com.milavo.originsupp.presenter.BrowseMarketPresenter;
import com.milavo.originsupp.ui.activity.GoldProviderWebActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.BrowseMarketVu;

public class BrowseMarketPresenterImpl implements BrowseMarketPresenter, BaseMultiLoadedListener {
    /**
     * Request code for the login started here; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_USER_GOLD_SERVER = 100;
    private final Context mContext;
    private final BrowseMarketVu mVu;
    private final BrowseMarketInteractorImpl mInteractor;

    public BrowseMarketPresenterImpl(Context context, BrowseMarketVu vu) {
        mContext = context;
        mVu = vu;
        mInteractor = new BrowseMarketInteractorImpl(this);

    }

    @Override
    public void getUserGoldServer() {
        LoginDTO loginDTO = AccountHelper.getUser();
        if (loginDTO == null) {
            startLoginForUserGoldServer();
        } else {
            mInteractor.getUserToGoldPage();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only for an OK result with this request code, so the caller can tell
        // whether it was handled; anything else returns false and does nothing.
        boolean isDone = false;
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER_GOLD_SERVER) {
            isDone = true;
            startGoldProviderActivity();
        }
        return isDone;
    }

    public void startGoldProviderActivity() {
        LoginDTO loginDTO = AccountHelper.getUser();
        // Does nothing when no user is stored. Grade "1" opens the page plain, while any other
        // grade, null included, appends numberType=1 to the same page.
        if (loginDTO != null) {
            if ("1".equals(loginDTO.getMemberGrade())) {
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
                Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                intent.putExtra("extras_url", url);
                mContext.startActivity(intent);
            } else {
                int numberTypeNum = 1;
                String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=" + numberTypeNum;
                Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                intent.putExtra("extras_url", url);
                mContext.startActivity(intent);
            }
        }
    }

    private void startLoginForUserGoldServer() {
        Bundle bundle = new Bundle();
        // Started for result with code 100 so onActivityResult can open the page after login.
        bundle.putBoolean("login_for_result", true);
        ActivityUtils.startActivityForResult((Activity) mContext, LoginActivity.class, bundle, REQUEST_CODE_USER_GOLD_SERVER);
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Tag 203 carries fresh user info; grade, valid time and expire time are copied into the
        // stored account so that startGoldProviderActivity reads the new grade. Other tags are
        // ignored.
        if (requestTag == 203) {
            UserInfoDTO mUserInfo = (UserInfoDTO) data;
            // 更新用户信息
            LoginDTO loginDTO = AccountHelper.getUser();
            if (loginDTO != null) {
                loginDTO.setMemberGrade(mUserInfo.getMemberGrade());
                loginDTO.setValidTime(mUserInfo.getValidTime());
                loginDTO.setExpireTime(mUserInfo.getExpireTime());
                AccountHelper.setUser(loginDTO);
            }
            startGoldProviderActivity();
        }
    }

    @Override
    public void onError(String msg) {
        mVu.showMsg(msg);
    }

    @Override
    public void onBefore() {
        mVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        mVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {
    }
}
