/*
 * Process-wide holder that builds the app's dialogs: SweetAlertDialog for loading, plain and
 * success, plus WarnDialog and ChooseDialog. It keeps the last dialog of each kind in a field.
 * Every create method first calls cleanLastDialog, then builds the new dialog, stores it and
 * returns it. None of them calls show(). Each field tracks one dialog, so a new SweetAlertDialog
 * overwrites the previous reference whether or not that one was closed.
 */
package com.milavo.originsupp.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.UIUtils;

public class DialogUtils {
	private SweetAlertDialog dialog;
	/**
	 * Created on the first getInstance call and kept for the life of the process, together with
	 * the dialog references it holds.
	 */
	private static DialogUtils dialogUtils;
	private WarnDialog warnDialog = null;
	private ChooseDialog chooseDialog = null;
	
	public static DialogUtils getInstance(){
		if(dialogUtils == null){
			dialogUtils = new DialogUtils();
		}
		return dialogUtils;
	}
	
	public SweetAlertDialog createLoadingDialog(Context mContext) {
		return createLoadingDialog(mContext,null);
	}

	public SweetAlertDialog createLoadingDialog(Context mContext,String title) {
		cleanLastDialog();
		// Uses the R.string.loading text when title is null or empty. The one-argument overload
		// always takes this path.
		String realTitle = UIUtils.getString(R.string.loading);
		if (!TextUtils.isEmpty(title)) {
			realTitle=title;
		}
		dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText(realTitle);
		return dialog;
	}

	public SweetAlertDialog createNormDialog(Context mContext, String title) {
		cleanLastDialog();
		dialog = new SweetAlertDialog(mContext).setTitleText(title);
		return dialog;
	}
	
	public SweetAlertDialog createNormDialog(Context mContext, int title) {
		cleanLastDialog();
		dialog = new SweetAlertDialog(mContext).setTitleText(mContext.getResources().getString(title));
		return dialog;
	}
	
	public WarnDialog createWarnDialog(Context mContext, String title) {
		cleanLastDialog();
		warnDialog = new WarnDialog(mContext).setTitleText(title);
		return warnDialog;
	}

	public WarnDialog createWarnDialog(Context mContext, String title, View.OnClickListener clickListener) {
		cleanLastDialog();
		warnDialog = new WarnDialog(mContext).setTitleText(title);
		warnDialog.setOnClickListener(clickListener);
		return warnDialog;
	}
	
	public ChooseDialog createChooseDialog(Context mContext, String title, String sureContent, String cancelContent) {
		cleanLastDialog();
		chooseDialog = new ChooseDialog(mContext).setTitleText(title).setCancelText(cancelContent).setConfirmText(sureContent);
		return chooseDialog;
	}

	public SweetAlertDialog createSuccessDialog(Context mContext, String title, String sureContent) {
		cleanLastDialog();
		dialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
		.setTitleText(title)
		.setContentText(sureContent);
		return dialog;
	}
	
	/**
	 * All three fields are checked, so creating any kind closes whichever kind is showing. For
	 * example, createChooseDialog dismisses a showing loading dialog. A dialog is dismissed and
	 * its field cleared only if it is showing and getOwnerActivity() is non-null. Otherwise it
	 * stays on screen and its reference remains until a later create of the same kind overwrites
	 * it.
	 */
	public void cleanLastDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			if (this.dialog.getOwnerActivity() != null) {
				this.dialog.dismiss();
				this.dialog = null;
			}
		}
		if (this.chooseDialog != null && this.chooseDialog.isShowing()) {
			if (this.chooseDialog.getOwnerActivity() != null) {
				this.chooseDialog.dismiss();
				this.chooseDialog = null;
			}
		}
		if (this.warnDialog != null && this.warnDialog.isShowing()) {
			if (this.warnDialog.getOwnerActivity() != null) {
				this.warnDialog.dismiss();
				this.warnDialog = null;
			}
		}
	}
}
