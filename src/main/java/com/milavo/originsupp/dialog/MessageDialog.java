/*
 * A message dialog built on SuperDialog, with a content line, a confirm button and an optional
 * cancel button. Setters can be called before or after the view exists. Each one stores its value
 * in a field and also writes it to the view if the view is already created, and onCreate replays
 * the stored values once the layout is inflated. The cancel button and its divider stay hidden
 * until some cancel text is set.
 */
package com.milavo.originsupp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavo.originsupp.R;

public class MessageDialog extends SuperDialog implements View.OnClickListener {

    private String mContent;
    private TextView tv_content;
    private String mCancelText;
    private TextView bt_cancel;
    private String mConfirmText;
    private TextView bt_sure;
    private View divider_h_line;
    // 按钮回调
    private NegativeButtonListener mNegativeListener;
    private PositiveButtonListener mPositiveListener;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_message);

        // 内容
        tv_content = (TextView) findViewById(R.id.tv_content);

        // 两个按钮
        bt_cancel = (TextView) findViewById(R.id.bt_cancel);
        bt_sure = (TextView) findViewById(R.id.bt_sure);
        divider_h_line = findViewById(R.id.divider_h_line);

        bt_cancel.setOnClickListener(this);
        bt_sure.setOnClickListener(this);

        // 默认只有一个按钮
        bt_cancel.setVisibility(View.GONE);
        divider_h_line.setVisibility(View.GONE);

        // 更新界面
        setContent(mContent);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
    }

    public MessageDialog setContent(int textId) {
        // Looks the text up through mContext, which the SuperDialog constructor sets.
        return setContent(mContext.getString(textId));
    }

    public MessageDialog setContent(String text) {
        mContent = text;
        if (tv_content != null && mContent != null) {
            tv_content.setText(mContent);
        }
        return this;
    }

    public MessageDialog setPositiveButtonListener(PositiveButtonListener l) {
        mPositiveListener = l;
        return this;
    }

    public MessageDialog setNegativeButtonListener(NegativeButtonListener l) {
        mNegativeListener = l;
        // Attaching a negative listener without a label falls back to the cancel string resource,
        // so the button becomes visible; an explicit text set earlier is kept.
        if (mNegativeListener != null && mCancelText == null) {
            setCancelText(mContext.getString(R.string.cancel));
        }
        return this;
    }

    public MessageDialog setCancelText(String text) {
        mCancelText = text;
        if (bt_cancel != null && mCancelText != null) {
            showCancelButton(true);
            bt_cancel.setText(mCancelText);
        }
        return this;
    }

    private void showCancelButton(boolean isShow) {
        if (isShow) {
            bt_cancel.setVisibility(View.VISIBLE);
            divider_h_line.setVisibility(View.VISIBLE);
        } else {
            bt_cancel.setVisibility(View.GONE);
            divider_h_line.setVisibility(View.GONE);
        }
    }

    public MessageDialog setConfirmText(String text) {
        mConfirmText = text;
        if (bt_sure != null && mConfirmText != null) {
            bt_sure.setText(mConfirmText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancel) {
            if (mNegativeListener != null) {
                mNegativeListener.OnNegativeButtonClickListener(this);
            }
        } else if (v.getId() == R.id.bt_sure) {
            if (mPositiveListener != null) {
                mPositiveListener.OnPositiveButtonClickListener(this);
            }
        }
    }

}
