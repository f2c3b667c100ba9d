/*
 * Wires ForgetPasswordActivity to its layout. bind looks up each view by id in source, stores six
 * of them in the activity's fields, and attaches listeners that forward text and click events to
 * the activity's handler methods. The text watchers act only in afterTextChanged and leave the
 * other two callbacks empty, and the click listeners are debouncing ones. The username and
 * identity-number inputs get a watcher but no field. Three colors are read from resources at the
 * end of bind, and unbind clears just the six view fields, leaving listeners attached and colors
 * in place.
 */
package com.pelnerex.ra.ui.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelnerex.ra.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the string names the field and method that
    // needed the view so the failure message points at them; castView then casts it to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumberView' and method 'phoneNumberAfterTextChanged'");
    target.phoneNumberView = finder.castView(view, R.id.phone_number, "field 'phoneNumberView'");
    // Each edit ends in phoneNumberAfterTextChanged, which copies the text into the activity's
    // phoneNumber string; onTextChanged and beforeTextChanged do nothing.
    target.phoneNumberView.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.phoneNumberAfterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'passwordView' and method 'passwordAfterTextChanged'");
    target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
    target.passwordView.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.passwordAfterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_password, "field 'showPasswordView' and method 'onShowPassword'");
    target.showPasswordView = finder.castView(view, R.id.show_password, "field 'showPasswordView'");
    // A debouncing listener, so rapid repeated taps are collapsed instead of toggling the password
    // visibility several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.captcha, "field 'captchaView' and method 'captchaAfterTextChanged'");
    target.captchaView = finder.castView(view, R.id.captcha, "field 'captchaView'");
    target.captchaView.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.captchaAfterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_captcha, "field 'getCaptchaView' and method 'onGetCaptcha'");
    target.getCaptchaView = finder.castView(view, R.id.get_captcha, "field 'getCaptchaView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGetCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.account_bottom, "field 'accountBottomView'");
    target.accountBottomView = finder.castView(view, R.id.account_bottom, "field 'accountBottomView'");
    // The submit button has no field; only its click handler is bound.
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgetPassword();
      }
    });
    // Username and identity number are bound only through watchers, so the view is cast to
    // TextView just to attach one and is not kept.
    view = finder.findRequiredView(source, R.id.username, "method 'usernameAfterTextChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.usernameAfterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.identity_number, "method 'identityNumberAfterTextChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.identityNumberAfterTextChanged(p0);
      }
    });
    // Colors are resolved from source's context at bind time, and initContent uses them right
    // after inflating the layout, so binding must be done by then.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.accountBackground = res.getColor(R.color.account_background);
    target.appbarBackground = res.getColor(R.color.name_appbar_background);
    target.titleColor = res.getColor(R.color.account_primary_txt_color);
  }

  /**
   * Only the view fields are nulled, which is why ForgetPasswordActivity.onDestroy resets the
   * captcha button before calling ButterKnife.unbind: getCaptchaView is null afterward.
   */
  @Override public void unbind(T target) {
    target.phoneNumberView = null;
    target.passwordView = null;
    target.showPasswordView = null;
    target.captchaView = null;
    target.getCaptchaView = null;
    target.accountBottomView = null;
  }
}
