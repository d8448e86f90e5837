/*
 * An input filter that caps how many digits may follow the decimal point, trimming typed or pasted
 * text that would go past the limit given to the constructor.
 */
package com.milavo.originsupp.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsFilter  implements InputFilter {

    private int limitNum;

    public DecimalDigitsFilter(int limit) {
        this.limitNum = limit;
    }

    @Override
    public CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source means a deletion; returning null keeps the change unaltered.
        if ("".equals(source.toString())) {
            return null;
        }
        String dValue = dest.toString();
        // The -1 limit keeps a trailing empty part, so "5." splits into "5" and "" and still
        // counts as having a dot.
        String[] splitArray = dValue.split("\\.", -1);
        if (dValue.length() > 0 && dstart == 0 && dValue.length() == dend && source.length() == 1) {
            return source;
        }

        if (splitArray.length > 1) {
            int integerIndex = splitArray[0].length();
            // An edit ending at or before the dot falls in the integer part, which is not limited.
            if (integerIndex >= dend) {
                return null;
            }
            String dotValue = splitArray[1];
            // (end - start) counts the characters being inserted. With limitNum 2, dest "5.12" and one
            // typed character, diff = 3 - 2 = 1, so one character is cut from source.
            int diff = (dotValue.length() + (end - start)) - limitNum;
            if (diff > 0) {
                return source.subSequence(start, end - diff);
            }
        }
        return null;
    }


}
