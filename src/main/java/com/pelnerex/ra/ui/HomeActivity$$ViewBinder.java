/*
 * bind fills HomeActivity's viewPager, circleIndicator and createManifestView fields from a view
 * source, and unbind nulls the same three fields. Each lookup uses findRequiredView, which fails
 * with the quoted field description if the id is absent. castView then casts the view to the
 * field's type.
 */
package com.pelnerex.ra.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624063, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131624063, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131624064, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, 2131624064, "field 'circleIndicator'");
    view = finder.findRequiredView(source, 2131624066, "field 'createManifestView'");
    target.createManifestView = finder.castView(view, 2131624066, "field 'createManifestView'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circleIndicator = null;
    target.createManifestView = null;
  }
}
