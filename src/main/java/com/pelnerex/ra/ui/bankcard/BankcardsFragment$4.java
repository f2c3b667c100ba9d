package com.pelnerex.ra.ui.bankcard;

import android.app.Application;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.c.ApiSubscriber2;
import com.pelnerex.ra.util.ToastUtils;

import retrofit.client.Response;

/**
 * Set-master result. The list is emptied and reloaded, so the master label and the buttons show
 * the new master card.
 */
class BankcardsFragment$4 extends ApiSubscriber2<Response> {
    final BankcardsFragment fragment;

    BankcardsFragment$4(BankcardsFragment fragment, Application application) {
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
        ToastUtils.show(R.string.bankcard_set_master_hint);
        fragment.bankcards.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.onReloadRequested();
    }
}
