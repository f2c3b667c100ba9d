/*
 * Checks the external storage state and builds paths under the app's external files folder.
 */
package com.pelnerex.ra.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isSdCardMounted() {
        // Only the fully mounted, writable state counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A folder of this app on external storage; it is not created here. Needs a mounted card,
     * see isSdCardMounted.
     */
    public static File getStorageDir(Context context, String dirName) {
        return new File(context.getExternalFilesDir(null), dirName);
    }
}
