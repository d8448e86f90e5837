/*
 * Callback contract for one load: lifecycle hooks, an untagged success and a message error.
 */
package com.milavo.originsupp.http.listener;

public interface BaseSingleLoadedListener<T>{
	void onBefore();
	void onAfter();
	void onSuccess(T t);
	void onError(String msg);
}
