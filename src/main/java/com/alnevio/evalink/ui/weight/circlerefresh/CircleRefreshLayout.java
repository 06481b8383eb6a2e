/*
 * Keeps the gesture state in downY, dragging and refreshing. onInterceptTouchEvent takes the
 * gesture from the child only once startDrag accepts a downward move, and onTouchEvent then lowers
 * the first child by half the finger's travel. On release, moveTo animates the child to the header
 * height or back to zero. dispatchDraw paints the strip the child uncovers and a circle in it,
 * redrawing every frame while refreshing so the circle bounces, and finishRefreshing hops to the
 * main looper so refreshing changes on the same thread as the touch handlers.
 */
package com.alnevio.evalink.ui.weight.circlerefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.alnevio.evalink.R;

/**
 * Pull to refresh around one child (a list). Pulled down past the header height from its top and
 * let go, the child stays lowered, a ball bounces in the header and refreshing() is called;
 * finishRefreshing() (from any thread) calls completeRefresh() and raises the child again.
 */
public class CircleRefreshLayout extends FrameLayout {

    public interface OnCircleRefreshListener {
        void completeRefresh();

        void refreshing();
    }

    private int backColor = 0xff1283ec;
    private int foreColor = 0xffffffff;
    /**
     * Divides the circle's diameter: with 6 and a full 80 dp pull, r is 80/12 dp, so the circle
     * spans one sixth of the header.
     */
    private int circleSmaller = 6;
    /**
     * The pull needed to refresh and the offset the child rests at while refreshing; a pull is
     * capped at 1.5 times it.
     */
    private final int headerHeight;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCircleRefreshListener listener;
    /**
     * Y of the last ACTION_DOWN, set by whichever touch method received it; every drag offset is
     * measured from it.
     */
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public CircleRefreshLayout(Context context) {
        this(context, null);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirCleRefreshLayout);
        backColor = a.getColor(R.styleable.CirCleRefreshLayout_AniBackColor, backColor);
        foreColor = a.getColor(R.styleable.CirCleRefreshLayout_AniForeColor, foreColor);
        // Keeps the divisor in dispatchDraw at least 1, so a zero or negative attribute cannot
        // divide by zero or flip the radius.
        circleSmaller = Math.max(1, a.getInt(R.styleable.CirCleRefreshLayout_CircleSmaller, circleSmaller));
        a.recycle();
        // 80 dp in pixels, e.g. 160 px at density 2.
        headerHeight = (int) (80 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnCircleRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * A call while not refreshing, or a repeated call, does nothing once it reaches the main
     * thread.
     */
    public void finishRefreshing() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    return;
                }
                refreshing = false;
                if (listener != null) {
                    listener.completeRefresh();
                }
                moveTo(0);
            }
        });
    }

    /**
     * The first child, or null when there is none; each caller treats null as nothing to move or
     * draw.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Accepts a drag only when the finger is more than touchSlop below downY, no refresh is
     * running and the child cannot scroll further up; once accepted it stays true until the next
     * ACTION_DOWN or release.
     */
    private boolean startDrag(MotionEvent ev) {
        View t = target();
        if (!dragging && !refreshing && t != null && ev.getY() - downY > touchSlop && !t.canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Returning true here steals the rest of the gesture from the child, so later moves
            // arrive in onTouchEvent.
            return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View t = target();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            // Reached when no child consumed the down; returning true keeps the following moves
            // coming here.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (t != null && startDrag(ev)) {
                // E.g. 100 px of travel with a 16 px slop gives (100 - 16) / 2 = 42 px; with a 160
                // px header the offset caps at 240.
                float offset = (ev.getY() - downY - touchSlop) / 2;
                t.setTranslationY(Math.max(0, Math.min(offset, headerHeight * 1.5f)));
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging && t != null) {
                dragging = false;
                // Only a pull of at least the header height refreshes; a shorter one springs back.
                if (t.getTranslationY() >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight);
                    if (listener != null) {
                        listener.refreshing();
                    }
                } else {
                    moveTo(0);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(float y) {
        final View t = target();
        if (t == null) {
            return;
        }
        // Starts from the current offset, so a release mid-pull animates smoothly from where the
        // finger left the child.
        ValueAnimator animator = ValueAnimator.ofFloat(t.getTranslationY(), y).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                t.setTranslationY((Float) animation.getAnimatedValue());
                // Repaints the strip so its height follows the child on each frame.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View t = target();
        float h = t == null ? 0 : t.getTranslationY();
        if (h > 0) {
            paint.setColor(backColor);
            canvas.drawRect(0, 0, getWidth(), h, paint);
            // E.g. h = 80 px, header 160 px, circleSmaller 6: r = 80 / 12, about 6.7 px.
            float r = Math.min(h, headerHeight) / (2f * circleSmaller);
            float cy = h / 2;
            if (refreshing) {
                double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % 1000) / 1000.0;
                // Amplitude h/2 - 2r keeps the circle inside the strip: h = 160, r = 13.3 swings
                // cy between 26.7 and 133.3.
                cy += (h / 2 - 2 * r) * (float) Math.sin(phase);
                // Schedules the next frame; once refreshing is false the redraws stop.
                postInvalidateOnAnimation();
            }
            paint.setColor(foreColor);
            canvas.drawCircle(getWidth() / 2f, cy, r, paint);
        }
        // Children are drawn after, so the lowered child sits over the strip.
        super.dispatchDraw(canvas);
    }
}
