package com.alnevio.evalink.ui.weight.kyindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs of equal width. Choosing a tab, by a tap or setCurrentTab, calls OnSelected for it
 * and OnNoSelected for every other tab.
 */
public class KyIndicator extends LinearLayout {
    private OnSelectedListener listener;
    private int current = 0;

    public KyIndicator(Context context) {
        this(context, null);
    }

    public KyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(View tab) {
        final int index = getChildCount();
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
    }

    public void setCurrentTab(int index) {
        if (index == current || index < 0 || index >= getChildCount()) {
            return;
        }
        current = index;
        dispatch();
    }

    /**
     * Shows the current choice at once (tab 0 when none was made).
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        dispatch();
    }

    private void dispatch() {
        if (listener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i == current) {
                listener.OnSelected(getChildAt(i), i);
            } else {
                listener.OnNoSelected(getChildAt(i), i);
            }
        }
    }
}
