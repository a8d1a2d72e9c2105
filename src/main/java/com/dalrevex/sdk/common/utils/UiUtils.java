/*
 * Converts dp to pixels and colours the first match of a substring inside a TextView's text.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * View helpers.
 */
public class UiUtils {

    public static float dp2px(Context context, float dp) {
        // Unlike Screen.dip2px, this keeps the fraction: 3 dp at density 2.625 gives 7.875.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows content in the view with the first occurrence of highlight in red.
     */
    public static void setTextHighLight(Context context, String content, String highlight, TextView textView) {
        SpannableString text = new SpannableString(content);
        // An empty or null highlight, or one that isn't found, leaves start at -1 and the text
        // plain. For "abcabc" with "bc", start is 1 and only characters 1 to 3 turn red.
        int start = TextUtils.isEmpty(highlight) ? -1 : content.indexOf(highlight);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
