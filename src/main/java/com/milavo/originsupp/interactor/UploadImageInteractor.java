/*
 * Uploads a photo passed as a string; unlike the other interfaces here, it does not extend
 * BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface UploadImageInteractor {

	void uploadPhoto(String imgStr);
}
