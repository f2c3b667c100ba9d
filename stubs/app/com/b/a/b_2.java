// Stand-in for the analytics SDK (page start/end, resume/pause, events, kill): each call writes
// one log line; nothing is sent anywhere.
package com.b.a;

import android.content.Context;
import android.util.Log;

public final class b_2 {

    private static final String TAG = "Analytics";

    private b_2() {
    }

    /** Whether activities are tracked on their own. */
    public static void a(boolean enabled) {
        Log.i(TAG, "activity duration tracking " + enabled);
    }

    /** Page start. */
    public static void a(String page) {
        Log.i(TAG, "page start " + page);
    }

    /** Page end. */
    public static void b(String page) {
        Log.i(TAG, "page end " + page);
    }

    /** Resume. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    /** Pause. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** Event. */
    public static void a(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /** Kill process. */
    public static void c(Context context) {
        Log.i(TAG, "kill " + context.getClass().getName());
    }
}
