/*
 * Screen for changing an existing offer price and remark on a purchase. getBundleExtras reads the
 * purchase id and unit, and initViewsAndEvents then builds the presenter, which fetches the title
 * and the current offer. The getMakePriceInfo callback fills the two fields and keeps the old
 * values. On save, an unchanged form just closes the screen; otherwise the presenter submits the
 * change, and alterPriceSuccess returns the new price and remark to the caller as the activity
 * result.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.GetMakePriceInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.AlterMakePricePresenter;
import com.milavo.originsupp.presenter.impl.AlterMakePricePresenterImpl;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DecimalDigitsFilter;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AlterMakePriceVu;

/**
 * 修改报价
 */
public class AlterMakePriceActivity extends BaseActivity implements AlterMakePriceVu{

    /**
     * Created in initViewsAndEvents with this activity as both context and view callback; every
     * network call goes through it.
     */
    private AlterMakePricePresenter pricePresenter = null;

    private EditText input_price;
    private EditText other_info;
    private TextView save_alter_price_btn;
    private TextView show_unit_txt;

    /**
     * Offer record id taken from the loaded info and sent back with alterMakePrice; it stays null
     * until getMakePriceInfo has run.
     */
    private String id;
    private String offerPriceOld;       //原来的报价
    private String remarkOld;             //原来的备注
    private String purchaseId;
    private String purchaseUnit;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both keys are read together, so with no extras purchaseId stays null and the unit label
        // reads "元/null".
        if(extras != null){
            purchaseId = extras.getString("purchaseId");
            purchaseUnit = extras.getString("purchaseUnit");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_alter_make_price;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading view is placed over the price field rather than the whole layout.
        return input_price;
    }

    @Override
    protected void initViewsAndEvents() {
        pricePresenter = new AlterMakePricePresenterImpl(this, this);
        pricePresenter.getTitle();
        pricePresenter.getMakePriceInfo(purchaseId);
        input_price = (EditText) findViewById(R.id.input_price);
        other_info = (EditText) findViewById(R.id.other_info);
        show_unit_txt = (TextView) findViewById(R.id.show_unit_txt);
        show_unit_txt.setText("元/"+purchaseUnit);
        // A numeric keyboard with a decimal point, plus a filter allowing two decimal places.
        input_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input_price.setFilters(new InputFilter[]{new DecimalDigitsFilter(2)});
        editTet(input_price);
        save_alter_price_btn = (TextView) findViewById(R.id.save_alter_price_btn);
        save_alter_price_btn.setOnClickListener(this);
    }
    /**
     * Adds a watcher that rewrites the price text as it is typed, keeping it a plain positive
     * decimal.
     */
    private void editTet(final EditText et_number) {
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Counts the digits after the point, e.g. "12.345" has length 6 and the point
                    // at index 2, so 6-1-2=3 > 2 and the text is cut to index 5, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_number.setText(s);
                        et_number.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." and the caret is placed after it at index 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    et_number.setText(s);
                    et_number.setSelection(2);
                }

                // Blocks leading zeros: "05" is reset to "0", while "0.5" is kept because its
                // second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_number.setText(s.subSequence(0, 1));
                        et_number.setSelection(1);
                    }
                }
                if (s.toString().contains(".")) {
                    String int_str = (String) s.toString().subSequence(0,
                            s.toString().indexOf("."));
                    // Only shows a warning; "123456.7" has six integer digits and triggers the
                    // toast, but the text is not shortened.
                    if (int_str.length() > 5) {
                        showToast("小数点前最大输入5位");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces the whole filter array, so after the first edit only the 8-character
                // limit applies and the two-decimal filter from initViewsAndEvents is no longer
                // installed.
                et_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers with the event bus, though onEventComming ignores every event.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.save_alter_price_btn:
                // An empty price stops the save with a prompt.
                if(CommonUtils.isEmpty(input_price.getEditableText().toString())){
                    showToast(UIUtils.getString(R.string.please_input_offer));
                    return;
                }
                //没有任何改变直接关闭页面
                if(input_price.getEditableText().toString().equals(offerPriceOld) && other_info.getEditableText().toString().equals(remarkOld)){
                    // Both fields match what was loaded, so no request is sent.
                    finish();
                    return;
                }else {
                    // A null offerPriceOld (info not loaded yet) never equals the text, so the
                    // change is submitted.
                    pricePresenter.alterMakePrice(input_price.getEditableText().toString(), id, other_info.getEditableText().toString(), purchaseId);
                }
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    public void showMsg(String message) {
        showToast(message);
    }

    @Override
    public void alterPriceSuccess() {
        // The caller reads "alterPrice" and "remark" from this intent to refresh its own display
        // without reloading.
        Intent data = new Intent();
        data.putExtra("alterPrice", input_price.getEditableText().toString());
        data.putExtra("remark", other_info.getEditableText().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void getMakePriceInfo(GetMakePriceInfoDTO response) {
        // Stores the original values for the no-change check in onClick before the fields are
        // overwritten.
        id = response.getId();
        offerPriceOld = response.getOfferPrice();
        remarkOld = response.getRemark();
        input_price.setText(response.getOfferPrice());
        // Puts the caret at the end of the loaded price.
        input_price.setSelection(response.getOfferPrice().length());
        other_info.setText(response.getRemark());
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // No transition mode is given, since toggleOverridePendingTransition returns false.
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        // Enables the base class loading dialog.
        return true;
    }


}
