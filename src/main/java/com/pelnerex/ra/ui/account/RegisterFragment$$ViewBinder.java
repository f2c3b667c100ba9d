/*
 * Connects the register screen's layout to a RegisterFragment. bind looks up each required view by
 * id and stores eleven of them in the fragment's fields. It also attaches listeners that forward
 * widget events to the fragment's handler methods. Five text inputs get a TextWatcher that
 * forwards only afterTextChanged, two compound buttons forward their checked state, and five views
 * forward clicks through a debouncing listener. unbind clears the same eleven fields, so fragment
 * code may read them only between the two calls.
 */
package com.pelnerex.ra.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelnerex.ra.R;

/**
 * Typed on the fragment so bind can write its package-visible fields and call its handler methods
 * directly.
 */
public class RegisterFragment$$ViewBinder<T extends com.pelnerex.ra.ui.account.RegisterFragment>
        implements ViewBinder<T> {

    /**
     * Views are found in a fixed order. Each findRequiredView call fails with its description text
     * if the id is absent from source, so a missing view stops binding there and leaves the later
     * fields unset.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each block reassigns it, so every listener
        // below goes onto the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.fragment_register_username, "field 'usernameView' and method 'usernameAfterTextChanged'");
        // castView converts the found view to the field's declared type. The watcher is added to
        // that same view object, so the field and the listener refer to one widget.
        target.usernameView = finder.castView(view, R.id.fragment_register_username, "field 'usernameView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work. The other two callbacks are empty, so the
            // fragment is told once per edit, after the edit is applied.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hands over the live Editable. The fragment copies it with toString, so its
                // stored string does not follow later edits.
                target.usernameAfterTextChanged(editable);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_identity_number, "field 'identityNumberView' and method 'identityNumberAfterTextChanged'");
        target.identityNumberView = finder.castView(view, R.id.fragment_register_identity_number, "field 'identityNumberView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.identityNumberAfterTextChanged(editable);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_expire_identity_date, "field 'identityExpireDateView' and method 'onSelectIdentityExpDate'");
        target.identityExpireDateView = finder.castView(view, R.id.fragment_register_expire_identity_date, "field 'identityExpireDateView'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectIdentityExpDate();
            }
        });
        // Every checked-state change reaches onLongTermValidity, including changes made in code
        // through setChecked. The fragment's date listener relies on this when it unchecks the
        // box.
        view = finder.findRequiredView(source, R.id.fragment_register_long_term_validity, "field 'longTermValidityView' and method 'onLongTermValidity'");
        target.longTermValidityView = finder.castView(view, R.id.fragment_register_long_term_validity, "field 'longTermValidityView'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
                target.onLongTermValidity(isChecked);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_phone_number, "field 'phoneNumberView' and method 'phoneNumberAfterTextChanged'");
        target.phoneNumberView = finder.castView(view, R.id.fragment_register_phone_number, "field 'phoneNumberView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.phoneNumberAfterTextChanged(editable);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_password, "field 'passwordView' and method 'passwordAfterTextChanged'");
        target.passwordView = finder.castView(view, R.id.fragment_register_password, "field 'passwordView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.passwordAfterTextChanged(editable);
            }
        });
        // Same click wiring as the date view. Here each accepted tap toggles the fragment's
        // password visibility once.
        view = finder.findRequiredView(source, R.id.fragment_register_show_password, "field 'showPasswordView' and method 'onShowPassword'");
        target.showPasswordView = finder.castView(view, R.id.fragment_register_show_password, "field 'showPasswordView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowPassword();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_captcha, "field 'captchaView' and method 'captchaAfterTextChanged'");
        target.captchaView = finder.castView(view, R.id.fragment_register_captcha, "field 'captchaView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.captchaAfterTextChanged(editable);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_agree_register_agreement, "field 'agreeRegisterAgreementView' and method 'onAgreeRegisterAgreement'");
        target.agreeRegisterAgreementView = finder.castView(view, R.id.fragment_register_agree_register_agreement, "field 'agreeRegisterAgreementView'");
        ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
                target.onAgreeRegisterAgreement(isChecked);
            }
        });
        // The fragment keeps this view in a field as well as handling its clicks, because its
        // text, colours and enabled state are changed during the captcha countdown.
        view = finder.findRequiredView(source, R.id.fragment_register_get_captcha, "field 'getCaptchaView' and method 'onGetCaptcha'");
        target.getCaptchaView = finder.castView(view, R.id.fragment_register_get_captcha, "field 'getCaptchaView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGetCaptcha();
            }
        });
        // accountBottomView only gets an image and has no listener, so its lookup and cast are
        // done in one expression.
        target.accountBottomView = finder.castView(finder.findRequiredView(source, R.id.fragment_account_register_bottom, "field 'accountBottomView'"), R.id.fragment_account_register_bottom, "field 'accountBottomView'");
        // The agreement link and the register button are found only to attach click listeners. No
        // field holds them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.fragment_register_agree_register_agreement_view, "method 'registerAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.registerAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_register_register, "method 'onRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRegister();
            }
        });
    }

    /**
     * Nulls exactly the eleven fields set in bind. The listeners are not removed here. After this
     * call, any fragment code that touches these fields would read null.
     */
    @Override
    public void unbind(T target) {
        target.usernameView = null;
        target.identityNumberView = null;
        target.identityExpireDateView = null;
        target.longTermValidityView = null;
        target.phoneNumberView = null;
        target.passwordView = null;
        target.showPasswordView = null;
        target.captchaView = null;
        target.agreeRegisterAgreementView = null;
        target.getCaptchaView = null;
        target.accountBottomView = null;
    }
}
