/*
 * A FrameLayout used as a switcher: all children overlap, and setDisplayedChildId leaves only
 * those with the matching id visible.
 */
package com.pelnerex.ra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks its children and shows one of them at a time, picked by view id.
 */
public class BaseLayout extends FrameLayout {

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the direct child with this id and hides the others. */
    public void setDisplayedChildId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children are checked. An id that matches none of them hides every child,
            // and GONE rather than INVISIBLE frees their space.
            child.setVisibility(child.getId() == id ? View.VISIBLE : View.GONE);
        }
    }
}
