/*
 * Drives the customer list screen by checking login and network, requesting the supplier's
 * customer list, and sending results into the view by request tag. The interactor is built with
 * this presenter as its listener, so its results come back through onBefore, onSuccess, onError
 * and onAfter. Tapping a phone number asks for confirmation, dials the number and records the call
 * through the interactor. tempPhone keeps the last confirmed number, and any success whose tag is
 * neither 100 nor 101 dials it again. onceGetFromServer, taken from each list request, decides
 * whether a later error becomes a toast or the full service-busy image.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MainCustomerInteractor;
import com.milavo.originsupp.interactor.impl.MainCustomerInteractorImpl;
import com.milavo.originsupp.presenter.MainCustomerPresenter;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainCustomerVu;

public class MainCustomerPresenterImpl implements MainCustomerPresenter, BaseMultiLoadedListener
{
	private MainCustomerVu mainCustomerVu = null;
	private Context mContext = null;
	private MainCustomerInteractor mainCustomerInteractor = null;
	/**
	 * Copied from the latest getSupCustListMet call that passed the login check; only onError
	 * reads it.
	 */
	private boolean onceGetFromServer = false;

	public MainCustomerPresenterImpl(MainCustomerVu mainCustomerVu, Context mContext)
	{
		super();
		this.mainCustomerVu = mainCustomerVu;
		this.mContext = mContext;
		mainCustomerInteractor = new MainCustomerInteractorImpl(this);
	}

	@Override
	public void initialized()
	{
		// 初始化数据给view
		if (AccountHelper.isLogin())
		{
			// The three visibilities are always opposite: the first view shows only when logged
			// out, and the other two only when logged in.
			mainCustomerVu.showNotLoginView(View.GONE, View.VISIBLE, View.VISIBLE);
		}
		else
		{
			mainCustomerVu.showNotLoginView(View.VISIBLE, View.GONE, View.GONE);
		}
	}

	@Override
	public void onBefore()
	{
		mainCustomerVu.showLoadingDialog();
	}

	@Override
	public void onAfter()
	{
		// Pairs with onBefore: the refresh and load-more state is reset and the loading dialog
		// closes once the request finishes.
		mainCustomerVu.setRefreshAndLoadMoreStatus();
		mainCustomerVu.hideLoadingDialog();
	}

	@Override
	public void onExtraError(int requestTag)
	{

	}

	@Override
	public void onSuccess(int requestTag, Object data)
	{
		// Every success hides the service-busy image first, so a screen left busy by an earlier
		// onError clears itself.
		mainCustomerVu.setShowServiceBusyImage(View.GONE);

		MainCustomerDTO mainCustomerDTO = (MainCustomerDTO) data;
		// Tag 100 replaces the whole list; a null DTO or an empty record list shows the no-data
		// image instead of content.
		if (100 == requestTag)
		{
			if (null != mainCustomerDTO && mainCustomerDTO.getRecordList().size() != 0)
			{
				mainCustomerVu.setShowNotDataImage(View.GONE);
				mainCustomerVu.showContent(mainCustomerDTO.getRecordList());
			}
			else
			{
				mainCustomerVu.setShowNotDataImage(View.VISIBLE);
				mainCustomerVu.showIsNotView(View.GONE);
			}
		}
		else if (101 == requestTag)
		{
			// Tag 101 appends; an empty record list shows the last-page message and adds nothing.
			mainCustomerVu.setRefreshAndLoadMoreStatus();
			if (mainCustomerDTO.getRecordList().size() == 0)
			{
				mainCustomerVu.showMsg(UIUtils.getString(R.string.is_last_page));
			}
			else
			{
				mainCustomerVu.addData(mainCustomerDTO.getRecordList());
			}
		} 
		else
		{
			// 其他请求成功后拨打最近选择的电话
			CompatibilityUtils.onCallPhone((Activity)mContext,tempPhone);
		}

	}

	/**
	 * Starts empty and is set only in the dialog's confirm handler, just before dialing.
	 */
	private String tempPhone = "";

	@Override
	public void onCallPhone(final String phoneNumber, final String businessId, final String b_memberId)
	{
		// TextUtils.isEmpty treats null and "" alike, so either shows a message and no dialog
		// opens.
		if (TextUtils.isEmpty(phoneNumber))
		{
			mainCustomerVu.showMsg(UIUtils.getString(R.string.phone_is_empty));
		}
		else
		{
			DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_to_make_phone), UIUtils.getString(R.string.sure),
					UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener()
					{
						@Override
						public void onClick(ChooseDialog chooseDialog)
						{
							// Stored before dialing so that a later success with an unlisted tag
							// can dial the same number again.
							tempPhone = phoneNumber;
							chooseDialog.dismiss();
							CompatibilityUtils.onCallPhone((Activity)mContext,phoneNumber);
							// The call is recorded after dialing starts, using the business and
							// member ids exactly as passed in.
							mainCustomerInteractor.addCallStatiStics(businessId,b_memberId);
						}
					}).show();
		}

	}

	@Override
	public void onError(String msg)
	{
		// An empty or null message leaves the view unchanged.
		if (!TextUtils.isEmpty(msg))
		{
			// When true, the current list stays and the error is only toasted; when false, the
			// busy image replaces the list view.
			if (onceGetFromServer)
			{
				mainCustomerVu.showMsg(msg);
			}
			else
			{
				mainCustomerVu.setShowServiceBusyImage(View.VISIBLE);
				mainCustomerVu.showIsNotView(View.GONE);
			}
		}
	}

	@Override
	public void getSupCustListMet(String searchName, String order, int currentPage, boolean onceGetFromServer, int isOnclickFlash)
	{
		// When logged out, nothing changes: no request is sent and onceGetFromServer keeps its
		// previous value.
		if (AccountHelper.isLogin())
		{
			this.onceGetFromServer = onceGetFromServer;
			if (!NetworkUtils.isNetworkAvailable())
			{
				mainCustomerVu.setRefreshAndLoadMoreStatus();
				// A value of 0 shows the full no-network image; any other value keeps the list and
				// shows a toast.
				if (isOnclickFlash == 0)
				{
					mainCustomerVu.setShowNotNetImage(View.VISIBLE);
					mainCustomerVu.showIsNotView(View.GONE);
				}
				else
				{
					mainCustomerVu.setShowNotNetImage(View.GONE);
					mainCustomerVu.showMsg(UIUtils.getString(R.string.check_net_reload));
				}
			}
			else
			{
				mainCustomerVu.setShowNotNetImage(View.GONE);
				// The page number goes out as a string, so 2 becomes "2".
				mainCustomerInteractor.getSupCustList(searchName, order, currentPage + "");
			}
		}
	}

}
