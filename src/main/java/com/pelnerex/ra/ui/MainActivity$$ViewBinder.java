/*
 * bind fills MainActivity's adView field from its required view, failing with the quoted field
 * description if the view is absent. unbind sets the field back to null.
 */
package com.pelnerex.ra.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624070, "field 'adView'");
    target.adView = finder.castView(view, 2131624070, "field 'adView'");
  }

  @Override public void unbind(T target) {
    target.adView = null;
  }
}
