/*
 * Renders one selectable organization row as a checkbox and a name, and keeps the name's color
 * (orange when checked, black otherwise) in step with the checked state. Each toggle is reported
 * to the OrgInfoClick callback given to the constructor. bindViews must run before setViews and
 * handleData, since both use the views it looks up. The listeners read certifOrgBean and
 * clickPostion, which handleData refreshes, so they act on the row bound last.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.CertifOrgBean;

import kale.adapter.item.AdapterItem;

public class CertifOrgInfoItem implements AdapterItem<CertifOrgBean> {

    private Context context = null;
    private CheckBox item_market_cb;
    private LinearLayout market_item_ll;
    private TextView org_name;
    /**
     * Row index of the bound bean, set in handleData and passed to the callback on each toggle.
     */
    private int clickPostion = 0;
    private CertifOrgBean certifOrgBean = null;
    private OrgInfoClick orgInfoClick = null;

    public CertifOrgInfoItem(Context mContext, OrgInfoClick clickOrg) {
        context = mContext;
        this.orgInfoClick = clickOrg;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_market_info;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    @Override
    public void bindViews(View view) {
        market_item_ll = (LinearLayout) view.findViewById(R.id.market_item_ll);
        item_market_cb = (CheckBox) view.findViewById(R.id.item_market_cb);
        org_name = (TextView) view.findViewById(R.id.market_name);
    }

    /**
     * 在这里设置监听器，以及对控件的一些其他操作
     */
    @Override
    public void setViews() {
        // On a direct tap the CheckBox has already flipped itself, so isChecked holds the new
        // value here. Only the callback and the color are updated; the bean's flag is not touched
        // in this path.
        item_market_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                orgInfoClick.click(clickPostion, item_market_cb.isChecked());
                if (item_market_cb.isChecked()) {
                    org_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
                } else {
                    org_name.setTextColor(context.getResources().getColor(R.color.black_text));

                }
            }
        });
        // A tap on the row flips the state by hand: the bean gets the opposite of the checkbox,
        // then the checkbox is set from the bean. For example, an unchecked row sets the bean to
        // true, checks the box, calls click(position, true) and turns the name orange.
        market_item_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!item_market_cb.isChecked()) {
                    certifOrgBean.setChecked(true);
                } else {
                    certifOrgBean.setChecked(false);
                }
                item_market_cb.setChecked(certifOrgBean.isChecked());
                orgInfoClick.click(clickPostion, certifOrgBean.isChecked());
                if (item_market_cb.isChecked()) {
                    org_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
                } else {
                    org_name.setTextColor(context.getResources().getColor(R.color.black_text));

                }

            }
        });

    }

    /**
     * 获取数据并且展示控件
     */
    @Override
    public void handleData(CertifOrgBean certifOrgBean, int position) {

        this.certifOrgBean = certifOrgBean;
        clickPostion = position;
        // The checkbox is set from the bean before the color check below, so a recycled view shows
        // this row's state, not the previous row's.
        item_market_cb.setChecked(certifOrgBean.isChecked());
        org_name.setText(certifOrgBean.getOrgName());
        if (item_market_cb.isChecked()) {
            org_name.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
        } else {
            org_name.setTextColor(context.getResources().getColor(R.color.black_text));

        }

    }

    public interface OrgInfoClick {
        void click(int position, boolean ischeck);
    }

}
