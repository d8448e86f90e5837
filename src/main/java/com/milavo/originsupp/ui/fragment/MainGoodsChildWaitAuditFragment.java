/*
 * Shows goods waiting for audit as two linked lists: groups on the left and the products of the
 * chosen group, or one flat sorted list, on the right. The presenter loads data and calls back
 * through the view methods here to switch the empty, no-network and server-busy panels, end the
 * refresh spinner and fill both adapters. Row buttons in the right list call back into this
 * fragment, which opens the editor or a web detail page, or confirms putting a product on sale.
 * Reloads come from pull-to-refresh, retry buttons, edit results and several event-bus tags.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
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
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ProductInfoWaitAuditItem;
import com.milavo.originsupp.adapter.SalingProductNameItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.CommonDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.HintDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.presenter.MainGoodsChildWaitAuditPresenter;
import com.milavo.originsupp.presenter.impl.MainGoodsChildWaitAuditPresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.EditGoodsDetailsActivity;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsListWaitAuditVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**货源-待审核*/
public class MainGoodsChildWaitAuditFragment extends BaseLazyFragment implements GoodsListWaitAuditVu, ProductInfoWaitAuditItem.BtnEditItem, ProductInfoWaitAuditItem.BtnSoldOutItem, ProductInfoWaitAuditItem.BtnStatusLLItem, ProductInfoWaitAuditItem.OnClickItem
{
	public static final int BUTTON_RETRY_FLASH = 0;
	public static final int PULL_DOWN_FLASH = 1;

	private MaterialRefreshLayout main_goods_saling_mrl = null;
	private ListView main_goods_child_wait_audit_left_categate_lv, main_goods_child_wait_audit_right_content_lv;
	
	/**
	 * Groups behind the left list; it is reassigned only when more than 20 goods are reported, and
	 * left-row clicks index into it.
	 */
	private List<GoodsDTO> goodsList = null;
	/**
	 * Products shown on the right; replaced whenever a left row is clicked.
	 */
	private List<GoodsDTO.ProductListEntity> goodsInfoLists = null;
	private LinearLayout ll_list = null;

	private CommonAdapter goodsNameAdapter;
	private CommonAdapter goodsInfoAdapter;

	/**空白数据提示*/
	private LinearLayout load_not_data_wait_audit;
	private TextView not_data_wait_audit_instruct;
	
	private LinearLayout load_not_net_wait_audit; // 没有网络
	private TextView reload_not_net_wait_audit_btn; // 没有网络按钮

	private LinearLayout load_service_busy_wait_audit; // 服务器繁忙
	private TextView reload_service_busy_wait_audit_btn; // 服务器繁忙按钮
	
	private MainGoodsChildWaitAuditPresenter goodsListPresenter;
	CommonDialog dialog;
	/**
	 * Last "tag" extra read from an edit result; it picks which success toast is shown.
	 */
	private int tag;
	
	/**
	 * Request code used by both editor launches and the only code that onActivityResult acts on.
	 */
	public static final int EDIT_REQUEST = 200;
	public static final int REQUEST_PRICE = 201;
	private final int REQUEST_STOCK = 202;
	
	@Override
	protected View getLoadingTargetView()
	{
		// Anchors the base class's loading indicator on the left list.
		return main_goods_child_wait_audit_left_categate_lv;
	}

