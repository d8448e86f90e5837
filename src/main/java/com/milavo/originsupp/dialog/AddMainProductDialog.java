/*
 * Shows a centered dialog with no title that collects one main-product name. The confirm button
 * checks the text, passes it to the registered UOnClickListener, forces the soft keyboard closed
 * and dismisses the dialog. The cancel button and a touch outside only dismiss it. The view is
 * built in the constructor, so callers can chain setClickListener and then show the dialog.
 * Without a listener, a valid confirm still closes it.
 */
package com.milavo.originsupp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.ToastUtil;

public class AddMainProductDialog extends Dialog implements OnClickListener,TextWatcher{
	
	private EditText et_main_product_name = null;
	private TextView bt_sure = null;
	private TextView bt_cancle;
	
	public static final double DEFAULT_MAX = 999.99;
	public static final double LESS_MAX = 1000;
	
	private UOnClickListener uOnClickListener;
	/**
	 * Used for toasts and for the keyboard helper. onClick casts it to Activity, so the dialog
	 * must be built with an Activity context or confirm throws ClassCastException.
	 */
	private Context context;
	
	public AddMainProductDialog(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Animation, the no-title feature and the transparent background are all set before
		// setContentView, because requestWindowFeature must come before the content view.
		this.getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.dialog_add_main_product);
		
		et_main_product_name = (EditText) findViewById(R.id.et_main_product_name);
		bt_cancle = (TextView) findViewById(R.id.bt_cancle);
		bt_sure = (TextView) findViewById(R.id.bt_sure);
		bt_sure.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		this.getWindow().setGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(true);
		et_main_product_name.addTextChangedListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sure:
			// The checks use the trimmed text. An entry of only spaces fails the empty check, and
			// any comma, as in "a,b", is refused with a toast while the dialog stays open.
			String main_product_name = et_main_product_name.getText().toString().trim();
			if (CommonUtils.isEmpty(main_product_name)) {
				ToastUtil.showShortToast(context, "主营商品不能为空");
				return ;
			}
			if (main_product_name.contains(",")) {
				ToastUtil.showShortToast(context, "输入框不能出现特殊符号");
				return ;
			}
			if(uOnClickListener != null){
				// The listener gets the raw field text rather than the trimmed copy that was
				// checked, so leading or trailing spaces reach it unchanged.
				uOnClickListener.sureClick(et_main_product_name.getText().toString());
			}
			KeyBoardUtils.getInstance().constraintCloseKeyBoard((Activity) context);
			dismiss();
			break;
		case R.id.bt_cancle:
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable value) {
	}
	
	public interface UOnClickListener
	{
		public void sureClick(String content);
	}
	
	/**
	 * Returns this so the call can be chained after the constructor. A later call replaces the
	 * earlier listener.
	 */
	public AddMainProductDialog setClickListener(UOnClickListener uOnClickListener)
	{
		this.uOnClickListener = uOnClickListener;
		return this;
	}

}
