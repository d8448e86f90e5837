/*
 * Takes the current text of each TextView passed in, runs it through the package's TextUtils
 * helper with the "*" marker and a red color resource, and sets the returned result back as the
 * text.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.milavo.originsupp.R;

public class ViewUtils {
    public static void setTextViewTagMet(Context mContext,TextView... args) {
    for(TextView item : args){
        String str =  item.getText().toString();
        TextUtils stringFormatUtils = new TextUtils(mContext, str, "*",R.color.red_ff0000).fillColor();
        item.setText(stringFormatUtils.getResult());
    }
}

    public static void setEditTextInputFilter(EditText ... et){
        for (EditText selEt: et) {
        }

    }

}
