package com.pelnerex.ra.ui.upload;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Wires the upload screen's views and listeners; every lookup is required, so an id missing from
 * the layout fails binding.
 */
public class UploadAttachmentActivity$$ViewBinder<T extends com.pelnerex.ra.ui.upload.UploadAttachmentActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624094, "field 'contractContainerView'");
    target.contractContainerView = view;
    view = finder.findRequiredView(source, 2131624093, "field 'll_container'");
    target.ll_container = finder.castView(view, 2131624093, "field 'll_container'");
    view = finder.findRequiredView(source, 2131624097, "field 'samplePhotoView' and method 'clickSamplePhotoView'");
    target.samplePhotoView = finder.castView(view, 2131624097, "field 'samplePhotoView'");
    // Each clickable view gets its own listener that calls exactly one activity method.
    view.setOnClickListener(new UploadAttachmentActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131624083, "field 'photoView' and method 'clickPhotoView'");
    target.photoView = finder.castView(view, 2131624083, "field 'photoView'");
    view.setOnClickListener(new UploadAttachmentActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131624099, "field 'invokeCameraContainerView'");
    target.invokeCameraContainerView = view;
    view = finder.findRequiredView(source, 2131624100, "method 'invokeCamera'");
    view.setOnClickListener(new UploadAttachmentActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, 2131624080, "method 'beginUpload'");
    view.setOnClickListener(new UploadAttachmentActivity$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, 2131624098, "method 'deletePhotoView'");
    view.setOnClickListener(new UploadAttachmentActivity$$ViewBinder$5(this, target));
    // Assumes the contract field is a TextView and watches its text rather than clicks.
    view = finder.findRequiredView(source, 2131624095, "method 'usernameAfterTextChanged'");
    ((TextView) view).addTextChangedListener(new UploadAttachmentActivity$$ViewBinder$6(this, target));
  }

  /**
   * Only fields are cleared; listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.contractContainerView = null;
    target.ll_container = null;
    target.samplePhotoView = null;
    target.photoView = null;
    target.invokeCameraContainerView = null;
  }
}
