/*
 * Decides where the splash screen goes. initialized sends a logged-in user straight to
 * navigateToLoginPage. Otherwise it plays the interactor's background animation and makes the same
 * call when the animation ends. onJudgePro reads the "first_use" flag from SpUtils, defaulting to
 * true, and on a launch that is not the first sends the view to the main page.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.view.animation.Animation;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.interactor.SplashInteractor;
import com.milavo.originsupp.interactor.impl.SplashInteractorImpl;
import com.milavo.originsupp.presenter.SplashPresenter;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.vu.SplashVu;

public class SplashPresenterImpl implements SplashPresenter {

    private Context mContext = null;
    private SplashVu splashVu = null;
    private SplashInteractor splashInteractor = null;

    public SplashPresenterImpl(Context mContext, SplashVu splashVu) {
        this.mContext = mContext;
        this.splashVu = splashVu;
        splashInteractor = new SplashInteractorImpl();
    }

    @Override
    public void getTitle(int... types) {

    }

    @Override
    public void initialized() {
        //这里仅仅去判断是否登录
        if (AccountHelper.isLogin()) {//用户已经登陆
            splashVu.navigateToLoginPage();
        } else {
            Animation animation = splashInteractor.getBackgroundImageAnimation(mContext);
            // The listener is attached before animateBackgroundImage hands the animation to the
            // view, so the end callback is already in place when it plays.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //根据需要去跳转页面
                    splashVu.navigateToLoginPage();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            splashVu.animateBackgroundImage(animation);
        }
    }

    @Override
    public boolean onJudgePro() {
        // Returns true only when "first_use" is missing or true; a stored false calls toMainPage
        // and returns false.
        boolean isShow = true;
        boolean userFirst = SpUtils.getBoolean("first_use", true);
        if (!userFirst) {
            isShow = false;
            //跳转至首页
            splashVu.toMainPage();
        }
        return isShow;
    }
}
