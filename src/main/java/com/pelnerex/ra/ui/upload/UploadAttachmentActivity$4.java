package com.pelnerex.ra.ui.upload;

import android.content.DialogInterface;

/**
 * Cancel button does nothing, so the dialog closes and the photo stays.
 */
class UploadAttachmentActivity$4 implements DialogInterface.OnClickListener {
    final UploadAttachmentActivity activity;
    UploadAttachmentActivity$4(UploadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {}
}
