/*
 * Replaces SwipeRefreshLayout's scroll check with a depth-first search over the child tree. The
 * refresh gesture is blocked whenever any shown view in that tree can still scroll toward its top.
 */
package com.pelnerex.ra.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pull to refresh whose scrolling content may sit deeper than its direct child (for example a
 * list inside a view switcher): the pull starts only when no shown view inside can scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScrollUp(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUp(View view) {
        // isShown also checks ancestors, so lists inside a hidden or GONE branch, such as a
        // switcher's inactive child, are skipped.
        if (!view.isShown()) {
            return false;
        }
        // -1 asks about scrolling up. One view that can scroll is enough, so its children are not
        // searched.
        if (ViewCompat.canScrollVertically(view, -1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
