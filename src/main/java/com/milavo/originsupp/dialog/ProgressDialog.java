/*
 * Shows a centered, non-cancelable percentage progress popup. Neither the back key nor an outside
 * tap closes it, so the caller must dismiss it when the work ends.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavo.originsupp.R;

public class ProgressDialog extends Dialog{

    private ProgressBar dialog_progress_pb = null;
    private TextView dialog_progress_num_tv = null;


    public ProgressDialog(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_progress);
        dialog_progress_num_tv = (TextView) findViewById(R.id.dialog_progress_num_tv);
        dialog_progress_pb = (ProgressBar) findViewById(R.id.dialog_progress_pb);
        getWindow().setGravity(Gravity.CENTER); // 对齐方式
        setCanceledOnTouchOutside(false); // 设置点击屏幕弹出框不消失
        setCancelable(false);  //点击返回键不消失
    }


    public void setProgress(int num ) {
        dialog_progress_pb.setProgress(num);
        // Example: setProgress(45) fills the bar to 45 and shows "45%"; the text always shows the
        // raw value passed in.
        dialog_progress_num_tv.setText(num + "%");
    }
}
