/*
 * Member-grade interactor whose only behavior is returning the member_grade string resource as the
 * screen title, ignoring any type arguments. It also keeps the listener passed to its constructor.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MemberGradeInteractor;
import com.milavo.originsupp.util.UIUtils;

public class MemberGradeInteractorImpl implements MemberGradeInteractor{
	
	private BaseMultiLoadedListener baseMultiLoadedListener = null;
	
	public MemberGradeInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener){
		this.baseMultiLoadedListener = baseMultiLoadedListener;
	}
	
	
	@Override
	public String getTitle(int... type) {
		return UIUtils.getString(R.string.member_grade);
	}

}
