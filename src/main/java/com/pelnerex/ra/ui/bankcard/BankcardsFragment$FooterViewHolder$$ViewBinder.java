/*
 * Attaches the footer row's only binding: a click on its button calls onBindBankcard on the
 * holder. No view field is kept, so unbind has nothing to clear.
 */
package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class BankcardsFragment$FooterViewHolder$$ViewBinder<T extends com.pelnerex.ra.ui.bankcard.BankcardsFragment.FooterViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The lookup is required, so a footer layout without this id fails when the holder is
        // constructed.
        view = finder.findRequiredView(source, 2131624176, "method 'onBindBankcard'");
          view.setOnClickListener(new BindBankcardClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
    }

    static class BindBankcardClickListener extends DebouncingOnClickListener {
        final BankcardsFragment$FooterViewHolder$$ViewBinder binder;
        final BankcardsFragment.FooterViewHolder target;

        BindBankcardClickListener(
                final BankcardsFragment$FooterViewHolder$$ViewBinder binder, final BankcardsFragment.FooterViewHolder holder) {
            this.binder = binder;
            target = holder;
        }

        /**
         * The clicked view is ignored because onBindBankcard takes no argument.
         */
        @Override
        public void doClick(View view) {
            target.onBindBankcard();
        }
    }
}
