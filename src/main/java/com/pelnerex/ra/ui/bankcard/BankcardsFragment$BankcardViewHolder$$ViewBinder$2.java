package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Unbind button listener. The debouncing base class drops quick repeat clicks, then onUnbind gets
 * the clicked view.
 */
class BankcardsFragment$BankcardViewHolder$$ViewBinder$2 extends DebouncingOnClickListener {
    final BankcardsFragment$BankcardViewHolder$$ViewBinder binder;
    final BankcardsFragment.BankcardViewHolder target;

    BankcardsFragment$BankcardViewHolder$$ViewBinder$2(
            final BankcardsFragment$BankcardViewHolder$$ViewBinder binder, final BankcardsFragment.BankcardViewHolder holder) {
        this.binder = binder;
        target = holder;
    }

    @Override
    public void doClick(View view) {
        target.onUnbind(view);
    }
}
