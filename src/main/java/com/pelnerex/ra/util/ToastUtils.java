/*
 * Shows short toasts from code that holds no context by borrowing the application instance; one
 * overload takes a string resource id, the other literal text.
 */
package com.pelnerex.ra.util;

import android.widget.Toast;

import com.pelnerex.ra.RAApp;

/**
 * Short toasts without a caller context: they use the running application.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        Toast.makeText(RAApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(RAApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
