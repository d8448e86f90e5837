/*
 * Uploads an image supplied as a string in param[0]. Unlike the other requests here, it extends
 * BaseApiUploadRequest.
 */
package com.milavo.originsupp.http.request;

/**
 * 上传图片
 */

public class UploadImageByStringRequest extends BaseApiUploadRequest {

    public UploadImageByStringRequest(String... param) {

        addParameter("imageStr", param[0]);
    }

    @Override
    public String setSubUrl() {
        return "v2/fileUpload/uploadImageByStr";
    }
}
