/*
 * Sends a multipart POST through xUtils instead of OkHttp. postRequest builds RequestParams for
 * MyApp.BASE_URL plus setSubUrl and copies every string parameter and file into the body. It
 * attaches an SSL socket factory made from the raw https resource, then hands everything to the
 * caller's callback. Subclasses fill the two maps with the overloaded addParameter before posting.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.manage.OkHttpClientManager;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseApiUploadRequest<T extends BaseDTO> {
    protected Map<String, String> parameters = null;
    /**
     * The keys only keep entries apart; they are not sent as part names.
     */
    protected Map<String, File> fileParameters = null;

    public void postRequest(Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(makeRequestUrl(setSubUrl()));
        //设置连接超时时间
        params.setConnectTimeout(60 * 1000);

        // Multipart mode lets the file parts travel alongside the plain string fields.
        params.setMultipart(true);

        // 添加string参数
        if (parameters != null) {
            // Each string entry becomes its own body field under its map key.
            for (String key : parameters.keySet()) {
                params.addBodyParameter(key, parameters.get(key));
            }
        }
        // 添加文件参数
        if (fileParameters != null) {
            for (String key : fileParameters.keySet()) {
                // Every file goes under the part name file, whatever its map key. Two files
                // therefore arrive as two parts both named file.
                params.addBodyParameter("file", fileParameters.get(key));
            }
        }
        //设置SSL
        InputStream caInput = MyApp.getInstance().getApplicationContext().getResources().openRawResource(R.raw.https);
        SSLSocketFactory sslSocketFactory = OkHttpClientManager.getHttpsDelegate().getSslSocketFactory(null, null, caInput);
        // If the delegate returns null, no factory is set and xUtils keeps its default.
        if (sslSocketFactory != null) {
            params.setSslSocketFactory(sslSocketFactory);
        }
        x.http().post(params, callback);
    }

    public static String makeRequestUrl(String subUrl) {
        return MyApp.BASE_URL + subUrl;
    }

    public BaseApiUploadRequest addParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        parameters.put(key, value);
        return this;
    }

    public BaseApiUploadRequest addParameter(String key, File value) {
        if (fileParameters == null) {
            fileParameters = new HashMap<>();
        }
        fileParameters.put(key, value);
        return this;
    }

    public abstract String setSubUrl();
}
