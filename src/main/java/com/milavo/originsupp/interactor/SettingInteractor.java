/*
 * Empty interface that only inherits from BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface SettingInteractor extends BaseInteractor {
}
