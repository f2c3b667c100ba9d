package com.pelnerex.ra.ui.upload;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

/**
 * Confirm button of the delete dialog.
 */
class UploadAttachmentActivity$5 implements DialogInterface.OnClickListener {
    final UploadAttachmentActivity activity;

    UploadAttachmentActivity$5(UploadAttachmentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Deletes the capture and clears photoUri so validation demands a new photo.
        if(activity.photoUri != null)
        {
            (new File(activity.photoUri.getEncodedPath())).delete();
            activity.photoUri = null;
        }
        // Shows the capture prompt again so a new photo can be taken.
        activity.invokeCameraContainerView.setVisibility(View.VISIBLE);

    }
}
