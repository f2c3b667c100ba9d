/*
 * Renders a non-null Joda DateTime as minute-precision text, dropping seconds and offset; fields
 * print in the value's own zone, with no conversion.
 */
package com.pelnerex.ra.util.format;

import org.joda.time.DateTime;

public final class DateFormatter {

    private DateFormatter() {
    }

    /** The date as the server sent it, e.g. "2015-06-01T10:30:00+08:00" shows as "2015-06-01 10:30". */
    public static String format(DateTime date) {
        return date.toString("yyyy-MM-dd HH:mm");
    }
}
