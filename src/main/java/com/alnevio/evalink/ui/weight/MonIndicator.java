/*
 * Draws five filled circles in a row. Each one pulses along a cosine between 30% and 100% of the
 * radius, one fifth of a cycle behind its left neighbour, so a wave runs across the row. The phase
 * comes from the uptime clock, and each draw schedules the next frame, so the view keeps animating
 * for as long as it is drawn. Colours repeat through the colors array.
 */
package com.alnevio.evalink.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alnevio.evalink.R;

/**
 * Busy indicator: five circles in a row that grow and shrink in turn, one round per cycle ms.
 */
public class MonIndicator extends View {
    private static final int COUNT = 5;
    private int[] colors = { 0xff1283ec, 0xff38b549, 0xfff0a030, 0xffe04040, 0xff8040c0 };
    private float circleRadius;
    private float circleSpacing;
    private int cycle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonIndicator(Context context) {
        this(context, null);
    }

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.monindicator);
        circleRadius = a.getDimension(R.styleable.monindicator_circleRadius, 4 * density);
        circleSpacing = a.getDimension(R.styleable.monindicator_circleSpacing, 3 * density);
        // The cycle is at least 1 ms, so the modulo and division in onDraw never divide by zero.
        cycle = Math.max(1, a.getInt(R.styleable.monindicator_cycle, 1500));
        a.recycle();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is five diameters plus four gaps, plus padding. For example, at density
        // 2 the defaults are radius 8px and spacing 6px, giving 80 + 24 = 104px wide and 16px high
        // before padding. resolveSize lets the parent's spec override this.
        int w = (int) (COUNT * 2 * circleRadius + (COUNT - 1) * circleSpacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * circleRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // In a smaller view the radius shrinks: it is limited by half the height and by the width
        // left after the gaps, split over five diameters.
        float r = Math.min(circleRadius, Math.min(h / 2, (w - (COUNT - 1) * circleSpacing) / (2 * COUNT)));
        if (r <= 0) {
            return;
        }
        // Centre of the first circle, placed so that the whole row is centred horizontally.
        float x0 = getPaddingLeft() + (w - COUNT * 2 * r - (COUNT - 1) * circleSpacing) / 2 + r;
        float cy = getPaddingTop() + h / 2;
        float t = (SystemClock.uptimeMillis() % cycle) / (float) cycle;
        for (int i = 0; i < COUNT; i++) {
            double phase = 2 * Math.PI * (t - i / (float) COUNT);
            // The scale runs from 0.3 (cos -1) to 1.0 (cos 1). Circle i peaks when t equals i/5.
            float scale = 0.3f + 0.35f * (1 + (float) Math.cos(phase));
            paint.setColor(colors[i % colors.length]);
            canvas.drawCircle(x0 + i * (2 * r + circleSpacing), cy, r * scale, paint);
        }
        // Schedules the next frame so the wave keeps moving.
        postInvalidateOnAnimation();
    }
}
