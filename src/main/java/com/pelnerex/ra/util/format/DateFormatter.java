package com.pelnerex.ra.util.format;

import c.a.a.d_2;

import java.time.format.DateTimeFormatter;

public final class DateFormatter {

    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private DateFormatter() {
    }

    /** The date as the server sent it, e.g. "2015-06-01T10:30:00+08:00" shows as "2015-06-01 10:30". */
    public static String format(d_2 date) {
        return DISPLAY.format(DateTimeFormatter.ISO_DATE_TIME.parse(date.toString()));
    }
}
