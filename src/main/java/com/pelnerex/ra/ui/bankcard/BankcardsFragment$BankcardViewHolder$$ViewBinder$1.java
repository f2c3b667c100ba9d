package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Set-master button listener. The debouncing base class drops quick repeat clicks, then
 * onSetMaster gets the clicked view.
 */
class BankcardsFragment$BankcardViewHolder$$ViewBinder$1 extends DebouncingOnClickListener {
    final BankcardsFragment$BankcardViewHolder$$ViewBinder binder;
    final BankcardsFragment.BankcardViewHolder target;

    BankcardsFragment$BankcardViewHolder$$ViewBinder$1(
            final BankcardsFragment$BankcardViewHolder$$ViewBinder binder, final BankcardsFragment.BankcardViewHolder holder) {
        this.binder = binder;
        target = holder;
    }

    @Override
    public void doClick(View view) {
        target.onSetMaster(view);
    }
}
