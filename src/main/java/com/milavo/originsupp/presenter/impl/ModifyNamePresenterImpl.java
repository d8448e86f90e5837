/*
 * Edits the user's real name: the view enables its button only for non-blank input, submit sends
 * the name through the interactor, and on success the cached login user is updated, an event is
 * posted and the screen is closed. The submitted name is kept in a field because the success
 * callback does not pass the name back.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ModifyNameInteractor;
import com.milavo.originsupp.interactor.impl.ModifyNameInteractorImpl;
import com.milavo.originsupp.presenter.ModifyNamePresenter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ModifyNameVu;

import org.simple.eventbus.EventBus;

/**
 * @Descr 修改真实姓名
 *
 */
public class ModifyNamePresenterImpl implements ModifyNamePresenter,BaseMultiLoadedListener {
	private ModifyNameVu modifyNameVu=null;
	private Context mContext=null;
	private ModifyNameInteractor modifyNameInteractor=null;

	public ModifyNamePresenterImpl(Context mContext,ModifyNameVu modifyNameVu) {
		this.mContext=mContext;
		this.modifyNameVu=modifyNameVu;
		modifyNameInteractor = new ModifyNameInteractorImpl(this) ;
	}
	
	@Override
	public void getTitle(int... titleInfo) {
		modifyNameVu.setTitleMet(modifyNameInteractor.getTitle(titleInfo));
	}

	@Override
	public void initialized() {
		// Pre-fills the input only when a user is cached and has a non-empty real name.
		LoginDTO user = AccountHelper.getUser();
		if(user != null){
			if (!TextUtils.isEmpty(user.getRealName())) {
				modifyNameVu.showRealName(user.getRealName());
			}
		}
	}

	private String name;// 供发送成功后调用
	
	@Override
	public void submit(String name) {
		this.name=name;
		modifyNameInteractor.modifyName(name);
	}

	@Override
	public void changeLoginBtStatus(String realName) {
		// Trimming first keeps the button disabled for whitespace-only input, e.g. "  " counts as
		// empty.
		realName = realName.trim();
		if (TextUtils.isEmpty(realName)) {
			modifyNameVu.setLoginBtStatus(false);
		}else{
			modifyNameVu.setLoginBtStatus(true);
		}
	}

	@Override
	public void onSuccess(int requestTag, Object responseObject) {
		// Only tag 0 is handled: the submitted name is stored in the cached user, an
		// EventUploadAddGoods is posted under tag_deliver_contact, and the screen closes even when
		// no user is cached.
		if (requestTag == 0) {
			modifyNameVu.showMsg(UIUtils.getString(R.string.modify_success));
			LoginDTO user = AccountHelper.getUser();
			if (user != null) {
				user.setRealName(name);
				AccountHelper.setUser(user);
				EventBus.getDefault().post(new EventUploadAddGoods(),"tag_deliver_contact");
			}
			modifyNameVu.killCurrentAct();
		}
	}

	@Override
	public void onError(String errorMsg) {
		modifyNameVu.showMsg(errorMsg);
	}

	@Override
	public void onBefore() {
		modifyNameVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		modifyNameVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag) {
		
	}

}
