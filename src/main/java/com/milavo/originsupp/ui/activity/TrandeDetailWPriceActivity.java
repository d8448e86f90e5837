/*
 * Shows one purchase request that is still open for quotes and lets the user start quoting on it.
 * getBundleExtras reads the purchase id and the user's goods count. initViewsAndEvents builds the
 * presenter, asks it for the title and the detail, and binds the views. The presenter answers
 * through getTradingDetailInfo, which fills the rows, hides empty ones and caches the shop and
 * goods fields. onClick later forwards those cached fields to the quoting screen, or shows a
 * dialog that sends the user to set up a shop or publish goods first.
 */
package com.milavo.originsupp.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.TrandeDetailWPricePresenter;
import com.milavo.originsupp.presenter.impl.TrandeDetailWPricePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.TrandeDetailWPriceVu;

/**
 * 交易详情待报价页面
 *
 */
public class TrandeDetailWPriceActivity extends BaseActivity implements TrandeDetailWPriceVu {

	/**
	 * Calls back into this activity through TrandeDetailWPriceVu: getTradingDetailInfo with the
	 * detail and showMsg with messages.
	 */
	private TrandeDetailWPricePresenter pricePresenter = null;
	private TextView trande_end_time,make_price_people,shop_name,
			shop_owner_people,shop_location,shop_address,
			purchase_goods,purchase_amount,standard_request,
			opoint_area,now_make_price_btn,other_content;
	private LinearLayout is_show_shopinfo,other_content_ll;

