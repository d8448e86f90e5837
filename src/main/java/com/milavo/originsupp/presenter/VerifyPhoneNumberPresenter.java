package com.milavo.originsupp.presenter;

public interface VerifyPhoneNumberPresenter extends TPresenter{

    void changeLoginBtStatus(String mobile,String code);

    /**
     * The focus state is passed as an int, not a boolean.
     */
    void setPhoneEditTextStatus(int hasFocus);

    void getVefiryCode(String mobile,int regionNum,boolean isFirstInput);//发送验证码

    void nextBut(String mobile, String code,int regionNum,boolean isFirstInput,boolean isPassLobalChec);//下一步

    void resetPassword(String pwd,String repwd);//重置密码

    void onUserServiceDeal();//用户服务协议

    void onToServiceAgreement();

    void onJudgeToMainPage(boolean loginBtIsEnable);//跳转到主页面
}
