/*
 * Strategy for locating an activity's content view, with ActivityContentFinder as the DEFAULT.
 */
package com.pelnerex.ra.ui;

import android.app.Activity;
import android.view.ViewGroup;

public interface ContentFinder {
    ViewGroup findContentView(Activity activity);

    ContentFinder DEFAULT = new ActivityContentFinder();
}
