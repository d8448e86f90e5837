package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

/**
 * 
 * 联系客服的UI
 */
public interface ContactCustomerServiceVu extends BaseVu {

}
