/*
 * Base dialog with the app_dialog style and a transparent background, which an outside tap does
 * not close. Once created, its window spans the full screen width and wraps its content height.
 * Subclasses share the two button callback interfaces declared here.
 */
package com.milavo.originsupp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.milavo.originsupp.R;

public abstract class SuperDialog extends Dialog {

    /**
     * 提示对话框 透明度
     */
    protected static final float ALPHA = 1.0f;

    protected Context mContext;

    public SuperDialog(Context context) {
        super(context, R.style.app_dialog);
        mContext = context;
        // Subclasses can still turn this back on after construction.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public SuperDialog(Context context, int style) {
        super(context, style);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        try {
            // Any error from closing is printed instead of thrown, so callers can dismiss without
            // checking state.
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 回调
    public interface PositiveButtonListener {
        void OnPositiveButtonClickListener(Dialog dialog);
    }

    public interface NegativeButtonListener {
        void OnNegativeButtonClickListener(Dialog dialog);
    }

}
