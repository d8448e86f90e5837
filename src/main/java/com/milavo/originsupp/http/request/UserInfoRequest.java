/*
 * Fetches supplier profile information for the signed-in member. The member ID comes from
 * AccountHelper, and any constructor arguments are ignored.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;

/**
 *  首页  我的 页面的  获取用户信息接口
 */

public class UserInfoRequest extends BaseMultiApiRequest {

    public UserInfoRequest(String... param){
        //如果在子类的构造器中没有显式调用超类的构造器，则将自动调用超类的默认构造器。
        // 如果超类没有默认的构造器，你将会得到一个编译错误。这种情况下，必须使用super调用超类的构造器。
        addParameter("memberId", AccountHelper.getMemberId());
    }

    @Override
    public String setSubUrl() {
        return "v161117/supplier/getInfo";
    }
}
