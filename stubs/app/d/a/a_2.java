// Stand-in for a static logging facade: hands each message on to android.util.Log.
package d.a;

import android.util.Log;

public final class a_2 {

    private static final String TAG = "App";

    private a_2() {
    }

    /** Debug. */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /** Warning. */
    public static void c(String message) {
        Log.w(TAG, message);
    }

    /** Error with a throwable; the message is a String.format pattern. */
    public static void a(Throwable t, String message, Object... args) {
        Log.e(TAG, String.format(message, args), t);
    }
}
