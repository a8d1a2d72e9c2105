/*
 * Android RecyclerView decoration for grid and staggered-grid layouts that reserves gaps between
 * items and paints them in one solid color. A Builder collects the widths, color and flags, and
 * the private constructor copies them and prepares a fill Paint. getItemOffsets decides how much
 * space each adapter position gets, using getSpanCount, isVertical, isLastRow and isLastColumn.
 * onDraw then fills a bottom strip and a right strip next to each attached child. When the builder
 * leaves the span count at zero, it is read from the layout manager on first use and cached.
 */
package com.dalrevex.sdk.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Items per line: columns when vertical, rows when horizontal. Zero means getSpanCount fills
     * it from the layout manager and keeps that value from then on.
     */
    private int spanCount;
    /**
     * Pixel width of the side gap. It is the left offset in vertical grids and the right offset in
     * horizontal ones, and also the width of the upright strips drawn in onDraw.
     */
    private int horizontalDividerWidth;
    /**
     * Pixel height of the gap under items and of the flat strips drawn in onDraw.
     */
    private int verticalDividerWidth;
    private int orientation;
    private int color;
    private boolean showFirstRowTop;
    private boolean showLastRowBottom;

    private Paint paint;

    private GridLayoutItemDecoration(Builder builder) {
        spanCount = builder.spanCount;
        horizontalDividerWidth = builder.horizontalDividerWidth;
        verticalDividerWidth = builder.verticalDividerWidth;
        orientation = builder.orientation;
        color = builder.color;
        showFirstRowTop = builder.showFirstRowTop;
        showLastRowBottom = builder.showLastRowBottom;

        // Created once and shared by every draw call. FILL style makes drawRect paint solid blocks
        // in the builder's color, which is fully transparent if the color was left at 0.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childPosition = parent.getChildAdapterPosition(view);

        int leftGap = 0, bottomGap;
        // Needs a nonzero span count, either from the builder or from a grid layout manager, or
        // the modulo throws ArithmeticException. The first slot of each line gets no leading gap
        // so the outer edge stays flush. For example, with 3 spans, positions 0, 3 and 6 get
        // leftGap = 0 and all others get horizontalDividerWidth.
        if (childPosition % getSpanCount(parent) == 0) {
            leftGap = 0;
        } else {
            leftGap = horizontalDividerWidth;
        }
        // The last slot of each line gets no bottom gap; with 3 spans these are positions 2, 5 and
        // 8. bottomGap is only used in the horizontal branch below.
        if ((childPosition + 1) % getSpanCount(parent) == 0) {
            bottomGap = 0;
        } else {
            bottomGap = verticalDividerWidth;
        }
        int itemCount = parent.getAdapter().getItemCount();
        // Vertical grids get leftGap and a bottom gap, never a top or right offset. The last
        // row gets its bottom gap only when showLastRowBottom is set.
        if (isVertical(parent)) {
            if (!isLastRow(parent, childPosition, getSpanCount(parent), itemCount)) {
                outRect.set(leftGap, 0, 0, verticalDividerWidth);
            } else if (showLastRowBottom) {
                outRect.set(leftGap, 0, 0, verticalDividerWidth);
            } else {
                outRect.set(leftGap, 0, 0, 0);
            }
        } else {
            // Horizontal grids get a right gap and bottomGap. The last column drops its right
            // gap unless showLastRowBottom is set.
            if (isLastColumn(parent, childPosition, getSpanCount(parent), itemCount)) {
                if (showLastRowBottom) {
                    outRect.set(0, 0, horizontalDividerWidth, bottomGap);
                } else {
                    outRect.set(0, 0, 0, bottomGap);
                }
            } else {
                outRect.set(0, 0, horizontalDividerWidth, bottomGap);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Only children currently attached to the RecyclerView are painted.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int itemCount = parent.getAdapter().getItemCount();
            // The last-row test here is given the child's adapter position, together with the
            // adapter's total count.
            boolean isLastRow = isLastRow(parent, parent.getChildAdapterPosition(child), getSpanCount(parent), itemCount);

            final int left = child.getLeft();
            final int right = child.getRight();
            // The bottom strip starts just below the child's bottom margin. It spans the child's
            // width and is verticalDividerWidth high, filling the space reserved by getItemOffsets.
            final int dy = child.getBottom() + layoutParams.bottomMargin;
            if (paint != null) {
                if (showLastRowBottom) {
                    c.drawRect(left, dy, right, dy + verticalDividerWidth, paint);
                } else {
                    if (!isLastRow) {
                        c.drawRect(left, dy, right, dy + verticalDividerWidth, paint);
                    }
                }
            }

            int top = child.getTop();
            // Extending the upright strip by verticalDividerWidth makes it also cover the corner
            // where it meets the strip below.
            int bottom = child.getBottom() + verticalDividerWidth;
            if (paint != null) {
                // The right strip starts past the child's right margin and is horizontalDividerWidth
                // wide.
                int dx = child.getRight() + layoutParams.rightMargin;
                if (!showLastRowBottom) {
                    // With showLastRowBottom off, the item at the last adapter position gets no right
                    // strip. In the last row the strip stops at the child's bottom. For example,
                    // with top 0, bottom 100 and vertical width 8, other rows fill 0..108 and the
                    // last row fills 0..100.
                    if (parent.getChildAdapterPosition(child) + 1 < itemCount) {
                        if (isLastRow) {
                            c.drawRect(dx, top, dx + horizontalDividerWidth, bottom - verticalDividerWidth, paint);
                        } else {
                            c.drawRect(dx, top, dx + horizontalDividerWidth, bottom, paint);
                        }
                    }
                } else {
                    c.drawRect(dx, top, dx + horizontalDividerWidth, bottom, paint);
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /**
     * Only GridLayoutManager and StaggeredGridLayoutManager are checked. Any other layout manager
     * counts as not vertical, so getItemOffsets takes its horizontal branch.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        } else {
            return false;
        }
    }

    /**
     * Vertical: pos - pos % spanCount is the first slot of the row, and adding spanCount gives the
     * start of the next row. For example, with span 3 and 8 items, pos 6 gives 9 >= 8 and is last,
     * while pos 5 gives 6 < 8 and is not. Horizontal: the last slot of each line.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (isVertical(parent)) {
            return (pos - pos % spanCount + spanCount) >= childCount;
        } else {
            return (pos + 1) % spanCount == 0;
        }
    }

    /**
     * Horizontal: the trailing group, full or partial. For example, with 8 items and span 3,
     * positions 6 and 7 qualify. With 9 items, positions 6, 7 and 8 do.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (isVertical(parent)) {
            return (pos + 1) % spanCount == 0;
        } else {
            return (pos - pos % spanCount + spanCount) >= childCount;
        }
    }

    /**
     * The result is cached in the field, so later span changes on the layout manager are not
     * picked up. It stays 0 for any other kind of layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        if (spanCount == 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
        }
        return spanCount;
    }

    /**
     * All values default to zero or false. Only orientation is validated.
     */
    public static class Builder {

        private int spanCount;

        private int horizontalDividerWidth;
        private int verticalDividerWidth;
        private int orientation;

        private int color;
        private boolean showFirstRowTop;
        private boolean showLastRowBottom;

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder horizontalDividerWidth(int horizontalDividerWidth) {
            this.horizontalDividerWidth = horizontalDividerWidth;
            return this;
        }

        public Builder verticalDividerWidth(int verticalDividerWidth) {
            this.verticalDividerWidth = verticalDividerWidth;
            return this;
        }

        public Builder orientation(int orientation) {
            // Only RecyclerView.HORIZONTAL or RecyclerView.VERTICAL is accepted; anything else
            // throws IllegalArgumentException.
            if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder showFirstRowTop(boolean showFirstRowTop) {
            this.showFirstRowTop = showFirstRowTop;
            return this;
        }

        public Builder showLastRowBottom(boolean showLastRowBottom) {
            this.showLastRowBottom = showLastRowBottom;
            return this;
        }

        public GridLayoutItemDecoration build() {
            // The constructor copies the current values, so later builder calls do not change an
            // already built decoration.
            return new GridLayoutItemDecoration(this);
        }
    }
}
