package com.milavo.originsupp.presenter;

public interface VerifyPhoneNumberPresenter extends TPresenter{

    void changeLoginBtStatus(String userPhone,String userPhoneCode);

    /**
     * The verifyCodeActivity mode is passed as an int, not a boolean.
     */
    void setPhoneEditTextStatus(int verifyCodeActivity);

    void getVefiryCode(String userPhoneNo,int verifyCodeActivity,boolean showDialog);//发送验证码

    void nextBut(String userPhone, String userPhoneCode,int verifyCodeActivity,boolean isAgree,boolean showDialog);//下一步

    void resetPassword(String pwd1,String pwd2);//重置密码

    void onUserServiceDeal();//用户服务协议

    void onToServiceAgreement();

    void onJudgeToMainPage(boolean changePassword);//跳转到主页面
}
