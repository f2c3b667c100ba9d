/*
 * Base of the two download displays: the constructor creates its Downloader with itself as the
 * target, callers start it through getDownloader, and subclasses get onStart, then onProgress
 * calls, then onFinished or onFailed.
 */
package com.pelnerex.ra.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shows the progress of one update download and opens the installer when it is done. Every
 * callback runs on the main thread.
 */
public abstract class Updater {

    protected final Context context;
    private final Downloader downloader;

    Updater(Context context, String url, String fileName) {
        this.context = context;
        downloader = new Downloader(context, url, fileName, this);
    }

    public Downloader getDownloader() {
        return downloader;
    }

    abstract void onStart();

    abstract void onProgress(int percent);

    abstract void onFinished(File file);

    abstract void onFailed();

    /**
     * Opens the package installer on the file, shared through the app's FileProvider.
     */
    void install(File file) {
        // The authority must match a FileProvider declared for the app with a path covering the
        // upgrade directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be the application, as in
        // NotificationUpdater; the read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
