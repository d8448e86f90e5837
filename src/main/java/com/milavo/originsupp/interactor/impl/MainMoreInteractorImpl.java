/*
 * Builds the entries of the more screen, each pairing an icon resource, a localized label and an
 * integer stored in the MoreItemBean. Six entries are always returned in this fixed order, and a
 * seventh is appended last only when a boolean resource enables it.
 */
package com.milavo.originsupp.interactor.impl;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MoreItemBean;
import com.milavo.originsupp.interactor.MainMoreInteractor;
import com.milavo.originsupp.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMoreInteractorImpl implements MainMoreInteractor {

	@Override
	public List<MoreItemBean> getItemTypes() {
		List<MoreItemBean> lists = new ArrayList<MoreItemBean>();
		lists.add(new MoreItemBean(R.mipmap.icon_more_renzheng,UIUtils.getString(R.string.my_auth),9));
		lists.add(new MoreItemBean(R.mipmap.icon_more_personaldata,UIUtils.getString(R.string.personal_data),7));
		lists.add(new MoreItemBean(R.mipmap.icon_more_account,UIUtils.getString(R.string.account_and_security),1));
		lists.add(new MoreItemBean(R.mipmap.icon_more_about,UIUtils.getString(R.string.about_nsyapp),3));
		lists.add(new MoreItemBean(R.mipmap.icon_more_connactus,UIUtils.getString(R.string.contact_us),2));
		lists.add(new MoreItemBean(R.mipmap.icon_more_share,UIUtils.getString(R.string.share_txt),8));
		
		// The boolean resource is read on every call: when it is false the list has six entries,
		// and when it is true it has seven, with change_ip last.
		if(UIUtils.getResources().getBoolean(R.bool.show_change_ip)){
			lists.add(new MoreItemBean(R.mipmap.ic_change_ip,UIUtils.getString(R.string.change_ip),5));
		}
		return lists;
	}
}
