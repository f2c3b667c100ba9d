/*
 * Reflection helpers shared by the bank-card tests: freshProcess resets ButterKnife's click switch
 * and the two cache singletons, binLookupRunning reads the BIN cache's private flag, and iconOf
 * reads the name Robolectric records for a decoded bitmap. Every private access goes through
 * field.
 */
package com.pelnerex.ra.ui.bankcard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pelnerex.ra.data.localdb.BankCardCache;
import com.pelnerex.ra.data.localdb.CityCache;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric starts a new app for each test in the same JVM, so state a process keeps in statics is reset here as a
 * new process would have it.
 */
final class BankcardTestSupport {

    private BankcardTestSupport() {
    }

    /**
     * ButterKnife's click debouncer is one switch for the process, turned back on by a message posted after each
     * click, which Robolectric drops at the end of a test; the caches are per-process singletons that keep the first
     * app and a lookup-in-progress flag.
     */
    static void freshProcess() throws ReflectiveOperationException {
        // These are static fields, so null is passed as the object; clearing instance drops the
        // singleton that still holds an earlier test's app.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        field(BankCardCache.class, "instance").set(null, null);
        field(CityCache.class, "instance").set(null, null);
    }

    /** Whether the BIN cache is still trying shorter prefixes of the last number. */
    static boolean binLookupRunning(BankCardCache cache) {
        try {
            return field(BankCardCache.class, "querying").getBoolean(cache);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked AssertionError, so this can be called
            // inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** What the image view's bitmap was decoded from (it names the drawable resource), or "". */
    static String iconOf(ImageView view) {
        // Any other drawable, or none yet, gives "", so a contains check keeps failing until the
        // bitmap is set.
        return view.getDrawable() instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription() : "";
    }
}