	private ImageView goods_img;
	private String purchaseId;
	/**
	 * These start as empty strings and are overwritten only when the detail response arrives.
	 * onClick bundles them as they are, so a tap before the response sends the empty values.
	 */
	private String userName = "",shopName = "",purchaseGoods = "",
			surplusDays = "",status = "",purchaseUnit = "";
	private Drawable person,company;
	/**
	 * Gates onClick: a value above 0 opens the quoting screen, while 0 leads to one of the two
	 * dialogs. Bundle.getInt gives 0 when the key is absent.
	 */
	private int totalGoodsNum;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// When extras are null, purchaseId stays null and totalGoodsNum stays 0.
		if(null!=extras){
			purchaseId = extras.getString("purchaseId");
			totalGoodsNum = extras.getInt("totalGoodsNum");
		}
	}
	
	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_trande_detail_wraitprice;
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
	protected void initViewsAndEvents() {
		// The activity is passed twice, as context and as view callback. The title and detail
		// requests go out before findViewById runs, so getTradingDetailInfo depends on the views
		// being bound before the presenter calls back.
		pricePresenter = new TrandeDetailWPricePresenterImpl(this,this);
		pricePresenter.getTitle();
		pricePresenter.getTradingDetail(purchaseId);
		
		trande_end_time = (TextView) findViewById(R.id.trande_end_time);
		make_price_people = (TextView) findViewById(R.id.make_price_people);
		is_show_shopinfo = (LinearLayout) findViewById(R.id.is_show_shopinfo);
		
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_owner_people = (TextView) findViewById(R.id.shop_owner_people);
		shop_location = (TextView) findViewById(R.id.shop_location);
		shop_address = (TextView) findViewById(R.id.shop_address);
		
		purchase_goods = (TextView) findViewById(R.id.purchase_goods);
		purchase_amount = (TextView) findViewById(R.id.purchase_amount);
		standard_request = (TextView) findViewById(R.id.standard_request);
		opoint_area = (TextView) findViewById(R.id.opoint_area);
		other_content_ll = (LinearLayout) findViewById(R.id.other_content_ll);
		other_content = (TextView) findViewById(R.id.other_content);
		
		goods_img = (ImageView) findViewById(R.id.goods_img);
		
		now_make_price_btn = (TextView) findViewById(R.id.now_make_price_btn);
		// The activity is the listener, so the tap arrives in this class's onClick.
		now_make_price_btn.setOnClickListener(this);
	}

	@Override
	protected View getLoadingTargetView() {
		return now_make_price_btn;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
		
	}

	@Override
	protected void onNetworkDisConnected() {
		
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		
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
	public void getTradingDetailInfo(TradeDetailDTO detailDTO) {
			// A null detail leaves every view as inflated, with all rows and the quote button
			// shown.
			if(null != detailDTO){
				if(null != detailDTO.getPurchase()){
					purchaseUnit = detailDTO.getPurchase().getPurchaseUnit();
					status = detailDTO.getPurchase().getStatus();
					purchaseGoods = detailDTO.getPurchase().getGoodsName();
					surplusDays = detailDTO.getPurchase().getSurplusDays();
					// surplusDays is inserted between fixed text, so "3" displays as 距离报价结束还剩3天.
					trande_end_time.setText("距离报价结束还剩"+detailDTO.getPurchase().getSurplusDays()+"天");
					make_price_people.setText(detailDTO.getPurchase().getPriceCount()+"人已报价");
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getGoodsName())){
						purchase_goods.setVisibility(View.GONE);
					}else{
						purchase_goods.setText(getString(R.string.purchase_goods,detailDTO.getPurchase().getGoodsName()));
					}
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getPurchaseCount())){
						purchase_amount.setVisibility(View.GONE);
					}else{
						// The count and unit are joined with no separator before formatting, so
						// "50" and "kg" become "50kg".
						purchase_amount.setText(getString(R.string.purchase_num,detailDTO.getPurchase().getPurchaseCount()+detailDTO.getPurchase().getPurchaseUnit()));
					}
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getSpecRequire())){
						standard_request.setVisibility(View.GONE);
					}else{
						standard_request.setText(getString(R.string.specification_requirements,detailDTO.getPurchase().getSpecRequire()));
					}
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getAreaName())){
						opoint_area.setVisibility(View.GONE);
					}else{
						opoint_area.setText(getString(R.string.oppoint_area,detailDTO.getPurchase().getAreaName()));
					}
					
					// The whole remark container is hidden, not only its text, so the label
					// disappears too.
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getRemark())){
						other_content_ll.setVisibility(View.GONE);
					}else{
						other_content.setText(detailDTO.getPurchase().getRemark());
					}
					if(CommonUtils.isEmpty(detailDTO.getPurchase().getGoodsImg())){
						goods_img.setVisibility(View.GONE);
					}else{
		    			Glide.with(mContext).load(detailDTO.getPurchase().getGoodsImg())
						.centerCrop()
						.crossFade()
						.into(goods_img);
					}
				}
				// setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
				// to its minimum size first; without them the icon would draw at zero size.
				Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_yellow_frame);
				leftDrawable.setBounds(0, 0,leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				if(null != detailDTO.getBusinessBaseinfo()){
					userName = detailDTO.getBusinessBaseinfo().getContact();
					shopName = detailDTO.getBusinessBaseinfo().getShopsName();
					if(CommonUtils.isEmpty(shopName)){
						shop_name.setVisibility(View.GONE);
					}else{
						shop_name.setText(detailDTO.getBusinessBaseinfo().getShopsName());
						shop_name.setCompoundDrawables(leftDrawable, null, null, null);
					}
					if(CommonUtils.isEmpty(userName)){
						shop_owner_people.setVisibility(View.GONE);
					}else{
						shop_owner_people.setText(userName);
					}
					if(CommonUtils.isEmpty(detailDTO.getBusinessBaseinfo().getMarketName())){
						shop_location.setVisibility(View.GONE);
					}else{
						shop_location.setText(getString(R.string.market_location,detailDTO.getBusinessBaseinfo().getMarketName()));
					}
					// Province, city and area are joined with nulls replaced by "". For example,
					// "A", null and "C" give "AC", and three nulls give "", which hides the row.
					String shopAddress=(detailDTO.getBusinessBaseinfo().getProvinceName()==null?"":detailDTO.getBusinessBaseinfo().getProvinceName())
							+(detailDTO.getBusinessBaseinfo().getCityName()==null?"":detailDTO.getBusinessBaseinfo().getCityName())
							+(detailDTO.getBusinessBaseinfo().getAreaName()==null?"":detailDTO.getBusinessBaseinfo().getAreaName());
					if(CommonUtils.isEmpty(shopAddress)){
						shop_address.setVisibility(View.GONE);
					}else{
						shop_address.setText(getString(R.string.current_address,shopAddress));
					}
					// The shop block is hidden only when name, contact, market and address are all
					// empty; any one present keeps it visible.
					if(CommonUtils.isEmpty(shopName) && CommonUtils.isEmpty(userName) && CommonUtils.isEmpty(detailDTO.getBusinessBaseinfo().getMarketName()) && CommonUtils.isEmpty(shopAddress)){
						is_show_shopinfo.setVisibility(View.GONE);
					}
				}else{
					is_show_shopinfo.setVisibility(View.GONE);
				}
				// Hides the quote button when status is non-empty and not "2". For example, "3"
				// hides it, while "2", "" or null keep it shown.
				if(!"2".equals(status) && !CommonUtils.isEmpty(status)){
					now_make_price_btn.setVisibility(View.GONE);
				}
			}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.now_make_price_btn:
			// surplusDays travels under the key "purchaseCycle"; the other keys match the field
			// names.
			if(totalGoodsNum > 0){
				Bundle bundle = new Bundle();
				bundle.putString("purchaseId", purchaseId);
				bundle.putString("shopName", shopName);
				bundle.putString("purchaseGoods", purchaseGoods);
				bundle.putString("purchaseUnit", purchaseUnit);
				bundle.putString("purchaseCycle", surplusDays);
				bundle.putString("status", status);
				bundle.putString("userName", userName);
				ActivityUtils.startActivity(mContext, MakePriceActivity.class,bundle,false);
			}else{
				// Without a business id the dialog leads to AddShopActivity; with one, it leads to
				// GoodCategoryActivity for a result with MainActivity.ADD_GOOD_REQUEST.
				if(CommonUtils.isEmpty(AccountHelper.getUser().getBusinessId())){
					DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
					.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
						@Override
						public void onClick(ChooseDialog dialog) {
							dialog.dismiss();
							ActivityUtils.startActivity(mContext, AddShopActivity.class, false);
						}
					}).show();
				}else{
					DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.get_publish_goods), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
					.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
						@Override
						public void onClick(ChooseDialog dialog) {
							dialog.dismiss();
							ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class,MainActivity.ADD_GOOD_REQUEST);
						}
					}).show();
				}
			}
			break;
		}
		// Runs after the switch for every click, so the base class still handles its own view ids.
		super.onClick(view);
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
	protected boolean isShowTitle() {
		return true;
	}
	
}
