/*
 * Supplies the list of item types shown on the more screen.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.bean.MoreItemBean;

import java.util.List;

public interface MainMoreInteractor {

    List<MoreItemBean> getItemTypes();
}
