/*
 * Shows or hides the soft keyboard through the app-wide InputMethodManager.
 */
package com.milavo.originsupp.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.milavo.originsupp.MyApp;

public class KeyBoradUtils{
    
	 public static void showOrHindKeyBorad(){
		 InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		  // toggleSoftInput flips the current state, so the same call shows a hidden keyboard and
		  // hides a shown one.
		  imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	 }
	 
	 public static void hideKeyBoard(Activity mActivity) {
	        // The window token comes from the focused view, so the call returns early when there
	        // is no focus or when the Activity is null or finishing.
	        if (mActivity == null || mActivity.isFinishing()||mActivity.getCurrentFocus()==null) {
	            return;
	        }
	        InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
}
