/*
 * Lets the user search a customer list by keyword and page through the results. The search button,
 * the error view and pull-to-refresh reset currentPage to 1 and ask the presenter for page one.
 * Load-more increments currentPage and requests the next page, each time with the fixed string
 * "time" as the second argument. The presenter answers through showContent, addData or
 * showEmptyLayout, which swap, append to or clear recordList, the list the adapter draws and
 * onItemClick indexes into. Tapping a row opens the customer detail page with that row's id.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MainCustomerItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.MainCustomerDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.SearchPresenter;
import com.milavo.originsupp.presenter.impl.SearchPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.SearchVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class SearchActivity extends BaseActivity implements SearchVu, AdapterView.OnItemClickListener, MainCustomerItem.CallPhoneI {
	private SearchPresenter searchPresenter = null;
	private ClearEditText search_et=null;
	private MaterialRefreshLayout search__mrl = null;
	private ListView search_lv = null;
	private TextView search_sure_tv = null;
	/**
	 * 1-based page index shared by every request; only onRefreshLoadMore increments it, and every
	 * other entry point resets it to 1.
	 */
	private int currentPage = 1;
	private CommonAdapter commonAdapter=null;
	/**
	 * Backs the adapter and the onItemClick lookups; after showContent this refers to the list the
	 * presenter passed in, which addData and showEmptyLayout then mutate.
	 */
	private List<MainCustomerDTO.RecordListEntity> recordList=null;
	private LinearLayout search_root_view=null;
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
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_search;
	}

	@Override
	public int initExtraLayout() {
		return R.layout.head_view_search;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		return search_root_view;
	}

	@Override
	protected void initViewsAndEvents() {
		searchPresenter = new SearchPresenterImpl(this,this);
		searchPresenter.getTitle();
		search_root_view = (LinearLayout) findViewById(R.id.search_root_view);
		search_et = (ClearEditText) findViewById(R.id.search_et);
		search_sure_tv = (TextView) findViewById(R.id.search_sure_tv);
		search__mrl = (MaterialRefreshLayout) findViewById(R.id.search__mrl);
		search_lv = (ListView) findViewById(R.id.search_lv);
		search_sure_tv.setOnClickListener(this);
		recordList=new ArrayList<>();
		// Every row gets a new MainCustomerItem built with this activity, which also implements
		// MainCustomerItem.CallPhoneI; callPhone below forwards such requests to the presenter.
		commonAdapter = new CommonAdapter<MainCustomerDTO.RecordListEntity>(recordList) {

			@NonNull
			@Override
			public AdapterItem createItem(Object o) {
				return new MainCustomerItem(SearchActivity.this);
			}
		};
		search_lv.setAdapter(commonAdapter);
		search__mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				currentPage = 1;
				searchPresenter.getSupCustListMet(search_et.getEditableText().toString(), "time",currentPage);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Increments before requesting, so after page 1 a load-more asks for page 2;
				// nothing in this class moves the counter back if that request fails.
				currentPage++;
				searchPresenter.getSupCustListMet(search_et.getEditableText().toString(),"time",currentPage);
			}
		});
		search_lv.setOnItemClickListener(this);
	}

	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_sure_tv:
			currentPage = 1;
			// The search button goes through onSearch, while the retry path below calls
			// getSupCustListMet directly; both start at page 1.
			searchPresenter.onSearch(search_et.getEditableText().toString(), "time", currentPage );
			break;
		// A click on the load-error container retries the current keyword from page 1.
		case R.id.load_error_container_ll:
			currentPage=1;
			searchPresenter.getSupCustListMet(search_et.getEditableText().toString(),"time",currentPage);
			break;
		}
		// The base click handling runs after this switch.
		super.onClick(v);
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void finishActivity(Intent resultIntent) {
		setResult(RESULT_OK,resultIntent);
		finish();
	}

	@Override
	public void setRefreshAndLoadMoreStatus() {
		// Ends both the refresh and the load-more indicators, whichever one was running.
		search__mrl.finishRefresh();
		search__mrl.finishRefreshLoadMore();
	}

	@Override
	public void setRefreshAndLoadMoreStatusEnable(boolean status) {
		// One flag drives both load-more and the whole refresh layout, so pull-to-refresh is
		// switched off together with load-more.
		search__mrl.setLoadMore(status);
		search__mrl.setEnabled(status);
	}

	@Override
	public void showContent(List<MainCustomerDTO.RecordListEntity> recordNewList) {
		// Replaces rather than copies: recordList now refers to the list passed in, so later
		// addData calls grow that same list.
		recordList=recordNewList;
		commonAdapter.setData(recordList);
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void addData(List<MainCustomerDTO.RecordListEntity> recordNewList) {
		// Appends the next page to the current rows, for example 20 rows plus a 20-row page gives
		// 40, then rebinds the adapter.
		recordList.addAll(recordNewList);
		commonAdapter.setData(recordList);
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void showEmptyLayout() {
		// Clears in place, so if showContent ran earlier, the list the presenter passed there is
		// emptied too.
		recordList.clear();
		commonAdapter.setData(recordList);
		commonAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle=new Bundle() ;
		// position indexes recordList directly, so it must match the adapter's rows; the detail
		// page receives only the id under the key "id".
		bundle.putString("id", recordList.get(position).getId());
		ActivityUtils.startActivity(mContext,CustomerDetailPageActivity.class,bundle,false);
	}

	@Override
	public void callPhone(String phoneNumber, String businessId,String b_memberId) {
		searchPresenter.onCallPhone(phoneNumber,businessId,b_memberId);
	}
}
