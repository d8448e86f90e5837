/*
 * Provides cascading region lookups: provinces by country, cities by province and counties by
 * city.
 */
package com.milavo.originsupp.interactor;

public interface LocationInteractor {

    void getAllProvince(String countryId);

    void getChildCity(String provinceId);

    void getChildCounty(String cityId);
}
