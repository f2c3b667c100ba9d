/*
 * Connects the password-change screen's views to its fields and handlers. `bind` looks up each
 * required view in `source`, stores four of them on the target activity and attaches small
 * listener classes. Text watchers forward edits and click listeners forward taps to the activity's
 * methods. `unbind` only nulls the stored fields. The listeners stay on the views and keep a
 * reference to the activity.
 */
package com.pelnerex.ra.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
    public UpdatePasswordActivity$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        // The description string passed to `findRequiredView` names the field and method bound to
        // this id, so a missing view is reported in those terms.
        View view = finder.findRequiredView(source, 2131624085, "field 'oldPasswordView' and method 'passwordAfterTextChanged'");
        target.oldPasswordView = finder.castView(view, 2131624085, "field 'oldPasswordView'");
        ((TextView)view).addTextChangedListener(new OldPasswordWatcher(this, target));
        view = finder.findRequiredView(source, 2131624089, "field 'newPasswordView' and method 'newPasswordAfterTextChanged'");
        target.newPasswordView = finder.castView(view, 2131624089, "field 'newPasswordView'");
        ((TextView)view).addTextChangedListener(new NewPasswordWatcher(this, target));
        view = finder.findRequiredView(source, 2131624086, "field 'showOldPasswordView' and method 'onShowPassword'");
        target.showOldPasswordView = finder.castView(view, 2131624086, "field 'showOldPasswordView'");
        // The toggle icon gets a debouncing listener, so a quick double tap does not flip the
        // visibility twice.
        view.setOnClickListener(new ShowOldPasswordClickListener(this, target));
        view = finder.findRequiredView(source, 2131624090, "field 'showNewPasswordView' and method 'onShowNewPassword'");
        target.showNewPasswordView = finder.castView(view, 2131624090, "field 'showNewPasswordView'");
        view.setOnClickListener(new ShowNewPasswordClickListener(this, target));
        ((View)finder.findRequiredView(source, 2131624092, "method 'onUpdatePassword'")).setOnClickListener(new UpdateClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views. Nothing here detaches
        // the watchers or click listeners.
        target.oldPasswordView = null;
        target.newPasswordView = null;
        target.showOldPasswordView = null;
        target.showNewPasswordView = null;
    }

    /**
     * Only `afterTextChanged` does any work: it passes the final `Editable` to
     * `passwordAfterTextChanged`. The other two callbacks are empty.
     */
    static class OldPasswordWatcher implements TextWatcher {
        final UpdatePasswordActivity$$ViewBinder binder;
        final UpdatePasswordActivity activity;

        OldPasswordWatcher(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            this.activity.passwordAfterTextChanged(editable);
        }
    }

    /**
     * Mirrors `OldPasswordWatcher` for the new-password field, forwarding to
     * `newPasswordAfterTextChanged`.
     */
    static class NewPasswordWatcher implements TextWatcher {
        final UpdatePasswordActivity$$ViewBinder binder;
        final UpdatePasswordActivity activity;

        NewPasswordWatcher(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            this.activity.newPasswordAfterTextChanged(editable);
        }
    }

    /**
     * Extends ButterKnife's `DebouncingOnClickListener`, which filters rapid repeat clicks before
     * calling `doClick`.
     */
    static class ShowOldPasswordClickListener extends DebouncingOnClickListener {
        final UpdatePasswordActivity$$ViewBinder binder;
        final UpdatePasswordActivity activity;

        ShowOldPasswordClickListener(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onShowPassword();
        }
    }

    static class ShowNewPasswordClickListener extends DebouncingOnClickListener {
        final UpdatePasswordActivity$$ViewBinder binder;
        final UpdatePasswordActivity activity;

        ShowNewPasswordClickListener(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onShowNewPassword();
        }
    }

    /**
     * Routes the update button to `onUpdatePassword`, which validates input before anything is
     * sent.
     */
    static class UpdateClickListener extends DebouncingOnClickListener {
        final UpdatePasswordActivity$$ViewBinder binder;
        final UpdatePasswordActivity activity;

        UpdateClickListener(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onUpdatePassword();
        }
    }
}
