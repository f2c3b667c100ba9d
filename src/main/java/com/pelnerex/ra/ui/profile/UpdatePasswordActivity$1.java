package com.pelnerex.ra.ui.profile;

import android.app.Application;

import com.pelnerex.ra.R;
import com.pelnerex.ra.util.ToastUtils;
import com.pelnerex.ra.data.c.ApiSubscriber2;

import retrofit.client.Response;

class UpdatePasswordActivity$1 extends ApiSubscriber2<Response> {

    final UpdatePasswordActivity activity;

    UpdatePasswordActivity$1(UpdatePasswordActivity activity, Application application) {
        super(application);
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.hideLoading();
        activity.updating = false;
    }

    @Override
    public void onNext(Response object) {
        ToastUtils.show(R.string.password_update_success);
        activity.finish();
    }
}
