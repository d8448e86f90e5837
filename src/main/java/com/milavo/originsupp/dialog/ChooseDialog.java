/*
 * Shows a confirmation dialog of fixed size with a message, a cancel button and a confirm button,
 * set up through chained setters that each return this. By default both buttons only dismiss.
 * setConfirmClickListener replaces the confirm button's handler with one that calls the given
 * OnZxxClickListener with the dialog itself and leaves dismissing to that listener.
 * DialogUtils.createChooseDialog builds instances through these setters.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.DevicesUtil;

public class ChooseDialog extends Dialog implements OnClickListener{

	private TextView dialog_choose_content;
	private TextView dialog_choose_cancel;
	private TextView dialog_choose_sure = null;
	
	/**
	 * Stays null until setConfirmClickListener is called. onClick never reads it.
	 */
	private OnZxxClickListener onZxxClickListener = null;
	
	public ChooseDialog(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		this.getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.dialog_choose);
		
		dialog_choose_content = (TextView) findViewById(R.id.dialog_choose_content);
		dialog_choose_cancel = (TextView) findViewById(R.id.dialog_choose_cancel);
		dialog_choose_sure = (TextView) findViewById(R.id.dialog_choose_sure);
		
		dialog_choose_sure.setOnClickListener(this);
		dialog_choose_cancel.setOnClickListener(this);
		// The width and height come from DevicesUtil.dip2px applied to 270 and 188, so the window
		// stays that size whatever the message length.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = DevicesUtil.dip2px(getContext(), 270);
		lp.height = DevicesUtil.dip2px(getContext(), 188);
		this.getWindow().setAttributes(lp);
		this.getWindow().setGravity(Gravity.CENTER);
		
		this.setCanceledOnTouchOutside(true);
		
	}

	@Override
	public void onClick(View v) {
		// Both buttons only dismiss here. A confirm action exists only once
		// setConfirmClickListener has swapped the confirm handler.
		switch (v.getId()) {
		case R.id.dialog_choose_cancel:
			dismiss();
			break;
		case R.id.dialog_choose_sure:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	public interface OnZxxClickListener {  
	    void onClick(ChooseDialog dialog);  
	} 
	
	public ChooseDialog setSureColor(int color) {
		dialog_choose_sure.setTextColor(color);
		return this;
	}
	
	public ChooseDialog setCancelColor(int color) {
		dialog_choose_cancel.setTextColor(color);
		return this;
	}
	
	public ChooseDialog setTitleText(String title) {
		dialog_choose_content.setText(title);
		return this;
	}
    
    public ChooseDialog setCancelText(String cancelText) {  
        dialog_choose_cancel.setText(cancelText);  
        return this;  
    }  
      
    public ChooseDialog setConfirmText(String confirmText) {  
        dialog_choose_sure.setText(confirmText);
        return this;  
    }  
      
    /**
     * The anonymous listener replaces this dialog as the confirm button's handler, so the default
     * dismiss no longer runs. The given listener must call dismiss itself if the dialog should
     * close.
     */
    public ChooseDialog setConfirmClickListener(OnZxxClickListener listener) {  
        onZxxClickListener = listener;  
        dialog_choose_sure.setOnClickListener(new View.OnClickListener() { 
            @Override  
            public void onClick(View v) {  
                    onZxxClickListener.onClick(ChooseDialog.this);  
            }  
        }); 
         
        return this;  
    }

}