	@Override
	protected void initViewsAndEvents()
	{
		
		// The presenter gets this fragment as its view, so its results arrive through the
		// overridden view methods below.
		goodsListPresenter = new MainGoodsChildWaitAuditPresenterImpl(mContext, this);
		
		goodsList = new ArrayList<GoodsDTO>();
		goodsInfoLists = new ArrayList<GoodsDTO.ProductListEntity>();

		load_not_data_wait_audit=(LinearLayout)findViewById(R.id.load_not_data_wait_audit);
		not_data_wait_audit_instruct=(TextView)findViewById(R.id.not_data_wait_audit_instruct);
		not_data_wait_audit_instruct.setText("暂无商品");
		load_not_net_wait_audit=(LinearLayout)findViewById(R.id.load_not_net_wait_audit);
		reload_not_net_wait_audit_btn=(TextView)findViewById(R.id.reload_not_net_wait_audit_btn);
		reload_not_net_wait_audit_btn.setOnClickListener(this);

		load_service_busy_wait_audit=(LinearLayout)findViewById(R.id.load_service_busy_wait_audit);
		reload_service_busy_wait_audit_btn=(TextView)findViewById(R.id.reload_service_busy_wait_audit_btn);
		reload_service_busy_wait_audit_btn.setOnClickListener(this);
		
		// These views are looked up on the host activity rather than on this fragment's own view,
		// so the activity layout must already contain them when this runs.
		ll_list = (LinearLayout)mContext.findViewById(R.id.ll_list_wait_audit);
		main_goods_saling_mrl = (MaterialRefreshLayout)mContext.findViewById(R.id.main_customer_mrl3);
		main_goods_child_wait_audit_left_categate_lv = (ListView) mContext.findViewById(R.id.main_goods_child_wait_audit_left_categate_lv);
		main_goods_child_wait_audit_right_content_lv = (ListView) mContext.findViewById(R.id.main_goods_child_wait_audit_right_content_lv);
		
		
		goodsNameAdapter = new CommonAdapter<GoodsDTO>(goodsList)
		{
			
			@Override
			@NonNull
			public AdapterItem createItem(Object type)
			{
				return new SalingProductNameItem();
			}
		};
		
		// Each row item gets this fragment four times, as its edit, sold-out, status and row-click
		// callback.
		goodsInfoAdapter = new CommonAdapter<GoodsDTO.ProductListEntity>(goodsInfoLists)
		{
			@Override
			@NonNull
			public AdapterItem createItem(Object type)
			{
				/**特别提醒注意： 此处必须写成MainGoodsChildWaitAuditFragment.this*/
    			return  new ProductInfoWaitAuditItem(mContext, MainGoodsChildWaitAuditFragment.this, MainGoodsChildWaitAuditFragment.this,MainGoodsChildWaitAuditFragment.this, MainGoodsChildWaitAuditFragment.this);
			}
		};
		main_goods_child_wait_audit_left_categate_lv.setAdapter(goodsNameAdapter);
		main_goods_child_wait_audit_right_content_lv.setAdapter(goodsInfoAdapter);
		
		main_goods_child_wait_audit_left_categate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Swaps the right list to the clicked group's products; the position must be valid
				// in goodsList.
				goodsInfoLists = goodsList.get(position).getProductList();
				goodsInfoAdapter.setData(goodsInfoLists);
				goodsInfoAdapter.notifyDataSetChanged();
			}
		});
		main_goods_saling_mrl.setMaterialRefreshListener(new MaterialRefreshListener()
		{
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
			{
				// An empty business id means no shop exists yet, so the user is offered shop
				// creation instead of a reload.
				if ("".equals(AccountHelper.getUser().getBusinessId()))
				{
					DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure),UIUtils.getString(R.string.cancel))
							.setConfirmClickListener(new ChooseDialog.OnZxxClickListener()
							{
								@Override
								public void onClick(ChooseDialog dialog)
								{
									dialog.dismiss();
									ActivityUtils.startActivity(mContext, AddShopActivity.class,false);
								}
							}).show();
					// No request is made on this path, so the spinner is stopped here or it would
					// keep spinning.
					main_goods_saling_mrl.finishRefresh();
				} else
				{
					// This fragment also subscribes to this tag, so the post leads to a second
					// reload with the same arguments as the next line.
					EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_all_pager_data");
					goodsListPresenter.toGetWaitAuditGoodsList(2, 1, false);
				}
				
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
			{
 
			}
		});
		// The presenter is initialized before the first load; the first load passes 0 as the
		// second argument, unlike pull-to-refresh.
		goodsListPresenter.initialized();
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
	}

	@Override
	public void onClick(View v)
	{
		// Both retry buttons check the network first; without a network they show a toast and
		// return before super.onClick runs.
		switch (v.getId()) {
		case R.id.reload_not_net_wait_audit_btn:
			if (!NetworkUtils.isNetworkAvailable()) {
				this.showToast(UIUtils.getString(R.string.check_net_reload));
				return;
			}
			goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
			break;
			
		case R.id.reload_service_busy_wait_audit_btn:
			if (!NetworkUtils.isNetworkAvailable()) {
				this.showToast(UIUtils.getString(R.string.service_busy));
				return;
			}
			goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
			
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onFirstUserVisible()
	{

	}

	@Override
	protected void onUserVisible()
	{

	}

	@Override
	protected void onUserInvisible()
	{
		
	}

	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.fragment_goods_wait_audit;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {}

	@Override
	protected boolean isBindEventBusHere()
	{
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog()
	{
		return true;
	}

	public static MainGoodsChildWaitAuditFragment getInstance()
	{
		MainGoodsChildWaitAuditFragment fragment = new MainGoodsChildWaitAuditFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void showMsg(String msg)
	{
		this.showToast(msg);
	}

	@Override
	public void setLeftListViewVisiableMet(int visiable)
	{
		main_goods_child_wait_audit_left_categate_lv.setVisibility(visiable);
	}

	@Override
	public void isHideMaterialRefreshLayout(int ishide)
	{
		main_goods_saling_mrl.setVisibility(ishide);
	}

	@Override
	public void setShowNotDataImage(int visiable)
	{
		load_not_data_wait_audit.setVisibility(visiable);
	}

	@Override
	public void setShowNotNetImage(int visiable)
	{
		load_not_net_wait_audit.setVisibility(visiable);
	}

	@Override
	public void setShowServiceBusyImage(int visiable)
	{
		load_service_busy_wait_audit.setVisibility(visiable);
	}
	
	@Override
	public void setRefreshStatus()
	{
		main_goods_saling_mrl.finishRefresh();
	}

	@Override
	public void showCatagateAndContentData(List<GoodsDTO.ProductListEntity> goodsContentLists, List<GoodsDTO> goodsDTOs,int totalGoodsNum)
	{
		// Above 20 goods the grouped view is used: the first group is pre-checked and its products
		// fill the right list, and goodsContentLists is ignored. goodsDTOs needs at least one
		// entry here, or get(0) throws.
		if (totalGoodsNum>20) {
			goodsList = goodsDTOs;
			main_goods_child_wait_audit_left_categate_lv.setItemChecked(0, true);
			goodsInfoAdapter.setData(goodsDTOs.get(0).getProductList());
			goodsNameAdapter.setData(goodsDTOs);
			goodsInfoAdapter.notifyDataSetChanged();
			goodsNameAdapter.notifyDataSetChanged();
		}else {
			// Flat mode, first pass: sorts by update-time string in descending order, so the item
			// whose string compares greatest comes first.
			Collections.sort(goodsContentLists, new Comparator<GoodsDTO.ProductListEntity>()
				{
					@Override
					public int compare(GoodsDTO.ProductListEntity c1, GoodsDTO.ProductListEntity c2)
					{
						return c2.getUpdateTimeString().compareTo(c1.getUpdateTimeString());
					}
				});
			// State "2" maps to sort key "1" and state "1" to "2"; other states keep whatever sort
			// key they already had.
			for (GoodsDTO.ProductListEntity i : goodsContentLists)
			{
				if (i.getState().equals("2"))
					i.setSortNum("1");
				else if (i.getState().equals("1"))
					i.setSortNum("2");
			}
			// Collections.sort is stable, so items with equal keys keep the time order from the
			// first pass. Example: A (state "1", time "b") and B (state "2", time "a") become A, B
			// after pass one, then B, A here.
			Collections.sort(goodsContentLists, new Comparator<GoodsDTO.ProductListEntity>()
			{
				@Override
				public int compare(GoodsDTO.ProductListEntity c1, GoodsDTO.ProductListEntity c2)
				{
					return c1.getSortNum().compareTo(c2.getSortNum());
				}
			});
			 
			goodsInfoAdapter.setData(goodsContentLists);
			goodsNameAdapter.setData(goodsDTOs);
			goodsInfoAdapter.notifyDataSetChanged();
			goodsNameAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void upAndDownSuccess()
	{
	}

	@Override
	public void clickItem(GoodsDTO.ProductListEntity infoListDTO)
	{
		// The detail page URL carries the product id, fromCode=4 and the member id; the entity
		// itself also rides in the intent as "info".
		String url = MyApp.H5_HEAD_URL + "product/getProductByProdId?productId=" + infoListDTO.getProductId() + "&fromCode=4" + "&userId=" + AccountHelper.getMemberId();
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("extras_title", UIUtils.getString(R.string.goods_details));
		intent.putExtra("extras_url", url);
		intent.putExtra("info", infoListDTO);
		intent.putExtra("isShopPage", true);
		mContext.startActivity(intent);
	}

	@Override
	public void clickBtnEditItem(GoodsDTO.ProductListEntity infoListDTO)
	{
		Bundle b = new Bundle();
		b.putSerializable("entity", infoListDTO);
		// Only promotion "0" opens the editor; any other value, including null, shows the two-line
		// hint dialog instead.
		if ("0".equals(infoListDTO.getPromotion())) {
			ActivityUtils.startActivityForResultF(this, mContext, EditGoodsDetailsActivity.class, b, EDIT_REQUEST);
		} else {
			hintDialog = new HintDialog(mContext);
			hintDialog.setContentText1(UIUtils.getString(R.string.dialog_chanxiao_hint1));  
			hintDialog.setContentText2(UIUtils.getString(R.string.dialog_chanxiao_hint2)); 
			hintDialog.show();
		}
		
	}
	
	@Override
	public void clickBtnStatusLLItem(GoodsDTO.ProductListEntity infoListDTO)
	{
		Bundle b = new Bundle();
		b.putSerializable("entity", infoListDTO);
		// Unlike the edit button, the status area opens the editor with no promotion check.
		ActivityUtils.startActivityForResultF(this, mContext, EditGoodsDetailsActivity.class, b, EDIT_REQUEST);
	}

	private HintDialog hintDialog =null;

	private String productId = null;
	@Override
	public void clickBtnSoldOutItem(final GoodsDTO.ProductListEntity infoListDTO) {
		// Kept in a field so the confirm listener below can read it when the user taps later.
		productId = infoListDTO.getProductId()+"";

		dialog = new  CommonDialog(mContext);
	 
		// The dialog is shown first and gets its title and listeners afterwards.
		dialog.show();
		dialog.setTitle("确认上架该商品吗");
		dialog.setSureButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only state "2" sends the on-sale request, but the reload and the event post
				// below run for every state.
				if (infoListDTO.getState().equals("2")) {
					goodsListPresenter.upAndDown("2",productId);
				}
				goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
				// Tells other pages under this tag that this product's status may have changed.
				EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_audit_from_bohui_goods");
				dialog.dismiss();
			}});

		dialog.setCancelButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the result must carry extras holding "tag". Tags 2, 8 and 9 pick the toast,
		// and any OK result reloads the list.
		if (requestCode == EDIT_REQUEST)
		{
			switch (resultCode)
			{
				case Activity.RESULT_OK:
					tag = data.getExtras().getInt("tag");
					if (tag == 2) //保存成功
					{
						showToast(UIUtils.getString(R.string.save_goods_sucess));
					} else if (tag == 8) //上架成功
					{
						showToast(UIUtils.getString(R.string.up_goods_sucess));
					} else if (tag == 9) //下架成功
					{
						showToast(UIUtils.getString(R.string.down_goods_sucess));
					}
					goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
					break;
			}
		}

	}
	
	/**
	 * Private handlers picked up by the event bus by tag; each reloads the list with the
	 * presenter.
	 */
	@Subscriber(tag = "tag_upload_audit_goods")
	private void updateDownGoods(EventUploadAddGoods mEventUploadAddGoods){
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
	}

	
	@Subscriber(tag = "tag_update_down_goods")
	private void updateGoodsListFromSaling(EventUploadAddGoods mEventUploadAddGoods) {
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
	}
	
	@Subscriber(tag = "tag_update_down_from_bohui_goods")
	private void updateGoodsListFromEditSave(EventUploadAddGoods mEventUploadAddGoods) {
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
		
	}
	
	/**
	 * Also reached from this fragment's own pull-to-refresh post, and uses 1 as the second
	 * argument like that path.
	 */
	@Subscriber(tag = "tag_update_all_pager_data")
	private void updateGoodsWaitAudit(EventUploadAddGoods mEventUploadAddGoods) {
		goodsListPresenter.toGetWaitAuditGoodsList(2, 1, false);
	}
	
	@Subscriber(tag = "tag_up_down_error")
	private void updateListBook(EventUploadAddGoods mEventUploadAddGoods){
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, false);
	}
	
	/**
	 * The only load here that passes true as the third argument.
	 */
	@Subscriber(tag = "tag_update_wait_audit")
	private void addGoods(EventUploadAddGoods mEventUploadAddGoods){
		goodsListPresenter.toGetWaitAuditGoodsList(2, 0, true);
	}
	
}
