/*
 * Stands outside Presenter and TPresenter, pairing an activity-result hook that returns a boolean
 * with an argument-free getUserGoldServer call.
 */
package com.milavo.originsupp.presenter;

import android.content.Intent;

public interface BrowseMarketPresenter {
    /**
     * Takes the request code, result code and Intent in the same order as Android's
     * Activity.onActivityResult.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void getUserGoldServer();

}
