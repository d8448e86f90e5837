/*
 * Shows a promotional dialog with a close image and a go image. Close only dismisses, while go
 * dismisses and then calls the OnGoGoldSupplierI callback if one is set. The callback comes from
 * the two-argument constructor or from setConfirmClickListener. Touches outside are ignored, so
 * only these images or the back key close it.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.milavo.originsupp.R;

public class GoldSupplierDialog extends Dialog implements OnClickListener{

	private ImageView dialog_gold_supplier_close_iv;
	private ImageView dialog_gold_supplier_go_iv = null;
	
	private OnGoGoldSupplierI onGoGoldSupplierI = null;
	
	public GoldSupplierDialog(Context context) {
		super(context);
		initView();
	}
	
	public GoldSupplierDialog(Context context, OnGoGoldSupplierI onGoGoldSupplierI) {
		super(context);
		this.onGoGoldSupplierI = onGoGoldSupplierI;
		initView();
	}

	private void initView() {
		this.getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.dialog_gold_supplier);
		
		dialog_gold_supplier_close_iv = (ImageView) findViewById(R.id.dialog_gold_supplier_close_iv);
		dialog_gold_supplier_go_iv = (ImageView) findViewById(R.id.dialog_gold_supplier_go_iv);
		
		// Unlike the other dialogs here, a touch outside does not close this one.
		this.setCanceledOnTouchOutside(false);
		
		dialog_gold_supplier_close_iv.setOnClickListener(this);
		dialog_gold_supplier_go_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_gold_supplier_close_iv:
			dismiss();
			break;
		case R.id.dialog_gold_supplier_go_iv:
			// Dismiss is requested before the callback runs, and the callback is skipped when none
			// was set.
			dismiss();
			if (onGoGoldSupplierI != null) {
				onGoGoldSupplierI.goGoldSupplier();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The first listener wins. One given to the constructor or to an earlier call is never
	 * replaced, and later calls are ignored.
	 */
	public void setConfirmClickListener(OnGoGoldSupplierI listener) {
		if (onGoGoldSupplierI == null) {
			onGoGoldSupplierI = listener;
		}
	}
	
	public interface OnGoGoldSupplierI {
		public void goGoldSupplier();
	}

}
