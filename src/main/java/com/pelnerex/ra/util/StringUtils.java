/*
 * Null-tolerant emptiness check, used by the session to decide whether a user is signed in.
 */
package com.pelnerex.ra.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
