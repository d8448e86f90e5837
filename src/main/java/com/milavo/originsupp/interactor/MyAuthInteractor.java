/*
 * Declares one call that requests the current authentication status, with no arguments.
 */
package com.milavo.originsupp.interactor;

public interface MyAuthInteractor extends BaseInteractor {
	
	void getAuthStatus();
}
