/*
 * Provides the splash screen's background animation, loaded from the splash animation resource
 * with the caller's Context. No title is defined.
 */
package com.milavo.originsupp.interactor.impl;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.SplashInteractor;

public class SplashInteractorImpl implements SplashInteractor {

	@Override
	public String getTitle(int... params) {
		// Returns null, since this screen defines no title string.
		return null;
	}

	@Override
	public Animation getBackgroundImageAnimation(Context mContext) {
		return AnimationUtils.loadAnimation(mContext, R.anim.splash);
	}

}
