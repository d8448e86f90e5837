/*
 * Shows a titled hint dialog with sure and cancel buttons whose text and click handlers all come
 * from the caller. The layout is inflated in onCreate, so the setters only work once the dialog
 * has been created through show() or create(). Before that, the view fields are still null.
 */
package com.milavo.originsupp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milavo.originsupp.R;

public class CommonDialog extends SuperDialog
{
    private Context context;

    private TextView tv_title;

    private TextView bt_cancel;

    private TextView bt_sure;

    public CommonDialog(Context context)
    {
        super(context);
        // The no-title feature is requested in the constructor so it is in place before onCreate
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_info);
        initView();
    }

    private void initView()
    {
        tv_title = (TextView)findViewById(R.id.tv_title);
        bt_cancel = (TextView)findViewById(R.id.bt_cancel);
        bt_sure = (TextView)findViewById(R.id.bt_sure);
    }

    /**
     * This overloads Dialog's setTitle(CharSequence) rather than overriding it. A call with a
     * String lands here and writes to the layout's title view, not the window title.
     */
    public void setTitle(String title)
    {
        tv_title.setText(title);
    }

    public void setSureButtonMessage(String message)
    {
        bt_sure.setText(message);
    }

    public void setCancelButtonMessage(String messsage)
    {
        bt_cancel.setText(messsage);
    }

    /**
     * This class sets no listener of its own, so until a caller supplies one, a tap on either
     * button neither dismisses nor reports anything.
     */
    public void setSureButtonOnClickListener(View.OnClickListener onClickListener)
    {
        bt_sure.setOnClickListener(onClickListener);

    }

    public void setCancelButtonOnClickListener(View.OnClickListener onClickListener)
    {
        bt_cancel.setOnClickListener(onClickListener);
    }
}
