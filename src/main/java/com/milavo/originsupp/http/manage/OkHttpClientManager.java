/*
 * Sends form POSTs through one lazily created OkHttpClient that keeps a shared in-memory cookie
 * store, and turns each response body into the object type that the callback's generic parameter
 * names. The target type is fixed when a ResultCallback is constructed, because its constructor
 * calls resolveResultType; parseBody later reads it from mType on okhttp's thread. Every callback
 * step is routed through runOnMain, which runs inline on the main thread or posts to a main-looper
 * Handler. HttpsDelegate only builds an SSLSocketFactory from the streams it is given, and nothing
 * in this class installs that factory on the client.
 */
package com.milavo.originsupp.http.manage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jiongbull.jlog.JLog;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.http.dto.BaseDTO;
import com.milavo.originsupp.http.dto.BaseListDTO;
import com.milavo.originsupp.util.DES3;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 网络请求管理（okhttp）：异步表单提交，结果回到主线程。
 *
 * A call goes: onBefore (main thread), the request on okhttp's threads, then on the main thread
 * onResponse with the parsed answer (or onError), then onAfter. The answer is parsed into the type
 * the callback names: for the BaseDTO / BaseListDTO callbacks that is the DTO class given as the
 * callback's type argument (e.g. new BaseMultilResultCallback&lt;UserInfoDTO&gt;(){} is handed a
 * UserInfoDTO), with "object" kept as the raw JSON value for the callback to convert through
 * getObjectImpClass(). A callback with setEncry(true) gets the answer DES3-decoded first.
 */
public class OkHttpClientManager {

	private static final String TAG = "OkHttpClientManager";

	/**
	 * Used only when no parameter survives filtering, so the request is still a POST that carries
	 * an empty, form-typed body.
	 */
	private static final MediaType MEDIA_TYPE_FORM = MediaType
			.parse("application/x-www-form-urlencoded; charset=utf-8");

	/**
	 * Assigned once by getInstance. The constructor builds the client, Handler and HttpsDelegate
	 * together.
	 */
	private static OkHttpClientManager mInstance = null;

	private OkHttpClient mOkHttpClient = null;

	/** 主线程Handler，回调都在主线程执行 */
	private Handler mDelivery = null;

	private HttpsDelegate mHttpsDelegate = null;

