/*
 * Lists managed goods with a selection checkbox, image, name, stock and price, keeping a
 * ViewHolder in each row's tag. On every bind the checkbox takes its state from the entry's
 * is_select flag. A checkbox click only reports the position and new state to OnGoodListItemClick,
 * and nothing here changes the flag. getData returns the backing list itself, not a copy.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.http.dto.GoodsDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodManageListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDTO.ProductListEntity> list;
    private OnGoodListItemClick onGoodListItemClick = null;

    public GoodManageListAdapter(Context context, List<GoodsDTO.ProductListEntity> list, OnGoodListItemClick onGoodListItemClick) {
        this.context = context;
        // A null list becomes an empty one, so the row count starts at 0.
        this.list = list == null ? new ArrayList<GoodsDTO.ProductListEntity>() : list;
        this.onGoodListItemClick = onGoodListItemClick;
    }

    public List<GoodsDTO.ProductListEntity> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_good_manage_list, null);
            viewHolder.is_checked = (CheckBox) view.findViewById(R.id.child_is_checked);
            viewHolder.good_img = (ImageView) view.findViewById(R.id.good_img);
            viewHolder.good_name = (TextView) view.findViewById(R.id.good_name);
            viewHolder.good_amount_purchased = (TextView) view.findViewById(R.id.good_amount_purchased);
            viewHolder.good_unit_price = (TextView) view.findViewById(R.id.good_unit_price);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GoodsDTO.ProductListEntity goodManageDTO = list.get(position);

        viewHolder.is_checked.setChecked(goodManageDTO.is_select());
        final ViewHolder tempViewHolder = viewHolder;
        // A fresh listener is set on every bind so the captured position follows the row's current
        // entry. isChecked is read after the box has toggled, so it gives the new state.
        viewHolder.is_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoodListItemClick.click(position, tempViewHolder.is_checked.isChecked());
            }
        });

        List<GoodsDTO.PicturesEntity> picturesList = goodManageDTO.getPictures();
        String tempPicUrl = goodManageDTO.getPicture();
        // When the entry has no picture URL, the first pictures entry's host plus its 170 URL is
        // used instead, which needs at least one picture.
        if (TextUtils.isEmpty(tempPicUrl)) {
            tempPicUrl = picturesList.get(0).getImgHost() + picturesList.get(0).getUrl170();
        }
        Glide.with(context).load(tempPicUrl).centerCrop().placeholder(R.mipmap.gys_placehoider)
                .crossFade().into(viewHolder.good_img);
        viewHolder.good_name.setText(goodManageDTO.getProductName());
        // Stock is a string parsed as a double and shown with two decimals plus the unit name; for
        // example, stock "12.5" with unit "kg" shows "12.50kg". An empty stock string skips the
        // update.
        DecimalFormat showFloat = new DecimalFormat("0.00");
        if (!"".equals(goodManageDTO.getStockCount()))
            viewHolder.good_amount_purchased.setText(new StringBuilder().append(showFloat.format(Double.parseDouble(goodManageDTO.getStockCount()))).append(goodManageDTO.getUnitName()).toString());

        // The price 面议 is shown unchanged. Any other price is parsed as a number, formatted to two
        // decimals and followed by 元, so "8" becomes "8.00元".
        if("面议".equals(goodManageDTO.getShowedPrice()))
            viewHolder.good_unit_price.setText(goodManageDTO.getShowedPrice());
        else
            viewHolder.good_unit_price.setText(new StringBuilder().append(showFloat.format(Double.parseDouble(goodManageDTO.getShowedPrice()))).append("元").toString());
        return view;
    }

    /**
     * Called with the row position and the checkbox state after the click.
     */
    public interface OnGoodListItemClick {
        void click(int position, boolean isSelect);
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public CheckBox is_checked;
        ImageView good_img;
        TextView good_name;
        TextView good_amount_purchased;
        TextView good_unit_price;
    }
}
