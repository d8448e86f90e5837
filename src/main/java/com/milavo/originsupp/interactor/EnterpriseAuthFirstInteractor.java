/*
 * Handles the first enterprise certification step, which only uploads a license or ID photo and
 * reports progress through the given listener.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.http.dto.StringDTO;
import com.milavo.originsupp.http.listener.BaseXutilListener;

public interface EnterpriseAuthFirstInteractor extends BaseInteractor {

    //上传营业执照或者身份证照片
    void uploadBzlPhoto(String bzlImgPath, int type, BaseXutilListener<StringDTO> processListener);

}
