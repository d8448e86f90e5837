/*
 * Declares an authentication status screen that receives the fetched status and is told to end its
 * refresh and load-more state.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.GetAuthStatusDTO;

public interface MyAuthVu extends BaseLoadOneVu {
    /**
     * 更多认证信息
     *
     * @param authStatusDto
     */
    void getMoreAuthStatus(GetAuthStatusDTO authStatusDto);

    /**
     * 显示信息
     *
     * @param msg 信息内容
     */
    void showMsg(String msg);


    void finishRefreshAndLoadMore();
}
