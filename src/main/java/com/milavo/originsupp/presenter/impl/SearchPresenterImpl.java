/*
 * Runs a paged search. Checked queries go to the interactor with the page number as a string, and
 * results come back through the BaseMultiLoadedListener callbacks, which this presenter supplies
 * to the interactor. Flag 102 replaces the list or shows the empty layout, and flag 103 appends a
 * page or reports the last page; both first call setRefreshAndLoadMoreStatus on the view. Calling
 * a seller goes through a confirm dialog, then dials and reports the call. mContext must be an
 * Activity, because it is cast for dialing.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.SearchInteractor;
import com.milavo.originsupp.interactor.impl.SearchInteractorImpl;
import com.milavo.originsupp.presenter.SearchPresenter;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.SearchVu;

import java.util.List;

public class SearchPresenterImpl implements SearchPresenter, BaseMultiLoadedListener {

    private SearchInteractor searchInteractor = null;
    private SearchVu searchVu = null;
    private Context mContext = null;

    public SearchPresenterImpl(Context mContext, SearchVu searchVu) {
        this.mContext = mContext;
        this.searchVu = searchVu;
        searchInteractor = new SearchInteractorImpl(this);
    }

    @Override
    public void getTitle(int... types) {
        searchVu.setTitleMet(searchInteractor.getTitle(types));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void onSearch(String searchContent, String lat_lon, int currentPage) {
        // A blank or all-space query shows a message instead of searching; searchContent must not
        // be null, since trim is called on it.
        if (TextUtils.isEmpty(searchContent.trim())) {
            searchVu.showMsg(UIUtils.getString(R.string.input_not_allow_to_empty));
        } else {
            // The page is sent as a string; page 2 becomes "2".
            searchInteractor.getSupCustList(searchContent, lat_lon, "" + currentPage);
        }
    }

    @Override
    public void getSupCustListMet(String searchContent, String lat_lng, int currentPage) {
        // Unlike onSearch, this path skips a null or empty query silently and does not trim, so a
        // query made only of spaces is still sent.
        if (!TextUtils.isEmpty(searchContent)) {
            searchInteractor.getSupCustList(searchContent, lat_lng, "" + currentPage);
        }
    }

    @Override
    public void setRefreshStatus(List<MainCustomerDTO.RecordListEntity> list) {
        // Pull-to-refresh and load-more are turned off when the list is null or empty, and on
        // otherwise.
        if (list == null || list.size() == 0) {//说明是空数据
            searchVu.setRefreshAndLoadMoreStatusEnable(false);
        } else {
            searchVu.setRefreshAndLoadMoreStatusEnable(true);
        }
    }

    @Override
    public void onCallPhone(final String telPhoneNumber, final String sellerId, final String buyId) {
        // An empty number shows a message and opens no dialog.
        if (TextUtils.isEmpty(telPhoneNumber)) {
            searchVu.showMsg(UIUtils.getString(R.string.phone_is_empty));
        } else {
            //弹出确认号码对话框
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_make_phone), UIUtils.getString(R.string.sure),
                    UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                @Override
                public void onClick(ChooseDialog chooseDialog) {
                    // The dialog closes first, then the dialer opens through mContext cast to
                    // Activity, then the call is reported with the seller and buyer ids; none of
                    // this runs unless the user confirms.
                    chooseDialog.dismiss();
                    //这里去调用电话通讯录
                    CompatibilityUtils.onCallPhone((Activity) mContext, telPhoneNumber);
                    //上报拨打电话行为
                    searchInteractor.addCallStatiStics(sellerId, buyId);
                }
            }).show();
        }
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // The cast happens before the flag is checked, so every success passed here must carry a
        // MainCustomerDTO or null.
        MainCustomerDTO mainCustomerDTO = (MainCustomerDTO) obj;
        if (102 == flag) {
            searchVu.setRefreshAndLoadMoreStatus();
            // A null result and an empty record list both count as no data: a message is shown
            // along with the empty layout.
            if (null == mainCustomerDTO || mainCustomerDTO.getRecordList().size() == 0) {
                searchVu.showMsg(UIUtils.getString(R.string.data_is_empty));
                searchVu.showEmptyLayout();
            } else {
                searchVu.showContent(mainCustomerDTO.getRecordList());
            }
        } else if (103 == flag) {
            searchVu.setRefreshAndLoadMoreStatus();
            // On a later page, an empty record list means there are no more pages, and the items
            // already shown stay.
            if (0 == mainCustomerDTO.getRecordList().size()) {
                searchVu.showMsg(UIUtils.getString(R.string.is_last_page));
            } else {
                searchVu.addData(mainCustomerDTO.getRecordList());
            }
        }
    }

    @Override
    public void onError(String msg) {
        searchVu.showMsg(msg);
    }

    @Override
    public void onExtraError(int i) {

    }

    @Override
    public void onBefore() {
        searchVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        searchVu.hideLoadingDialog();
    }
}
