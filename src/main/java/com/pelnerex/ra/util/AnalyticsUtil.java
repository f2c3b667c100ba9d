/*
 * Two view helpers: one reports an analytics click event through MobclickAgent, the other hides
 * the soft keyboard.
 */
package com.pelnerex.ra.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public final class AnalyticsUtil {

    private AnalyticsUtil() {
    }

    /** Sends a click event named after the tapped view's text, e.g. the title of the screen left. */
    public static void trackClick(TextView view) {
        // The event name follows the view's text, so two buttons with the same label report as one
        // event.
        MobclickAgent.onEvent(view.getContext(), "click_" + view.getText());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token identifies the window, so the view must be attached. Flags 0
        // hide the keyboard even when it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
