/*
 * Inflates a layout holding an outer circle view and a dot container. setCount fills the container
 * with one plain View per page, each centred in a 24dp slot: the focused dot is 12dp in the large
 * colour and the others are 8dp in the small colour. The outer circle is positioned with
 * translationX under the focused slot. This happens instantly from setCount and with a 200 ms
 * animation when moveToRight or moveToLeft changes the focus. Colours come from the
 * RubberIndicator attributes and default to colour resources.
 */
package com.alnevio.evalink.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnevio.evalink.R;

/**
 * Page dots: count small circles, the focused one larger and ringed by the outer circle, which
 * slides to the new focus on moveToRight/moveToLeft.
 */
public class RubberIndicator extends FrameLayout {
    /**
     * Sizes in dp. SLOT_DP is the width and height that each dot, including its margins, takes up.
     */
    private static final int SLOT_DP = 24, LARGE_DP = 12, SMALL_DP = 8;
    private int smallCircleColor, largeCircleColor, outerCircleColor;
    private final float density;
    private final View outerCircle;
    private final LinearLayout container;
    private int count;
    private int focus;

    public RubberIndicator(Context context) {
        this(context, null);
    }

    public RubberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RubberIndicator);
        smallCircleColor = a.getColor(R.styleable.RubberIndicator_smallCircleColor, getResources().getColor(R.color.smallCircleColor));
        largeCircleColor = a.getColor(R.styleable.RubberIndicator_largeCircleColor, getResources().getColor(R.color.largeCircleColor));
        outerCircleColor = a.getColor(R.styleable.RubberIndicator_outerCircleColor, getResources().getColor(R.color.outerCircleColor));
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.rubber_indicator, this, true);
        outerCircle = findViewById(R.id.outer_circle);
        container = (LinearLayout) findViewById(R.id.container);
        // The outer circle's colour is set only here.
        outerCircle.setBackgroundDrawable(oval(outerCircleColor));
    }

    public void setCount(int count, int focus) {
        this.count = count;
        // Focus is clamped into 0..count-1. For example, setCount(3, 7) focuses 2. A count of 0
        // gives focus 0, no dots, and moves that do nothing.
        this.focus = Math.max(0, Math.min(focus, count - 1));
        // Dots are rebuilt from scratch on every setCount, so the views always match count.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            container.addView(new View(getContext()));
        }
        update(false);
    }

    public int getFocusPosition() {
        return focus;
    }

    public void moveToRight() {
        // Stops at the last dot; there is no wrap-around.
        if (focus < count - 1) {
            focus++;
            update(true);
        }
    }

    public void moveToLeft() {
        if (focus > 0) {
            focus--;
            update(true);
        }
    }

    private void update(boolean animate) {
        int slot = px(SLOT_DP);
        for (int i = 0; i < count; i++) {
            boolean focused = i == focus;
            int size = px(focused ? LARGE_DP : SMALL_DP);
            // The slot's spare space is split into margins, with an odd pixel going to the right
            // and bottom. For example, at density 2 the slot is 48px and a small dot is 16px,
            // giving 16px on each side.
            int margin = (slot - size) / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, slot - size - margin, slot - size - margin);
            View dot = container.getChildAt(i);
            dot.setLayoutParams(lp);
            dot.setBackgroundDrawable(oval(focused ? largeCircleColor : smallCircleColor));
        }
        // Left edge of the focused slot plus half the difference between the slot and the outer
        // circle's layout width, so the ring is centred on the dot.
        float x = focus * slot + (slot - outerCircle.getLayoutParams().width) / 2f;
        outerCircle.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        if (animate) {
            // A new translationX animation replaces a running one, so quick successive moves end
            // at the latest focus.
            outerCircle.animate().translationX(x).setDuration(200);
        } else {
            outerCircle.setTranslationX(x);
        }
    }

    private GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private int px(int dp) {
        // Rounds to the nearest pixel; for example, 12dp at density 1.5 gives 18.
        return (int) (dp * density + 0.5f);
    }
}
