/*
 * Draws four rounded bars side by side, centred in the view, whose height and opacity rise and
 * fall in a staggered wave driven by one repeating animator. onSizeChanged works out the bar
 * geometry, the animator's update listener writes a scale for each bar, and onDraw reads those
 * scales to lay the bars out. The animator is created once, on first need, and starts only while
 * the view is visible and attached. Detaching or hiding the window cancels it, and later attach or
 * visibility events restart it through ensureAnimation.
 */
package com.dalrevex.sdk.extend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 四条色块“呼吸”高度的自定义 Loading。
 */
public class AndroidLoadingView extends View {

    // 粉、紫、淡蓝、青绿
    private static final int BAR_COUNT = 4;
    /**
     * One fill colour per bar, indexed by bar position; it must hold at least BAR_COUNT entries
     * because init reads COLORS[i].
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#F48FB1"),
            Color.parseColor("#CE93D8"),
            Color.parseColor("#90CAF9"),
            Color.parseColor("#80CBC4")
    };

    private final Paint[] paints = new Paint[BAR_COUNT];
    private final RectF[] bars = new RectF[BAR_COUNT];
    /**
     * Per-bar factor in the range 0.3 to 1, applied to both height and alpha; set to 1 in init so
     * bars draw at full size before the first animation frame.
     */
    private final float[] scales = new float[BAR_COUNT];

    private float barWidth;
    private float gap;
    private float maxBarHeight;

    private ValueAnimator animator;
    private boolean isVisible = false;

    public AndroidLoadingView(Context context) {
        super(context);
        init();
    }

    public AndroidLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        for (int i = 0; i < BAR_COUNT; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setColor(COLORS[i]);
            paints[i].setStyle(Paint.Style.FILL);
            bars[i] = new RectF();
            scales[i] = 1f;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes follow the shorter side: a 200x100 view gives contentSize 60, barWidth 12, gap 6
        // and maximum height 60, so the bars span 66 px.
        float contentSize = Math.min(h, w) * 0.6f;
        barWidth = contentSize * 0.2f;
        maxBarHeight = contentSize;
        gap = barWidth * 0.5f;
        ensureAnimation();
    }

    
    
    /** 确保动画已创建，并在可见且已附加到窗口时启动。 */
    private void ensureAnimation() {
        if (animator == null) {
            // Phase sweeps one full sine period per second, repeating forever at constant speed.
            animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                float phase = (float) a.getAnimatedValue();
                for (int i = 0; i < BAR_COUNT; i++) {
                    // Each bar lags the one before it by 0.5 radians, which makes the wave travel
                    // across the bars.
                    float s = (float) Math.sin(phase - i * 0.5f);
                    // Maps sine's -1..1 onto 0.3..1: s=-1 gives 0.3, s=0 gives 0.65, s=1 gives 1.
                    scales[i] = 0.3f + 0.7f * (0.5f + 0.5f * s);
                }
                invalidate();
            });
        }
        boolean canRun = getVisibility() == VISIBLE && getAttachedToWindow();
        // The isRunning guard keeps repeated calls from restarting the animator and resetting its
        // phase.
        if (canRun && !animator.isRunning()) {
            animator.start();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is kept rather than cleared, so a later attach restarts the same instance.
        if (animator != null) animator.cancel();
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) ensureAnimation();
        else if (animator != null && animator.isRunning()) animator.cancel();
    }
    
    private boolean getAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float totalWidth = barWidth * BAR_COUNT + gap * (BAR_COUNT - 1f);
        // Centres the group horizontally: totalWidth 66 in a 200 px view gives startX 67.
        float startX = (getWidth() - totalWidth) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Opacity follows the scale, so scale 0.3 gives alpha 76.
            paints[i].setAlpha((int) (255 * scales[i]));
            float h = maxBarHeight * scales[i];
            float left = startX + i * (barWidth + gap);
            float top = centerY - h / 2f;
            float right = left + barWidth;
            float bottom = centerY + h / 2f;
            bars[i].set(left, top, right, bottom);
            // A radius of half the width makes both ends of each bar fully round.
            float radius = barWidth / 2f;
            canvas.drawRoundRect(bars[i], radius, radius, paints[i]);
        }
    }
}
