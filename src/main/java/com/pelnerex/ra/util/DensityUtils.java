/*
 * Converts density-independent sizes to pixels.
 */
package com.pelnerex.ra.util;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** Rounded to the nearest pixel: 48dp is 144px at density 3. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
