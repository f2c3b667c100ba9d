package com.pelnerex.ra.ui.upload;

import android.graphics.Point;

import com.pelnerex.ra.util.BitmapUtils;

import rx.functions.Func1;

/**
 * Scaling step run on the io scheduler before the thumbnail is shown.
 */
class UploadAttachmentActivity$2 implements Func1<String, Boolean> {
    final UploadAttachmentActivity activity;
    final Point point;
    UploadAttachmentActivity$2(UploadAttachmentActivity activity, Point point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public Boolean call(String path) {
        // Writes the scaled image back to the same path, so the upload sends the scaled file.
        return BitmapUtils.saveScaledImage(path, point.x, point.y, 70, path);
    }
}
