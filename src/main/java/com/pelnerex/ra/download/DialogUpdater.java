/*
 * Updater that ties one download to a modal horizontal progress bar on the given activity: onStart
 * shows it, each percentage moves it, and finishing or failing dismisses it before installing or
 * toasting.
 */
package com.pelnerex.ra.download;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelnerex.ra.R;
import com.pelnerex.ra.util.ToastUtils;

import java.io.File;

/**
 * Shows the download in a progress dialog that can't be cancelled, then opens the installer.
 */
public final class DialogUpdater extends Updater {

    private final ProgressDialog dialog;

    public DialogUpdater(Activity activity, String url, String fileName) {
        super(activity, url, fileName);
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(R.string.update_downloading);
        // A max of 100 matches the 0 to 100 percentages Downloader reports.
        dialog.setMax(100);
        // Not cancelable, so only onFinished or onFailed closes it.
        dialog.setCancelable(false);
    }

    @Override
    void onStart() {
        dialog.show();
    }

    @Override
    void onProgress(int percent) {
        dialog.setProgress(percent);
    }

    @Override
    void onFinished(File file) {
        dialog.dismiss();
        install(file);
    }

    @Override
    void onFailed() {
        dialog.dismiss();
        ToastUtils.show(R.string.update_download_failed);
    }
}
