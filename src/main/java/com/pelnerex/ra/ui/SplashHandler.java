/*
 * Handler that a MainActivity uses to leave the splash: any message it receives, whatever its
 * what, opens the store list and finishes the splash, unless the activity is already gone.
 */
package com.pelnerex.ra.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnerex.ra.ui.store.StoresActivity;

import java.lang.ref.WeakReference;

/**
 * Leaves the splash for the store list, whose auth gate sends a signed-out user to the login
 * screen. Holds the activity weakly, so a queued message does not keep a finished activity alive.
 */
final class SplashHandler extends Handler {

    final WeakReference<MainActivity> activityRef;

    SplashHandler(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Handler's own handleMessage does nothing; the weak reference is null once the activity has
     * been collected.
     */
    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, StoresActivity.class));
            activity.finish();
        }
    }
}
