/*
 * Provides the header band that ZrcListView paints above its rows, and changes its look on the
 * state that the list passes to stateChange. While pulled, the number of dots grows with the band
 * height relative to this header's 45dp. On release all eight dots show. During loading the ring
 * spins with fading dots and draw asks for more frames. After success or failure the message is
 * drawn centred, and toastResultInOtherWay can show the same message as a toast.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Header drawn on the list's canvas: a ring of dots that fills while pulled, spins while loading,
 * then the result message.
 */
public class SimpleHeader implements Headable {
    private static final int DOTS = 8;
    private final int height;
    private final float ringRadius;
    private final float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xff333333;
    private int circleColor = 0xff33bbee;
    private int state = STATE_REST;
    private String msg = "";

    public SimpleHeader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (45 * density);
        ringRadius = 10 * density;
        dotRadius = 2.5f * density;
        // Uses scaledDensity so the 14sp text follows the user's font scale.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void stateChange(int state, String message) {
        this.state = state;
        // null is stored as an empty string so that draw and the toast check can use msg directly.
        msg = message == null ? "" : message;
    }

    /**
     * Draws in the rectangle left, top, right, bottom; true asks for another frame.
     */
    @Override
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        switch (state) {
        case STATE_PULL:
            // Dots shown are 8 × band height / header height, capped at 8. For example, at density
            // 2 the header is 90px, and a band 45px high shows 4 dots.
            drawDots(canvas, cx, cy, (int) (DOTS * Math.min(1f, (bottom - top) / (float) height)), 0);
            return false;
        case STATE_RELEASE:
            drawDots(canvas, cx, cy, DOTS, 0);
            return false;
        case STATE_LOADING:
            // Only this state animates, so only this case returns true.
            drawDots(canvas, cx, cy, DOTS, (SystemClock.uptimeMillis() % 1000) / 1000f);
            return true;
        case STATE_SUCCESS:
        case STATE_FAIL:
            paint.setColor(textColor);
            // Moves the baseline by half of ascent plus descent so the text's vertical middle sits
            // on cy.
            canvas.drawText(msg, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            return false;
        default:
            return false;
        }
    }

    private void drawDots(Canvas canvas, float cx, float cy, int n, float turn) {
        paint.setColor(circleColor);
        for (int i = 0; i < n; i++) {
            double a = 2 * Math.PI * (turn + i / (float) DOTS);
            // Only the spinning ring fades. For static rings, setColor above restores the colour's
            // own opacity.
            if (turn > 0) {
                paint.setAlpha(255 * (i + 1) / DOTS);
            }
            canvas.drawCircle(cx + ringRadius * (float) Math.sin(a), cy - ringRadius * (float) Math.cos(a), dotRadius, paint);
        }
    }

    @Override
    public void toastResultInOtherWay(Context context, int state) {
        // Checks the state passed in, but shows the message stored by the last stateChange.
        if ((state == STATE_SUCCESS || state == STATE_FAIL) && msg.length() > 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
