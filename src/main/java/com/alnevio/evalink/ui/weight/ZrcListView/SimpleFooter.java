/*
 * Provides the footer that ZrcListView paints below its last row during load more. It has a fixed
 * 40dp height and shows eight 2dp dots on an 8dp ring around the centre of the given rectangle.
 * The ring turns once per second by the uptime clock and the dots fade in around it. draw always
 * returns true, so the list keeps redrawing while the footer is visible.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * Footer drawn on the list's canvas: a spinning ring of dots.
 */
public class SimpleFooter implements Footable {
    private static final int DOTS = 8;
    private final int height;
    private final float ringRadius;
    private final float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0xff33bbee;

    public SimpleFooter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (40 * density);
        ringRadius = 8 * density;
        dotRadius = 2 * density;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Draws in the rectangle left, top, right, bottom; true asks for another frame.
     */
    @Override
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        // Fraction of the current second, from 0 up to just under 1.
        float turn = (SystemClock.uptimeMillis() % 1000) / 1000f;
        // setAlpha has to follow setColor, because setColor also sets the alpha.
        paint.setColor(circleColor);
        for (int i = 0; i < DOTS; i++) {
            double a = 2 * Math.PI * (turn + i / (float) DOTS);
            // Dot i gets alpha 255*(i+1)/8, which is 31 for the first dot and 255 for the last.
            paint.setAlpha(255 * (i + 1) / DOTS);
            // Angle 0 points straight up; using sin for x and minus cos for y moves clockwise on
            // screen.
            canvas.drawCircle(cx + ringRadius * (float) Math.sin(a), cy - ringRadius * (float) Math.cos(a), dotRadius, paint);
        }
        return true;
    }
}
