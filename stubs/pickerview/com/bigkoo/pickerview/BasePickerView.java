/*
 * Stand-in for the unserved library com.bigkoo.pickerview (pickers): the picker dialog both
 * pickers share, built in code: a bar with cancel and confirm over a row of wheels
 * (kankan.wheel WheelView), shown at the bottom of the screen. Confirm hands the wheels' choice
 * to the picker's listener and closes; cancel closes only.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public abstract class BasePickerView {

    private static final int BAR_TEXT_COLOR = 0xFF057DFF;
    private static final int BAR_BACKGROUND = 0xFFF5F5F5;

    protected Context context = null;
    protected Dialog dialog = null;
    /** The row the subclasses put their wheels in. */
    protected LinearLayout wheelsLayout = null;

    public BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(BAR_BACKGROUND);
        TextView cancel = createBarButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView submit = createBarButton("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        bar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        wheelsLayout.setPadding(dp(8), dp(8), dp(8), dp(8));
        content.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /** Hands the wheels' choice to the listener (confirm was tapped). */
    protected abstract void onSubmit();

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Whether a tap outside the picker (or back) closes it. */
    public void setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
    }

    /** A wheel of 5 rows taking an equal share of the row. */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        wheel.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private TextView createBarButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(BAR_TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }
}
