/*
 * Extends TPresenter with four callbacks, each tagged by an int flag: start with a Uri, success
 * with a StringDTO, error with a message, and progress as total and current counts.
 */
package com.milavo.originsupp.presenter;

import android.net.Uri;

import com.milavo.originsupp.http.dto.StringDTO;

public interface PhotoPresenter extends TPresenter {
    void onPhotoStart(final int flag, final Uri uri);

    void onPhotoSuccess(final int flag, final StringDTO data);

    void onPhotoError(final int flag, final String message);

    /**
     * total comes before current; both are longs, so reversing them still compiles.
     */
    void onPhotoLoading(final int flag, final long total, final long current);
}
