package com.milavo.originsupp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.milavo.originsupp.netstatus.NetStateReceiver;

import org.xutils.x;

/**
 * 应用入口：保存应用实例、主线程Handler和各个服务地址。
 *
 * The addresses come from HostConstants (the product hosts in a release build, the develop hosts
 * in a debug build). When the system property {@link #HOST_PROPERTY} is set (e.g.
 * "http://127.0.0.1:8899/"), it stands in for the scheme, host and port of every address; the
 * path after the port stays, so "https://api.supply.example:8082/" becomes
 * "http://127.0.0.1:8899/".
 */
public class MyApp extends Application {

	/** 系统属性：替换所有服务地址的 scheme://host:port 部分 */
	public static final String HOST_PROPERTY = "originsupp.host";

	/** 接口地址，更多页面切换环境时会改写它 */
	public static String BASE_URL = null;

	/** 图片地址 */
	public static String BASE_URL_IMAGE = null;

	/** 产品与市场行情接口地址 */
	public static String BASE_PROD_AND_MARKET_URL = null;

	/** H5页面地址 */
	public static String H5_HEAD_URL = null;

	private static MyApp instance = null;

	/** 主线程Handler */
	private static Handler mMainThreadHandler = null;

	static {
		initHostMet();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		// The property is read again here: a test sets it before the application is created.
		initHostMet();
		x.Ext.init(this);
		// 网络状态监听
		NetStateReceiver.registerNetworkStateReceiver(this);
	}

	@Override
	public void onTerminate() {
		NetStateReceiver.unRegisterNetworkStateReceiver(this);
		super.onTerminate();
	}

	public static MyApp getInstance() {
		return instance;
	}

	/**
	 * 主线程Handler，用于从子线程回到主线程
	 */
	public static Handler getMainThreadHandlerMet() {
		if (mMainThreadHandler == null) {
			mMainThreadHandler = new Handler(Looper.getMainLooper());
		}
		return mMainThreadHandler;
	}

	/**
	 * 设置各服务地址（release用正式环境，debug用开发环境）
	 */
	private static void initHostMet() {
		if (BuildConfig.DEBUG) {
			BASE_URL = withHost(HostConstants.REQUEST_URL_DEVELOP);
			BASE_URL_IMAGE = withHost(HostConstants.IMAGE_DEVELOP_IP);
			BASE_PROD_AND_MARKET_URL = withHost(HostConstants.PROD_A_MARKET_DEVELOP);
			H5_HEAD_URL = withHost(HostConstants.PROD_A_MARKET_DEVELOP);
		} else {
			BASE_URL = withHost(HostConstants.REQUEST_URL_PRODUCT);
			BASE_URL_IMAGE = withHost(HostConstants.IMAGE_PRODUCT_IP);
			BASE_PROD_AND_MARKET_URL = withHost(HostConstants.PROD_A_MARKET_PRODUCT);
			H5_HEAD_URL = withHost(HostConstants.PROD_A_MARKET_PRODUCT);
		}
	}

	/**
	 * The address with its scheme://host:port replaced by the {@link #HOST_PROPERTY} setting, or
	 * the address unchanged when the property is not set. For example, with the property
	 * "http://127.0.0.1:8899/", "http://10.17.2.174:8080/gd-api/login" gives
	 * "http://127.0.0.1:8899/gd-api/login".
	 */
	public static String withHost(String address) {
		String host = System.getProperty(HOST_PROPERTY);
		if (host == null || host.trim().length() == 0 || address == null) {
			return address;
		}
		host = host.trim();
		while (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		int schemeEnd = address.indexOf("://");
		int pathStart = schemeEnd < 0 ? -1 : address.indexOf('/', schemeEnd + 3);
		String path = schemeEnd < 0 ? address : (pathStart < 0 ? "/" : address.substring(pathStart));
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return host + path;
	}
}
