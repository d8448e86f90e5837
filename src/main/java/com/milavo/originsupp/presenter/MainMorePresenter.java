/*
 * Extends Presenter with shop info, share, user name, navigation by index and logout, plus a share
 * call that takes its Context, anchor View, logo Bitmap and link explicitly.
 */
package com.milavo.originsupp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public interface MainMorePresenter extends Presenter {
    void showShopInfo();

    void shareAction();

    void getUserName();

    void jumpToOtherAct(int index);

    void onLogOut();

    void shareShopInfo(Context context, View anchorView, Bitmap bitmapLogo, String linkUrl);
}
