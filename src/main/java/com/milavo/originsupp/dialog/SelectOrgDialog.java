/*
 * Shows a list of certification organizations with checkboxes, plus a confirm and cancel pair. The
 * list passed in is shared with the RecyclerView adapter. Each row reports check changes through
 * click, which writes the flag back onto the matching bean, and the confirm tap reads those flags.
 * Confirm closes the dialog only when at least one item is checked; otherwise it shows a prompt
 * and stays open.
 */
package com.milavo.originsupp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.CertifOrgInfoItem;
import com.milavo.originsupp.bean.CertifOrgBean;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.FullyLinearLayoutManager;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.ToastUtil;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.SpaceItemDecoration;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class SelectOrgDialog extends Dialog implements View.OnClickListener, CertifOrgInfoItem.OrgInfoClick {


    private RecyclerView org_listview = null;
    private TextView bt_cancle;
    private TextView bt_sure = null;
    /**
     * Owned by the caller and changed in place, so checked states persist in the caller's beans
     * after the dialog closes.
     */
    private List<CertifOrgBean> list = null;
    private Context context;
    private CommonRcvAdapter contentRcvAdapter = null;
    private UOnClickListener uOnClickListener;


    public SelectOrgDialog(Context context, List<CertifOrgBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        initView();
    }

    private void initView() {
        getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_show_org);

        org_listview = (RecyclerView) findViewById(R.id.org_listview);
        contentRcvAdapter = new CommonRcvAdapter<CertifOrgBean>(list) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                // Each row gets this dialog as its OrgInfoClick, so checkbox changes arrive in
                // click below.
                return new CertifOrgInfoItem(context, SelectOrgDialog.this);
            }

        };
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Space between rows, taken from the dp_0_5 dimension through the app-wide context.
        int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_0_5);
        org_listview.setLayoutManager(layoutManager);
        org_listview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        org_listview.setAdapter(contentRcvAdapter);

        // 设置属性
        bt_cancle = (TextView) findViewById(R.id.bt_cancle);
        bt_sure = (TextView) findViewById(R.id.bt_sure);

        bt_sure.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);


        getWindow().setGravity(Gravity.CENTER); // 对齐方式
        setCanceledOnTouchOutside(true); // 点击屏幕外弹出框消失
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                StringBuffer sbf = new StringBuffer();
                // Example: with checked names A and B the buffer is "A,B,". Every checked name
                // adds a comma, so an empty result means nothing was checked.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isChecked()) {
                        sbf.append(list.get(j).getOrgName()).append(",");
                    }
                }

                String str = sbf.toString();
                if(CommonUtils.isEmpty(str)){
                    // The prompt asks the user to choose a certification body.
                    ToastUtil.showShortToast(context, "请选择认证机构");
                    return;
                }

                //确定
                if (uOnClickListener != null) {
                    uOnClickListener.sureClick();
                }

                // The cast requires the dialog to have been built with an Activity context.
                KeyBoardUtils.getInstance().constraintCloseKeyBoard((Activity) context);
                this.dismiss();
                break;
            case R.id.bt_cancle:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    public SelectOrgDialog setClickListener(UOnClickListener uOnClickListener) {
        this.uOnClickListener = uOnClickListener;
        return this;
    }

    @Override
    public void click(int position, boolean isChecked) {
        // The position indexes the shared list, so it must match the adapter's row order.
        list.get(position).setChecked(isChecked);
    }


    /**
     * Gets no arguments; the checked flags are on the beans in the list passed to the constructor.
     */
    public interface UOnClickListener {
        void sureClick();
    }

}
