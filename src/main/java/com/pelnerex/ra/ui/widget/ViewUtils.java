/*
 * Small helpers for setting a view's background across API levels.
 */
package com.pelnerex.ra.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** null clears the background. View.setBackground exists from API 16 only. */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {
        // From API 16 the newer setter is used. Older releases only have setBackgroundDrawable,
        // which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /** The drawable's tile mode repeats the bitmap across the view. */
    public static void setTiledBackground(View view, BitmapDrawable tiled) {
        // No tiling is set up here; the drawable must already carry its tile mode.
        setBackground(view, tiled);
    }
}
