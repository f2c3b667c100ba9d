package com.pelnerex.ra.ui.bankcard;

import android.app.Application;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.c.ApiSubscriber;

import java.util.List;

/**
 * Receives the card list. A null list leaves the current cards and the adapter unchanged.
 */
class BankcardsFragment$2 extends ApiSubscriber<List<Bankcard>> {
    final BankcardsFragment fragment;

    BankcardsFragment$2(BankcardsFragment fragment, Application application) {
        super(application);
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        // Stops the spinner started by onRefresh or by the delayed load.
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onNext(List<Bankcard> bankcards) {
        fragment.viewContainer.setDisplayedChildId(R.id.view_content);
        if (bankcards != null) {
            fragment.hasLoaded = true;
            fragment.bankcards.clear();
            fragment.bankcards.addAll(bankcards);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Only a load that fails before any success shows the error view: the container's errorView,
        // whose tap reloads.
        fragment.viewContainer.setDisplayedChildId(fragment.hasLoaded ? R.id.view_content : R.id.errorView);
    }
}
