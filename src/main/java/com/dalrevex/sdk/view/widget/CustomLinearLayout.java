/*
 * Limits the height a LinearLayout measures to maxHeight once one is set; zero or less, the
 * default, leaves measuring unchanged.
 */
package com.dalrevex.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout whose height can be capped with setMaxHeight.
 */
public class CustomLinearLayout extends LinearLayout {
    private int maxHeight;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // For example, a parent offering 800 with maxHeight 500 gives 500, while an
            // UNSPECIFIED parent gives the cap itself.
            int height = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            // AT_MOST still lets the layout end up shorter than the cap when its children need
            // less.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
