/*
 * Shows a centered image popup offering an activity. One image button reports a confirm tap to the
 * caller's listener, and a close image dismisses the popup. The listener is fixed at construction
 * and may be null, in which case the confirm tap does nothing.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.milavo.originsupp.R;

public class IsNewActivityDialog extends Dialog implements View.OnClickListener {

    private ImageView close_img = null;
    private ImageView get_activity_btn;
    private UOnClickListener uOnClickListener;
    private Context context;


    public IsNewActivityDialog(Context context, UOnClickListener uOnClickListener) {
        super(context);
        this.context = context;
        this.uOnClickListener = uOnClickListener;
        initView();
    }

    private void initView() {
        getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_is_show_new_activity);

        // 设置属性
        close_img = (ImageView) findViewById(R.id.close_img);
        get_activity_btn = (ImageView) findViewById(R.id.get_activity_btn);
        get_activity_btn.setOnClickListener(this);
        close_img.setOnClickListener(this);

        getWindow().setGravity(Gravity.CENTER); // 对齐方式
        setCanceledOnTouchOutside(true); // 点击屏幕外弹出框消失
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm tap does not close the dialog; the listener decides whether to dismiss
            // it.
            case R.id.get_activity_btn:
                //确定
                if (uOnClickListener != null) {
                    uOnClickListener.sureClick();
                }
                break;
            case R.id.close_img:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Callback supplied to the constructor, invoked once per tap on the confirm image.
     */
    public interface UOnClickListener {
        void sureClick();
    }

}
