/*
 * Backs the main tabbed screen by building the five tab fragments, mapping a tab index to its
 * title, and sending an update check and a startup count request. Their results go to the listener
 * from the constructor under codes 200 and 201. Fragment order in getPagerFragments matches the
 * index order in getTitle, so position 2 is both the trading hall fragment and its title.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.http.callback.BaseMultilResultCallback;
import com.milavo.originsupp.http.dto.CheckUpdateDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.AppStartupCountRequest;
import com.milavo.originsupp.http.request.CheckUpdateRequest;
import com.milavo.originsupp.interactor.HomeInteractor;
import com.milavo.originsupp.ui.fragment.MainCustomerFragment;
import com.milavo.originsupp.ui.fragment.MainGoodsFragment;
import com.milavo.originsupp.ui.fragment.MainHeadFragment;
import com.milavo.originsupp.ui.fragment.MainMoreFragment;
import com.milavo.originsupp.ui.fragment.MainTradingHallFragment;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeInteractorImpl implements HomeInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public HomeInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public List<BaseLazyFragment> getPagerFragments() {
        // A new list is built per call. Any reordering here must be mirrored in getTitle's switch,
        // or tabs show the wrong titles.
        List<BaseLazyFragment> fragments = new ArrayList<>();
        fragments.add(MainHeadFragment.getInstance());
        fragments.add(MainGoodsFragment.getInstance());
        fragments.add(MainTradingHallFragment.getInstance());
        fragments.add(MainCustomerFragment.getInstance());
        fragments.add(MainMoreFragment.getInstance());
        return fragments;
    }

    @Override
    public void autoCheckUpdate(int versionCode) {
        // The int version code is sent as its decimal string, so 57 becomes "57". A successful
        // reply goes to the listener as code 200.
        new CheckUpdateRequest(versionCode + "")
                .postRequest(new BaseMultilResultCallback<CheckUpdateDTO>(baseMultiLoadedListener, true) {
                    @Override
                    public void onSuccessMet(CheckUpdateDTO checkUpdateDTO) {
                        baseMultiLoadedListener.onSuccess(200, checkUpdateDTO);
                    }
                }, true);
    }

    @Override
    public void onAppStartupCount(String isLogin, String UUID, String MEID, String IMEI, String ICCID, String cellphoneRAM) {
        // All device fields are passed through unchanged. On success the listener receives code
        // 201 with the NullDTO result.
        new AppStartupCountRequest(isLogin, UUID, MEID, IMEI, ICCID, cellphoneRAM)
                .postRequest(new BaseMultilResultCallback<NullDTO>(baseMultiLoadedListener,true) {
                    @Override
                    public void onSuccessMet(NullDTO nullDTO) {
                        baseMultiLoadedListener.onSuccess(201,nullDTO);
                    }
                },true);
    }

    @Override
    public String getTitle(int... index) {
        // This preset covers indexes outside 0 to 4, which match no case and keep the head page
        // title. An empty index array throws at index[0] instead. For example, index 3 gives the
        // customer title and index 7 gives the head page title.
        String title = UIUtils.getString(R.string.head_page);
        switch (index[0]) {
            case 0:
                title = UIUtils.getString(R.string.head_page);
                break;
            case 1:
                title = UIUtils.getString(R.string.goods_contain);
                break;
            case 2:
                title = UIUtils.getString(R.string.trading_hall);
                break;
            case 3:
                title = UIUtils.getString(R.string.customer);
                break;
            case 4:
                title = UIUtils.getString(R.string.more);
                break;
        }
        return title;
    }
}
