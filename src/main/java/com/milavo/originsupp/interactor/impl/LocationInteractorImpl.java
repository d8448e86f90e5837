/*
 * Loads region lists for a location picker in three levels: provinces, then cities, then counties.
 * Results go to the listener from the constructor, tagged 0, 1 or 2 by level. Each child query is
 * keyed by the parent value passed as father.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.http.callback.BaseMultiListResultCallback;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.http.request.CityRequest;
import com.milavo.originsupp.http.request.ProvinceRequest;
import com.milavo.originsupp.interactor.LocationInteractor;

import java.util.List;

public class LocationInteractorImpl implements LocationInteractor {

    private BaseMultiLoadedListener baseMultiLoadedListener = null;

    public LocationInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
    }

    @Override
    public void getAllProvince(String flag) {
        // The province request uses the two-argument forms of the callback constructor and
        // postRequest, while the child queries use the one-argument forms.
        new ProvinceRequest(flag).postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener, true) {
            @Override
            public void onSuccessMet(List<CityDTO> list) {
                baseMultiLoadedListener.onSuccess(0, list);
            }
        }, true);
    }

    @Override
    public void getChildCity(String father) {
        new CityRequest(father).postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener) {
            @Override
            public void onSuccessMet(List<CityDTO> list) {
                baseMultiLoadedListener.onSuccess(1, list);
            }
        });
    }

    @Override
    public void getChildCounty(String father) {
        // Sends the same CityRequest as getChildCity, so only code 2 instead of 1 tells the
        // listener this list is counties.
        new CityRequest(father).postRequest(new BaseMultiListResultCallback<CityDTO>(baseMultiLoadedListener) {
            @Override
            public void onSuccessMet(List<CityDTO> list) {
                baseMultiLoadedListener.onSuccess(2, list);
            }
        });
    }
}
