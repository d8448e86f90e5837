/*
 * Renders one product row and sends taps on it to four callbacks supplied by the caller. The
 * constructor stores the callbacks and bindViews looks up the row's views. setViews attaches the
 * click listeners, and handleData fills the views from one ProductListEntity. The listeners read
 * the shared productList field when the tap happens, so each tap reports the entity most recently
 * passed to handleData. The entity's audit state decides which status texts and action buttons are
 * visible.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.GoodsDTO.ProductListEntity;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DateUtil;
import com.milavo.originsupp.util.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class ProductInfoWaitAuditItem implements AdapterItem<ProductListEntity> {
	 private Context context;

	 private LinearLayout ll_status=null;

	 private TextView goods_status=null;
	 private TextView status_describle=null;
	 private LinearLayout ll_widthissmall=null;
	 private ImageView shop_img=null;
	 private ImageView img_flag=null;
	 private ImageView img_chanxiao=null;
	 private TextView shop_name=null;
	 private TextView stock=null;
	 private TextView price=null;
	 private TextView time=null;
	 private TextView sold_out_btn=null;
	 private TextView edit_btn=null;
	 private TextView alter_btn=null;

	 /**
	  * Entity from the latest handleData call, and the argument every listener passes to its
	  * callback; it is null until handleData first runs.
	  */
	 private ProductListEntity productList=null;

	 private OnClickItem onClickItem=null;

	 /**
	  * Called with the bound entity when the row body, ll_widthissmall, is tapped.
	  */
	 public interface OnClickItem{
		 void clickItem(ProductListEntity productList);
	 }

	 private BtnEditItem btnEditItemI=null;

	 /**
	  * Called when edit_btn is tapped; that button is labelled look_btn in state 1 and edit_btn in
	  * every other state.
	  */
	 public interface BtnEditItem{
		 void clickBtnEditItem(ProductListEntity productList);
	 }

	 private BtnSoldOutItem btnSoldOutItemI=null;

	 /**
	  * Called when sold_out_btn is tapped; handleData shows that button only for states other than
	  * "1" and "2".
	  */
	 public interface BtnSoldOutItem{
		 void clickBtnSoldOutItem(ProductListEntity productList);
	 }


	private BtnStatusLLItem btnStatusLLItem=null;

	/**
	 * Called when the ll_status area is tapped; handleData makes that area visible only for states
	 * "1" and "2".
	 */
	public interface BtnStatusLLItem{
		void clickBtnStatusLLItem(ProductListEntity productList);
	}

	 /**
	  * The context is used only by handleData for Glide image loads; each callback is invoked only
	  * from its matching listener in setViews.
	  */
	 public ProductInfoWaitAuditItem(Context mContext, BtnEditItem btnEditItemI,
									 BtnSoldOutItem btnSoldOutItemI,BtnStatusLLItem btnStatusLLItem,
									 OnClickItem onClickItem) {
	     context = mContext;
	  this.btnEditItemI=btnEditItemI;
	  this.btnSoldOutItemI=btnSoldOutItemI;
	  this.btnStatusLLItem=btnStatusLLItem;
	  this.onClickItem=onClickItem;
	 }
	 
	@Override
	public int getLayoutResId() {
		return R.layout.item_product_info;
	}

	@Override
	public void bindViews(View view) {
		ll_widthissmall=(LinearLayout)view.findViewById(R.id.ll_widthissmall);
		ll_status=(LinearLayout)view.findViewById(R.id.ll_status);
		status_describle=(TextView)view.findViewById(R.id.status_describle);
		// The goods_status field is bound to the view with id shop_status in item_product_info.
		goods_status=(TextView)view.findViewById(R.id.shop_status);
		shop_img=(ImageView)view.findViewById(R.id.shop_img);
		img_flag=(ImageView)view.findViewById(R.id.img_flag);
		img_chanxiao=(ImageView)view.findViewById(R.id.img_chanxiao);
		shop_name=(TextView)view.findViewById(R.id.shop_name);
		stock=(TextView) view.findViewById(R.id.stock);
		price=(TextView) view.findViewById(R.id.price);
		time=(TextView) view.findViewById(R.id.time);
		sold_out_btn=(TextView) view.findViewById(R.id.sold_out_btn);
		edit_btn=(TextView) view.findViewById(R.id.edit_btn);
		alter_btn=(TextView) view.findViewById(R.id.alter_price_btn);
	}

	@Override
	public void setViews() {
		ll_widthissmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickItem.clickItem(productList);
			}
		});
		edit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnEditItemI.clickBtnEditItem(productList);
			}
		});

		sold_out_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	btnSoldOutItemI.clickBtnSoldOutItem(productList);
			}
		});

		ll_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnStatusLLItem.clickBtnStatusLLItem(productList);
			}
		});
	}

	@Override
	public void handleData(ProductListEntity goodsInfoListDTO, int position) {
		productList=goodsInfoListDTO;
		List<GoodsDTO.PicturesEntity> picturesList = goodsInfoListDTO.getPictures();
		// The picture is loaded only when the product has at least one; with none, the image view
		// shows the placeholder.
		if (!CommonUtils.isEmpty(picturesList)) {
			// Only the first picture is used: its image host joined with its getUrl170 path,
			// centre-cropped, with the placeholder shown while loading and a cross-fade when the
			// image arrives.
			Glide.with(context)
					.load(picturesList.get(0).getImgHost() + picturesList.get(0).getUrl170())
					.centerCrop()
					.placeholder(R.mipmap.gys_placehoider)
					.crossFade()
					.into(shop_img);
		} else {
			// Clearing cancels any load still pending from an entity previously bound to this
			// view, so a late result cannot replace the placeholder.
			Glide.clear(shop_img);
			shop_img.setImageResource(R.mipmap.gys_placehoider);
		}
			//商铺名字
			shop_name.setText(goodsInfoListDTO.getProductName());
			//上架时间
			time.setText(DateUtil.getMonthDate(goodsInfoListDTO.getUpdateTime()));
			// 库存的显示和缺货的状态
			DecimalFormat df = new DecimalFormat("0.00");
			// A non-empty stock string is parsed and shown with two decimals followed by the unit
			// name; for example "12.5" with unit name U gives "12.50U".
			if (!"".equals(goodsInfoListDTO.getStockCount())){
				String tempscNum=df.format(Double.parseDouble(goodsInfoListDTO.getStockCount()));
				stock.setText(tempscNum + goodsInfoListDTO.getUnitName());
			}
			// This is a string comparison, so only the exact text "0" shows the out-of-stock flag,
			// and "0.00" does not; INVISIBLE keeps the flag's space so the layout does not shift.
			if ("0".equals(goodsInfoListDTO.getStockCount())){
				img_flag.setVisibility(View.VISIBLE);
			}else {
				img_flag.setVisibility(View.INVISIBLE);
			}
			// The promotion marker appears only when getPromotion() is exactly "1".
			if ("1".equals(goodsInfoListDTO.getPromotion())){
				img_chanxiao.setVisibility(View.VISIBLE);
			}else {
				img_chanxiao.setVisibility(View.INVISIBLE);
			}
			//不同状态设置去下架和编辑的按钮对应的状态
			DecimalFormat df1 = new DecimalFormat("0.00");
			// The text 面议 is shown unchanged because it is not a number; any other non-empty price
			// is formatted to two decimals with 元 appended, so "8" gives "8.00元".
			if ("面议".equals(goodsInfoListDTO.getShowedPrice())){
				price.setText(goodsInfoListDTO.getShowedPrice());
			}else if (!"".equals(goodsInfoListDTO.getShowedPrice())){
				String temppriceNum=df1.format(Double.parseDouble(goodsInfoListDTO.getShowedPrice()));;
				price.setText(temppriceNum+ "元");
			}
			// State "1": the status area shows wait_audit_txt with no reason line, the edit button
			// is relabelled look_btn, and sold-out is hidden. Each branch sets every view it
			// toggles, so no visibility carries over from an earlier bind.
			if (goodsInfoListDTO.getState().equals("1")){
				ll_status.setVisibility(View.VISIBLE);
				goods_status.setVisibility(View.VISIBLE);
				status_describle.setVisibility(View.GONE);
				alter_btn.setVisibility(View.GONE);
				goods_status.setText(UIUtils.getString(R.string.wait_audit_txt));
				edit_btn.setText(UIUtils.getString(R.string.look_btn));
				sold_out_btn.setVisibility(View.GONE);
			}else if(goodsInfoListDTO.getState().equals("2")){
				ll_status.setVisibility(View.VISIBLE);
				goods_status.setVisibility(View.VISIBLE);
				status_describle.setVisibility(View.VISIBLE);
				alter_btn.setVisibility(View.GONE);
			
				goods_status.setText(UIUtils.getString(R.string.audit_no_pass));
				edit_btn.setText(UIUtils.getString(R.string.edit_btn));
				sold_out_btn.setVisibility(View.GONE);
				// The reason line is hidden only when audit entries 0 and 1 are both empty.
				// Otherwise the first non-empty one of the two is shown trimmed and in
				// parentheses, so ["", " blurry photo "] gives "(blurry photo)".
				if("".equals(goodsInfoListDTO.getAuditInfos().get(0)) && "".equals(goodsInfoListDTO.getAuditInfos().get(1))){
					status_describle.setVisibility(View.GONE);
				}else {
					status_describle.setVisibility(View.VISIBLE);
					int size=goodsInfoListDTO.getAuditInfos().size();
					// Only entries 0 and 1 are read, whatever the list size.
					for (int i=0;i<size;i++){
						if (!goodsInfoListDTO.getAuditInfos().get(0).equals("")){
							status_describle.setText("("+goodsInfoListDTO.getAuditInfos().get(0).trim()+")");
						}else if((goodsInfoListDTO.getAuditInfos().get(0).equals("")) && !goodsInfoListDTO.getAuditInfos().get(1).equals("")){
							status_describle.setText("("+goodsInfoListDTO.getAuditInfos().get(1).trim()+")");
						}
					}
				}
			}else{
				// Other states hide the status area, label edit as edit_btn and show sold-out.
				ll_status.setVisibility(View.GONE);
				alter_btn.setVisibility(View.GONE);
				status_describle.setVisibility(View.GONE);
				edit_btn.setText(UIUtils.getString(R.string.edit_btn));
				sold_out_btn.setVisibility(View.VISIBLE);
			}

	}
}
