/*
 * Binds the single photoView field of SimplePhotoViewActivity. bind looks the view up in source,
 * fails when it is absent, and casts it to the field's type. unbind sets the field back to null.
 */
package com.pelnerex.ra.ui.upload;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SimplePhotoViewActivity$$ViewBinder<T extends com.pelnerex.ra.ui.upload.SimplePhotoViewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624083, "field 'photoView'");
    target.photoView = finder.castView(view, 2131624083, "field 'photoView'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
  }
}
