// Stand-in for a logging facade: hands each message on to android.util.Log.
package logging.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "App";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
