/*
 * Stand-in for the unserved library cn.pedant.SweetAlert (alert dialog): SweetAlertDialog, an
 * android.app.Dialog built in code (no resources) with a type mark or a spinner, a title, a
 * content text and a cancel / confirm Button. A button with a listener calls it; a button
 * without one dismisses the dialog. The cancel button shows once a cancel text is set; a
 * progress dialog has no buttons.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unlike the library, the dialog is built from plain views with no show or dismiss animations. It
 * draws each type's mark as a static text glyph rather than an animated view. It also has no
 * CUSTOM_IMAGE_TYPE and none of the library's changeAlertType, showCancelButton, setCustomImage or
 * dismissWithAnimation methods.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private final int mAlertType;

    private LinearLayout mRootView = null;
    private TextView mMarkView = null;
    private ProgressBar mProgressBar = null;
    private TextView mTitleTextView = null;
    private TextView mContentTextView = null;
    private Button mConfirmButton = null;
    private Button mCancelButton = null;

    private OnSweetClickListener mCancelClickListener = null;
    private OnSweetClickListener mConfirmClickListener = null;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    /**
     * Calls the plain Dialog constructor, so the default dialog theme applies, where the library
     * passes its own dialog style.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        buildViews(context);
    }

    private void buildViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
        mRootView.setPadding(padding, padding, padding, padding);
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setMinimumWidth((int) (260 * density));

        if (mAlertType == PROGRESS_TYPE) {
            mProgressBar = new ProgressBar(context);
            mProgressBar.setIndeterminate(true);
            mRootView.addView(mProgressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (mAlertType != NORMAL_TYPE) {
            mMarkView = new TextView(context);
            mMarkView.setTextSize(36);
            mMarkView.setGravity(Gravity.CENTER);
            if (mAlertType == SUCCESS_TYPE) {
                mMarkView.setText("\u2714");
                mMarkView.setTextColor(Color.rgb(0xA5, 0xDC, 0x86));
            } else if (mAlertType == ERROR_TYPE) {
                mMarkView.setText("\u2716");
                mMarkView.setTextColor(Color.rgb(0xF2, 0x74, 0x74));
            } else {
                mMarkView.setText("!");
                mMarkView.setTextColor(Color.rgb(0xF8, 0xBB, 0x86));
            }
            mRootView.addView(mMarkView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(19);
        mTitleTextView.setTextColor(Color.rgb(0x57, 0x57, 0x57));
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (10 * density);
        mRootView.addView(mTitleTextView, titleParams);

        mContentTextView = new TextView(context);
        mContentTextView.setTextSize(14);
        mContentTextView.setTextColor(Color.rgb(0x79, 0x79, 0x79));
        mContentTextView.setGravity(Gravity.CENTER);
        mContentTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = (int) (8 * density);
        mRootView.addView(mContentTextView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = (int) (16 * density);
        mRootView.addView(buttons, buttonsParams);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = (int) (6 * density);
        buttonParams.rightMargin = (int) (6 * density);

        mCancelButton = new Button(context);
        mCancelButton.setText("取消");
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(this);
        buttons.addView(mCancelButton, buttonParams);

        mConfirmButton = new Button(context);
        mConfirmButton.setText("确定");
        mConfirmButton.setOnClickListener(this);
        mConfirmButton.setVisibility(mAlertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(buttonParams));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleTextView.setText(text);
        mTitleTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentTextView.setText(text);
        mContentTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Sets the cancel button's text and shows the button. */
    public SweetAlertDialog setCancelText(String text) {
        if (text != null) {
            mCancelButton.setText(text);
            mCancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        if (text != null) {
            mConfirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A button with no listener closes the dialog at once through dismiss(), where the library
        // calls dismissWithAnimation().
        if (v == mCancelButton) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == mConfirmButton) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }
}
