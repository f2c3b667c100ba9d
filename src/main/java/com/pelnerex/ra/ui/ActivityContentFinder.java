/*
 * Finds an activity's root content view by looking up the platform android.R.id.content container
 * through ButterKnife.
 */
package com.pelnerex.ra.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

final class ActivityContentFinder implements ContentFinder {

    @Override public ViewGroup findContentView(Activity activity) {
        return ButterKnife.findById(activity, android.R.id.content);
    }
}
