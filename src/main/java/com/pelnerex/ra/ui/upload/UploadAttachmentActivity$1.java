package com.pelnerex.ra.ui.upload;

import com.pelnerex.ra.R;

import rx.functions.Action1;

/**
 * Receives the compression result, and a false result leaves the thumbnail empty.
 */
class UploadAttachmentActivity$1 implements Action1 {
    final UploadAttachmentActivity activity;
    UploadAttachmentActivity$1(UploadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o1) {
        showPhoto((Boolean)o1);
    }

    public void showPhoto(
        Boolean flag) {
        // Resized to the thumbnail dimension resources and fitted inside them, then tagged with
        // this listener.
        if(flag.booleanValue())
            this.activity.picasso.load(activity.photoUri).resize(this.activity.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size_width), this.activity.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size_height)).centerInside().tag(this).into(activity.photoView);
    }
}
