/*
 * Lets the user pick goods that are on sale, browsing by category in one list and ticking goods in
 * a second list topped by a select-all header. Goods chosen earlier arrive in the extras under
 * "selectGoodLists" and are given to the presenter before it loads the goods. The presenter then
 * drives the screen through the view callbacks: it shows or hides the lists, the header and the
 * no-data, no-network and server-busy panels, and it sets the select-all box. The title's finish
 * button and both retry buttons reach the presenter through onClick.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OnSaingContentItem;
import com.milavo.originsupp.adapter.OnSaingTypeItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.OnSalingPresenter;
import com.milavo.originsupp.presenter.impl.OnSalingPresenterImpl;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.RcvAdapterWrapper;
import com.milavo.originsupp.vu.OnSalingVu;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class OnSalingActivity extends BaseActivity implements OnSalingVu, OnSaingTypeItem.ClickTypeI, OnSaingContentItem.OnSalingContentClickI {
	private OnSalingPresenter onSalingPresenter = null;
	private RecyclerView on_saling_type_rv; // 种类
	private RecyclerView on_saling_content_rv; // 内容
	private View headView = null; // 商品列表的头部
	private CheckBox head_view_on_saling_select_all_cb = null; // 选择全部的checkBox
	private Bundle bundle = null; // 传入的参数，含已选商品
	private LinearLayout on_saling_ll = null;
	// 初始化提示页面
	private LinearLayout load_not_data = null;
	private LinearLayout load_not_net = null;
	private TextView reload_not_net_btn = null;
	private LinearLayout load_service_busy = null;
	private TextView reload_service_busy_btn = null;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// The extras are kept whole and read in initViewsAndEvents, where the selected goods are
		// taken out.
		bundle = extras;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_on_saling;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		// The loading state is laid over the category list.
		return on_saling_type_rv;
	}

	@Override
	protected void initViewsAndEvents() {
		load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
		load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
		reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
		reload_not_net_btn.setOnClickListener(this);
		load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
		reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
		reload_service_busy_btn.setOnClickListener(this);
		onSalingPresenter = new OnSalingPresenterImpl(this, this);
		on_saling_type_rv = (RecyclerView) findViewById(R.id.on_saling_type_rv);
		on_saling_content_rv = (RecyclerView) findViewById(R.id.on_saling_content_rv);
		on_saling_ll = (LinearLayout) findViewById(R.id.on_saling_ll);
		// The header is inflated without a parent and is not added to the layout here; the
		// presenter receives it in initRecyclerView.
		headView = LayoutInflater.from(mContext).inflate(R.layout.head_view_on_saling, null, false);
		//选择全部的checkBox
		head_view_on_saling_select_all_cb = (CheckBox) headView.findViewById(R.id.head_view_on_saling_select_all_cb);

		onSalingPresenter.getTitle();
		// Order here: the lists and header are set up first, then the previously selected goods
		// are set, then the fetch of on-sale goods starts.
		onSalingPresenter.initRecyclerView(on_saling_type_rv, on_saling_content_rv, headView);
		// 获取数据
		SelectedGoodBean selectedGoodBean = (SelectedGoodBean)bundle.getSerializable("selectGoodLists");
		onSalingPresenter.setSelectedGood(selectedGoodBean);
		onSalingPresenter.toGetSaingGoodsList();

		// This is a click listener, not a checked-change listener, so the setChecked calls in
		// setSelectAllCBReset and setAllSelectedCBChecked do not trigger onSelectAllCurrentType;
		// only a user tap does.
		head_view_on_saling_select_all_cb.setOnClickListener(this);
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
	protected boolean isShowTitle() {
		// Asking whether to show the title also shows the finish button on the right, whose id is
		// handled in onClick.
		showRightBttton(UIUtils.getString(R.string.finish));
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, then this switch runs; ids not listed here get no
		// further action.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.base_common_title_right_tv:// 完成编辑按钮
				onSalingPresenter.selectAllFinish();
				break;
			case R.id.head_view_on_saling_select_all_cb:// 当前种类的全选操作
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// already the new state.
				onSalingPresenter.onSelectAllCurrentType(head_view_on_saling_select_all_cb.isChecked());
				break;
			case R.id.reload_not_net_btn: // 无网络情况下，点击重试的事件处理
				// Both retry buttons refetch the goods list the same way.
				onSalingPresenter.toGetSaingGoodsList();
				break;
			case R.id.reload_service_busy_btn: // 服务忙情况下，点击重试的操作
				onSalingPresenter.toGetSaingGoodsList();
				break;
		}
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void setRVAdapter(CommonRcvAdapter typeRcvAdapter, RcvAdapterWrapper contentRcvAdapter) {
		on_saling_type_rv.setAdapter(typeRcvAdapter);
		on_saling_content_rv.setAdapter(contentRcvAdapter);
	}

	// 重置全选按钮状态
	@Override
	public void setSelectAllCBReset() {
		head_view_on_saling_select_all_cb.setChecked(false);
	}

	@Override
	public void showTypeRV(int visiable) {
		on_saling_type_rv.setVisibility(visiable);
	}

	@Override
	public void showContentHeadView(int visiable) {
		headView.setVisibility(visiable);
	}

	@Override
	public void setAllSelectedCBChecked(boolean isAll) {
		head_view_on_saling_select_all_cb.setChecked(isAll);
	}

	@Override
	public void isHasSallingData(List<GoodsDTO> list) {

	}

	@Override
	public void showContentRV(int contentRVVisiable, int contentTipVisiable) {
		// The header and the list container are given the same visibility.
		headView.setVisibility(contentRVVisiable);
		on_saling_ll.setVisibility(contentRVVisiable);
	}

	/**
	 *  初始化提示页面
	 */
	@Override
	public void setShowNotDataImage(int visiable) {
		load_not_data.setVisibility(visiable);
	}

	@Override
	public void setShowNotNetImage(int visiable) {
		load_not_net.setVisibility(visiable);
	}

	@Override
	public void setShowServiceBusyImage(int visiable) {
		load_service_busy.setVisibility(visiable);
	}

	/**
	 *  种类列表点击
	 */
	@Override
	public void clickTypeMet(int position) {
		// Category taps go to the presenter by position.
		onSalingPresenter.handleTypeClickMet(position);
	}

	@Override
	public void click(int position, boolean isChecked) {
		// The header box's current state is passed along with the position and new state of the
		// toggled good.
		onSalingPresenter.handleContentClickMet(position,isChecked,head_view_on_saling_select_all_cb.isChecked());
	}

}
