/*
 * Extends ListView with pull-to-refresh and load-more, painted on the list's own canvas instead of
 * as header or footer views. dispatchTouchEvent watches for a downward drag from the top. It then
 * cancels the list's own handling and turns half of the finger movement into extra top padding,
 * and that height sets the header state. Releasing past one header height starts a refresh, and
 * the padding holds the band open until setRefreshSuccess or setRefreshFail. onScrollChanged
 * starts load more, setLoadMoreSuccess ends it, and dispatchDraw paints header and footer after
 * the rows.
 */
package com.alnevio.evalink.ui.weight.ZrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull to refresh and load more. The Headable is drawn in a top band that opens
 * while the list is pulled down from its top, and stays open while a refresh runs; the Footable is
 * drawn below the last row while load more is on. Item positions are the adapter's.
 */
public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    /**
     * How long the success or fail message stays before the band closes.
     */
    private static final int RESULT_SHOW_MS = 800;
    private Headable headable;
    private Footable footable;
    private OnStartListener onRefreshStart;
    private OnStartListener onLoadMoreStart;
    /**
     * Animation resource id; 0 means rows coming in at this side are not animated.
     */
    private int topInAnim;
    private int bottomInAnim;
    /**
     * The list keeps its own copy of the state, so it works without a Headable and can pass the
     * state on to one set later.
     */
    private int headState = Headable.STATE_REST;
    /**
     * Extra top padding in pixels; while it is 0 the header is not drawn.
     */
    private int headOffset;
    /**
     * Accumulated drag, half of the finger movement, kept separately from the capped headOffset.
     */
    private float pull;
    private float lastY;
    private boolean pulling;
    private boolean loadMoreOn;
    private boolean loadingMore;
    /**
     * Padding from the layout, captured once, because updatePadding later overwrites the top and
     * bottom.
     */
    private int basePaddingTop;
    private int basePaddingBottom;
    private int prevFirst;
    /**
     * Starts at -1 so that the first time the last row shows, it counts as newly reached.
     */
    private int prevLast = -1;
    private int prevCount;

    public ZrcListView(Context context) {
        super(context);
        init();
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
    }

    public void setHeadable(Headable headable) {
        this.headable = headable;
        // Replays the current state so that a newly set header draws the right look at once.
        setHeadState(headState, null);
    }

    public void setFootable(Footable footable) {
        this.footable = footable;
        updatePadding();
    }

    public void setItemAnimForTopIn(int animRes) {
        topInAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        bottomInAnim = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        onRefreshStart = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        onLoadMoreStart = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Wraps the listener so callers receive this ZrcListView as parent; null clears it.
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    /**
     * Opens the header and calls the refresh listener, on the next turn of the main thread (so it
     * may be called before the list is attached). Does nothing while a refresh runs.
     */
    public void refresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void setRefreshSuccess(String msg) {
        endRefresh(Headable.STATE_SUCCESS, msg);
    }

    public void setRefreshFail(String msg) {
        endRefresh(Headable.STATE_FAIL, msg);
    }

    /**
     * Turns load more on: reaching the last row calls the load more listener once per cycle.
     */
    public void startLoadMore() {
        loadMoreOn = true;
        // -1 never equals a real count, so the next onScrollChanged sees a change. If the last row
        // already shows, loading starts at once, and row animations are skipped on that pass.
        prevCount = -1;
        updatePadding();
        // A layout pass leads to onScrollChanged, where the end check runs.
        requestLayout();
    }

    /**
     * Turns load more off (no more data).
     */
    public void stopLoadMore() {
        loadMoreOn = false;
        updatePadding();
        invalidate();
    }

    /**
     * Ends the running load more cycle, whatever its result.
     */
    public void setLoadMoreSuccess() {
        // Clears the guard so that the next arrival at the last row, or a count change while it
        // shows, starts another cycle.
        loadingMore = false;
        invalidate();
    }

    private void startRefresh() {
        // This guard stops a repeated refresh() call or release from calling the listener twice.
        if (headState == Headable.STATE_LOADING) {
            return;
        }
        // Opens the band to exactly one header height, even if the finger pulled it further.
        headOffset = headable == null ? 0 : headable.getHeight();
        setHeadState(Headable.STATE_LOADING, null);
        updatePadding();
        if (onRefreshStart != null) {
            onRefreshStart.onStart();
        }
    }

    private void endRefresh(final int state, String msg) {
        // A result that arrives when no refresh is running does nothing.
        if (headState != Headable.STATE_LOADING) {
            return;
        }
        setHeadState(state, msg);
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes the band only if the state is still this result, so a refresh() started
                // during the 800 ms keeps the band open.
                if (headState == state) {
                    closeHeader();
                }
            }
        }, RESULT_SHOW_MS);
    }

    private void closeHeader() {
        headOffset = 0;
        setHeadState(Headable.STATE_REST, null);
        updatePadding();
    }

    private void setHeadState(int state, String msg) {
        headState = state;
        if (headable != null) {
            headable.stateChange(state, msg);
        }
    }

    private void updatePadding() {
        int foot = loadMoreOn && footable != null ? footable.getHeight() : 0;
        // Left and right padding pass through unchanged. Top is the layout padding plus the open
        // band; bottom is the layout padding plus the footer height while load more is on.
        setPadding(getPaddingLeft(), basePaddingTop + headOffset, getPaddingRight(), basePaddingBottom + foot);
    }

    private boolean atTop() {
        // Row 0 must be first, with its top edge at or below the padding; an empty list counts as
        // at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - lastY;
        // lastY is updated on every event, so a gesture's DOWN resets the reference for its first
        // MOVE.
        lastY = ev.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            pulling = false;
        } else if (action == MotionEvent.ACTION_MOVE && headable != null
                && (pulling || (headState == Headable.STATE_REST && dy > 0 && atTop()))) {
            if (!pulling) {
                pulling = true;
                pull = 0;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                // The list receives one cancel, which ends its own scroll or press, because later
                // moves of this gesture never reach it.
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            // While loading, the drag is consumed but leaves the band as it is.
            if (headState != Headable.STATE_LOADING) {
                // Half of the finger movement, never below 0; for example, a 200px drag down opens
                // 100px.
                pull = Math.max(0, pull + dy / 2);
                headOffset = (int) Math.min(pull, 3 * headable.getHeight());
                // An offset of at least one header height is RELEASE, anything between 0 and that
                // is PULL, and 0 is REST. For example, with a 90px header, 100 gives RELEASE and
                // 40 gives PULL.
                setHeadState(headOffset >= headable.getHeight() ? Headable.STATE_RELEASE
                        : headOffset > 0 ? Headable.STATE_PULL : Headable.STATE_REST, null);
                updatePadding();
            }
            return true;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pulling) {
            pulling = false;
            // Releasing past one header height refreshes; a shorter pull closes the band.
            if (headState == Headable.STATE_RELEASE) {
                startRefresh();
            } else if (headState != Headable.STATE_LOADING) {
                closeHeader();
            }
            // UP and CANCEL are consumed too, since the list already received its cancel.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called after each layout and scroll: animates rows that come in at the top or bottom, and
     * starts load more when the last row comes into view or the rows change while it shows.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        // Rows are animated only while the count is unchanged, so data changes don't animate every
        // visible row.
        if (count == prevCount) {
            // Rows above the previous first visible row came in at the top. For example, if the
            // previous first was 5 and now 3 is first, rows 3 and 4 animate.
            for (int p = first; p <= last && p < prevFirst; p++) {
                animateRow(p - first, topInAnim);
            }
            // Rows after the previous last came in at the bottom. For example, with previous last
            // 9, last 11 and first 4, positions 10 and 11 animate.
            for (int p = Math.max(first, prevLast + 1); p <= last; p++) {
                animateRow(p - first, bottomInAnim);
            }
        }
        // The end counts as reached when the last adapter row is visible and either the last
        // position or the count changed since the previous call, so repeated calls while at rest
        // don't fire again.
        boolean reachedEnd = count > 0 && last == count - 1 && (last != prevLast || count != prevCount);
        prevFirst = first;
        prevLast = last;
        prevCount = count;
        if (reachedEnd && loadMoreOn && !loadingMore && onLoadMoreStart != null) {
            // Set before posting, so further scroll calls can't start a second cycle before
            // setLoadMoreSuccess.
            loadingMore = true;
            // The listener runs on a later turn of the main thread, outside the layout or scroll
            // in progress.
            post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreStart.onStart();
                }
            });
        }
    }

    private void animateRow(int childIndex, int anim) {
        View child = getChildAt(childIndex);
        // An index beyond the children, or an animation id of 0, is skipped.
        if (anim != 0 && child != null) {
            child.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first, so the header and footer paint over them.
        super.dispatchDraw(canvas);
        boolean more = false;
        if (headable != null && headOffset > 0) {
            canvas.save();
            // The clip keeps the header drawing inside the open band.
            canvas.clipRect(0, basePaddingTop, getWidth(), basePaddingTop + headOffset);
            more = headable.draw(canvas, 0, basePaddingTop, getWidth(), basePaddingTop + headOffset);
            canvas.restore();
        }
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (footable != null && loadMoreOn && count > 0 && getLastVisiblePosition() == count - 1 && getChildCount() > 0) {
            // The footer starts at the last child's bottom edge, in the bottom padding reserved by
            // updatePadding.
            int top = getChildAt(getChildCount() - 1).getBottom();
            more |= footable.draw(canvas, 0, top, getWidth(), top + footable.getHeight());
        }
        // If either drawer asks for another frame, the list keeps redrawing.
        if (more) {
            postInvalidateOnAnimation();
        }
    }
}
