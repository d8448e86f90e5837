/*
 * Runs a small numeric-entry dialog that returns a stock or price figure to the activity that
 * started it. The launching intent's extras choose the mode through flag and supply the starting
 * value. init wires the views and input rules, and initData then fills the field and title for
 * that mode. A TextWatcher keeps lastValue in step with the text, and the plus and minus buttons
 * step the value by one. The confirm button checks lastValue against zero and LESS_MAX before
 * returning it through setResult.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.DecimalDigitsFilter;
import com.milavo.originsupp.util.ToastUtil;

import java.text.DecimalFormat;

public class PopActivty extends Activity {
	private Context context;
	private ImageButton ib_reduce, ib_add;
	private Button bt_cancle, bt_sure;
	private EditText et_number;

	/**
	 * Mode selector: 1, 3 and 6 edit stock, 8 edits a discounted payment amount, and other values
	 * edit a price. It also picks the result key on confirm.
	 */
	private int flag;
	private String unitName;
	/**
	 * Latest parsed value, written by the TextWatcher and read on confirm. Clearing the field
	 * leaves the old value in place, which is why confirm checks the text for emptiness first.
	 */
	private double lastValue;
	private TextView unit_yuan;
	private TextView tv_title;
	private String default_stock;//默认库存
	private String default_price;//默认价格
	private int position;//商品表条目的位置
	private String productId;
	
	
	public static final double DEFAULT_MAX = 999999.99;

	/**
	 * Exclusive upper bound used on confirm: 999999.99 passes and 1000000 is rejected.
	 */
	public static final double LESS_MAX = 1000000;//金额
	public double max = DEFAULT_MAX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set. init must also run before initData, which reads flag and the
		// views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_popup_frame);
		context = this;
		init();
		initData();
	}

	private void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_number = (EditText) findViewById(R.id.et_number);
		// The launching intent must carry extras, since getExtras() is dereferenced directly here
		// and in initData.
		flag = getIntent().getExtras().getInt("flag");
		unitName = getIntent().getExtras().getString("unitName");
		
		

		// 设置输入类型为数字键盘（允许小数）
		et_number.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_number.setFilters(new InputFilter[] { new DecimalDigitsFilter(2) });
		
		unit_yuan = (TextView) findViewById(R.id.unit_yuan);
		ib_reduce = (ImageButton) findViewById(R.id.ib_reduce);
		ib_add = (ImageButton) findViewById(R.id.ib_add);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		bt_sure = (Button) findViewById(R.id.bt_sure);

		ib_reduce.setOnClickListener(listener);
		ib_add.setOnClickListener(listener);
		bt_cancle.setOnClickListener(listener);
		bt_sure.setOnClickListener(listener);


		et_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A lone "." becomes "0.", with the cursor placed after the point.
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					et_number.setText(s);
					et_number.setSelection(2);
				}
				// A leading zero followed by anything other than a point is cut back to "0". For
				// example, "05" becomes "0", while "0.5" is kept.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
					et_number.setText(s.subSequence(0, 1));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable value) {

				try {
					if (!value.toString().trim().equals("")) {

						// At 1000000 and above, the filter array is replaced by a 9-character
						// length limit. This also drops the DecimalDigitsFilter set in init for
						// the rest of the dialog.
						if (Double.parseDouble(value.toString()) >= LESS_MAX) {
							et_number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
						}
					}
					if (!value.toString().trim().equals("")) {
						lastValue = Double.parseDouble(value.toString().trim());
					}
				} catch (Exception e) {
					// Unparsable text resets lastValue to 0, which then passes the range check on
					// confirm.
					lastValue = 0;
				}
			}
		});
	}
	
	private void initData(){
		default_stock = getIntent().getExtras().getString("default_stock");
		default_price = getIntent().getExtras().getString("default_price");
		if(getIntent().getExtras().containsKey("position")){
			position = getIntent().getExtras().getInt("position");
		}
		
		productId = getIntent().getExtras().getString("productId");
		
		if (flag == 1 || flag == 3 || flag == 6) {
			et_number.setText(""+default_stock);
    		tv_title.setText("请输入库存");
		}else if(flag == 8){
			et_number.setText(""+default_price);
    		tv_title.setText("请输入优惠后实付款");
    		// Mode 8 hides the step buttons, so the amount can only be typed, and it shows the
    		// unit label.
    		ib_reduce.setVisibility(View.GONE);
    		ib_add.setVisibility(View.GONE);
    		unit_yuan.setVisibility(View.VISIBLE);
		}
		else {
			et_number.setText(""+default_price);
			tv_title.setText("请输入价格");
		}
		// Focusing the field and selecting the whole default lets the first keystroke replace it.
		setEditFocus(et_number);
		et_number.selectAll();
	}
	private void setEditFocus(EditText editText){
		editText.setEnabled(true);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cancle:
				// toggleSoftInput flips the keyboard state rather than only hiding it. finish()
				// here just schedules the close, so this call still runs.
				finish();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.bt_sure:
				if ("".equals(et_number.getText().toString().trim())) {
					ToastUtil.showShortToast(context, "请输入数字");
				} else {
					if (lastValue < 0) {
						ToastUtil.showShortToast(context, "请输入大于等于零的数字");
					} else if (lastValue >= LESS_MAX) {
						ToastUtil.showShortToast(context, "输入数字不能大于999999.99");
					}else {
						// Flags 1 and 3 return the value under last_stock. Flags 2, 4, 5, 6 and 8
						// return it under last_price, including stock mode 6. Any other flag
						// leaves the dialog open with no result.
						if (flag == 1) {
							addStock();
						}
						else if (flag == 2) {
							addPrice();
						}else if (flag == 3) {
							addStock();
						}else if (flag == 4) {
							addPrice();
						}else if (flag == 5) {
							Intent it = new Intent();
				    		it.putExtra("last_price", lastValue);
				    		setResult(Activity.RESULT_OK, it);
				    		finish();
						}else if (flag == 6) {//库存
							Intent it = new Intent();
				    		it.putExtra("last_price", lastValue);
				    		setResult(Activity.RESULT_OK, it);
				    		finish();
						}else if(flag == 8){
							Intent it = new Intent();
				    		it.putExtra("last_price", lastValue);
				    		setResult(Activity.RESULT_OK, it);
				    		finish();
						}
			    		
					}
				}
				break;
			case R.id.ib_reduce:
				addAndSubAction(false,et_number);
				break;
			case R.id.ib_add:
				addAndSubAction(true,et_number);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 设置加减事件
	 * @param isAdd
	 * @param textView
	 */
	private void addAndSubAction(boolean isAdd,EditText textView){
		if(!TextUtils.isEmpty(textView.getText().toString())){
			double num = Double.parseDouble(textView.getText().toString());
			int intnum = 0;
			DecimalFormat df=new DecimalFormat("0.00");  
			String tempscNum = "";
			if(isAdd){
				// Text containing a point steps as a double and is reformatted to two decimals, so
				// "2.5" plus one gives "3.50". Text without a point steps as an int, so "7" gives
				// "8".
				if(textView.getText().toString().contains(".")){
					num = num +1;
					tempscNum = df.format(num);
				}else{
					intnum = Integer.valueOf(textView.getText().toString()).intValue()+ 1;
				}
			}else{
				// Decreasing only applies above 1. Otherwise the untouched defaults are written
				// back, so "1" becomes "0" and "0.50" becomes an empty field.
				if(num > 1){
					if(textView.getText().toString().contains(".")){
						num = num -1;
						tempscNum = df.format(num);
					}else{
						intnum = Integer.valueOf(textView.getText().toString()).intValue()- 1;
					}
				}
			}
			
			if(textView.getText().toString().contains(".")){
				textView.setText(""+tempscNum);
			}else{
				textView.setText(""+intnum);
			}
		}
	}
	
	
	// 增加库存
	private void addStock() {
		Intent intent = new Intent();
		intent.putExtra("last_stock", lastValue);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	// 增加价格
	private void addPrice() {
		Intent intent = new Intent();
		intent.putExtra("last_price", lastValue);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
