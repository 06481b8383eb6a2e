/*
 * Contract for a drawable item that reports its height and holds one of six numbered states. It
 * accepts state changes along with a message, draws into given canvas bounds, and can report a
 * result state through a Context.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable {
    public static final int STATE_REST = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_PULL = 4;
    public static final int STATE_RELEASE = 5;

    public int getHeight();

    public int getState();

    public void stateChange(int state, String message);

    public boolean draw(Canvas canvas, int left, int top, int right, int bottom);

    public void toastResultInOtherWay(final Context context, final int state);
}
