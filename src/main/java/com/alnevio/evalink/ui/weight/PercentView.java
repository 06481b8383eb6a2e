/*
 * Draws a horizontal progress bar: a translucent dark background over the whole view, then a
 * light-blue fill from the left edge whose width is proportional to a percentage. The percentage
 * is also drawn as white text with two decimals near the right edge. setState stores the value,
 * and each onDraw reads it again.
 */
package com.alnevio.evalink.ui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class PercentView extends View {
    private float rate;
    private float left, right, top, bottom;
    private float width, height;
    private float state = 0;

    public PercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * state is a percentage, normally 0 to 100. This only stores it, so the bar changes on the
     * next draw, e.g. after invalidate().
     */
    public void setState(float state) {
        this.state = state;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = (float) this.getWidth();
        height = (float) this.getHeight();

        rate = width / 480;

        Paint p = new Paint();
        p.setColor(0x7f000000);
        p.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, p);

        p.setColor(0xff3bd9ff);
        p.setStyle(android.graphics.Paint.Style.FILL);
        // The fill width is width / 100 * state, e.g. a 480-pixel view at state 25 fills 120
        // pixels.
        canvas.drawRect(0, 0, width / 100 * state, height, p);
        p.setColor(0xffffffff);
        p.setTextSize(40);
        // The text sits at fixed pixel offsets, 150 from the right edge and 20 below the middle;
        // formatValue turns 25 into "25.00".
        canvas.drawText(formatValue(state) + "%", width - 150, height / 2 + 20, p);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String formatValue(float f) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

}
