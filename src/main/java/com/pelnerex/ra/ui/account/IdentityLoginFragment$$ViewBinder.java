/*
 * Connects a login fragment to its views. bind looks up each required view in the source by id and
 * stores one of them in a field. It attaches debounced click listeners that call onForgetPassword
 * and onLogin, and text watchers that pass each edited text to the target's three handlers. bind
 * must run before any of these callbacks can fire. unbind clears only the stored field; the
 * listeners stay attached to their views.
 */
package com.pelnerex.ra.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class IdentityLoginFragment$$ViewBinder<T extends com.pelnerex.ra.ui.account.IdentityLoginFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the binding in that failure.
    view = finder.findRequiredView(source, 2131624044, "field 'accountBottomView'");
    target.accountBottomView = finder.castView(view, 2131624044, "field 'accountBottomView'");
    view = finder.findRequiredView(source, 2131624062, "method 'onForgetPassword'");
    // The debouncing listener drops a second click that comes right after the first, so a quick
    // double tap calls onForgetPassword once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onForgetPassword();
      }
    });
    view = finder.findRequiredView(source, 2131624112, "method 'onLogin'");
    // The same debouncing applies to onLogin, which adds to the fragment's own in-flight guard.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onLogin();
      }
    });
    // Of the three watcher callbacks, only afterTextChanged forwards anything; the other two are
    // empty.
    view = finder.findRequiredView(source, 2131624046, "method 'phoneNumberAfterTextChanged'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence text, int start, int before, int count
      ) {
      }
      @Override
      public void beforeTextChanged(
        CharSequence text, int start, int count, int after
      ) {
      }
      @Override
      public void afterTextChanged(
        android.text.Editable editable
      ) {
        // The live Editable is passed on, and the target copies it into a String at once.
        target.phoneNumberAfterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, 2131624049, "method 'identityNumberAfterTextChanged'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence text, int start, int before, int count
      ) {
      }
      @Override
      public void beforeTextChanged(
        CharSequence text, int start, int count, int after
      ) {
      }
      @Override
      public void afterTextChanged(
        android.text.Editable editable
      ) {
        target.identityNumberAfterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, 2131624055, "method 'passwordAfterTextChanged'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence text, int start, int before, int count
      ) {
      }
      @Override
      public void beforeTextChanged(
        CharSequence text, int start, int count, int after
      ) {
      }
      @Override
      public void afterTextChanged(
        android.text.Editable editable
      ) {
        target.passwordAfterTextChanged(editable);
      }
    });
  }
  @Override
  public void unbind(T target) {
    // Only the view reference is cleared here, so the target stops holding the ImageView; the
    // click listeners and watchers are not removed.
    target.accountBottomView = null;
  }
}
