/*
 * Builds a centered, title-less update prompt with a scrollable message and two buttons, and
 * reports the user's choice through UOnClickListener. The constructor stores the download URL and
 * inflates the layout right away. That means the chained setters can be called directly after
 * construction to override the default title and button texts. Tapping either button calls the
 * listener, if one is set, and then dismisses the dialog. The confirm callback receives the URL
 * given to the constructor.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.UIUtils;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener
{
	private TextView update_choose_title_tv;
	private TextView dialog_choose_cancel_tv = null;
	private TextView dialog_choose_sure_tv = null;
	private TextView dialog_choose_content_tv = null;
	
	private UOnClickListener uOnClickListener;
	private String appUrl = "";
	
	public UpdateDialog(final Context context, String appUrl)
	{
		super(context);
		this.appUrl = appUrl;
		initView();
	}
	
	private boolean needToEnforceUpdate = false;
	public boolean isNeedToEnforceUpdate() {
		return needToEnforceUpdate;
	}
	
	public void setNeedToEnforceUpdate(boolean needToEnforceUpdate) {
		this.needToEnforceUpdate = needToEnforceUpdate;
	}
	
	private void initView()
	{
		getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_check_update);
		update_choose_title_tv = (TextView)findViewById(R.id.update_choose_title_tv);
		dialog_choose_content_tv = (TextView)findViewById(R.id.dialog_choose_content_tv);
		// Lets a long release note scroll inside the text view instead of stretching the dialog.
		dialog_choose_content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		dialog_choose_sure_tv = (TextView)findViewById(R.id.dialog_choose_sure_tv);
		dialog_choose_cancel_tv = (TextView)findViewById(R.id.dialog_choose_cancel_tv);
		
		dialog_choose_sure_tv.setOnClickListener(this);
		dialog_choose_cancel_tv.setOnClickListener(this);
		
		getWindow().setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		// Touches outside the window do not close it, so a button tap is the usual way out.
		setCanceledOnTouchOutside(false);
		
		
		update_choose_title_tv.setText(UIUtils.getString(R.string.find_new_version));
		dialog_choose_sure_tv.setText(UIUtils.getString(R.string.now_update));
		dialog_choose_cancel_tv.setText(UIUtils.getString(R.string.after_say));

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.dialog_choose_cancel_tv:
				// The listener is optional; without one, each button simply closes the dialog.
				if(uOnClickListener != null){
					uOnClickListener.cancelClick();
				}
				this.dismiss();
				break;
				
			case R.id.dialog_choose_sure_tv:
				if(uOnClickListener != null){
					uOnClickListener.sureClick(appUrl);
				}
				this.dismiss();
				break;

			default:
				break;

		}
		
	}
	
	
	public UpdateDialog setTitleText(String title) 
	{
		update_choose_title_tv.setText(title);
		return this;
	}
	
	public UpdateDialog setContentText(CharSequence title) 
	{
		dialog_choose_content_tv.setText(title);
		return this;
	}
	
	public UpdateDialog setCancelText(String cancelText) 
	{
		dialog_choose_cancel_tv.setText(cancelText);
		return this;
	}
	
	public UpdateDialog setConfirmText(String confirmText) 
	{
		dialog_choose_sure_tv.setText(confirmText);
		return this;
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE, which hides the cancel button.
	 */
	public UpdateDialog isShowCancelBtn(int visible) 
	{
		dialog_choose_cancel_tv.setVisibility(visible);
		return this;
	}
	
	public UpdateDialog setClickListener(UOnClickListener uOnClickListener)
	{
		this.uOnClickListener = uOnClickListener;
		return this;
	}

	public interface UOnClickListener
	{
		void cancelClick();
		void sureClick(String url);
	}
}
