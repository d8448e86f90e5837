/*
 * Builds a SpannableStringBuilder of the text in which every occurrence of the keyword has the
 * given color resource. The constructor only stores its arguments, so fillColor must run before
 * getResult, which otherwise returns null.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给文字中的关键字上色（如必填项的"*"）
 */
public class TextUtils {
    private Context mContext = null;
    private String text = null;
    private String keyword = null;
    private int colorRes = 0;
    private SpannableStringBuilder result = null;

    public TextUtils(Context mContext, String text, String keyword, int colorRes) {
        this.mContext = mContext;
        this.text = text;
        this.keyword = keyword;
        this.colorRes = colorRes;
    }

    /**
     * 给每一处关键字上色
     */
    public TextUtils fillColor() {
        result = new SpannableStringBuilder(text);
        int color = ContextCompat.getColor(mContext, colorRes);
        // The search resumes after each match, so occurrences never overlap: "**" in "***" is
        // colored once, from 0 to 2. An empty keyword colors nothing.
        int index = text.indexOf(keyword);
        while (index >= 0 && keyword.length() > 0) {
            result.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
