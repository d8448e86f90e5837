/*
 * Extends BaseLoadOneVu for a form with one photo: showDetailInfo fills it from a
 * CooperationAuthDetailDTO, and the showFirstPhoto callbacks report the photo as started with a
 * Uri, loading as progress out of max, succeeded with a StringDTO, or failed with a message.
 */
package com.milavo.originsupp.vu;

import android.net.Uri;
import android.view.View;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.CooperationAuthDetailDTO;
import com.milavo.originsupp.http.dto.StringDTO;

/**
 * 
 * 归属地认证的UI
 */
public interface CooperationAuthVu extends BaseLoadOneVu {

    void showDetailInfo(CooperationAuthDetailDTO cooperationAuthDetailInfo);

    void showDetailLocation(String location);

    void showFirstPhotoStarted(Uri fileUri);

    void showFirstPhotoError(String errorMsg);

    void showFirstPhotoLoading(long progress, long max);

    void showFirstPhotoSuccess(StringDTO stringDTO);

    void nextBtnDisabledStatus();

    void nextBtnLightStatus();

    /**
     * Supplies the View used as the parent when pop-up windows are placed.
     */
    View getPopWindowParent();

    void showMsg(String msg);

    /**
     * Adding and editing report success through separate callbacks, and both pass an AddAuthDTO.
     */
    void addAuthSuccess(AddAuthDTO addAuthDTO);

    void editAuthSuccess(AddAuthDTO addAuthDTO);
}
