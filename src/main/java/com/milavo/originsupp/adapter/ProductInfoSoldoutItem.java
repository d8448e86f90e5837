/*
 * Renders one product row for a list adapter using the shared item_product_info layout. bindViews
 * stores the child views, setViews attaches four click listeners, and handleData fills the image,
 * name, date, stock, price, promotion marker and buttons from a GoodsDTO.ProductListEntity. The
 * listeners and handleData share the productList field, so a tap reports the entity last bound to
 * the row. Here the sold-out button always shows the putaway text, and the status area appears
 * only for state "4", labelled sold_out_goods; for other states it is hidden. A tap on
 * ll_widthissmall goes to OnClickItem.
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
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DateUtil;
import com.milavo.originsupp.util.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class ProductInfoSoldoutItem implements AdapterItem<GoodsDTO.ProductListEntity> {
    
    private Context context;
    
    /**
     * The row area whose taps are forwarded to OnClickItem.
     */
    private LinearLayout ll_widthissmall = null;
    private ImageView shop_img = null;
    private ImageView img_flag;
    /**
     * Promotion marker, visible only when getPromotion() is exactly "1".
     */
    private ImageView img_chanxiao = null;

    private TextView shop_name;
    private TextView stock;
    private TextView price;
    private TextView time;
    
    //上下架的修改事件
    private TextView sold_out_btn;
    //编辑按钮
    private TextView edit_btn;

    /**
     * Entity from the last handleData call, read by every listener at tap time; null until the
     * first bind.
     */
    private GoodsDTO.ProductListEntity productList =null;
    private OnClickItem onClickItem = null;
    private BtnAlterItem btnAlterItemI = null;
    
    private BtnEditItem btnEditItemI = null;
    
    private BtnSoldOutItem btnSoldOutItemI = null;


    public interface OnClickItem{
        public void clickItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnAlterItem{
        public void clickBtnAlterItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnEditItem{
        public void clickBtnEditItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnSoldOutItem{
        public void clickBtnSoldOutItem(GoodsDTO.ProductListEntity productList);
    }
    
    /**
     * The callbacks are stored as given and invoked without checks, so each must be non-null
     * before its view is tapped.
     */
    public ProductInfoSoldoutItem(Context mContext, BtnAlterItem btnItemI, BtnEditItem btnEditItemI, BtnSoldOutItem btnSoldOutItemI, OnClickItem onClickItem) {
        this.context = mContext;
        this.btnAlterItemI=btnItemI;
        this.btnEditItemI=btnEditItemI;
        this.btnSoldOutItemI=btnSoldOutItemI;
        this.onClickItem=onClickItem;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_product_info;
    }


    @Override
    public void bindViews(View view) {
        // Must run before setViews, which attaches listeners to the views found here;
        // status_describle is found but handleData does not change it.
        ll_widthissmall = (LinearLayout) view.findViewById(R.id.ll_widthissmall);
        ll_status =(LinearLayout) view.findViewById(R.id.ll_status);
        status_describle = (TextView) view.findViewById(R.id.status_describle);
        goods_status = (TextView) view.findViewById(R.id.shop_status);
        shop_img=(ImageView) view.findViewById(R.id.shop_img);
        img_flag = (ImageView) view.findViewById(R.id.img_flag);
        img_chanxiao = (ImageView) view.findViewById(R.id.img_chanxiao);
        shop_name = (TextView) view.findViewById(R.id.shop_name);
        stock = (TextView) view.findViewById(R.id.stock);
        price = (TextView) view.findViewById(R.id.price);
        time = (TextView) view.findViewById(R.id.time);
        sold_out_btn = (TextView) view.findViewById(R.id.sold_out_btn);
        edit_btn = (TextView) view.findViewById(R.id.edit_btn);
        alter_btn = (TextView) view.findViewById(R.id.alter_price_btn);

    }


    @Override
    public void setViews() {
        // Each listener forwards productList as it stands when tapped, not when setViews ran.
        ll_widthissmall.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                onClickItem.clickItem(productList);
            }
        });
        
        alter_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnAlterItemI.clickBtnAlterItem(productList);
            }
        });
        
        edit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnEditItemI.clickBtnEditItem(productList);
            }
        });
        
        sold_out_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnSoldOutItemI.clickBtnSoldOutItem(productList);
            }
        });
    }


    @Override
    public void handleData(GoodsDTO.ProductListEntity goodsInfoListDTO, int position) {
        // Stored first so the listeners set in setViews report this entity.
        productList = goodsInfoListDTO;
        List<GoodsDTO.PicturesEntity> picturesList = goodsInfoListDTO.getPictures();
            // With no picture, the image shows the placeholder; the other fields are still bound.
            if(!CommonUtils.isEmpty(picturesList)) {
                Glide.with(context)
                        .load(picturesList.get(0).getImgHost() + picturesList.get(0).getUrl170())
                        .centerCrop()
                        .placeholder(R.mipmap.gys_placehoider)
                        .crossFade()
                        .into(shop_img);
            } else {
                Glide.clear(shop_img);
                shop_img.setImageResource(R.mipmap.gys_placehoider);
            }

                shop_name.setText(goodsInfoListDTO.getProductName());
                time.setText(DateUtil.getMonthDate(goodsInfoListDTO.getUpdateTime()));
                DecimalFormat df = new DecimalFormat("0.00");
                // An empty stock string clears the stock text. Other values must parse
                // as doubles, e.g. "0.5" shows "0.50" followed by the unit name.
                if (!"".equals(goodsInfoListDTO.getStockCount())){
                    String tempscNum = df.format(Double.parseDouble(goodsInfoListDTO.getStockCount()));
                    stock.setText(tempscNum + goodsInfoListDTO.getUnitName());
                } else {
                    stock.setText("");
                }
               // Only the exact string "0" shows the out-of-stock flag; "0.00" or "" leave it
               // invisible.
               if ("0".equals(goodsInfoListDTO.getStockCount())){
                    img_flag.setVisibility(View.VISIBLE);
                }else{
                   img_flag.setVisibility(View.INVISIBLE);
               }
               // Visibility is set on both branches, so a reused row never keeps the previous
               // item's marker.
               if ("1".equals(goodsInfoListDTO.getPromotion())){
                   img_chanxiao.setVisibility(View.VISIBLE);
               }else {
                   img_chanxiao.setVisibility(View.INVISIBLE);
               }

                // The literal 面议 is shown as is; any other price must parse as a double, e.g.
                // "120" becomes "120.00元".
                DecimalFormat df1 = new DecimalFormat("0.00");
                if ("面议".equals(goodsInfoListDTO.getShowedPrice())){
                    price.setText(goodsInfoListDTO.getShowedPrice());
                }else {
                    String temppriceNum = df1.format(Double.parseDouble(goodsInfoListDTO.getShowedPrice()));
                    price.setText(temppriceNum + "元");
                }

                // States "1" and "2" hide the alter button; for other states it reads alter_stock
                // when the stock is exactly "0" and alter_price otherwise.
                if(goodsInfoListDTO.getState().equals("1") || goodsInfoListDTO.getState().equals("2")){
                    alter_btn.setVisibility(View.GONE);
                }else{
                    alter_btn.setVisibility(View.VISIBLE);
                    if ("0".equals(goodsInfoListDTO.getStockCount())) {
                        alter_btn.setText(UIUtils.getString(R.string.alter_stock));
                    } else {
                        alter_btn.setText(UIUtils.getString(R.string.alter_price));
                    }
                }
                // Set on every bind regardless of state, unlike the state-dependent text in
                // ProductInfoAllItem.
                sold_out_btn.setText(UIUtils.getString(R.string.putaway));
                // Both branches set the status area's visibility, so a reused row shows it only
                // when the current entity is in state "4".
                if(goodsInfoListDTO.getState().equals("4")){
                    ll_status.setVisibility(View.VISIBLE);
                    goods_status.setText(UIUtils.getString(R.string.sold_out_goods));
                }else{
                    ll_status.setVisibility(View.GONE);
                }
    }
    
    /**
     * Declared after handleData; Java field order has no effect, and bindViews assigns all four.
     */
    private LinearLayout ll_status = null;
    private TextView goods_status = null;
    private TextView status_describle = null;
    private TextView alter_btn;

}
