/*
 * Shows a fixed-size, centered hint popup with two text lines and one button that closes it. The
 * constructor builds the whole view, so the chained setters can be called right after construction
 * and before show(). Tapping outside the popup also closes it.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.util.DevicesUtil;

public class HintDialog extends Dialog implements View.OnClickListener{

    private TextView dialog_hint_btn = null;
    private TextView dialog_hint_content1;
    private TextView dialog_hint_content2;

    public HintDialog(Context context) {
        super(context);
        // Building the view here means every text view exists before any setter runs.
        initView();
    }


    private void initView() {
        getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_hint);
        dialog_hint_content1 = (TextView) findViewById(R.id.dialog_content1);
        dialog_hint_content2 = (TextView) findViewById(R.id.dialog_content2);
        dialog_hint_btn = (TextView) findViewById(R.id.dialog_hint_btn);
        dialog_hint_btn.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取当前窗体的属性,进而对属性进行修改
        // The size is given in dp and converted to pixels for the current screen, 270 by 188 dp.
        lp.width = DevicesUtil.dip2px(getContext(), 270);
        lp.height = DevicesUtil.dip2px(getContext(), 188);
        getWindow().setAttributes(lp); // 设置窗体属性
        getWindow().setGravity(Gravity.CENTER); // 对齐方式
        setCanceledOnTouchOutside(true); // 点击屏幕外弹出框消失

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_hint_btn:
                this.dismiss();
                break;
        }
    }

    public HintDialog setContentText1(String title) {
        dialog_hint_content1.setText(title);
        return this;
    }

     public HintDialog setContentText2(String title) {
        dialog_hint_content2.setText(title);
        return this;
    }

     /**
      * Takes a View visibility constant such as View.GONE to hide the second line.
      */
     public HintDialog setContentText2Visible(int visible) {
        dialog_hint_content2.setVisibility(visible);
        return this;
    }
}
