package com.pelnerex.ra.ui.upload;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards only the after-change event to the activity; the other callbacks do nothing, so the
 * contract number updates once per edit.
 */
class UploadAttachmentActivity$$ViewBinder$6 implements TextWatcher {
  final UploadAttachmentActivity$$ViewBinder binder;

  final UploadAttachmentActivity target;

  UploadAttachmentActivity$$ViewBinder$6(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
    target.usernameAfterTextChanged(editable);
  }
}
