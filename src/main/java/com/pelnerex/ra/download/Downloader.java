/*
 * Fetches one file with OkHttp on a new thread, streams it into the cache directory, then moves it
 * into the upgrade directory. Progress, success and failure go back to the owning Updater through
 * a main-looper Handler, so its callbacks run on the main thread in the order they were posted.
 */
package com.pelnerex.ra.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnerex.ra.RAApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the url on its own thread and reports to its updater on the main thread.
 */
public final class Downloader {

    private final String url;
    private final File partFile;
    private final File file;
    private final Updater updater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Downloader(Context context, String url, String fileName, Updater updater) {
        this.url = url;
        // Written in the cache first, so the upgrade directory never holds a partial file.
        partFile = new File(context.getCacheDir(), fileName);
        file = new File(RAApp.fromContext(context).getUpgradeDir(), fileName);
        this.updater = updater;
    }

    /**
     * onStart runs on the caller's thread before the download thread exists, so the updater is
     * already showing before any progress arrives; each call starts a new download.
     */
    public void start() {
        updater.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // OkHttp reports -1 when the length is unknown.
            long length = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(partFile);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int percent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    // total is a long and is multiplied before dividing, so large files neither
                    // overflow nor round to zero early: with length 1,000,000 and full 8192-byte
                    // reads, the first read gives 0 percent and posts nothing, the second gives 1
                    // and posts it.
                    total += count;
                    // Posted only when the percentage changes. An unknown length shows no progress.
                    if (length > 0 && (int) (total * 100 / length) != percent) {
                        percent = (int) (total * 100 / length);
                        postProgress(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The upgrade directory may not exist yet, and renameTo fails into a missing
            // directory.
            file.getParentFile().mkdirs();
            if (!partFile.renameTo(file)) {
                throw new IOException("cannot move " + partFile + " to " + file);
            }
            // Posted after every progress post, so the updater sees the last percentage before
            // onFinished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updater.onFinished(file);
                }
            });
        } catch (IOException e) {
            // Only the cache copy is removed; a failure leaves the upgrade directory as it was.
            partFile.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updater.onFailed();
                }
            });
        }
    }

    private void postProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updater.onProgress(percent);
            }
        });
    }
}
