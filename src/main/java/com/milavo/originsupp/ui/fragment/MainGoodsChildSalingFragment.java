/*
 * Shows the goods that are on sale as two linked lists: categories on the left and the products of
 * the chosen category on the right, both filled by a presenter through the GoodsListVu callbacks.
 * Loading starts in initViewsAndEvents, and pull-to-refresh, the two retry buttons, results from
 * the edit, price and stock screens, and several event-bus tags all start the same
 * toGetSaingGoodsList fetch again. Buttons on a product row call back into this fragment, which
 * opens the web detail page, the editor, a confirm dialog for selling out, or a pop-up for price
 * or stock. The productId field carries the chosen product from a row click to the later dialog
 * confirm or activity result, so that click must come first.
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
import com.milavo.originsupp.adapter.ProductInfoSalingItem;
import com.milavo.originsupp.adapter.SalingProductNameItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.HintDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.presenter.impl.MainGoodsChildSalingPresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.EditGoodsDetailsActivity;
import com.milavo.originsupp.ui.activity.PopActivty;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsListVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商品管理 子布局 销售中
 * 
 */
public class MainGoodsChildSalingFragment extends BaseLazyFragment implements GoodsListVu,ProductInfoSalingItem.BtnAlterItem,
																			ProductInfoSalingItem.BtnEditItem,ProductInfoSalingItem.BtnSoldOutItem,
																			ProductInfoSalingItem.OnClickItem, View.OnClickListener {
	
	/**
	 * Passed as the first argument of toGetSaingGoodsList on pull-down refresh; every other call
	 * in this class passes the literal 1 in that position too.
	 */
	public static final int PULL_DOWN_FLASH = 1;
	public static final int BUTTON_RETRY_FLASH = 0;
	/**
	 * Request codes for startActivityForResultF; onActivityResult tells the editor, price and
	 * stock pop-ups apart by these three distinct values.
	 */
	public static final int EDIT_REQUEST = 200;
	public static final int REQUEST_PRICE = 201;
	public static final int REQUEST_STOCK = 202;
	private MaterialRefreshLayout main_goods_saling_mrl = null;			/** 上拉下拉刷新用到的控件  水滴效果 **/
	private ListView main_goods_child_saling_left_categate_lv =null;
	private ListView main_goods_child_saling_right_content_lv = null;
	private LinearLayout ll_list = null;
	
	/** Presenter层 **/
	private MainGoodsChildSalingPresenter mainGoodsChildSalingPresenter;
	/**
	 * Categories backing the left list; onItemClick indexes into this list by the row position
	 * that was clicked.
	 */
	private List<GoodsDTO> goodsList = null;
	/**
	 * Products of one category, backing the right list; the field is repointed to a category's
	 * product list when that category is clicked.
	 */
	private List<GoodsDTO.ProductListEntity> goodsContentLists = null;
	private CommonAdapter salingContentAdapter;						/**    goodContentList_ListView适配器  **/
	private CommonAdapter salingCategateAdapter = null;				/** 左侧类别列表适配器 **/
	/**
	 * Set as text from the product's integer id when a sold-out or alter button is pressed, and
	 * read later by the dialog confirm or by onActivityResult, so it always refers to the most
	 * recent row button pressed.
	 */
	private String productId = null;
	/**
	 * Holds the value returned by the price or stock pop-up before it is sent to the presenter as
	 * a string.
	 */
	private Double lastValue=null;
	private HintDialog hintDialog = null;
	/**
	 * Result code from the editor screen: 2 means saved, 8 relisted, 9 delisted; any other value
	 * shows no toast but still refetches.
	 */
	private int tag;
	/**  没有数据 网络等不同情况流程**/
	private LinearLayout load_not_data			 = null;/** 数据加载无数据   ,当前页***/
	private TextView not_data_instruct			 = null;/** 数据为无的提示语 **/
	private LinearLayout load_not_net			 = null;/** 数据加载无网络情况 ,当前页**/
	private TextView reload_not_net_btn			 = null;/** 数据加载无网络的重试按钮**/
	private LinearLayout load_service_busy			 = null;/** 数据加载 服务器繁忙  ,当前页**/
	private TextView reload_service_busy_btn			 = null;/** 重试 **/
	
	@Override
	protected void onFirstUserVisible() {}

	@Override
	protected void onUserVisible() {}

	@Override
	protected void onUserInvisible() {}

	@Override
	protected View getLoadingTargetView() {
		// Hands the base class the left category list as the view to cover while loading.
		return main_goods_child_saling_left_categate_lv;
	}
	
	@Override
	protected void initViewsAndEvents() {

		// Created first because the adapters, listeners and the final fetch below all depend on
		// it.
		mainGoodsChildSalingPresenter = new MainGoodsChildSalingPresenterImpl(mContext, this);
		
		// Both lists start empty so the adapters can be built before any data arrives.
		goodsList = new ArrayList<>();
		goodsContentLists = new ArrayList<>();
		
		/**  没有数据 网络等不同情况流程**/
				load_not_data				=(LinearLayout) findViewById(R.id.load_not_data);/** 数据加载无数据**/
				not_data_instruct			=(TextView) findViewById(R.id.not_data_instruct);
				not_data_instruct.setText("暂无商品");
				load_not_net				=(LinearLayout) findViewById(R.id.load_not_net);/** 数据加载无网络情况**/
				reload_not_net_btn			=(TextView) findViewById(R.id.reload_not_net_btn);/** 数据加载无网络的重试按钮**/
				reload_not_net_btn.setOnClickListener(this);
				load_service_busy				=(LinearLayout) findViewById(R.id.load_service_busy);/** 数据加载 服务器繁忙**/
				reload_service_busy_btn			=(TextView) findViewById(R.id.reload_service_busy_btn);/** 重试**/
				reload_service_busy_btn.setOnClickListener(this);

		// Unlike the empty-state views above, the list and refresh widgets are looked up through
		// mContext rather than the fragment's own findViewById.
		ll_list = (LinearLayout) mContext.findViewById(R.id.ll_list_saling);
		main_goods_saling_mrl = (MaterialRefreshLayout) mContext.findViewById(R.id.main_customer_mrl1);
		main_goods_child_saling_left_categate_lv = (ListView) mContext.findViewById(R.id.main_goods_child_saling_left_categate_lv);
		main_goods_child_saling_right_content_lv = (ListView) mContext.findViewById(R.id.main_goods_child_saling_right_content_lv);
		
		salingCategateAdapter = new CommonAdapter<GoodsDTO>(goodsList) {

			@NonNull
			@Override
			public AdapterItem createItem(Object type) {
				return new SalingProductNameItem();
			}
		};

		salingContentAdapter = new CommonAdapter<GoodsDTO.ProductListEntity>(goodsContentLists) {

			@NonNull
			@Override
			public AdapterItem createItem(Object type) {
				// Each product row gets this fragment four times, once for each button or click
				// interface it implements, so all row actions come back here.
				return new ProductInfoSalingItem(mContext,MainGoodsChildSalingFragment.this,MainGoodsChildSalingFragment.this,MainGoodsChildSalingFragment.this,MainGoodsChildSalingFragment.this);
			}

		};

		main_goods_child_saling_left_categate_lv.setAdapter(salingCategateAdapter);
		main_goods_child_saling_right_content_lv.setAdapter(salingContentAdapter);

		/** 二级列表点击事件 **/
		main_goods_child_saling_left_categate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Swaps the right-hand data for the clicked category's products; setData
						// is needed because the adapter still holds the previous list reference.
						goodsContentLists = goodsList.get(position).getProductList();
						salingContentAdapter.setData(goodsContentLists);
						salingContentAdapter.notifyDataSetChanged();

					}
				});
		
		
		/**  刷新控件的监听 **/
		main_goods_saling_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
			
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

			}
			
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				
					// An empty business id means no shop exists yet, so instead of loading, the
					// user is offered a dialog that opens AddShopActivity.
					if ("".equals(AccountHelper.getUser().getBusinessId())) {
						
						DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), 
															UIUtils.getString(R.string.sure),
															UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
							
								@Override
								public void onClick(ChooseDialog dialog) {
									dialog.dismiss();

									ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
								}
							}).show();
						
						// Ends the spinner right away, because no fetch is started on this path
						// that could end it later through setRefreshStatus.
						main_goods_saling_mrl.finishRefresh();
					} else {/**  刷下拉数据 **/
						
						// Posts the tag this fragment also subscribes to in updateSaling, so
						// wherever this fragment is registered on the bus the post also triggers a
						// toGetSaingGoodsList(1, 1) call as well as the direct fetch below.
						EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_all_pager_data");
						mainGoodsChildSalingPresenter.toGetSaingGoodsList(PULL_DOWN_FLASH, 1);
					}
			}
		});

		// initialized is called before the first fetch; the fetch arguments 1, 0 are the same ones
		// the retry buttons and the refresh events use.
		mainGoodsChildSalingPresenter.initialized();/**  初始化 **/
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}
	/** 重试按钮点击 **/
	@Override
	public void onClick(View v) {
		// Both retry buttons refetch only when the network is available; otherwise they show a
		// toast and return before super.onClick runs.
		switch (v.getId()) {
		case R.id.reload_not_net_btn: /** 暂无网络重试按钮 **/
			if(!NetworkUtils.isNetworkAvailable()){
				showToast(UIUtils.getString(R.string.check_net_reload));
				return;
			}
			mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
			break;
		case R.id.reload_service_busy_btn: /** 服务器繁忙重试按钮 **/
			if(!NetworkUtils.isNetworkAvailable()){
				showToast(UIUtils.getString(R.string.service_busy));
				return;
			}
			mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_goods_saling;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);

	}

	/**
	 * The int arguments here and in the methods below are passed straight to setVisibility, so the
	 * presenter sends View.VISIBLE, INVISIBLE or GONE.
	 */
	@Override
	public void setLeftListViewVisiableMet(int num) {
		main_goods_child_saling_left_categate_lv.setVisibility(num);
	}

	@Override
	public void isHideMaterialRefreshLayout(int num) {
		main_goods_saling_mrl.setVisibility(num);
	}

	/**  没有数据 网络等不同情况流程**/
	@Override
	public void setShowNotDataImage(int num) {
		load_not_data.setVisibility(num);
		
	}
	/**  没有数据 网络等不同情况流程**/
	@Override
	public void setShowNotNetImage(int num) {
		load_not_net.setVisibility(num);
	}
	/**  没有数据 网络等不同情况流程**/
	@Override
	public void setShowServiceBusyImage(int num) {
		load_service_busy.setVisibility(num);
	}

	/**  刷新控件的加载状态 **/
	@Override
	public void setRefreshStatus() {
		main_goods_saling_mrl.finishRefresh();
	}
	/**  显示类别和内容的数据 **/
	@Override
	public void showCatagateAndContentData(List<GoodsDTO.ProductListEntity> infoList,List<GoodsDTO> listBooks, int totalGoodsNum) {
		
		/** 商品数量大于20  **/
		if (totalGoodsNum>20) {/** 这里右侧的listview总数由左侧listview中数据的第一个数据里的产品的数量控制 **/

			// Only this branch replaces goodsList, so onItemClick indexes the list passed in here.
			this.goodsList = listBooks;			/** 数据赋值 **/
			main_goods_child_saling_left_categate_lv.setItemChecked(0, true);	/** 选中第一条item **/
			// Calls listBooks.get(0), so this branch expects at least one category.
			salingContentAdapter.setData(listBooks.get(0).getProductList());/** 商品内容适配器初始对    根据个数 **/
			salingCategateAdapter.setData(listBooks);									/** 商品类别适配器初始对      根据个数 **/
			salingCategateAdapter.notifyDataSetChanged();
			salingContentAdapter.notifyDataSetChanged();
		} else {
			salingContentAdapter.setData(infoList);							/** 商品内容适配器初始对       根据个数 **/
			salingCategateAdapter.setData(listBooks);									/** 商品类别适配器初始对       根据个数 **/
			salingCategateAdapter.notifyDataSetChanged();
			salingContentAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void upAndDownSuccess() {
		showToast(UIUtils.getString(R.string.down_goods_sucess));
		// After a product is taken off sale, this list is refetched and the delisted-goods page is
		// told to update through the tag_update_down_goods event.
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
		/**  通知已下架页更新数据 **/
		EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_down_goods");
	}

	
	/** 商品条目点击，打开商品详情 */
	@Override
	public void clickItem(GoodsDTO.ProductListEntity infoListDTO){
		// The detail page is a web page: the product id, a fixed fromCode of 4 and the member id
		// are appended as query parameters to MyApp.H5_HEAD_URL.
		String url = MyApp.H5_HEAD_URL+"product/getProductByProdId?productId="+infoListDTO.getProductId()
				+"&fromCode=4&userId="+AccountHelper.getMemberId();
		  Intent intent=new Intent(mContext,WebViewActivity.class);
	        intent.putExtra("extras_title", UIUtils.getString(R.string.goods_details));
	        intent.putExtra("extras_url", url);
			// The entity itself is passed along with the URL so the web screen receives the
			// product data as well.
			intent.putExtra("info", infoListDTO);/**  产品信息传递 **/
			intent.putExtra("isShopPage",true);
	       mContext.startActivity(intent);	
	}

	@Override
	public void clickBtnEditItem(GoodsDTO.ProductListEntity infoListDTO) {
		Bundle bun = new Bundle();
		bun.putSerializable("entity", infoListDTO);
		
		/** 商品处于促销活动时提示 **/
		if("0".equals(infoListDTO.getPromotion())){
					// Only a promotion value of exactly "0" opens the editor; any other value,
					// null included, shows the promotion hint dialog instead, because "0".equals
					// is null-tolerant.
					ActivityUtils.startActivityForResultF(this, mContext, EditGoodsDetailsActivity.class, bun, EDIT_REQUEST);
		}else{
			hintDialog = new HintDialog(mContext);
			hintDialog.setContentText1(UIUtils.getString(R.string.dialog_chanxiao_hint1));
			hintDialog.setContentText2(UIUtils.getString(R.string.dialog_chanxiao_hint2));
			hintDialog.show();
		}
	}

	@Override
	public void clickBtnSoldOutItem(GoodsDTO.ProductListEntity infoListDTO) {
		
		/** 售罄当前商品 **/
		productId=""+infoListDTO.getProductId();

		// The sell-out request goes out only after the user confirms; it sends "1" together with
		// the productId saved just above.
		DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_sold_out_goods), 
				UIUtils.getString(R.string.sure), 
				UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {

				@Override
				public void onClick(ChooseDialog dialog) {
					dialog.dismiss();
					
					mainGoodsChildSalingPresenter.upAndDown("1", productId);
				}
			}).show();
	}

	@Override
	public void clickBtnAlterItem(GoodsDTO.ProductListEntity infoListDTO) {
		/** 对商品进行库存或者修改价格的判断   **/
		productId=""+infoListDTO.getProductId();
		 
		// A stock count of "0" opens the pop-up with flag 6 for stock entry, answered with
		// REQUEST_STOCK; any other stock count opens it with flag 5 for price, answered with
		// REQUEST_PRICE.
		if("0".equals(infoListDTO.getStockCount())){
				Bundle bun = new Bundle();
				bun.putInt("flag", 6);
				if(!infoListDTO.getStockCount().equals("")){
					bun.putString("default_stock", infoListDTO.getStockCount());
				}
				bun.putInt("productId", infoListDTO.getProductId());
				bun.putString("unitName", infoListDTO.getUnitName());
				ActivityUtils.startActivityForResultF(this, mContext, PopActivty.class, bun, REQUEST_STOCK);
		}else{
			
				Bundle bun = new Bundle();
				bun.putInt("flag", 5);
				// The current price is given as the pop-up default only when it is not an empty
				// string.
				if(!infoListDTO.getPrice().equals("")){
					bun.putString("default_price", infoListDTO.getPrice());
				}
				bun.putInt("productId", infoListDTO.getProductId());
				ActivityUtils.startActivityForResultF(this, mContext, PopActivty.class, bun, REQUEST_PRICE);
		}
	}

	/** 修改价格成功**/
	@Override
	public void alterPriceSucess() {
		showToast(UIUtils.getString(R.string.alter_price_sucess));
		// Both success callbacks toast and then refetch, so the edited value shows in the list.
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}

	/** 修改库存成功**/
	@Override
	public void alterStockSucess() {
		showToast(UIUtils.getString(R.string.alter_stock_sucess));
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request checks are separate ifs, but because the codes differ, at most one
		// runs for a given result.
		if(requestCode==EDIT_REQUEST){
			switch (resultCode) {
			case Activity.RESULT_OK:
				// On RESULT_OK the editor is expected to return extras containing an int under
				// "tag".
				tag = data.getExtras().getInt("tag");
				if(tag==2){/** 保存成功**/
					showToast(UIUtils.getString(R.string.save_goods_sucess));
				}else if(tag==8){/** 重新上架成功**/
					showToast(UIUtils.getString(R.string.up_goods_sucess));
				}else if(tag==9){/** 下架成功**/
					showToast(UIUtils.getString(R.string.down_goods_sucess));
				}
				mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
				break;

			default:
				break;
			}
		 }if(requestCode==REQUEST_PRICE){
			 switch (resultCode) {
				case Activity.RESULT_OK:
					// The value is read with a default of 0.0 and sent as text, so a price of 12.5
					// becomes "12.5".
					lastValue=data.getDoubleExtra("last_price", 0.0);
					mainGoodsChildSalingPresenter.alterPrice(productId, ""+lastValue);
					break;
		
				default:
					break;
				}
		 }if(requestCode==REQUEST_STOCK){
			 switch (resultCode) {
				case Activity.RESULT_OK:
					// The stock pop-up's result is read under the "last_price" key too, and a
					// whole number comes out with a decimal, so a stock of 3 is sent as "3.0".
					lastValue=data.getDoubleExtra("last_price", 0.0);
					mainGoodsChildSalingPresenter.alterStock(productId, ""+lastValue);
					break;
		
				default:
					break;
				}
		 }
	}

	public static MainGoodsChildSalingFragment getInstance() {
		// An empty argument bundle is attached; the fragment reads nothing from its arguments.
		MainGoodsChildSalingFragment fragment = new MainGoodsChildSalingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	/** 待审核商品上传后刷新列表**/
	@Subscriber(tag = "tag_upload_audit_goods")
	private void updateDownGoods(EventUploadAddGoods info) {
		// These event-bus subscribers each refetch with arguments 1, 0, except updateSaling, which
		// passes 1, 1.
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}
	
	/** 商品下架后刷新列表**/
	@Subscriber(tag = "tag_update_down_goods")
	private void updateGoodsListFromSaling(EventUploadAddGoods info) {
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}
	
	/** 更新所有页面数据**/
	@Subscriber(tag = "tag_update_all_pager_data")
	private void updateSaling(EventUploadAddGoods info) {
		// Runs in answer to the pull-down post in onRefresh as well as posts from other pages.
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 1);
	}

	/**  数据返回错误，要发出刷新 **/
	@Subscriber(tag = "tag_up_down_error")
	private void updateListBook(EventUploadAddGoods info) {

		// An error reported on this tag triggers a fresh fetch so the list matches the server
		// again.
		mainGoodsChildSalingPresenter.toGetSaingGoodsList(1, 0);
	}

}
