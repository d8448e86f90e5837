/*
 * Extends BaseLoadOneVu with two photo slots that report separately through four stages (started,
 * loading, success and error), and with separate add and edit success callbacks that each take an
 * AddAuthDTO.
 */
package com.milavo.originsupp.vu;

import android.net.Uri;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.StringDTO;

/**
 * 
 * 企业认证第二个步骤UI
 */
public interface EnterpriseAuthSecondVu extends BaseLoadOneVu {

    void showFirstPhotoStarted(Uri fileUri);

    void showFirstPhotoError(String msg);

    void showFirstPhotoSuccess(StringDTO dto);

    void showFirstPhotoLoading(long progress, long max);

    /**
     * The second-slot callbacks match the first slot's signatures one for one, so an
     * implementation has to keep each slot's display separate.
     */
    void showSecondPhotoStarted(Uri fileUri);

    void showSecondPhotoError(String msg);

    void showSecondPhotoSuccess(StringDTO dto);

    void showSecondPhotoLoading(long progress, long max);

	void showMsg(String msg);

    void addAuthSuccess(AddAuthDTO addAuthDTO);

    void editAuthSuccess(AddAuthDTO addAuthDTO);
}
