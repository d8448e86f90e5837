/*
 * Stand-in for the unserved library org.xutils (http kit): HttpManager (x.http()) sends a
 * RequestParams through okhttp 2.7.5 on a background thread (form or multipart body, query for
 * GET, timeouts, SSL socket factory), turns the response into the callback's result type
 * (String as is, File = download to the save path, a class with @HttpResponse through its
 * ResponseParser, anything else through fastjson) and calls the callback on the main thread.
 * A ProgressCallback also gets onWaiting, onStarted and onLoading (upload and download bytes).
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * HttpManager is a final class here that sends requests itself, whereas in xUtils it is an
 * interface, and x.http() hands out an implementing class.
 */
public final class HttpManager {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** Least time between two onLoading calls of one request. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final OkHttpClient mBaseClient = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    HttpManager() {
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        task.start();
        return task;
    }

    /** Runs on the main thread: at once when called there, else through the main looper. */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** One request and its callback. */
    private final class Task<T> implements Callback.Cancelable, Runnable {

        private final String mMethod;
        private final RequestParams mParams;
        private final Callback.CommonCallback<T> mCallback;
        private final Callback.ProgressCallback<T> mProgressCallback;
        private final Type mResultType;

        private final AtomicBoolean mCancelled = new AtomicBoolean(false);
        /** Set by the first of success / error / cancel delivered on the main thread. */
        private final AtomicBoolean mDone = new AtomicBoolean(false);
        private volatile Call mCall = null;
        private long mLastProgress = 0;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            mMethod = method;
            mParams = params;
            mCallback = callback;
            mProgressCallback = callback instanceof Callback.ProgressCallback
                    ? (Callback.ProgressCallback<T>) callback : null;
            mResultType = callback == null ? String.class : resultTypeOf(callback.getClass());
        }