	private OkHttpClientManager() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
		// cookie enabled
		mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
		// Bound to the main looper, so posted runnables run on the UI thread whichever okhttp
		// thread posts them.
		mDelivery = new Handler(Looper.getMainLooper());
		mHttpsDelegate = new HttpsDelegate();
	}

	public static OkHttpClientManager getInstance() {
		if (mInstance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building a client.
			synchronized (OkHttpClientManager.class) {
				if (mInstance == null) {
					mInstance = new OkHttpClientManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * https证书相关
	 */
	public static HttpsDelegate getHttpsDelegate() {
		return getInstance().mHttpsDelegate;
	}

	/**
	 * 异步的post请求（表单提交）
	 *
	 * @param url      请求地址
	 * @param params   表单参数，可为null；值为null的参数不提交
	 * @param callback 回调
	 */
	public static void postAsyn(String url, Map<String, String> params, ResultCallback callback) {
		getInstance()._postAsyn(url, params, callback);
	}

	private void _postAsyn(String url, Map<String, String> params, ResultCallback callback) {
		// MyApp.BASE_URL may have been switched to a raw HostData address; the originsupp.host
		// setting still decides where requests go.
		Request request = buildPostRequest(MyApp.withHost(url), params);
		// The request is built on the caller's thread. Only network I/O, decoding and parsing run
		// off it.
		deliveryResult(callback, request);
	}

	private Request buildPostRequest(String url, Map<String, String> params) {
		// Entries with a null key or value are dropped. Example: {a=1, b=null} sends "a=1", while
		// {b=null}, an empty map or a null map all send an empty form body.
		RequestBody requestBody = null;
		FormEncodingBuilder builder = new FormEncodingBuilder();
		boolean hasParam = false;
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				builder.add(entry.getKey(), entry.getValue());
				hasParam = true;
			}
		}
		if (hasParam) {
			requestBody = builder.build();
		} else {
			requestBody = RequestBody.create(MEDIA_TYPE_FORM, "");
		}
		return new Request.Builder().url(url).post(requestBody).build();
	}

	@SuppressWarnings("unchecked")
	private void deliveryResult(ResultCallback callback, final Request request) {
		// A null callback is swapped for a no-op whose type is String, so the later steps never
		// call through null and the body is read as text and then ignored.
		final ResultCallback resCallBack = callback == null ? DEFAULT_RESULT_CALLBACK : callback;
		// When postAsyn is called on the main thread, onBefore runs before the call is enqueued
		// and before postAsyn returns. From other threads it is posted, so it may run after the
		// request has started.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				resCallBack.onBefore(request);
			}
		});
		// Both okhttp outcomes end in exactly one onError or onResponse, each followed by onAfter
		// on the main thread.
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request failedRequest, IOException e) {
				sendFailedCallback(failedRequest, e, resCallBack);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// The body is read in full before the status check, so a non-2xx answer is
					// still consumed and is then reported as an IOException that names the status
					// and URL.
					String body = response.body().string();
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code() + " " + response.message()
								+ ": " + request.urlString());
					}
					if (resCallBack.isEncry()) {
						// Decoding happens before logging and parsing, so the log shows the
						// decoded text.
						body = decryptBody(body);
					}
					JLog.d(TAG, request.urlString() + " -> " + body);
					// A parse failure such as a JSONException or a failed cast is caught below and
					// reaches onError in the same way as a network failure.
					Object result = parseBody(body, resCallBack.mType);
					sendSuccessCallback(request, result, resCallBack);
				} catch (Exception e) {
					// response.request() is the request that produced this response, which can
					// differ from the queued one after a redirect.
					sendFailedCallback(response.request(), e, resCallBack);
				}
			}
		});
	}

	private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// onError and onAfter share one runnable, so onAfter always runs right after
				// onError on the main thread.
				callback.onError(request, e);
				callback.onAfter();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void sendSuccessCallback(final Request request, final Object object, final ResultCallback callback) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				try {
					// Only RuntimeException is caught. In that case onError runs after a partial
					// onResponse, and onAfter runs in both cases.
					callback.onResponse(object);
				} catch (RuntimeException e) {
					// e.g. the payload did not fit getObjectImpClass(); the screen gets an error
					// instead of the app stopping.
					JLog.e(TAG, "onResponse failed: " + e);
					e.printStackTrace();
					callback.onError(request, e);
				}
				callback.onAfter();
			}
		});
	}

	private void runOnMain(Runnable runnable) {
		// Running inline on the main thread keeps callback order the same as call order there.
		// Other threads go through the Handler queue.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mDelivery.post(runnable);
		}
	}

	/**
	 * 解密接口返回的内容。An answer that is already plain JSON is read as it is.
	 */
	private static String decryptBody(String body) {
		// Trimmed text that starts with { or [ is returned as plain JSON, and null or blank input
		// becomes "". A quoted string such as "\"abc\"" loses its outer quotes and becomes abc
		// before DES3.decode. The length check keeps a lone quote character from reaching
		// substring(1, 0), which would throw.
		String text = body == null ? "" : body.trim();
		if (text.length() == 0 || text.startsWith("{") || text.startsWith("[")) {
			return text;
		}
		if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
			text = text.substring(1, text.length() - 1);
		}
		return DES3.decode(text);
	}

	/**
	 * 把返回内容解析成回调需要的类型
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parseBody(String body, Type type) {
		// A null raw class (type unknown) or String returns the text unchanged. Any other type
		// that is not a DTO goes to fastjson with the full generic type, so for example List<Foo>
		// keeps its element type.
		Class<?> rawClass = rawClassOf(type);
		if (rawClass == null || rawClass == String.class) {
			return body;
		}
		if (BaseDTO.class.isAssignableFrom(rawClass) || BaseListDTO.class.isAssignableFrom(rawClass)) {
			JSONObject json = JSON.parseObject(body);
			// fastjson gives null for empty text. Throwing here turns an empty reply into onError
			// instead of a null DTO.
			if (json == null) {
				throw new JSONException("empty response");
			}
			// The payload stays raw JSON (JSONObject, JSONArray, String, number); the callbacks
			// convert it with getObjectImpClass().
			Object object = json.remove("object");
			Object dto = json.toJavaObject(rawClass);
			if (dto instanceof BaseDTO) {
				((BaseDTO) dto).setObject(object);
			} else {
				if (object != null && !(object instanceof List)) {
					JLog.e(TAG, "list answer without a list: " + object);
				}
				((BaseListDTO) dto).setObject(object instanceof List ? (List) object : null);
			}
			return dto;
		}
		return JSON.parseObject(body, type);
	}

	private static Class<?> rawClassOf(Type type) {
		// Returns null for anything that is not a Class or a ParameterizedType, such as a type
		// variable, a wildcard, a generic array or null. Callers treat null as "read as String".
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		return null;
	}

	/**
	 * The type a callback is handed: ResultCallback's type argument, or a subclass of it that the
	 * callback's own class chain names (BaseMultilResultCallback&lt;UserInfoDTO&gt; extends
	 * ResultCallback&lt;BaseDTO&gt;, so UserInfoDTO). String when it cannot be told.
	 */
	static Type resolveResultType(Class<?> callbackClass) {
		List<Type> named = new ArrayList<Type>();
		Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
		Class<?> current = callbackClass;
		// Walks from the callback's class up to ResultCallback. At each step the superclass's type
		// parameters are bound to the arguments the subclass passes, and an argument that is
		// itself a variable bound one level below is replaced by that binding.
		while (current != null && current != ResultCallback.class) {
			Class<?> superClass = current.getSuperclass();
			Type superType = current.getGenericSuperclass();
			Map<TypeVariable<?>, Type> next = new HashMap<TypeVariable<?>, Type>();
			if (superClass != null && superType instanceof ParameterizedType) {
				Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
				TypeVariable<?>[] variables = superClass.getTypeParameters();
				for (int i = 0; i < arguments.length && i < variables.length; i++) {
					Type argument = arguments[i];
					if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
						argument = bindings.get(argument);
					}
					next.put(variables[i], argument);
					// Concrete arguments passed to intermediate classes are collected as
					// candidates. ResultCallback's own argument and still-unbound variables are
					// not.
					if (superClass != ResultCallback.class && !(argument instanceof TypeVariable)) {
						named.add(argument);
					}
				}
			}
			bindings = next;
			current = superClass;
		}
		// A null here means the chain ended without reaching ResultCallback. A raw new
		// ResultCallback(){} reaches it, but its generic superclass is not parameterized, so T
		// stays unbound and the result is String.
		if (current == null) {
			return String.class;
		}
		// T's binding. For new ResultCallback<String>(){} this is String and named is empty, so
		// String is returned.
		Type result = bindings.get(ResultCallback.class.getTypeParameters()[0]);
		Class<?> resultClass = rawClassOf(result);
		if (resultClass == null) {
			return String.class;
		}
		for (Type type : named) {
			Class<?> namedClass = rawClassOf(type);
			// The first candidate that is a strict subclass of T's raw class wins. Otherwise T's
			// own binding is used.
			if (namedClass != null && namedClass != resultClass && resultClass.isAssignableFrom(namedClass)) {
				return type;
			}
		}
		return result;
	}

	/**
	 * 请求回调
	 *
	 * @param <T> 返回内容解析成的类型
	 */
	public static abstract class ResultCallback<T> {

		/** 返回内容要解析成的类型 */
		Type mType;

		/** 返回内容是否加密 */
		private boolean isEncry = false;

		public ResultCallback() {
			// getClass() is the runtime subclass, usually an anonymous class, so its declared type
			// arguments are the ones resolved. mType is package-private so that parseBody can read
			// it.
			mType = resolveResultType(getClass());
		}

		/**
		 * 请求前（主线程）
		 */
		public void onBefore(Request request) {
		}

		/**
		 * 请求结束后（成功或失败之后，主线程）
		 */
		public void onAfter() {
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);

		/**
		 * 设置返回内容是否DES3加密
		 */
		public void setEncry(boolean isEncry) {
			this.isEncry = isEncry;
		}

		public boolean isEncry() {
			return isEncry;
		}
	}

	private static final ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {
		@Override
		public void onError(Request request, Exception e) {
		}

		@Override
		public void onResponse(String response) {
		}
	};

	/**
	 * https证书
	 */
	public static class HttpsDelegate {

		/**
		 * 生成SSLSocketFactory
		 *
		 * @param bksFile      客户端证书（双向认证，BKS），可为null
		 * @param password     客户端证书密码，可为null
		 * @param certificates 信任的服务端证书（X.509），用后关闭
		 * @return the factory, or null when nothing usable was given or a certificate can't be read
		 */
		public SSLSocketFactory getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
			// A missing side is passed to SSLContext.init as null, and the platform default is
			// used for it. Any exception is logged and returned as null, the same result as giving
			// nothing at all.
			try {
				TrustManager[] trustManagers = prepareTrustManager(certificates);
				KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
				if (trustManagers == null && keyManagers == null) {
					return null;
				}
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(keyManagers, trustManagers, new SecureRandom());
				return sslContext.getSocketFactory();
			} catch (Exception e) {
				JLog.e(TAG, "ssl socket factory: " + e);
				return null;
			}
		}

		private TrustManager[] prepareTrustManager(InputStream... certificates) throws Exception {
			// Each non-null stream is stored under the alias "0", "1" and so on in an empty
			// keystore. index counts the stored certificates, so a set of only null streams
			// returns null. A stream is closed even when parsing it throws, and that exception
			// then reaches getSslSocketFactory.
			if (certificates == null || certificates.length == 0) {
				return null;
			}
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null);
			int index = 0;
			for (InputStream certificate : certificates) {
				if (certificate == null) {
					continue;
				}
				try {
					keyStore.setCertificateEntry(Integer.toString(index++),
							certificateFactory.generateCertificate(certificate));
				} finally {
					certificate.close();
				}
			}
			if (index == 0) {
				return null;
			}
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			return trustManagerFactory.getTrustManagers();
		}

		private KeyManager[] prepareKeyManager(InputStream bksFile, String password) throws Exception {
			// A BKS client keystore needs both the stream and the password, and the same password
			// unlocks both the store and its keys. The stream is closed whether loading succeeds
			// or fails.
			if (bksFile == null || password == null) {
				return null;
			}
			try {
				KeyStore clientKeyStore = KeyStore.getInstance("BKS");
				clientKeyStore.load(bksFile, password.toCharArray());
				KeyManagerFactory keyManagerFactory = KeyManagerFactory
						.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagerFactory.init(clientKeyStore, password.toCharArray());
				return keyManagerFactory.getKeyManagers();
			} finally {
				bksFile.close();
			}
		}
	}
}
