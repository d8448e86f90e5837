/*
 * Extends BaseVu with one callback that moves to the login activity.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseVu;

/**
 * 
 * 引导页的UI
 */
public interface GuideVu extends BaseVu {

	void toLoginActivity();
}
