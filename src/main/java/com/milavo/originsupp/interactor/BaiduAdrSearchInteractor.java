/*
 * Adds no operations beyond the title lookup inherited from BaseInteractor.
 */
package com.milavo.originsupp.interactor;

public interface BaiduAdrSearchInteractor extends BaseInteractor {
}
