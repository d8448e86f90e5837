/*
 * A DialogFragment that shows a message, an optional second line, a content area callers can
 * replace, a progress bar, and either one confirm button or an OK/cancel pair. Its setup comes
 * only through the arguments Bundle under the public key constants. onCreate copies the Bundle
 * into fields, onCreateView inflates the layout and applies them, and onStart sizes the window
 * after the first layout. Clicks go to the DialogCallback without dismissing, so the callback
 * decides whether to close. The public setters touch views found in onCreateView, so they work
 * only after the view exists.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;

public class BaseMyDialog extends DialogFragment implements OnClickListener {
	/**
	 * Keys for the arguments Bundle read in onCreate. A missing key reads as 0 or false, which
	 * means no text resource, two buttons, a cancelable dialog and non-clickable content.
	 */
	public static final String CONTENT_TEXT_RES = "mContentRes";
	public static final String CONTEN_TEXT_CLICKABLE = "content_text_clickable";
	public static final String BUTTONS_TEXT_ARRAY_RES = "buttonsTextRes";
	public static final String ONE_BUTTON = "isOneButton";
	public static final String UNCANCLE = "unCancleAble";
	public static final String CONTEN_TEXT_COLOR_RES = "conten_text_color";
	
	private int mContentRes;
	private String mContent;
	private DialogCallback dialogCallback;
	private Button mOK, mCancle;
	private RelativeLayout root;
	private LinearLayout mContenLayout;
	private boolean isOneButton, unCancleAble;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnDismissListener dismissListener;
	private int mButtonsTextRes;
	private Button confirm;
	private boolean mContentTextClickAble;
	private TextView mTVcontent,mTVsecond;
	/**
	 * Holds a color resource id, not an ARGB value. onCreateView resolves it with getColor.
	 */
	private int mContentTextColor;
	private ProgressBar progressbar;
	public DialogCallback getDialogCallback() {
		return dialogCallback;
	}
	public void setDialogCallback(DialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so the fragment needs a Bundle, even an empty one, before
		// it is shown.
		Bundle bundle = getArguments();
		mContentRes = bundle.getInt(CONTENT_TEXT_RES);
		isOneButton = bundle.getBoolean(ONE_BUTTON);
		unCancleAble = bundle.getBoolean(UNCANCLE);
		mContentTextClickAble = bundle.getBoolean(CONTEN_TEXT_CLICKABLE);
		mButtonsTextRes = bundle.getInt(BUTTONS_TEXT_ARRAY_RES);
		mContentTextColor = bundle.getInt(CONTEN_TEXT_COLOR_RES,R.color.black_333333);
		// Both calls run in onCreate so they apply before the dialog is built. The flag is
		// inverted, so passing true for UNCANCLE makes the dialog non-cancelable.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		setCancelable(!unCancleAble);
	}
	public void setOnDismissListener(DialogInterface.OnDismissListener listner) {
		this.dismissListener = listner;
	}
	public void setOnCancleListener(DialogInterface.OnCancelListener listner) {
		this.cancelListener = listner;
	}
	
	@Override  
    public void onActivityCreated(Bundle savedInstanceState) { 
        super.onActivityCreated(savedInstanceState); 
        Window dialogWindow = getDialog().getWindow(); 
        // Clears the window background once the Dialog exists. onCreateView does the same just
        // before this runs.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    } 
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The registered listener runs before the base-class handling, and onDismiss keeps the
		// same order.
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
		super.onCancel(dialog);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
		super.onDismiss(dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_base_dialog, container, false);
		root = (RelativeLayout) v.findViewById(R.id.rl_1);
		mTVcontent = (TextView)v.findViewById(R.id.tv_content);
		mTVsecond = (TextView)v.findViewById(R.id.tv_msg);
		// A zero id means no text was passed, so the layout's own text for tv_content stays.
		if(mContentRes != 0){
			setContentText(mContentRes);
		}
		
		mContenLayout = (LinearLayout) root.findViewById(R.id.mContenLayout);
		mCancle = (Button) root.findViewById(R.id.mCancle);
		mOK = (Button) root.findViewById(R.id.mOK);
		confirm = (Button) v.findViewById(R.id.confirm);
		mCancle.setOnClickListener(this);
		mOK.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// setButtonsText reads isOneButton, so it relies on onCreate having filled the flags
		// first.
		if(mButtonsTextRes != 0){
			setButtonsText(mButtonsTextRes);
		}
		//按 oneButton 旗标控制按钮的显示
		if(isOneButton){
			confirm.setVisibility(View.VISIBLE);
			mOK.setVisibility(View.GONE);
			mCancle.setVisibility(View.GONE);
		}else{
			confirm.setVisibility(View.GONE);
			mOK.setVisibility(View.VISIBLE);
			mCancle.setVisibility(View.VISIBLE);
		}
		// The content text gets a click listener only when the clickable flag was passed. A tap
		// then fires positiveCallBack.
		if(mContentTextClickAble){
			mTVcontent.setOnClickListener(this);
		}
		// The stored value is looked up as a resource, so a caller must pass an R.color id.
		// Without the key it uses R.color.black_333333.
		mTVcontent.setTextColor(getResources().getColor(mContentTextColor));
		progressbar = (ProgressBar) root.findViewById(R.id.progressbar);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is sized only after layout, because root has no measured height before the
		// first layout pass.
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself at once, so the resize happens a single time per
				// onStart.
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				Dialog dialog = getDialog();
				if (dialog != null) {
					// Width comes from the root's measured height: a root 400 px tall gives a
					// window 600 px wide, and the height wraps its content. If getDialog returns
					// null, nothing is resized.
					dialog.getWindow().setLayout(((int)(root.getHeight()*1.5)), LayoutParams.WRAP_CONTENT);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// OK, the single confirm and the clickable content all lead to positiveCallBack, and
		// cancel leads to negativeCallBack. None of them dismiss, and with no callback set a click
		// does nothing.
		switch (v.getId()) {
		case R.id.mOK:
			if(dialogCallback != null){
				dialogCallback.positiveCallBack();
			}
			break;
		case R.id.mCancle:
			if(dialogCallback != null){
				dialogCallback.negativeCallBack();
			}
			break;
		case R.id.confirm:
			if(dialogCallback != null){
				dialogCallback.positiveCallBack();
			}
			break;
		case R.id.tv_content:
			if(dialogCallback != null){
				dialogCallback.positiveCallBack();
			}
			break;
		}
	}
	/**
	 * 按钮的资源 数组，第一项为确认文字，第二项为取消文字
	 */
	public void setButtonsText(int textArrayRes){
		// Index 0 is the confirm text and index 1 the cancel text. One-button mode reads only
		// index 0, so a one-item array works there but not with two buttons.
		try {
			String [] text = getResources().getStringArray(textArrayRes);
			if(isOneButton){
				confirm.setText(text[0]);
			}else{
				mOK.setText(text[0]);
				mCancle.setText(text[1]);
			}
		} catch (Exception e) {
			// Any failure, such as a bad resource id or an array too short for the mode, surfaces
			// as this RuntimeException.
			throw new RuntimeException("需要一个String Array Resources （0确定，1取消）");
		}
	}
	/**
	 * 第一内容文字
	 */
	public void setContentText(String content){
		mTVcontent.setText(content);
	}
	
	/**
	 * 第二文字
	 */
	public void setSecondText(String content){
		// This makes the second line visible even if the layout or setSecondTextVisible had hidden
		// it.
		if(mTVsecond.getVisibility()!=View.VISIBLE) {
			mTVsecond.setVisibility(View.VISIBLE);
		}
		mTVsecond.setText(content);
	}
	
	/**
	 * @param visible 参照View的可见的参数进行设置
	 */
	public void setSecondTextVisible(int visible) {
		mTVsecond.setVisibility(visible);
	}
	/**
	 * 第一内容文字
	 */
	public void setContentText(int res){
		// The string is resolved through the fragment, so the fragment must be attached to a
		// context.
		String content = getString(res);
		setContentText(content);
	}
	/**
	 * 设置显示内容
	 */
	public void setContentView(View view){
		// Clears the content area before adding, unlike addContentView below, which appends.
		// Repeated addContentView calls therefore stack views.
		mContenLayout.removeAllViews();
		mContenLayout.addView(view);
	}
	/**
	 * 设置显示内容
	 */
	public void addContentView(View view){
		mContenLayout.addView(view);
	}
	/**
	 * 设置按钮的显示属性
	 */
	public void setButtonsVisibility(int visibility){
		// In one-button mode only confirm changes; mOK and mCancle stay hidden.
		if(isOneButton){
			confirm.setVisibility(visibility);
		}else{
			mOK.setVisibility(visibility);
			mCancle.setVisibility(visibility);
		}
	}
	/**
	 * 内容区域的可见性控制
	 */
	public void setContenLayoutVisibility(int visibility){
		mContenLayout.setVisibility(visibility);
	}
	
	/**
	 * Only this setter changes the progress bar. The class never shows or hides it on its own.
	 */
	public void setProgressbarVisibility(int visibility){
		progressbar.setVisibility(visibility);
	}
}
