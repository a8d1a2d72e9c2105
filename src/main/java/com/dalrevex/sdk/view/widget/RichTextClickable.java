/*
 * ClickableSpan that forwards taps on its text range to a supplied View.OnClickListener and can
 * recolor and underline that text.
 */
package com.dalrevex.sdk.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class RichTextClickable extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener mListener;

    private int mTextColor;
    private boolean mShowUnderline;

    public RichTextClickable(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public RichTextClickable setTextColor(int textColor) {
        this.mTextColor = textColor;
        return this;
    }

    public RichTextClickable setShowUnderline(boolean showUnderline) {
        this.mShowUnderline = showUnderline;
        return this;
    }

    @Override
    public void onClick(View widget) {
        // The listener is stored as given, so a null listener throws NullPointerException on the
        // first tap.
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so with color 0 the paint is left untouched and the underline flag
        // is ignored. Underline only applies together with a nonzero color.
        if (mTextColor != 0) {
            ds.setColor(mTextColor);
            ds.setUnderlineText(mShowUnderline);
        }
    }
}
