package com.milavo.originsupp.interactor;

public interface ResetPasswordInteractor extends BaseInteractor {
	/**
	 * Phone and vcode are strings; operetype is passed through as an int.
	 */
	void setPwd(String phone,String vcode,int operetype);
}
