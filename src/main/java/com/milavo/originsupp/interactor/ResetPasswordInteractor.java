package com.milavo.originsupp.interactor;

public interface ResetPasswordInteractor extends BaseInteractor {
	/**
	 * The mobileNum and pwd are strings; type is passed through as an int.
	 */
	void setPwd(String mobileNum,String pwd,int type);
}
