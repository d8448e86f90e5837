/*
 * Shows one customer's profile and lets the user phone that customer. getBundleExtras stores the
 * customer id, and initViewsAndEvents binds the views, attaches a grid adapter and asks the
 * presenter for the title and then the detail for that id. The presenter answers through
 * showDetailData, which fills the text views, keeps the DTO and phone number in fields and swaps
 * in the category list. A tap on the call button later reads that saved DTO and number, so calling
 * can only go ahead once the detail has arrived and the network is up.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.CustomerDetailPageMainBusinessTypeItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CustomerDetailDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.CustomerDetailPagePresenter;
import com.milavo.originsupp.presenter.impl.CustomerDetailPagePresenterImpl;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.CustomerDetailPageVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 用户详情
 *
 */
public class CustomerDetailPageActivity extends BaseActivity implements CustomerDetailPageVu {

	/**
	 * Built in initViewsAndEvents with this activity as both context and view, so its results come
	 * back through showDetailData and showMsg.
	 */
	private CustomerDetailPagePresenter customerDetailPagePresenter = null;
	
	private TextView customer_detail_page_name_tv,
					 customer_detail_page_phone_tv,
					 customer_detail_page_shop_name_tv,
					 customer_detail_page_shop_location_tv,
					 customer_detail_page_shop_address_tv,
					 customer_detail_page_shop_introduce_tv;
	
	private TextView customer_detail_page_shop_location1_tv = null;
	
	private TextView customer_detail_page_business_model_tv = null;
	
	private TextView customer_detail_page_business_type_tv;
	
	private TextView customer_detail_page_main_products_tv = null;
	
	private ExpandGridView customer_detail_page_main_business_classification_gv = null;
	
	private CommonAdapter commonAdapter = null;
	
	/**
	 * Only the starting, empty list given to the adapter; showDetailData hands the adapter the
	 * DTO's own category list instead of filling this one.
	 */
	private List<CustomerDetailDTO.CategorysEntity> categoryDatas = null;
	
	private TextView customer_detail_page_make_phone_tv = null;
	
	/**
	 * Stays empty until showDetailData copies the base mobile into it; it is the number passed to
	 * makePhone.
	 */
	private String phoneNumber = "";
	
	/**
	 * Filled from the "id" extra and used as the only argument to the presenter's getDetail call.
	 */
	private String id = "";
	
	/**
	 * Null until the first showDetailData call; onClick checks it so a tap before the detail loads
	 * places no call.
	 */
	private CustomerDetailDTO customerDetailDTO = null;
	
	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Reads the customer key the caller put under "id"; no null check is made on the bundle
		// here.
		id = extras.getString("id");
	}

	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_customer_detail_page;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	protected View getLoadingTargetView() {
		// The loading view is anchored on the name text view.
		return customer_detail_page_name_tv;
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
	protected void initViewsAndEvents() {
		customerDetailPagePresenter = new CustomerDetailPagePresenterImpl(this, this);
		customer_detail_page_name_tv = (TextView) findViewById(R.id.customer_detail_page_name_tv);
		customer_detail_page_phone_tv = (TextView) findViewById(R.id.customer_detail_page_phone_tv);
		customer_detail_page_shop_name_tv = (TextView) findViewById(R.id.customer_detail_page_shop_name_tv);
		customer_detail_page_shop_location1_tv = (TextView) findViewById(R.id.customer_detail_page_shop_location1_tv);
		customer_detail_page_shop_location_tv = (TextView) findViewById(R.id.customer_detail_page_shop_location_tv);
		customer_detail_page_shop_address_tv = (TextView) findViewById(R.id.customer_detail_page_shop_address_tv);
		customer_detail_page_shop_introduce_tv = (TextView) findViewById(R.id.customer_detail_page_shop_introduce_tv);
		customer_detail_page_business_model_tv = (TextView) findViewById(R.id.customer_detail_page_business_model_tv);
		customer_detail_page_business_type_tv = (TextView) findViewById(R.id.customer_detail_page_business_type_tv);
		customer_detail_page_main_products_tv = (TextView) findViewById(R.id.customer_detail_page_main_products_tv);
		customer_detail_page_make_phone_tv = (TextView) findViewById(R.id.customer_detail_page_make_phone_tv);
		customer_detail_page_main_business_classification_gv = (ExpandGridView) findViewById(R.id.customer_detail_page_main_business_classification_gv);
		categoryDatas = new ArrayList<CustomerDetailDTO.CategorysEntity>();
		// The adapter has a single row type: every category entry, whatever its content, is drawn
		// by a new CustomerDetailPageMainBusinessTypeItem.
		commonAdapter = new CommonAdapter<CustomerDetailDTO.CategorysEntity>(categoryDatas) {
			
			@Override
			@NonNull
			public AdapterItem createItem(Object o) {
				return new CustomerDetailPageMainBusinessTypeItem();
			}
		};
		customer_detail_page_main_business_classification_gv.setAdapter(commonAdapter);
		// The title comes first, then the detail request for the stored id; the detail shows up
		// later in showDetailData.
		customerDetailPagePresenter.getTitle();
		customerDetailPagePresenter.getDetail(id);
		// Only the call button is registered here; other taps reach onClick through the base
		// class.
		customer_detail_page_make_phone_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.customer_detail_page_make_phone_tv://拨打电话
				// Three cases: network up and DTO loaded calls makePhone with the number and the
				// DTO's two ids; network up but no DTO breaks and does nothing; no network falls
				// through to the toast.
				if(NetUtils.isNetworkAvailable(mContext)){
					if (customerDetailDTO != null) {
						customerDetailPagePresenter.makePhone(phoneNumber, customerDetailDTO.getBusinessId(), customerDetailDTO.getCustMemberId());
					}
					break;
				}
				
				Toast.makeText(this, "请检查网络是否打开", Toast.LENGTH_SHORT).show();
			break;
			default:
			break;
		}
		// Runs after the switch for every click, so the base class still handles its own buttons
		// such as the title bar ones.
		super.onClick(v);
	}
	
	@Override
	public void showDetailData(CustomerDetailDTO customerDetailDTO) {
		// Kept so onClick can pass the business and member ids when calling.
		this.customerDetailDTO = customerDetailDTO;
		phoneNumber = customerDetailDTO.getBaseMobile();
		
		customer_detail_page_name_tv.setText(customerDetailDTO.getRealName());
		customer_detail_page_phone_tv.setText(customerDetailDTO.getBaseMobile());
		customer_detail_page_shop_name_tv.setText(customerDetailDTO.getShopsName());
		customer_detail_page_shop_location1_tv.setText(customerDetailDTO.getMarketName());
		// The three parts are joined with no separator, e.g. province "A", city "B", area "C"
		// shows as "ABC".
		customer_detail_page_shop_location_tv.setText(customerDetailDTO.getProvinceName() + customerDetailDTO.getCityName() + customerDetailDTO.getAreaName());
		customer_detail_page_shop_address_tv.setText(customerDetailDTO.getAddress());
		customer_detail_page_shop_introduce_tv.setText(customerDetailDTO.getShopsDesc());
		customer_detail_page_business_model_tv.setText(customerDetailDTO.getBusinessModelStr());
		customer_detail_page_business_type_tv.setText(customerDetailDTO.getManagementTypeStr());
		customer_detail_page_main_products_tv.setText(customerDetailDTO.getMainProduct());
		// Replacing the adapter data and then notifying makes the grid redraw with the new
		// categories.
		commonAdapter.setData(customerDetailDTO.getCategorys());
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void showMsg(String string) {
		// Presenter messages are shown as short toasts through the base class.
		showToast(string);
	}

}
