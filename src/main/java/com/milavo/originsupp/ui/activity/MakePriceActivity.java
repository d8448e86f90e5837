/*
 * Lets a user submit a price quote for a purchase request. Purchase details arrive as intent
 * extras and are shown as a header line, a unit label and the days left. The price field takes
 * decimal input and is corrected as the user types. Submit sends the purchase id, price and notes
 * through MakePricePresenter. On success, addMakePriceSuccess posts a tagged EventBus event and
 * opens MainActivity.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.MakePricePresenter;
import com.milavo.originsupp.presenter.impl.MakePricePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DecimalDigitsFilter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MakePriceVu;

import org.simple.eventbus.EventBus;

/**
 * 在线报价
 * 
 */
public class MakePriceActivity extends BaseActivity implements MakePriceVu {

    private MakePricePresenter pricePresenter = null;
    
    private LinearLayout make_price_ll = null;
    private TextView show_unit = null;
    private TextView make_price_instruction = null;
    private TextView make_price_trande_end_time = null;
    private EditText input_price = null;
    private LinearLayout other_content_ll = null;
    private EditText other_info = null;
    private TextView submit_make_price_btn = null;
    
    /**
     * purchaseId has no default. The other fields start as "", but Bundle.getString returns null
     * for a missing key, so those defaults hold only when no extras are passed at all.
     */
    private String purchaseId;// 采购id
    private String shopName = "";// 采购商铺名字
    private String purchaseGoods = "";// 采购名字
    private String purchaseCycle = "";// 采购剩余天数
    private String userName = "";// 采购用户名字
    private String purchaseUnit = "";// 采购单位名字
    /**
     * Runs before initViewsAndEvents, which reads these fields to fill the header texts.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            purchaseId = extras.getString("purchaseId");
            shopName = extras.getString("shopName");
            purchaseGoods = extras.getString("purchaseGoods");
            purchaseCycle = extras.getString("purchaseCycle");
            userName = extras.getString("userName");
            purchaseUnit = extras.getString("purchaseUnit");
        }
    }
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    
    @Override
    protected boolean hideLeftBt() {
        return false;
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_make_price;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        pricePresenter = new MakePricePresenterImpl(this, this);
        pricePresenter.getTitle();
        
        make_price_ll = (LinearLayout) findViewById(R.id.make_price_ll);
        show_unit = (TextView) findViewById(R.id.show_unit);
        make_price_instruction = (TextView) findViewById(R.id.make_price_instruction);
        make_price_trande_end_time = (TextView) findViewById(R.id.make_price_trande_end_time);
        input_price = (EditText) findViewById(R.id.input_price);
        other_content_ll = (LinearLayout) findViewById(R.id.other_content_ll);
        other_info = (EditText) findViewById(R.id.other_info);
        submit_make_price_btn = (TextView) findViewById(R.id.submit_make_price_btn);
        
        // The activity listens for clicks itself; onClick below handles the submit id and then
        // forwards to the base class.
        submit_make_price_btn.setOnClickListener(this);
        
        input_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
        // Allows at most two decimals at first. The watcher's afterTextChanged replaces this whole
        // array with a length filter after the first edit, and from then on the watcher's own
        // truncation limits the decimals.
        input_price.setFilters(new InputFilter[]{new DecimalDigitsFilter(2)});// 最多两位小数
        editTet(input_price);// 整数五位验证
        
        // 店铺名和用户名都为空时隐藏采购说明
        if(CommonUtils.isEmpty(shopName) && CommonUtils.isEmpty(userName)){
            // The header line is hidden only when both names are empty. The shop name wins over
            // the user name when both exist.
            make_price_ll.setVisibility(View.GONE);
        }else if(!CommonUtils.isEmpty(shopName)){
            make_price_instruction.setText(shopName + " 正在采购 " + purchaseGoods);
        }else{
            make_price_instruction.setText(userName + " 正在采购 " + purchaseGoods);
        }
        
        // For purchaseUnit "kg" the label reads 元/kg. For purchaseCycle "3" the countdown shows 3
        // days.
        show_unit.setText("元/" + purchaseUnit);
        make_price_trande_end_time.setText("距离报价结束还剩" + purchaseCycle + "天");

    }

    @Override
    public void addMakePriceSuccess() {
        // The tagged event is posted before navigating, so subscribers to
        // tag_add_make_price_success learn of the new quote.
        EventBus.getDefault().post(new EventCenter(), "tag_add_make_price_success");
        ActivityUtils.startActivity(mContext, MainActivity.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_make_price_btn:
                // Only an empty price is rejected here; the notes field may be empty.
                if(CommonUtils.isEmpty(input_price.getEditableText().toString())){
                    showToast(UIUtils.getString(R.string.please_input_offer));
                    return;
                }else{
                    pricePresenter.AddMakePrice(purchaseId, input_price.getEditableText().toString(), other_info.getEditableText().toString());
                }
            break;
            
        default:
            break;
        }
        super.onClick(v);
    }
    
    /**
     * Corrects the price text on each change. Each setText call fires this watcher again, which
     * stops once the corrected text matches none of the rules.
     */
    private void editTet(final EditText et_number) {
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // More than two digits after the point are cut off: 12.345 becomes 12.34, and
                    // the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_number.setText(s);
                        et_number.setSelection(s.length());
                    }
                }
                // A lone point gets a leading zero: "." becomes "0.", and the cursor is placed
                // after it at position 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    et_number.setText(s);
                    et_number.setSelection(2);
                }

                // A leading zero not followed by a point is reduced to that zero: 05 becomes 0.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_number.setText(s.subSequence(0, 1));
                        et_number.setSelection(1);
                    }
                }
                
                // More than five integer digits only shows a toast and does not block input. For
                // 123456.7 the integer part has 6 digits.
                if(s.toString().contains(".")){
                    String intNumber = s.toString().substring(0, s.toString().indexOf("."));
                    if(intNumber.length() > 5){
                        showToast("小数点前最大输入5位");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total length is capped at 8 characters, enough for 12345.67. The decimal
                // filter set during setup is replaced here.
                et_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }
    @Override
    protected View getLoadingTargetView() {
        // The instruction line is the target view for the base class's loading display.
        return make_price_instruction;
    }
}
