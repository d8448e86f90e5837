/*
 * Shows a fixed-size, centered notice with one message and a confirm button that closes it by
 * default; touching outside also closes it. The setters return the dialog so calls can be chained.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.DevicesUtil;
import com.milavo.originsupp.util.UIUtils;

public class WarnDialog extends Dialog implements android.view.View.OnClickListener
{
	private TextView dialog_warn_sure_tv = null;
	private TextView dialog_warn_content_tv = null;
	
	
	public WarnDialog(final Context context)
	{
		super(context);
		initView();
	}
	
	/**
	 * Replaces the dialog's own click handler on the confirm button. After this call the button no
	 * longer dismisses the dialog unless the given listener does.
	 */
	public WarnDialog setOnClickListener(View.OnClickListener listener)
	{
		dialog_warn_sure_tv.setOnClickListener(listener);
		return this;
	}
	
	private void initView()
	{
		getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_warn);
		
		dialog_warn_sure_tv = (TextView)findViewById(R.id.dialog_warn_sure_tv);
		dialog_warn_content_tv = (TextView)findViewById(R.id.dialog_warn_content_tv);
		
		dialog_warn_sure_tv.setOnClickListener(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window size is fixed at 270 by 188, each passed through DevicesUtil.dip2px with the
		// dialog's context.
		lp.width  = DevicesUtil.dip2px(getContext(), 270);
		lp.height = DevicesUtil.dip2px(getContext(), 188);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{

			case R.id.dialog_warn_sure_tv:
				this.dismiss();
				break;

			default:
				break;

		}
		
	}
	
	/**
	 * Writes to the message view; the dialog has no separate title view.
	 */
	public WarnDialog setTitleText(String title) 
	{
		dialog_warn_content_tv.setText(title);
		return this;
	}
	
	/**
	 * Passing false leaves the button text from the layout unchanged.
	 */
	public WarnDialog setSureText(boolean showSureTV) 
	{
		if(showSureTV){
			dialog_warn_sure_tv.setText(UIUtils.getString(R.string.sure));
		}
		
		return this;
	}
	
}
