/*
 * Supplies the tab titles and lazy fragment pages for the geographic certification pager.
 */
package com.milavo.originsupp.interactor;

import com.milavo.originsupp.base.BaseLazyFragment;

import java.util.List;

public interface CertificationGeographicInteractor extends BaseInteractor {

    List<String> getTitles();

    List<BaseLazyFragment> getPagerFragments();
}
