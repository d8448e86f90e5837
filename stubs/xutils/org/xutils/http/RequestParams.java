/*
 * Stand-in for the unserved library org.xutils (http kit): RequestParams, the address, body
 * parameters (text and files), timeouts, SSL socket factory and download target of one
 * x.http() request.
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class RequestParams {

    private String uri = null;
    private int connectTimeout = 15 * 1000;
    private boolean multipart = false;
    private SSLSocketFactory sslSocketFactory = null;
    private String saveFilePath = null;
    private final List<Param> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Connect (and read) timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Sends the body as multipart/form-data even without files. */
    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** Multipart when asked for or when a file is among the body parameters. */
    public boolean isMultipart() {
        if (multipart) {
            return true;
        }
        for (Param param : bodyParams) {
            if (param.file != null) {
                return true;
            }
        }
        return false;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /** Where a download (a File result) is written. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value, null));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Param(name, null, file));
    }

    public List<Param> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    @Override
    public String toString() {
        return uri;
    }

    /** One body parameter: a text value or a file. */
    public static final class Param {
        public final String name;
        public final String value;
        public final File file;

        Param(String name, String value, File file) {
            this.name = name;
            this.value = value;
            this.file = file;
        }
    }
}
