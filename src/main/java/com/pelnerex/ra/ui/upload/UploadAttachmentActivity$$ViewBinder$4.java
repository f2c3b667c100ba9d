package com.pelnerex.ra.ui.upload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the upload button; rapid repeat clicks do not send twice.
 */
class UploadAttachmentActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final UploadAttachmentActivity$$ViewBinder binder;

  final UploadAttachmentActivity target;

  UploadAttachmentActivity$$ViewBinder$4(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.beginUpload();
  }
}
