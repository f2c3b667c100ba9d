// Stand-in for the analytics SDK (page start/end, resume/pause, events, kill): each call writes
// one log line; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "Analytics";

    private MobclickAgent() {
    }

    /** Whether activities are tracked on their own. */
    public static void openActivityDurationTrack(boolean enabled) {
        Log.i(TAG, "activity duration tracking " + enabled);
    }

    /** Page start. */
    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    /** Page end. */
    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    /** Resume. */
    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    /** Pause. */
    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** Event. */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /** Kill process. */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill " + context.getClass().getName());
    }
}
