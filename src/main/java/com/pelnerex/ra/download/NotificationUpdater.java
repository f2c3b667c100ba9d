/*
 * Updater that reports progress in a status-bar notification, so the download can outlive the
 * screen that began it. On Android O and later it registers a low-importance channel first, since
 * notifications there need one. Every progress step rebuilds the notification from the same
 * builder and reposts it under one fixed id, which replaces the previous one; finishing or failing
 * cancels that id.
 */
package com.pelnerex.ra.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.pelnerex.ra.R;
import com.pelnerex.ra.util.ToastUtils;

import java.io.File;

/**
 * Shows the download in notification 20121219, then opens the installer. The screens that offer
 * the update cancel that notification when they finish.
 */
public final class NotificationUpdater extends Updater {

    public static final int NOTIFICATION_ID = 20121219;
    private static final String CHANNEL_ID = "update";

    private final NotificationManager notificationManager;
    private final Notification.Builder builder;

    public NotificationUpdater(Context context, String url, String fileName) {
        // The application context, so the download does not keep the screen alive.
        super(context.getApplicationContext(), url, fileName);
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists adds no second one, so repeated construction
            // leaves a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        // Ongoing keeps the user from swiping it away; alert-once keeps each repost from sounding
        // again.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(this.context.getString(R.string.update_downloading))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    @Override
    void onStart() {
        // Shows an empty bar right away, before the first percentage arrives.
        onProgress(0);
    }

    @Override
    void onProgress(int percent) {
        builder.setProgress(100, percent, false);
        notificationManager.notify(NOTIFICATION_ID, builder.getNotification());
    }

    @Override
    void onFinished(File file) {
        notificationManager.cancel(NOTIFICATION_ID);
        install(file);
    }

    @Override
    void onFailed() {
        notificationManager.cancel(NOTIFICATION_ID);
        ToastUtils.show(R.string.update_download_failed);
    }
}
