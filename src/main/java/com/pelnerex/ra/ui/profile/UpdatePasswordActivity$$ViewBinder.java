package com.pelnerex.ra.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnerex.ra.ui.widget.DisableClipboardEditText;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
    public UpdatePasswordActivity$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, 2131624085, "field \'oldPasswordView\' and method \'passwordAfterTextChanged\'");
        target.oldPasswordView = (DisableClipboardEditText)finder.castView(view, 2131624085, "field \'oldPasswordView\'");
        ((TextView)view).addTextChangedListener(new UpdatePasswordActivity$$ViewBinder$1(this, target));
        view = finder.findRequiredView(source, 2131624089, "field \'newPasswordView\' and method \'newPasswordAfterTextChanged\'");
        target.newPasswordView = (DisableClipboardEditText)finder.castView(view, 2131624089, "field \'newPasswordView\'");
        ((TextView)view).addTextChangedListener(new UpdatePasswordActivity$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, 2131624086, "field \'showOldPasswordView\' and method \'onShowPassword\'");
        target.showOldPasswordView = (ImageView)finder.castView(view, 2131624086, "field \'showOldPasswordView\'");
        view.setOnClickListener(new UpdatePasswordActivity$$ViewBinder$3(this, target));
        view = finder.findRequiredView(source, 2131624090, "field \'showNewPasswordView\' and method \'onShowNewPassword\'");
        target.showNewPasswordView = (ImageView)finder.castView(view, 2131624090, "field \'showNewPasswordView\'");
        view.setOnClickListener(new UpdatePasswordActivity$$ViewBinder$4(this, target));
        ((View)finder.findRequiredView(source, 2131624092, "method \'onUpdatePassword\'")).setOnClickListener(new UpdatePasswordActivity$$ViewBinder$5(this, target));
    }

    @Override
    public void unbind(T target) {
        target.oldPasswordView = null;
        target.newPasswordView = null;
        target.showOldPasswordView = null;
        target.showNewPasswordView = null;
    }
}
