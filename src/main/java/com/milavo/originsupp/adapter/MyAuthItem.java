/*
 * Renders one certification entry with its name and status. The status is greyed when it reads
 * "未提交认证" and orange for any other value. The row background depends only on the position in the
 * list.
 */
package com.milavo.originsupp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.MyAuthBean;

import kale.adapter.item.AdapterItem;

public class MyAuthItem implements AdapterItem<MyAuthBean> {

    private TextView auth_name = null;
    private TextView auth_status = null;
    private LinearLayout view_layout = null;
    private Context context = null;

    public MyAuthItem(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_auth_info;
    }

    @Override
    public void bindViews(View root) {
        auth_name = (TextView) root.findViewById(R.id.auth_name);
        auth_status = (TextView) root.findViewById(R.id.auth_status);
        view_layout = (LinearLayout) root.findViewById(R.id.view_layout);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(MyAuthBean myAuthBean, int position) {
        auth_name.setText(myAuthBean.getAuthName());
        auth_status.setText(myAuthBean.getAuthStatus());
        // The comparison is on the exact text, so a null or differently worded status takes the
        // orange branch.
        if ("未提交认证".equals(myAuthBean.getAuthStatus())) {
            auth_status.setTextColor(context.getResources().getColor(R.color.gray_999999));
        } else {
            auth_status.setTextColor(context.getResources().getColor(R.color.orange_ff6c00));
        }
        // Positions 1 and 4 get the divider background icon_btn_bg_fenge, and every other position
        // gets icon_btn_bg. Position 2, for example, gets icon_btn_bg, because the choice depends
        // on list order, not on the bean.
        if (position == 1 || position == 4) {
            view_layout.setBackgroundResource(R.mipmap.icon_btn_bg_fenge);
        } else {
            view_layout.setBackgroundResource(R.mipmap.icon_btn_bg);
        }
    }
}
