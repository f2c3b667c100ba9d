package com.pelnerex.ra.ui.bankcard;

import android.app.Application;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.c.ApiSubscriber2;
import com.pelnerex.ra.util.ToastUtils;

import retrofit.client.Response;

/**
 * Unbind result. The list is emptied and redrawn at once, so the removed card is gone before the
 * reload returns.
 */
class BankcardsFragment$3 extends ApiSubscriber2<Response> {
    final BankcardsFragment fragment;

    BankcardsFragment$3(BankcardsFragment fragment, Application application) {
        super(application);
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.hideLoading();
        // Allows the next unbind or set-master action.
        fragment.actionInProgress = false;
    }

    @Override
    public void onNext(Response response) {
        ToastUtils.show(R.string.bankcard_unbind_hint);
        fragment.bankcards.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.onReloadRequested();
    }
}
