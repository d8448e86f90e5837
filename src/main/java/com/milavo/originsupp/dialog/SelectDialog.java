/*
 * A centered selection menu that lists HostData entries and reports the tapped row's position to a
 * listener. The title, confirm and cancel parts are shown only when their setters are called, and
 * each setter makes its own views visible. Tapping a row does not close the dialog, and the
 * confirm and cancel listeners are plain click listeners, so closing is left to the caller. The
 * view is built in the constructor, so all setters can run right after construction.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavo.originsupp.HostData;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.SelectHostItem;

import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 自定义菜单dialog
 */

public class SelectDialog extends Dialog {
    private ListView lv = null;
    private TextView mTvTitle = null;
    private TextView mTvCancel = null;
    private TextView mTvConfirm = null;
    private View mHeadLine = null;
    private View mFootSepLine = null;
    private MyListViewItemClickListener myListViewItemClickListener = null;
    /**
     * A caller-defined value stored and returned as is; nothing in this class reads it.
     */
    private int type;


    public SelectDialog(Context context) {
        super(context);
        initView();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initView() {
        getWindow().setWindowAnimations(R.style.Dialog_Style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_select_item);

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取当前窗体的属性,进而对属性进行修改
        // Wrap-content sizing lets the list height decide the popup size.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp); // 设置窗体属性
        getWindow().setGravity(Gravity.CENTER); // 对齐方式
        setCanceledOnTouchOutside(true); // 点击屏幕外弹出框消失

        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        mFootSepLine = findViewById(R.id.foot_sep_line);
        mHeadLine = findViewById(R.id.head_line);
        lv = (ListView) findViewById(R.id.select_item_content);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myListViewItemClickListener != null) {
                    // The position is the row index in the list given to setData.
                    myListViewItemClickListener.onDialogItemSelected(position);
                }
            }
        });
    }

    /**
     * Both setTitle overloads also show the line under the title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mHeadLine.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        mTvTitle.setVisibility(View.VISIBLE);
        mHeadLine.setVisibility(View.VISIBLE);
        mTvTitle.setText(titleId);
    }

    public void showConfirmButton(View.OnClickListener listener, String confirmText) {
        mTvConfirm.setVisibility(View.VISIBLE);
        // The confirm button comes with its separator line, while showCancelButton shows only the
        // cancel text.
        mFootSepLine.setVisibility(View.VISIBLE);
        mTvConfirm.setOnClickListener(listener);
        mTvConfirm.setText(confirmText);
    }

    /**
     * No text is set here, so the cancel label is whatever the layout defines.
     */
    public void showCancelButton(View.OnClickListener listener) {
        mTvCancel.setVisibility(View.VISIBLE);
        mTvCancel.setOnClickListener(listener);
    }

    public void setData(List<HostData> datas) {
        // Each call installs a fresh adapter over the given list, and every row is drawn by a
        // SelectHostItem.
        lv.setAdapter(new CommonAdapter<HostData>(datas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new SelectHostItem();
            }
        });
    }


    public void setListViewItemClickListener(MyListViewItemClickListener myListViewItemClickListener) {
        this.myListViewItemClickListener = myListViewItemClickListener;
    }

    /**
     * Receives the index of the tapped row.
     */
    public interface MyListViewItemClickListener {
        void onDialogItemSelected(int position);
    }
}
