package com.milavo.originsupp.netstatus;

/**
 * 定义网络广播的数据观察者
 *
 */
public class NetChangeObserver {

	/**
	 * 网络连接连接时调用
	 */
	public void onNetConnected(NetUtils.NetType type) {}

	/**
	 * 当前没有网络连接
	 */
	public void onNetDisConnect() {}
}
