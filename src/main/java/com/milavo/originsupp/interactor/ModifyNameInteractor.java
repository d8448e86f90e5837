/*
 * Declares one call that changes the user name to the given string.
 */
package com.milavo.originsupp.interactor;

public interface ModifyNameInteractor extends BaseInteractor {

	void modifyName(String userName);

}
