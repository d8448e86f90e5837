/*
 * Extends BaseLoadOneVu with callbacks that clear input, enable or disable the submit button, show
 * a message and finish the screen after a delay.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;

/**
 * 投诉与建议的UI
 */
public interface ComplaintsSuggestionsVu extends BaseLoadOneVu {

    void cleanContent();

    void setSubmitBtEnable(boolean enable);

    void showMsg(String msg);

    void delayFinishActivity();


}
