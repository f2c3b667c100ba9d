/*
 * Reads screen metrics: the display size, the status bar height from the platform dimen, and a
 * width-based scale for design sizes.
 */
package com.pelnerex.ra.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Width and height of the display in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** 0 when the system has no status_bar_height dimen. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the android package; a result of 0 means there is no such resource.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Scales a size from a design laid out designWidth pixels wide to the screen width, keeping
     * its aspect ratio: 1080x366 on a 1080-wide design is 720x244 on a 720px screen.
     */
    public static Point scaleSize(Context context, Point size, int designWidth) {
        int screenWidth = getScreenSize(context).x;
        // Multiplies before dividing, so integer truncation loses at most a pixel. designWidth
        // must not be 0.
        return new Point(size.x * screenWidth / designWidth, size.y * screenWidth / designWidth);
    }
}
