/*
 * Declares nothing beyond what BaseInteractor already provides.
 */
package com.milavo.originsupp.interactor;

public interface MemberGradeInteractor extends BaseInteractor {
}
