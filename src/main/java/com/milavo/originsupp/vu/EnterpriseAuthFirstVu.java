/*
 * Extends BaseLoadOneVu with one photo slot, reported as started with a Uri, loading as progress
 * out of max, success with a StringDTO or an error, plus two calls that set the next button's
 * state.
 */
package com.milavo.originsupp.vu;

import android.net.Uri;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.StringDTO;

/**
 * 
 * 企业认证第一个步骤UI
 */
public interface EnterpriseAuthFirstVu extends BaseLoadOneVu {

    void showFirstPhotoStarted(Uri fileUri);

    void showFirstPhotoError(String msg);

    void showFirstPhotoSuccess(StringDTO dto);

    void showFirstPhotoLoading(long progress, long max);

    /**
     * Both button calls take no arguments, so the caller chooses between the disabled look and the
     * lit look.
     */
    void nextBtnDisabledStatus();

    void nextBtnLightStatus();

	void showMsg(String msg);

}
