/*
 * Maps animation progress to two shrinking arcs. The first peaks at 0.6 at t 0.125 and the second
 * peaks at 0.3 at t 0.625. The value stays flat at zero between 0.25 and 0.5 and from 0.75 on.
 */
package com.alnevio.evalink.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class DropBounceInterpolator implements Interpolator {

    public DropBounceInterpolator() {
    }

    public DropBounceInterpolator(Context context, AttributeSet attrs) {
    }

    private static float bounce(float t) {
        // At t = 0 or 0.25 the first arc gives -38.4 * 0.015625 + 0.6 = 0, so each arc starts and
        // ends at zero.
        return t < 0.25f ? -38.4f * (float) Math.pow(t - 0.125, 2) + 0.6f : t < 0.5 ? 0 : t < 0.75f ? -19.2f * (float) Math.pow(t - 0.625, 2) + 0.3f : 0;
    }


    public float getInterpolation(float t) {
        return bounce(t);
    }
}
