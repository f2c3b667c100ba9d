// Stand-in for a logging facade: hands each message on to android.util.Log.
package debug.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "App";

    private Logger() {
    }

    public static void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
