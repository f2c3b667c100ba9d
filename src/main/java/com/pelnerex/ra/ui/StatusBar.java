/*
 * Small helper bound to one activity; each call changes one status-bar setting of its window and
 * leaves the others as they are.
 */
package com.pelnerex.ra.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Sets the status bar of one activity's window: translucent or not, light (dark icons) or not.
 */
final class StatusBar {
    private final Activity activity;

    StatusBar(Activity activity) {
        this.activity = activity;
    }

    void setTranslucent(boolean translucent) {
        if (translucent) {
            // Translucent lets the layout draw behind the status bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    void setLightStatusBar(boolean light) {
        View decorView = activity.getWindow().getDecorView();
        // Reads the flags, changes one bit and writes them back, so the other visibility flags
        // already set on the decor view survive.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
