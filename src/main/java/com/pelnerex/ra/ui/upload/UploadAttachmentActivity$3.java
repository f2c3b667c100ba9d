package com.pelnerex.ra.ui.upload;

import android.app.Application;

import com.pelnerex.ra.data.c.ApiSubscriber2;
import com.pelnerex.ra.util.ToastUtils;

import retrofit.client.Response;

/**
 * Upload result handler; onDone hides the loading shown in beginUpload.
 */
class UploadAttachmentActivity$3 extends ApiSubscriber2<Response>{
    final UploadAttachmentActivity activity;
    UploadAttachmentActivity$3(UploadAttachmentActivity activity, Application app) {
        super(app);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // Error reporting is left to the base subscriber.
        super.onError(throwable);
    }

    @Override
    public void onNext(Response response) {
        ToastUtils.show("\u4E0A\u4F20\u6210\u529F");
    }

    @Override
    public void onDone() {
        activity.hideLoading();
    }
}
