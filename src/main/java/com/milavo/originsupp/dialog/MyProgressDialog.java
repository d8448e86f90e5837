/*
 * A progress dialog with an optional auto-close timer, a custom background and a custom message
 * color. Background, color and timer must be set before the first show, because onCreate reads
 * them once when it inflates the layout. setMessage works at any time by buffering text until the
 * view exists. With a timer set, myShow starts a worker thread that sleeps for the given seconds
 * and then posts to a handler on the main thread, which shows the toast text and closes the dialog
 * if it is still showing.
 */
package com.milavo.originsupp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.milavo.originsupp.R;

/**
 * 可计时消失,可自定义背景图,可自定义字体颜色
 */
public class MyProgressDialog extends AlertDialog {

    private ProgressBar progressBar;
    private TextView mMessageView;
    /**
     * Text buffered by setMessage until onCreate creates the message view.
     */
    private CharSequence mMessage = "";
    private Context mContext;
    private int time;//提示时间
    /**
     * True while a timed close is pending; mydismiss clears it so a late timer message does
     * nothing.
     */
    private boolean state = false;//是否提示时间
    private String toastMsg;//提示文字
    private android.os.Handler handler;
    private int backgroundId;
    private int color;

    public MyProgressDialog(Context context) {
        super(context, R.style.AppCompat_Dialog);
        mContext = context;
    }

    protected MyProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public MyProgressDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public void setMyTouchOutside(boolean bool) {
        setCanceledOnTouchOutside(bool);
    }

    public void setMyCancelable(boolean bool) {
        setCancelable(bool);
    }

    public void setMyMessage(String msg) {
        setMessage(msg);
    }

    public static MyProgressDialog show(
            Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, null);
    }

    public static MyProgressDialog show(
            Context context, CharSequence title,
            CharSequence message, OnCancelListener cancleListener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancleListener);
        dialog.show();

        return dialog;
    }

    /**
     * @param time 计时时间
     * @param msg  提示文字
     */
    public void setMyTiming(int time, String msg) {
        // Only arms the timer; counting starts in myShow.
        state = true;
        this.time = time;
        this.toastMsg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        if (backgroundId != 0) {
            view.setBackgroundResource(backgroundId);
        }
        mMessageView = (TextView) view.findViewById(android.R.id.message);
        if (color != 0) {
            mMessageView.setTextColor(color);
        }
        // Default text, replaced by any message buffered before creation.
        mMessageView.setText(mContext.getString(R.string.please_wait));
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        setContentView(view);
        if (!TextUtils.isEmpty(mMessage)) {
            setMessage(mMessage);
        }
        // Created on the main thread during onCreate, so messages from the timer thread are
        // handled there; show() runs onCreate first, so the handler exists before myShow starts
        // the thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (state && isShowing()) {
                    Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
                    mydismiss();
                }
            }
        };

    }


    public void mydismiss() {
        state = false;
        if (this.isShowing()) {
            dismiss();
        }
    }

    public void myShow() {
        show();
        if (state)
            (new Thread(new TimeThread(this.time))).start();
    }

    @Override
    public void setMessage(CharSequence message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }


    public void setTextColor(int c) {
        this.color = c;
    }

    public void setBackgroundId(int id) {
        this.backgroundId = id;
    }

    /**
     * progressBar is set in onCreate, so call this only after the dialog has been shown once.
     */
    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }


    public class TimeThread implements Runnable {
        int time;

        public TimeThread(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            try {
                // A time of zero or less skips the loop and posts at once.
                for (int i = time; i > 0; i--) {
                    Thread.sleep(1000);
                }
                android.os.Message msg = new android.os.Message();
                handler.sendMessage(msg); // 告诉主线程执行任务
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
