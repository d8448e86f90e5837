/*
 * Callback contract for multi-request loads, where success is reported with a tag.
 */
package com.milavo.originsupp.http.listener;

public interface BaseMultiLoadedListener<T>{
	void onBefore();
	void onAfter();
	void onSuccess(int tag,T t);
	void onError(String msg);
	void onExtraError(int errorCode);

}
