package com.pelnerex.ra.ui.upload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the captured photo; rapid repeat clicks do not fire twice.
 */
class UploadAttachmentActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final UploadAttachmentActivity$$ViewBinder binder;

  final UploadAttachmentActivity target;

  UploadAttachmentActivity$$ViewBinder$2(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.clickPhotoView();
  }
}
