package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds only a click listener. The footer holder has no view fields, so unbind has nothing to
 * clear.
 */
public class BankcardsFragment$FooterViewHolder$$ViewBinder<T extends com.pelnerex.ra.ui.bankcard.BankcardsFragment.FooterViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624176, "method 'onBindBankcard'");
          view.setOnClickListener(new BankcardsFragment$FooterViewHolder$$ViewBinder$1(this, target));
    }

    @Override
    public void unbind(T target) {
    }
}
