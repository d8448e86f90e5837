/*
 * Declares a splash screen that can animate its background and navigate to the main or login page.
 */
package com.milavo.originsupp.vu;

import android.view.animation.Animation;

import com.milavo.originsupp.base.BaseVu;

public interface SplashVu extends BaseVu {

    /**
     * 跳向首页
     */
    void toMainPage();

    void animateBackgroundImage(Animation animation);

    void navigateToLoginPage();
}
