/*
 * Builds the Android Animation for the splash background image, using the Context given.
 */
package com.milavo.originsupp.interactor;

import android.content.Context;
import android.view.animation.Animation;

public interface SplashInteractor extends BaseInteractor {

	Animation getBackgroundImageAnimation(Context context);
}
