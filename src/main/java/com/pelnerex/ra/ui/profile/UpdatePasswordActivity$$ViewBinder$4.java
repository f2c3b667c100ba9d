package com.pelnerex.ra.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdatePasswordActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final UpdatePasswordActivity$$ViewBinder binder;
    final UpdatePasswordActivity activity;

    UpdatePasswordActivity$$ViewBinder$4(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onShowNewPassword();
    }
}
