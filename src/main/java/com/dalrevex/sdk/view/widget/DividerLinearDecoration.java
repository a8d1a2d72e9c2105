/*
 * Draws divider lines between the items of a vertical or horizontal RecyclerView and reserves the
 * space they take up. getItemOffsets and onDraw use the same shouldDrawStartDivider and
 * shouldDrawEndDivider rules. Each line is therefore painted inside the gap reserved for it, at
 * the top or left, or the bottom or right, of the item. Lines are filled with a Paint once
 * setColor has been called; otherwise they use the theme's listDivider drawable or the one given
 * to setDrawable.
 */
package com.dalrevex.sdk.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerLinearDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * The defaults are a vertical list, 2-pixel lines, a divider above the first item and a
     * divider after every item.
     */
    private int mOrientation = VERTICAL;
    private int mDividerHeight = 2;
    private boolean showTop = true;
    private boolean showBottom = true;
    /**
     * This rectangle is reused for each child's decorated bounds, so drawing allocates no new
     * rectangles.
     */
    private final Rect mBounds = new Rect();

    public DividerLinearDecoration(Context context) {
        this.context = context;
        // Reads the theme's android:listDivider drawable as the default and recycles the
        // TypedArray right after.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerLinearDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * color is a colour resource id resolved through the context, not a colour value, and 0 is
     * rejected. Once set, the Paint takes precedence over any drawable in drawLine.
     */
    public void setColor(@NonNull Integer color) {
        if (color == 0) {
            throw new IllegalArgumentException("Color cannot be null.");
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setHeight(int height) {
        mDividerHeight = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing has been laid out, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // When the list clips to its padding, lines span only the area between the side paddings;
        // otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        final int itemCount = getItemCount(parent);
        int childPosition;
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            childPosition = parent.getChildAdapterPosition(child);
            // Children without an adapter position are skipped here, just as getItemOffsets gives
            // them no space.
            if (!isValidPosition(childPosition)) {
                continue;
            }
            // The decorated bounds include the offsets from getItemOffsets, so a line of
            // mDividerHeight at their top or bottom edge fills exactly the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (shouldDrawStartDivider(childPosition)) {
                drawLine(canvas, left, mBounds.top, right, mBounds.top + mDividerHeight);
            }
            if (shouldDrawEndDivider(childPosition, itemCount)) {
                drawLine(canvas, left, mBounds.bottom - mDividerHeight, right, mBounds.bottom);
            }
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // Mirrors drawVertical: lines run between the top and bottom padding when clipping, and
        // are drawn at the left and right edges of each item's decorated bounds.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        final int itemCount = getItemCount(parent);
        int childPosition;
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            childPosition = parent.getChildAdapterPosition(child);
            if (!isValidPosition(childPosition)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (shouldDrawStartDivider(childPosition)) {
                drawLine(canvas, mBounds.left, top, mBounds.left + mDividerHeight, bottom);
            }
            if (shouldDrawEndDivider(childPosition, itemCount)) {
                drawLine(canvas, mBounds.right - mDividerHeight, top, mBounds.right, bottom);
            }
        }
        canvas.restore();
    }

    /**
     * The Paint takes precedence over the drawable. With neither set, no line is drawn, but its
     * space is still reserved.
     */
    private void drawLine(Canvas canvas, int left, int top, int right, int bottom) {
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        } else if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childPosition = parent.getChildAdapterPosition(view);
        if (!isValidPosition(childPosition)) {
            outRect.setEmpty();
            return;
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        final int itemCount = getItemCount(parent);
        // Only one axis gets offsets: top and bottom for vertical lists, left and right for
        // horizontal ones.
        if (shouldDrawStartDivider(childPosition)) {
            if (mOrientation == VERTICAL) {
                top = mDividerHeight;
            } else {
                left = mDividerHeight;
            }
        }
        if (shouldDrawEndDivider(childPosition, itemCount)) {
            if (mOrientation == VERTICAL) {
                bottom = mDividerHeight;
            } else {
                right = mDividerHeight;
            }
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, top, 0, bottom);
        } else {
            outRect.set(left, 0, right ,0);
        }
    }

    /**
     * Returns 0 when there is no adapter, which makes itemCount - 1 equal -1, so with showBottom
     * off no item gets an end divider.
     */
    private static int getItemCount(RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return 0;
        }
        return parent.getAdapter().getItemCount();
    }

    private boolean shouldDrawStartDivider(int childPosition) {
        return showTop && childPosition == 0;
    }

    /**
     * With showBottom on, every item gets an end divider; with it off, all but the last item do.
     * For example, itemCount 3 gives dividers after positions 0 and 1 only.
     */
    private boolean shouldDrawEndDivider(int childPosition, int itemCount) {
        return showBottom || (childPosition < itemCount - 1);
    }

    private static boolean isValidPosition(int position) {
        return position != RecyclerView.NO_POSITION;
    }
}
