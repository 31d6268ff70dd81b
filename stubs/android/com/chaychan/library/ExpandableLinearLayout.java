/*
 * Stand-in for ExpandableLinearLayout (the library is not served here): a vertical list of items that shows
 * only its first two while folded; toggle() unfolds or folds the rest and tells the state listener.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private static final int FOLDED_ITEMS = 2;
    private boolean expanded;
    private OnStateChangeListener onStateChangeListener;

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View item) {
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        item.setVisibility(expanded || getChildCount() <= FOLDED_ITEMS ? VISIBLE : GONE);
    }

    public void toggle() {
        expanded = !expanded;
        for (int i = FOLDED_ITEMS; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(expanded);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }
}
