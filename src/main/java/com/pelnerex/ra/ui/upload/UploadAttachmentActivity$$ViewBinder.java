/*
 * Wires the views of UploadAttachmentActivity to its fields and handlers. bind looks up each id in
 * source and stores five views in fields. It attaches six listeners: five debounced click
 * listeners and one text watcher. Each listener holds the target and forwards to one method on it.
 * unbind clears only the five fields, and the listeners stay on their views.
 */
package com.pelnerex.ra.ui.upload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class UploadAttachmentActivity$$ViewBinder<T extends com.pelnerex.ra.ui.upload.UploadAttachmentActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from source. The layout the activity
   * inflates must therefore contain all nine ids looked up here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624094, "field 'contractContainerView'");
    target.contractContainerView = view;
    view = finder.findRequiredView(source, 2131624093, "field 'll_container'");
    target.ll_container = finder.castView(view, 2131624093, "field 'll_container'");
    view = finder.findRequiredView(source, 2131624097, "field 'samplePhotoView' and method 'clickSamplePhotoView'");
    target.samplePhotoView = finder.castView(view, 2131624097, "field 'samplePhotoView'");
    view.setOnClickListener(new SamplePhotoClickListener(this, target));
    view = finder.findRequiredView(source, 2131624083, "field 'photoView' and method 'clickPhotoView'");
    target.photoView = finder.castView(view, 2131624083, "field 'photoView'");
    view.setOnClickListener(new PhotoClickListener(this, target));
    view = finder.findRequiredView(source, 2131624099, "field 'invokeCameraContainerView'");
    target.invokeCameraContainerView = view;
    // The camera, upload and delete buttons have no fields. They are looked up only to attach a
    // listener.
    view = finder.findRequiredView(source, 2131624100, "method 'invokeCamera'");
    view.setOnClickListener(new InvokeCameraClickListener(this, target));
    view = finder.findRequiredView(source, 2131624080, "method 'beginUpload'");
    view.setOnClickListener(new BeginUploadClickListener(this, target));
    view = finder.findRequiredView(source, 2131624098, "method 'deletePhotoView'");
    view.setOnClickListener(new DeletePhotoClickListener(this, target));
    // The view is cast to TextView directly rather than through castView, so a view of another
    // type here throws ClassCastException.
    view = finder.findRequiredView(source, 2131624095, "method 'usernameAfterTextChanged'");
    ((TextView) view).addTextChangedListener(new ContractNumberWatcher(this, target));
  }

  /**
   * Listeners attached in bind are not removed here and still hold a reference to target.
   */
  @Override public void unbind(T target) {
    target.contractContainerView = null;
    target.ll_container = null;
    target.samplePhotoView = null;
    target.photoView = null;
    target.invokeCameraContainerView = null;
  }

  /**
   * Each click listener extends DebouncingOnClickListener, which filters out rapid repeat clicks
   * before calling doClick. A quick double tap therefore normally reaches the activity once.
   */
  static class SamplePhotoClickListener extends DebouncingOnClickListener {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    SamplePhotoClickListener(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.clickSamplePhotoView();
    }
  }

  static class PhotoClickListener extends DebouncingOnClickListener {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    PhotoClickListener(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.clickPhotoView();
    }
  }

  static class InvokeCameraClickListener extends DebouncingOnClickListener {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    InvokeCameraClickListener(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void doClick(View view) {
      target.invokeCamera();
    }
  }

  static class BeginUploadClickListener extends DebouncingOnClickListener {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    BeginUploadClickListener(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Input checks run inside beginUpload, so this listener only forwards the click.
     */
    @Override public void doClick(View view) {
      target.beginUpload();
    }
  }

  static class DeletePhotoClickListener extends DebouncingOnClickListener {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    DeletePhotoClickListener(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * The target only opens a confirmation dialog. Nothing is deleted until that dialog is
     * confirmed.
     */
    @Override public void doClick(View view) {
      target.deletePhotoView();
    }
  }

  /**
   * Only afterTextChanged forwards anything. The other two callbacks exist because TextWatcher
   * requires them.
   */
  static class ContractNumberWatcher implements TextWatcher {
    final UploadAttachmentActivity$$ViewBinder binder;

    final UploadAttachmentActivity target;

    ContractNumberWatcher(UploadAttachmentActivity$$ViewBinder binder, UploadAttachmentActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Passes the whole current text, so the target always holds the full field value rather than
     * the change.
     */
    @Override public void afterTextChanged(Editable editable) {
      target.usernameAfterTextChanged(editable);
    }
  }
}
