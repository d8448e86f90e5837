/*
 * Supplies fixed text for the help screen: a title and five menu entries read from string
 * resources, with no network work.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.HelpInteractor;
import com.milavo.originsupp.util.UIUtils;

public class HelpInteractorImpl implements HelpInteractor {

    @Override
    public String getTitle(int... index) {
        return UIUtils.getString(R.string.help_center);
    }

    @Override
    public String[] getItemContents() {
        // A new array is built on each call, so a caller's changes don't affect later calls. Entry
        // order is the order listed here.
        String[] strings = new String[]{UIUtils.getString(R.string.account_and_other),
                UIUtils.getString(R.string.goods_add_and_check),
                UIUtils.getString(R.string.user_and_cert),
                UIUtils.getString(R.string.contact_service),
                UIUtils.getString(R.string.login_and_register)};
        return strings;
    }
}
