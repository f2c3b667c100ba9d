package com.pelnerex.ra.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

class UpdatePasswordActivity$$ViewBinder$1 implements TextWatcher {
    final UpdatePasswordActivity$$ViewBinder binder;
    final UpdatePasswordActivity activity;

    UpdatePasswordActivity$$ViewBinder$1(UpdatePasswordActivity$$ViewBinder binder, UpdatePasswordActivity activity) {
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
