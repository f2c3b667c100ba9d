/*
 * Wires a LoginFragment to its layout through ButterKnife's Finder: it looks up each required
 * view, stores six of them in the fragment's fields, and attaches listeners that forward text
 * changes and clicks to the fragment's methods. The fragment's text-change methods copy each
 * field's text into its own strings, and its click methods start validation, requests or
 * navigation. Passing the fragment to unbind later clears the stored fields.
 */
package com.pelnerex.ra.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class LoginFragment$$ViewBinder<T extends com.pelnerex.ra.ui.account.LoginFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string if the view is absent, so every
   * id listed here must exist in the layout given as source.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The watcher added below forwards only afterTextChanged, so the fragment's phoneNumber string
    // always holds the full current text after each edit.
    view = finder.findRequiredView(source, 2131624052, "field 'phoneNumberView' and method 'phoneNumberAfterTextChanged'");
    target.phoneNumberView = finder.castView(view, 2131624052, "field 'phoneNumberView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // The before and on-change callbacks are left empty because only the settled text is needed.
      @Override public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void afterTextChanged(Editable editable) {
        target.phoneNumberAfterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, 2131624055, "field 'passwordView' and method 'passwordAfterTextChanged'");
    target.passwordView = finder.castView(view, 2131624055, "field 'passwordView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void afterTextChanged(Editable editable) {
        target.passwordAfterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, 2131624061, "field 'getCaptchaView' and method 'onGetCaptcha'");
    target.getCaptchaView = finder.castView(view, 2131624061, "field 'getCaptchaView'");
    // DebouncingOnClickListener collapses repeated clicks arriving close together into one
    // doClick, so onGetCaptcha is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onGetCaptcha();
      }
    });
    // The captcha field gets the same after-change forwarding, which keeps the fragment's captcha
    // string in step with its text.
    view = finder.findRequiredView(source, 2131624060, "field 'captchaView' and method 'captchaAfterTextChanged'");
    target.captchaView = finder.castView(view, 2131624060, "field 'captchaView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }
      
      @Override public void afterTextChanged(Editable editable) {
        target.captchaAfterTextChanged(editable);
      }
    });
    // The captcha layout is stored only as a field, with no listener; the fragment toggles its
    // visibility itself.
    view = finder.findRequiredView(source, 2131624059, "field 'captchaLayout'");
    target.captchaLayout = finder.castView(view, 2131624059, "field 'captchaLayout'");
    view = finder.findRequiredView(source, 2131624044, "field 'accountBottomView'");
    target.accountBottomView = finder.castView(view, 2131624044, "field 'accountBottomView'");
    // These three views are looked up only to attach click handlers and are never stored in the
    // fragment.
    view = finder.findRequiredView(source, 2131624062, "method 'onForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onForgetPassword();
      }
    });
    view = finder.findRequiredView(source, 2131624115, "method 'onIdentityNumberLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onIdentityNumberLogin();
      }
    });
    view = finder.findRequiredView(source, 2131624112, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLogin();
      }
    });
  }

  /**
   * Clears the six stored view fields; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.phoneNumberView = null;
    target.passwordView = null;
    target.getCaptchaView = null;
    target.captchaView = null;
    target.captchaLayout = null;
    target.accountBottomView = null;
  }
}
