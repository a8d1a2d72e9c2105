/*
 * Draws its text twice when a positive stroke width is set. First a white outline is drawn
 * straight from the text layout, then TextView's own onDraw paints the normal text over it.
 */
package com.dalrevex.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is drawn with an outline of setStrokeWidth's width.
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = Color.WHITE;
    private float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // invalidate redraws the view so the new width shows at once; zero or less turns the
        // outline off.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getLayout returns null before the first layout pass, so no outline is drawn until there
        // is one.
        if (strokeWidth > 0 && layout != null) {
            // the outline first, then the text itself over it (TextView resets colour and style)
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Moves the canvas to where TextView places the text, so the outline lines up with the
            // filled text drawn by super.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // The paint is TextView's own, so the fill style is restored before super draws with
            // it.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
