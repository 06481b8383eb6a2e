/*
 * Contract for an item that reports its height and draws itself into given canvas bounds.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.graphics.Canvas;

public interface Footable {
    public int getHeight();
    public boolean draw(Canvas canvas, int left, int top, int right, int bottom);
}
