/*
 * Records activities through weak references, so being listed does not stop an activity from being
 * garbage-collected. finishAll calls finish on every activity still reachable.
 */
package com.pelnerex.ra.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's live activities, weakly, so that all of them can be finished at once.
 */
public final class ActivityStack {

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public void track(Activity activity) {
        // Entries of activities already collected are dropped here.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // The list is emptied afterwards, so a later finishAll only affects activities tracked
        // since this one.
        activities.clear();
    }
}
