package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Footer add-card listener that calls onBindBankcard. Debouncing drops quick repeat taps.
 */
class BankcardsFragment$FooterViewHolder$$ViewBinder$1 extends DebouncingOnClickListener {
    final BankcardsFragment$FooterViewHolder$$ViewBinder binder;
    final BankcardsFragment.FooterViewHolder target;

    BankcardsFragment$FooterViewHolder$$ViewBinder$1(
            final BankcardsFragment$FooterViewHolder$$ViewBinder binder, final BankcardsFragment.FooterViewHolder holder) {
        this.binder = binder;
        target = holder;
    }

    @Override
    public void doClick(View view) {
        target.onBindBankcard();
    }
}
