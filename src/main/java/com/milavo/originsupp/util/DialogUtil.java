/*
 * Factory helpers for dialogs. One builds a non-cancelable progress dialog. The other builds a
 * BaseMyDialog set up only through an arguments Bundle that carries the content resource, the
 * one-button flag and the button text resource.
 */
package com.milavo.originsupp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.milavo.originsupp.dialog.BaseMyDialog;
import com.milavo.originsupp.dialog.MyProgressDialog;

public class DialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMyCancelable(false);
        return dialog;
    }
    public static BaseMyDialog getDialog(
        boolean isOneButton, int mContentRes, int buttonTextArray) {
        BaseMyDialog baseMyDialog = new BaseMyDialog();
        Bundle bundle=new Bundle();
        bundle.putInt("mContentRes", mContentRes);
        bundle.putBoolean("isOneButton", isOneButton);
        bundle.putInt("buttonsTextRes", buttonTextArray);   
        baseMyDialog.setArguments(bundle);
        return baseMyDialog;
    }
}