        void start() {
            if (mProgressCallback != null) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDone.get()) {
                            mProgressCallback.onWaiting();
                        }
                    }
                });
            }
            mExecutor.execute(this);
        }

        @Override
        public void run() {
            if (mCancelled.get()) {
                return;
            }
            if (mProgressCallback != null) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDone.get()) {
                            mProgressCallback.onStarted();
                        }
                    }
                });
            }
            Response response = null;
            try {
                OkHttpClient client = mBaseClient.clone();
                long timeout = mParams.getConnectTimeout();
                client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
                client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
                client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
                if (mParams.getSslSocketFactory() != null) {
                    client.setSslSocketFactory(mParams.getSslSocketFactory());
                }
                mCall = client.newCall(buildRequest());
                if (mCancelled.get()) {
                    mCall.cancel();
                }
                response = mCall.execute();
                if (!response.isSuccessful()) {
                    // A non-2xx status reaches onError as a plain IOException in this stub, unlike
                    // xUtils, which passes an HttpException that carries the status code.
                    throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + mParams.getUri());
                }
                final Object result = readResult(response.body());
                onMain(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (!mDone.compareAndSet(false, true)) {
                            return;
                        }
                        try {
                            mCallback.onSuccess((T) result);
                        } catch (Throwable ex) {
                            mCallback.onError(ex, true);
                        }
                        mCallback.onFinished();
                    }
                });
            } catch (final Throwable ex) {
                if (mCancelled.get() || mCallback == null) {
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDone.compareAndSet(false, true)) {
                            return;
                        }
                        mCallback.onError(ex, false);
                        mCallback.onFinished();
                    }
                });
            } finally {
                if (response != null && response.body() != null) {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                        // already read or dropped
                    }
                }
            }
        }

        @Override
        public void cancel() {
            if (!mCancelled.compareAndSet(false, true)) {
                return;
            }
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mCallback == null || !mDone.compareAndSet(false, true)) {
                        return;
                    }
                    mCallback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    mCallback.onFinished();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return mCancelled.get();
        }

        private Request buildRequest() {
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(mMethod)) {
                HttpUrl url = HttpUrl.parse(mParams.getUri());
                if (url == null) {
                    throw new IllegalArgumentException("not an http(s) address: " + mParams.getUri());
                }
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (RequestParams.Param param : mParams.getBodyParams()) {
                    if (param.file == null) {
                        urlBuilder.addQueryParameter(param.name, param.value == null ? "" : param.value);
                    }
                }
                return builder.url(urlBuilder.build()).get().build();
            }
            RequestBody body = buildBody();
            if (mProgressCallback != null) {
                body = new ProgressRequestBody(body);
            }
            return builder.url(mParams.getUri()).method(mMethod, body).build();
        }

        private RequestBody buildBody() {
            if (mParams.isMultipart() && !mParams.getBodyParams().isEmpty()) {
                MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (RequestParams.Param param : mParams.getBodyParams()) {
                    if (param.file != null) {
                        multipart.addFormDataPart(param.name, param.file.getName(),
                                RequestBody.create(mediaTypeOf(param.file), param.file));
                    } else {
                        multipart.addFormDataPart(param.name, param.value == null ? "" : param.value);
                    }
                }
                return multipart.build();
            }
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (RequestParams.Param param : mParams.getBodyParams()) {
                form.add(param.name, param.value == null ? "" : param.value);
            }
            return form.build();
        }

        private Object readResult(ResponseBody body) throws Throwable {
            Class<?> resultClass = rawClassOf(mResultType);
            if (resultClass == File.class) {
                return download(body);
            }
            String text = body.string();
            if (resultClass == String.class || resultClass == Object.class) {
                return text;
            }
            ResponseParser parser = parserOf(resultClass);
            if (parser != null) {
                return parser.parse(mResultType, resultClass, text);
            }
            return JSON.parseObject(text, mResultType);
        }

        private File download(ResponseBody body) throws IOException {
            File target = mParams.getSaveFilePath() != null
                    ? new File(mParams.getSaveFilePath())
                    : File.createTempFile("xutils-download", null);
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            long total = body.contentLength();
            long current = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mCancelled.get()) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    reportLoading(total, current, true);
                }
            } finally {
                out.close();
                in.close();
            }
            reportLoading(total, current, true);
            return target;
        }

        /** Tells a ProgressCallback of the bytes moved, at most every PROGRESS_INTERVAL_MS and at the end. */
        private void reportLoading(final long total, final long current, final boolean isDownloading) {
            if (mProgressCallback == null) {
                return;
            }
            long now = System.currentTimeMillis();
            boolean end = total > 0 && current >= total;
            if (!end && now - mLastProgress < PROGRESS_INTERVAL_MS) {
                return;
            }
            mLastProgress = now;
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (!mDone.get()) {
                        mProgressCallback.onLoading(total, current, isDownloading);
                    }
                }
            });
        }

        /** A request body that reports the bytes written to the ProgressCallback. */
        private final class ProgressRequestBody extends RequestBody {

            private final RequestBody mDelegate;

            ProgressRequestBody(RequestBody delegate) {
                mDelegate = delegate;
            }

            @Override
            public MediaType contentType() {
                return mDelegate.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return mDelegate.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        reportLoading(total, written, false);
                    }
                });
                mDelegate.writeTo(counting);
                counting.flush();
            }
        }
    }

    private static MediaType mediaTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }

    /** The parser named by @HttpResponse on the class or one of its super classes, or null. */
    private static ResponseParser parserOf(Class<?> resultClass) throws Exception {
        for (Class<?> c = resultClass; c != null && c != Object.class; c = c.getSuperclass()) {
            HttpResponse annotation = c.getAnnotation(HttpResponse.class);
            if (annotation != null) {
                return annotation.parser().newInstance();
            }
        }
        return null;
    }

    /** The ResultType the callback's class gives Callback.CommonCallback (String when it can't be told). */
    private static Type resultTypeOf(Class<?> callbackClass) {
        Type type = findCommonCallbackArgument(callbackClass, new HashMap<TypeVariable<?>, Type>());
        return type == null || type instanceof TypeVariable ? String.class : type;
    }

    private static Type findCommonCallbackArgument(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> own = new HashMap<>();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                Type argument = arguments[i];
                own.put(variables[i], argument instanceof TypeVariable && bindings.containsKey(argument)
                        ? bindings.get(argument) : argument);
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        if (raw == Callback.CommonCallback.class) {
            return own.get(raw.getTypeParameters()[0]);
        }
        for (Type superInterface : raw.getGenericInterfaces()) {
            Type found = findCommonCallbackArgument(superInterface, own);
            if (found != null) {
                return found;
            }
        }
        Type superClass = raw.getGenericSuperclass();
        return superClass == null ? null : findCommonCallbackArgument(superClass, own);
    }

    private static Class<?> rawClassOf(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }
}
