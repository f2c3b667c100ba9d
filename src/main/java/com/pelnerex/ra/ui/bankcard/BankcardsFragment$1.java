package com.pelnerex.ra.ui.bankcard;

import com.pelnerex.ra.R;

/**
 * Delayed load posted from onResume. It shows the spinner, starts the load and shows the content
 * view.
 */
class BankcardsFragment$1 implements Runnable {
    final BankcardsFragment fragment;

    BankcardsFragment$1(BankcardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadBankcards();
        fragment.viewContainer.setDisplayedChildId(R.id.view_content);
    }
}
