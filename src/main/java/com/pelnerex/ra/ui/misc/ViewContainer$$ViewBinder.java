/*
 * Connects a ViewContainer to its views. bind looks up two text views by id in source, casts them
 * into the target's message fields, and puts a debounced click handler on a third view that calls
 * the target's onReload. unbind clears only the two fields; the click handler stays attached to
 * its view.
 */
package com.pelnerex.ra.ui.misc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ViewContainer$$ViewBinder<T extends ViewContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624183, "field 'emptyMessageView'");
    target.emptyMessageView = finder.castView(view, 2131624183, "field 'emptyMessageView'");
    view = finder.findRequiredView(source, 2131624147, "field 'errorMessageView'");
    target.errorMessageView = finder.castView(view, 2131624147, "field 'errorMessageView'");
    view = finder.findRequiredView(source, 2131624145, "method 'onReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onReload();
      }
    });
  }

  @Override public void unbind(T target) {
    target.emptyMessageView = null;
    target.errorMessageView = null;
  }
}
