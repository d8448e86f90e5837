/*
 * Shows one purchase request together with the current user's quote on it, and lets the user
 * change that quote or phone the business that posted it. initViewsAndEvents hands the purchase id
 * to a presenter. The presenter answers through getTradingDetailInfo and getUserInfo, which fill
 * the views and store the status, unit, business ids and member grade. Those stored values are
 * read later by onClick. After the price-editing screen returns, onActivityResult shows the new
 * price and remark, then posts an EventBus event with the tag "tag_update_make_price_list".
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.TradeDetailDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.TrandeDetailPresenter;
import com.milavo.originsupp.presenter.impl.TrandeDetailPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.TrandeDetailVu;

import org.simple.eventbus.EventBus;

public class TrandeDetailActivity extends BaseActivity implements TrandeDetailVu{
	/**
	 * Request code for the price-editing screen; onActivityResult reacts only to results that
	 * carry this code.
	 */
	public static final int ALTER_PRICE=100;

	private TextView trande_end_time;
	private TextView make_price_people;
	private TextView show_price;
	private TextView other_info;
	private LinearLayout other_info_ll;
	private LinearLayout alter_price_btn_ll;

	private TextView shop_name;
	private TextView shop_owner_people;
	private TextView shop_location;
	private TextView shop_address;

	private TextView purchase_goods;
	private TextView purchase_amount;
	private TextView standard_request;
	private TextView opoint_area;
	private LinearLayout other_content_ll;
	private TextView other_content;
	private ImageView goods_img;
	private TextView show_unit_txt;
	private TextView is_show_shopinfo_txt;
	private RelativeLayout is_show_shopinfo_ll;
	
	private TextView alter_price_btn;
	private TextView make_phone_btn;
	
	private String purchaseId;
	/**
	 * Read from the extras; the code tests only the values 1 and 2. With 2, both buttons are
	 * hidden, and the quote rows are hidden when no quote exists. Any value other than 1 shows the
	 * closed label.
	 */
	private int type;
	private TrandeDetailPresenter pricePresenter=null;
	private LinearLayout offer_price_ll;
	private String status;
	private String purchaseUnit;
	
	/**
	 * Stays empty until getUserInfo stores a grade, and that request is only sent when a member id
	 * is stored. While it is empty, the phone button shows the upgrade dialog instead of calling.
	 */
	String isMemberGrade="";
	private Drawable company,person;
	/**
	 * 该采购信息的商家的商家ID
	 */
	private String current_businessId;
	/**
	 * Member id of the posting business; it is passed to the presenter together with
	 * current_businessId when a call is placed.
	 */
	private String b_memberId;

	@Override
	protected void getBundleExtras(Bundle extras) {
		 // With null extras, type stays 0 and purchaseId stays null. The detail request is then
		 // sent with a null id.
		 if(extras!=null){
			 type=extras.getInt("type");
			 purchaseId=extras.getString("purchaseId");
		 }
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_trande_detail;
	}

	@Override
	protected View getLoadingTargetView() {
		// Returns the field as it stands; it is null until initViewsAndEvents has looked it up.
		return alter_price_btn;
	}

	@Override
	protected void initViewsAndEvents() {
		pricePresenter=new TrandeDetailPresenterImpl(this,this);
		pricePresenter.getTitle();
		pricePresenter.getTradingDetail(purchaseId);
		// User info is only requested when a member id is stored, because the grade it returns is
		// what gates calling.
		if(!CommonUtils.isEmpty(AccountHelper.getMemberId())){
		pricePresenter.getUserInfo(); 
		}
		
		alter_price_btn_ll=(LinearLayout)findViewById(R.id.alter_price_btn_ll);
		offer_price_ll=(LinearLayout)findViewById(R.id.offer_price_ll);
		trande_end_time=(TextView)findViewById(R.id.trande_end_time);
		make_price_people=(TextView)findViewById(R.id.make_price_people);
		show_price=(TextView)findViewById(R.id.show_price);
		other_info_ll=(LinearLayout)findViewById(R.id.other_info_ll);
		other_info=(TextView)findViewById(R.id.other_info);
		shop_name=(TextView)findViewById(R.id.shop_name);
		shop_owner_people=(TextView)findViewById(R.id.shop_owner_people);
		shop_location=(TextView)findViewById(R.id.shop_location);
		shop_address=(TextView)findViewById(R.id.shop_address);
		show_unit_txt=(TextView)findViewById(R.id.show_unit_txt);
		is_show_shopinfo_txt=(TextView)findViewById(R.id.is_show_shopinfo_txt);
		is_show_shopinfo_ll=(RelativeLayout)findViewById(R.id.is_show_shopinfo_ll);
		purchase_goods=(TextView)findViewById(R.id.purchase_goods);
		purchase_amount=(TextView)findViewById(R.id.purchase_amount);
		standard_request=(TextView)findViewById(R.id.standard_request);
		opoint_area=(TextView)findViewById(R.id.opoint_area);
		other_content_ll=(LinearLayout)findViewById(R.id.other_content_ll);
		other_content=(TextView)findViewById(R.id.other_content);
		goods_img=(ImageView)findViewById(R.id.goods_img);

		make_phone_btn=(TextView)findViewById(R.id.make_phone_btn);
		alter_price_btn=(TextView)findViewById(R.id.alter_price_btn);

		make_phone_btn.setOnClickListener(this);
		alter_price_btn.setOnClickListener(this);
		
		// Applied once at setup; later detail callbacks only hide more views and never show these
		// buttons again.
		if(type==2){
			alter_price_btn.setVisibility(View.GONE);
			make_phone_btn.setVisibility(View.GONE);
		}
	}
	@Override
	public void getTradingDetailInfo(TradeDetailDTO info) {
		// A null DTO leaves every view in its layout state; each section below is also skipped
		// when its part of the DTO is null.
		if(info!=null){
			if(info.getPurchase()!=null){
				status=info.getPurchase().getStatus();
				purchaseUnit=info.getPurchase().getPurchaseUnit();
				// The price suffix is built from the unit; for example, a unit of "kg" gives
				// "元/kg".
				show_unit_txt.setText("元/"+info.getPurchase().getPurchaseUnit());
				//报价人数
				make_price_people.setText(info.getPurchase().getPriceCount()+"人已报价");
				// Only type 1 with status "2" counts as open. Any other status in type 1 hides the
				// edit button, and any other type shows the closed label without touching the
				// button.
				if(type==1){
					if(!"2".equals(status)){
						alter_price_btn.setVisibility(View.GONE);
						trande_end_time.setText("报价已截止");
					} else {
						// An empty or "0" day count makes the countdown INVISIBLE, so it keeps its
						// space. For example, "5" gives "距离报价结束还剩5天".
						if(CommonUtils.isEmpty(info.getPurchase().getSurplusDays())||"0".equals(info.getPurchase().getSurplusDays())){
							trande_end_time.setVisibility(View.INVISIBLE);
						}else{
							trande_end_time.setText("距离报价结束还剩"+info.getPurchase().getSurplusDays()+"天");
						}
					}
				}else{
					trande_end_time.setText("报价已截止");
				}

				// Each optional field follows the same rule: when empty its row is hidden,
				// otherwise it is shown through a formatted string resource.
				if(CommonUtils.isEmpty(info.getPurchase().getGoodsName())){
					purchase_goods.setVisibility(View.GONE);
				}else{
					purchase_goods.setText(getString(R.string.purchase_goods,info.getPurchase().getGoodsName()));
				}
				if(CommonUtils.isEmpty(info.getPurchase().getPurchaseCount())){
					purchase_amount.setVisibility(View.GONE);
				}else{
					// Count and unit are joined with no separator; for example, "100" and "kg"
					// give "100kg".
					purchase_amount.setText(getString(R.string.purchase_num,info.getPurchase().getPurchaseCount()+info.getPurchase().getPurchaseUnit()));
				}
				if(CommonUtils.isEmpty(info.getPurchase().getSpecRequire())){
					standard_request.setVisibility(View.GONE);
				}else{
					standard_request.setText(getString(R.string.specification_requirements,info.getPurchase().getSpecRequire()));
				}
				if(CommonUtils.isEmpty(info.getPurchase().getAreaName())){
					opoint_area.setVisibility(View.GONE);
				}else{
					opoint_area.setText(getString(R.string.oppoint_area,info.getPurchase().getAreaName()));
				}
				if(CommonUtils.isEmpty(info.getPurchase().getRemark())){
					other_content_ll.setVisibility(View.GONE);
				}else{
					other_content.setText(info.getPurchase().getRemark());
				}
				if(CommonUtils.isEmpty(info.getPurchase().getGoodsImg())){
					goods_img.setVisibility(View.GONE);
				}else{
					Glide.with(mContext)
							.load(info.getPurchase().getGoodsImg())
							.centerCrop()
							.crossFade()
							.into(goods_img);
				}
			}

			// The quote's price and remark fall back to "0" and "未填写" when empty.
			if(info.getOfferPrice()!=null){
				if(CommonUtils.isEmpty(info.getOfferPrice().getOfferPrice())){
					show_price.setText("0");
				}else{
					show_price.setText(info.getOfferPrice().getOfferPrice());
				}
				if(CommonUtils.isEmpty(info.getOfferPrice().getRemark())){
					other_info.setText("未填写");
				}else{
					other_info.setText(info.getOfferPrice().getRemark());
				}
			} else {
				// When there is no quote, type 2 also hides the price row, the remark row and the
				// edit-button row. Other types still show the placeholders below.
				if(type==2){
					offer_price_ll.setVisibility(View.GONE);
					other_info_ll.setVisibility(View.GONE);
					alter_price_btn_ll.setVisibility(View.GONE);
				}

				show_price.setText("0");
				other_info.setText("未填写");
			}
			//首先获取到图片
			 Drawable leftDrawable=getResources().getDrawable(R.mipmap.icon_yellow_frame);
			//添加图片到指定是区域  
			leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());

			if(info.getBusinessBaseinfo()!=null){
				// Both ids are kept for the callPhone request made from onClick.
				current_businessId=info.getBusinessBaseinfo().getBusinessId();
				b_memberId=info.getBusinessBaseinfo().getMemberId();

				if(CommonUtils.isEmpty(info.getBusinessBaseinfo().getShopsName())){
					shop_name.setVisibility(View.GONE);
				}else{
					shop_name.setText(info.getBusinessBaseinfo().getShopsName());
					shop_name.setCompoundDrawables(leftDrawable,null,null,null);
				}
				if(CommonUtils.isEmpty(info.getBusinessBaseinfo().getContact())){
					shop_owner_people.setVisibility(View.GONE);
				}else{
					shop_owner_people.setText(info.getBusinessBaseinfo().getContact());
				}
				if(CommonUtils.isEmpty(info.getBusinessBaseinfo().getMarketName())){
					shop_location.setVisibility(View.GONE);
				}else{
					shop_location.setText(getString(R.string.market_location,info.getBusinessBaseinfo().getMarketName()));
				}
				// A null part becomes an empty string, and the parts are joined with no separator.
				// For example, province "A", city null and area "C" give "AC". If all three are
				// null the result is "" and the address row is hidden.
				String shopAddress=(info.getBusinessBaseinfo().getProvinceName()==null?"":info.getBusinessBaseinfo().getProvinceName())
						+(info.getBusinessBaseinfo().getCityName()==null?"":info.getBusinessBaseinfo().getCityName())
						+(info.getBusinessBaseinfo().getAreaName()==null?"":info.getBusinessBaseinfo().getAreaName());
				if(CommonUtils.isEmpty(shopAddress)){
					shop_address.setVisibility(View.GONE);
				}else{
					shop_address.setText(getString(R.string.current_address,shopAddress));
				}

				if(CommonUtils.isEmpty(info.getBusinessBaseinfo().getMobile())){
					make_phone_btn.setVisibility(View.GONE);
				}else{
					// The number travels on the view's tag and is read back in onClick. When the
					// number is empty the button is hidden, so it cannot be clicked.
					make_phone_btn.setTag(info.getBusinessBaseinfo().getMobile());
				}
				
				// The shop header and block are hidden only when all four displayed fields are
				// empty; the mobile number is not part of this test.
				if(CommonUtils.isEmpty(info.getBusinessBaseinfo().getShopsName())&&
						CommonUtils.isEmpty(info.getBusinessBaseinfo().getContact())&&
						CommonUtils.isEmpty(info.getBusinessBaseinfo().getMarketName())&&
						CommonUtils.isEmpty(shopAddress)
				){
					is_show_shopinfo_txt.setVisibility(View.GONE);
					is_show_shopinfo_ll.setVisibility(View.GONE);
				}
				
			}else {
				is_show_shopinfo_txt.setVisibility(View.GONE);
				is_show_shopinfo_ll.setVisibility(View.GONE);
			}

		}
	}
	@Override
	public void getUserInfo(UserInfoDTO info) {
		// Nothing is checked here. The stored grade is only compared against "1" when the phone
		// button is pressed.
		isMemberGrade=info.getMemberGrade(); 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_price_btn:
			// The edit screen receives the purchase id and the unit; its answer comes back in
			// onActivityResult under ALTER_PRICE.
			Bundle bundle=new Bundle();
			bundle.putString("purchaseId",purchaseId);
			bundle.putString("purchaseUnit",purchaseUnit); 
			ActivityUtils.startActivityForResult(mContext,AlterMakePriceActivity.class,bundle,ALTER_PRICE);
			break;
		case R.id.make_phone_btn:
			// Only grade "1" places a call. The presenter gets the "YBJXQ" string, the number from
			// the tag and the two ids taken from the business info.
			if("1".equals(isMemberGrade)){
				//金牌用户
			pricePresenter.callPhone("YBJXQ",(String)v.getTag(),current_businessId,b_memberId); // 我要报价-详情页拨打电话
			}else{
				// Any other grade, including the empty default, gets a choice dialog. Confirming
				// it dismisses the dialog and opens GoldProviderWebActivity with a title and a URL
				// made from MyApp.H5_HEAD_URL plus a fixed page path and numberType=1.
				ChooseDialog sureCencelDialog = null;
				sureCencelDialog = DialogUtils.getInstance().createChooseDialog(mContext,  UIUtils.getString(R.string.gold_buyer_tips), UIUtils.getString(R.string.now_kaitong), UIUtils.getString(R.string.cancel));
				sureCencelDialog.setSureColor(mContext.getResources().getColor(R.color.red_b23424));
				sureCencelDialog.setCancelColor(mContext.getResources().getColor(R.color.gray_5b5b5b));
				sureCencelDialog.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
					@Override
					public void onClick(ChooseDialog dialog) {
						dialog.dismiss();
						Intent intent=null;
						intent=new Intent(mContext,GoldProviderWebActivity.class);
						String url= MyApp.H5_HEAD_URL+"newGoldMedal/newGoldMedal_gys.html?numberType=1";
						intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
						intent.putExtra("extras_url", url);
						mContext.startActivity(intent);
					}
				}).show();
			}
			
			break;
		}
		// The base class handler runs after the switch for every click, including the two handled
		// above.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null intent are checked, not resultCode. The returned
		// price and remark are shown as they are, even when an extra is missing.
		if(requestCode==ALTER_PRICE && data!=null){
			showToast("修改报价成功");
			String alterPrice=data.getStringExtra("alterPrice");
			String remark=data.getStringExtra("remark");
			show_price.setText(alterPrice);
			other_info.setText(remark);
			// The tagged event lets any subscriber registered for "tag_update_make_price_list"
			// refresh its list after the quote changes.
			EventBus.getDefault().post(new EventCenter(),"tag_update_make_price_list");
		}

	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		// Returning true has the base class bind this screen to EventBus. onEventComming ignores
		// every event it receives.
		return true;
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
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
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
	protected boolean isShowTitle() {
		return true;
	}
	@Override
	protected void onEventComming(EventCenter eventCenter) {
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

}
