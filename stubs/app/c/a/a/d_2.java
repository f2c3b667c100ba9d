// Stand-in for a date-library date-time value: parses the ISO-8601 text the server sends
// (with offset, e.g. 2015-06-01T10:20:30+08:00) through java.time; toString() gives ISO-8601 back.
package c.a.a;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public final class d_2 {

    private final OffsetDateTime value;

    private d_2(OffsetDateTime value) {
        this.value = value;
    }

    /** Parse. */
    public static d_2 a(String text) {
        return new d_2(OffsetDateTime.parse(text));
    }

    @Override
    public String toString() {
        // Always with seconds, as the server writes it (OffsetDateTime.toString() drops zero seconds).
        return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
