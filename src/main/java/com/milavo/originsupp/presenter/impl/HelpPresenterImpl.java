/*
 * Presenter for the help center: it pulls the title and five item texts from a HelpInteractor and
 * pushes them into the HelpVu view. It also turns either a tapped help topic or the help-center
 * entry into a WebViewActivity launch. Every launch packs a page title and URL into a Bundle under
 * "extras_title" and "extras_url", and the view starts the activity with it.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.milavo.originsupp.R;
import com.milavo.originsupp.interactor.HelpInteractor;
import com.milavo.originsupp.interactor.impl.HelpInteractorImpl;
import com.milavo.originsupp.presenter.HelpPresenter;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.HelpVu;

/**
 * Description：帮助中心的presenter接口实现类
 */
public class HelpPresenterImpl implements HelpPresenter {

    private HelpVu helpVu = null;
    private Context mContext = null;
    private HelpInteractor helpInteractor = null;

    public HelpPresenterImpl(HelpVu helpVu, Context context) {
        this.helpVu = helpVu;
        this.mContext = context;
        // Built here, so every later method can use the interactor without a null check.
        helpInteractor = new HelpInteractorImpl();
    }

    @Override
    public void getTitle(int... index) {
        // The varargs indexes are passed through unchanged; the interactor decides which title
        // they select.
        helpVu.setTitleMet(helpInteractor.getTitle(index));
    }

    @Override
    public void initialized() {
        // getItemContents must return at least five entries, in the order of the view's five
        // slots; a shorter array throws ArrayIndexOutOfBoundsException.
        helpVu.setItemContent(
                helpInteractor.getItemContents()[0],
                helpInteractor.getItemContents()[1],
                helpInteractor.getItemContents()[2],
                helpInteractor.getItemContents()[3],
                helpInteractor.getItemContents()[4]);

    }

    @Override
    public void toWebPage(int accountAndOther) {
        Bundle bundle = new Bundle();
        // These defaults make any index outside 0 to 4 open the account-and-other page. For
        // example, toWebPage(7) matches no case and keeps this URL and title.
        String url = UIUtils.getString(R.string.url_account_and_other);
        String title = UIUtils.getString(R.string.account_and_other);
        switch (accountAndOther) {
            case 0:
                url = UIUtils.getString(R.string.url_account_and_other);
                title = UIUtils.getString(R.string.account_and_other);
                break;
            case 1:
                url = UIUtils.getString(R.string.url_goods_add_and_check);
                title = UIUtils.getString(R.string.goods_add_and_check);
                break;
            case 2:
                url = UIUtils.getString(R.string.url_user_and_certification);
                title = UIUtils.getString(R.string.user_and_cert);
                break;
            case 3:
                url = UIUtils.getString(R.string.url_contact_service);
                title = UIUtils.getString(R.string.contact_service);
                break;
            case 4:
                url = UIUtils.getString(R.string.url_login_and_register);
                title = UIUtils.getString(R.string.login_and_register);
                break;
        }
        // These are the same keys as in initializedPre, so both paths hand the web activity the
        // same extras layout.
        bundle.putString("extras_title", title);
        bundle.putString("extras_url", url);
        helpVu.toWebActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void initializedPre() {
        Bundle bundle = new Bundle();
        // Opens the general help-center page itself rather than one topic.
        String url = UIUtils.getString(R.string.url_help);
        String title = UIUtils.getString(R.string.help_center);
        bundle.putString("extras_title", title);
        bundle.putString("extras_url", url);
        helpVu.toWebActivity(WebViewActivity.class, bundle);
    }
}
