/*
 * Renders one product row for a list adapter. bindViews looks up the child views of
 * item_product_info, setViews attaches four click listeners, and handleData fills those views from
 * a GoodsDTO.ProductListEntity, choosing texts and visibility by its state string. The listeners
 * and handleData share the productList field, so a tap hands the host the entity most recently
 * bound to this row, not one captured when the listener was created. The four nested interfaces
 * are the host's callbacks; they arrive through the constructor and are invoked directly, so each
 * must be non-null before its view can be tapped. bindViews must run before setViews, since
 * setViews uses the views it stores.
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

public class ProductInfoAllItem implements AdapterItem<GoodsDTO.ProductListEntity> {
    
    /**
     * Used only as the Glide request scope for the product image.
     */
    private Context context;
    
    
    private TextView goods_status = null;
    private ImageView shop_img = null;
    private ImageView img_flag;
    
    private TextView shop_name;
    private TextView stock;
    private TextView price;
    private TextView time;
    
    //上下架的修改事件
    private TextView sold_out_btn;

    /**
     * Receives taps on the ll_status area; of the three product row items, this is the one that
     * wires a listener to that area.
     */
    private BtnStatusLLItem btnStatusLLItem = null;

    //编辑按钮
    private TextView edit_btn;

    /**
     * Entity from the last handleData call; the click listeners read it at tap time, so it is null
     * until the first bind.
     */
    private GoodsDTO.ProductListEntity productList =null;
    private BtnAlterItem btnAlterItemI = null;
    
    private BtnEditItem btnEditItemI = null;
    
    private BtnSoldOutItem btnSoldOutItemI = null;



    public interface BtnAlterItem{
        public void clickBtnAlterItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnEditItem{
        public void clickBtnEditItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnSoldOutItem{
        public void clickBtnSoldOutItem(GoodsDTO.ProductListEntity productList);
    }
    
    public interface BtnStatusLLItem{
        public void clickBtnStatusLLItem(GoodsDTO.ProductListEntity productList);
    }
    
    /**
     * Only stores the context and the four callbacks; no views exist yet, they are found later in
     * bindViews.
     */
    public ProductInfoAllItem(Context mContext,BtnAlterItem btnItemI,BtnEditItem btnEditItemI,BtnSoldOutItem btnSoldOutItemI,BtnStatusLLItem btnStatusLLItem) {
        this.context = mContext;
        this.btnAlterItemI=btnItemI;
        this.btnEditItemI=btnEditItemI;
        this.btnSoldOutItemI=btnSoldOutItemI;
        this.btnStatusLLItem = btnStatusLLItem;
    }


    @Override
    public int getLayoutResId() {
        // Same layout as the other product row items, which is why all of them look up the same
        // view ids.
        return R.layout.item_product_info;
    }


    @Override
    public void bindViews(View view) {
        // ll_status, status_describle and alter_btn are declared at the end of the class; these
        // assignments fill them before setViews and handleData use them.
        ll_status =(LinearLayout) view.findViewById(R.id.ll_status);
        status_describle = (TextView) view.findViewById(R.id.status_describle);
        goods_status = (TextView) view.findViewById(R.id.shop_status);
        shop_img=(ImageView) view.findViewById(R.id.shop_img);
        img_flag = (ImageView) view.findViewById(R.id.img_flag);
        shop_name = (TextView) view.findViewById(R.id.shop_name);
        stock = (TextView) view.findViewById(R.id.stock);
        price = (TextView) view.findViewById(R.id.price);
        time = (TextView) view.findViewById(R.id.time);
        sold_out_btn = (TextView) view.findViewById(R.id.sold_out_btn);
        edit_btn = (TextView) view.findViewById(R.id.edit_btn);
        // The alter button is looked up by alter_price_btn, although handleData may also label it
        // with alter_stock.
        alter_btn = (TextView) view.findViewById(R.id.alter_price_btn);

    }


    @Override
    public void setViews() {
        // Each listener forwards productList as it stands when tapped, not as it was when setViews
        // ran.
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
        
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStatusLLItem.clickBtnStatusLLItem(productList);
            }
        });
    }


    @Override
    public void handleData(GoodsDTO.ProductListEntity goodsInfoListDTO, int position) {
        // Stored first so the listeners set in setViews report this entity.
        productList = goodsInfoListDTO;
        List<GoodsDTO.PicturesEntity> picturesList = goodsInfoListDTO.getPictures();
            // The image is loaded only when CommonUtils.isEmpty reports a picture; otherwise the
            // placeholder is shown. Only the first picture is loaded, from its image host
            // joined to getUrl170().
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
                // The update time is formatted by DateUtil.getMonthDate; the shown format is
                // decided there.
                time.setText(DateUtil.getMonthDate(goodsInfoListDTO.getUpdateTime()));
                DecimalFormat df = new DecimalFormat("0.00");
                // An empty stock string clears the stock text. Any other value must
                // parse as a double or parseDouble throws. Example: "12.5" with unit "kg" shows
                // "12.50kg".
                if (!"".equals(goodsInfoListDTO.getStockCount())){
                    String tempscNum = df.format(Double.parseDouble(goodsInfoListDTO.getStockCount()));
                    stock.setText(tempscNum + goodsInfoListDTO.getUnitName());
                }else{
                    stock.setText("");
                }
               // The out-of-stock flag matches only the exact string "0"; a value such as "0.00"
               // or "" leaves it invisible.
               if ("0".equals(goodsInfoListDTO.getStockCount())){
                    img_flag.setVisibility(View.VISIBLE);
                }else{
                   img_flag.setVisibility(View.INVISIBLE);
               }

                // The literal 面议 is shown unchanged; any other price must parse as a double and is
                // shown with two decimals and 元, e.g. "8" becomes "8.00元".
                DecimalFormat df1 = new DecimalFormat("0.00");
                if ("面议".equals(goodsInfoListDTO.getShowedPrice())){
                    price.setText(goodsInfoListDTO.getShowedPrice());
                }else {
                    String temppriceNum = df1.format(Double.parseDouble(goodsInfoListDTO.getShowedPrice()));
                    price.setText(temppriceNum + "元");
                }

                // The status area is made visible for every state here; the branches below change
                // only its children.
                ll_status.setVisibility(View.VISIBLE);
                // States "0" and "4" share the sold_out_goods label and "3" gets putway_goods;
                // states "1" and "2" are labelled in the next block, and any other state keeps
                // whatever text the reused view already had.
                if(goodsInfoListDTO.getState().equals("0")||goodsInfoListDTO.getState().equals("4")){
                    goods_status.setText(UIUtils.getString(R.string.sold_out_goods));
                }else if (goodsInfoListDTO.getState().equals("3")){
                    goods_status.setText(UIUtils.getString(R.string.putway_goods));
                }

                //待审核
                if (goodsInfoListDTO.getState().equals("1")){
                    // State "1" shows wait_audit_txt, hides the description and the sold-out
                    // button, and relabels the edit button with look_btn.
                    goods_status.setVisibility(View.VISIBLE);
                    status_describle.setVisibility(View.GONE);
                    sold_out_btn.setVisibility(View.GONE);
                    goods_status.setText(UIUtils.getString(R.string.wait_audit_txt));
                    edit_btn.setText(UIUtils.getString(R.string.look_btn));
                }else
                //未通过审核
                if(goodsInfoListDTO.getState().equals("2")){
                    goods_status.setVisibility(View.VISIBLE);
                    status_describle.setVisibility(View.VISIBLE);
                    sold_out_btn.setVisibility(View.GONE);
                    goods_status.setText(UIUtils.getString(R.string.audit_no_pass));
                    edit_btn.setText(UIUtils.getString(R.string.edit_btn));
                    if (!"".equals(goodsInfoListDTO.getAuditInfos().get(0))||!"".equals(goodsInfoListDTO.getAuditInfos().get(1))){
                        status_describle.setVisibility(View.VISIBLE);
                        int size = goodsInfoListDTO.getAuditInfos().size();
                        for (int i =0; i< size;i++){
                            if (!goodsInfoListDTO.getAuditInfos().get(0).equals("")){
                                status_describle.setText("("+ goodsInfoListDTO.getAuditInfos().get(0).trim()+")");
                            }else if(goodsInfoListDTO.getAuditInfos().get(0).equals("")&&(!goodsInfoListDTO.getAuditInfos().get(1).equals(""))){
                                status_describle.setText("("+ goodsInfoListDTO.getAuditInfos().get(1).trim()+")");
                            }
                        }

                    }else{
                        status_describle.setVisibility(View.GONE);
                    }
                }else{
                    // Every other state uses the edit_btn label and shows the sold-out button with
                    // no description.
                    edit_btn.setText(UIUtils.getString(R.string.edit_btn));
                    sold_out_btn.setVisibility(View.VISIBLE);
                    status_describle.setVisibility(View.GONE);
                }
                // The alter button is hidden for states "1" and "2"; otherwise it reads
                // alter_stock when the stock is exactly "0" and alter_price in all other cases.
                if(goodsInfoListDTO.getState().equals("1")||goodsInfoListDTO.getState().equals("2")){
                    alter_btn.setVisibility(View.GONE);
                }else{
                    alter_btn.setVisibility(View.VISIBLE);
                    if ("0".equals(goodsInfoListDTO.getStockCount())) {
                        alter_btn.setText(UIUtils.getString(R.string.alter_stock));
                    } else {
                        alter_btn.setText(UIUtils.getString(R.string.alter_price));
                    }
                }
                // The sold-out button reads sold_out_btn for state "3" and putaway for "0" and
                // "4"; other states keep the previous text, and "1" and "2" have hidden the button
                // above.
                if(goodsInfoListDTO.getState().equals("3")){
                    sold_out_btn.setText(UIUtils.getString(R.string.sold_out_btn));
                }else if (goodsInfoListDTO.getState().equals("0")||goodsInfoListDTO.getState().equals("4")){
                    sold_out_btn.setText(UIUtils.getString(R.string.putaway));
                }
    }
    
    /**
     * Declared after handleData; Java field order has no effect, and bindViews assigns all three.
     */
    private LinearLayout ll_status = null;
    private TextView status_describle = null;
    private TextView alter_btn;

}
