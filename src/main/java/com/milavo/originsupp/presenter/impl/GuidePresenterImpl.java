/*
 * Decides whether the guide screen is kept. onJudgePro reads the first_use flag, which defaults to
 * true when unset. When the flag is false, it sends the view to login and returns false.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;

import com.milavo.originsupp.presenter.GuidePresenter;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.vu.GuideVu;

public class GuidePresenterImpl implements GuidePresenter {

    private Context mContext  = null;
    private GuideVu guideVu = null;

    public GuidePresenterImpl(GuideVu guideVu, Context mContext) {
        this.guideVu = guideVu;
        this.mContext = mContext;
    }

    @Override
    public boolean onJudgePro() {
        boolean result = true;
        boolean isFirst = SpUtils.getBoolean("first_use", true);
        if (!isFirst) {
            result = false;
            guideVu.toLoginActivity();
        }
        return result;
    }

}
