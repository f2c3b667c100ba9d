package com.pelnerex.ra.ui.upload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the delete button; rapid repeat clicks do not open two dialogs.
 */
class UploadAttachmentActivity$$ViewBinder$5 extends DebouncingOnClickListener {
  final UploadAttachmentActivity$$ViewBinder binder;

  final UploadAttachmentActivity target;

  UploadAttachmentActivity$$ViewBinder$5(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.deletePhotoView();
  }
}
