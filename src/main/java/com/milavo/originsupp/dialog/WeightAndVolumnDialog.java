/*
 * Collects a cargo weight and a volume in two fields, checks them on confirm and passes the raw
 * strings to UOnClickListener. One TextWatcher serves both fields and rewrites leading zeros while
 * the user types. Confirm accepts either field on its own, since an empty field skips its check;
 * when both are empty, a toast is shown instead. Any failed check shows a toast and keeps the
 * dialog open. On success the keyboard is closed and the dialog is dismissed.
 */
package com.milavo.originsupp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.DecimalDigitsFilter;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.ToastUtil;

public class WeightAndVolumnDialog extends Dialog implements android.view.View.OnClickListener,TextWatcher{
	// 最大值
	public static final double DEFAULT_MAX = 999.99;
	/**
	 * Weights at or above this are rejected, so 999.99 passes and 1000 fails.
	 */
	public static final double LESS_MAX = 1000;
	private UOnClickListener uOnClickListener;
	private EditText et_weight,et_volumn = null;
	private TextView  bt_sure = null;private TextView bt_cancle;
	private double lastValue;
	private Context context;
	public WeightAndVolumnDialog(final Context context){
		super(context);
		this.context=context;
		initView();
	}
	
	private void initView(){
		getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_select_weight);
		et_weight = (EditText)findViewById(R.id.et_weight);
		et_volumn=(EditText)findViewById(R.id.et_volumn);
		bt_cancle=(TextView)findViewById(R.id.bt_cancle);
		bt_sure = (TextView)findViewById(R.id.bt_sure);
		bt_sure.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		et_weight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		// The weight field accepts decimal input and has DecimalDigitsFilter(2) applied; the
		// volume field gets no filter here.
		et_weight.setFilters(new InputFilter[] { new DecimalDigitsFilter(2) });
	
		getWindow().setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		setCanceledOnTouchOutside(true);
		et_weight.addTextChangedListener(this);
		et_volumn.addTextChangedListener(this);
	}

	public WeightAndVolumnDialog setWeightInitText(String weight){
		et_weight.setText(weight);	
		return this;
	}
	
	public WeightAndVolumnDialog setVolumnInitText(String volumn){
		et_volumn.setText(volumn);	
		return this;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.bt_cancle:
				this.dismiss();
				break;
			case R.id.bt_sure:
				if("".equals(et_weight.getText().toString().trim())&&"".equals(et_volumn.getText().toString().trim())){
					ToastUtil.showShortToast(context, "请输入数字");
				}else{
					double weightValue;
					if(!"".equals(et_weight.getText().toString().trim())){
						weightValue=Double.parseDouble(et_weight.getText().toString());
						if(weightValue>=LESS_MAX){
							ToastUtil.showShortToast(context, "货物重量不能大于999.99");
							// This break leaves the switch early and skips the listener and
							// dismiss, so the dialog stays open for correction.
							break;
						}else if(weightValue<0.01){
							ToastUtil.showShortToast(context, "货物重量不能小于0.01");
							break;
						}
					}
					int volunmnValue;
					if(!"".equals(et_volumn.getText().toString().trim())){
						// Volume must be a whole number from 1 to 999; for example, 0 or 1000 is
						// rejected with a toast.
						volunmnValue=Integer.parseInt(et_volumn.getText().toString());
						if(volunmnValue < 1){
							ToastUtil.showShortToast(context, "货物体积不能小于1");
							break;
						}else if(volunmnValue > 999){
							ToastUtil.showShortToast(context, "货物体积不能大于999");
							break;
						}
					}
					
					// Both strings go out as typed, so a field left blank arrives as an empty
					// string.
					if(uOnClickListener != null)uOnClickListener.sureClick(et_weight.getText().toString(), et_volumn.getText().toString());
					// The context given to the constructor must be an Activity here, or the cast
					// throws.
					KeyBoardUtils.getInstance().constraintCloseKeyBoard((Activity)context);
					dismiss();
				}
				break;
			default:
				break;
		}
		
	}
	
	public WeightAndVolumnDialog setClickListener(UOnClickListener uOnClickListener){
		this.uOnClickListener = uOnClickListener;
		return this;
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after){
		
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A lone "." becomes "0." in the weight field, with the cursor placed after the dot. The
		// next check then sees "0." and leaves it alone.
		if (s.toString().trim().equals(".")) {  
            s = "0" + s;  
            et_weight.setText(s);  
            et_weight.setSelection(2);  
        }
		
		// A leading zero followed by anything other than a dot, e.g. "05", is cut back to "0" in
		// the field being edited.
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {  
			// Reference equality with each field's Editable tells which field fired, since one
			// watcher serves both.
			if (s == et_weight.getText()) et_weight.setText(s.subSequence(0, 1));
			else if (s == et_volumn.getText()) et_volumn.setText(s.subSequence(0, 1));
		}
	}
	@Override
	public void afterTextChanged(Editable value){
		try {
			// Once either field holds 1000 or more, the filters on both fields are replaced by
			// length limits of 6 and 3 characters.
			if (!value.toString().trim().equals("") && Double.parseDouble(value.toString()) >= LESS_MAX) {
				et_weight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				et_volumn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
			}
			if(!value.toString().trim().equals("")){
				lastValue = Double.parseDouble(value.toString().trim());	
			}
		} catch (Exception e) {
			// Text that Double cannot parse resets lastValue to 0, so the exception does not
			// escape the watcher.
			lastValue = 0;
		}
	}

	public interface UOnClickListener{
		void sureClick(String counts,String volumn);
	}
}
