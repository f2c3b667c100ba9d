/*
 * Wires one bank card row: it fills the holder's seven view fields from the row view and attaches
 * click handlers to the set-master and unbind buttons. Both handlers extend a debouncing listener
 * that filters rapid repeat taps. They forward the tapped view to the holder, whose methods read
 * the Bankcard from that view's tag. Binding runs from the holder's constructor, so a recycled row
 * keeps these listeners and only its tags and texts change.
 */
package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class BankcardsFragment$BankcardViewHolder$$ViewBinder<T extends com.pelnerex.ra.ui.bankcard.BankcardsFragment.BankcardViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624039, "field 'bankcardIconView'");
          target.bankcardIconView = finder.castView(view, 2131624039, "field 'bankcardIconView'");
        view = finder.findRequiredView(source, 2131624170, "field 'bankcardNameView'");
          target.bankcardNameView = finder.castView(view, 2131624170, "field 'bankcardNameView'");
        view = finder.findRequiredView(source, 2131624171, "field 'bankcardNumberView'");
          target.bankcardNumberView = finder.castView(view, 2131624171, "field 'bankcardNumberView'");
        view = finder.findRequiredView(source, 2131624172, "field 'bankcardTypeView'");
          target.bankcardTypeView = finder.castView(view, 2131624172, "field 'bankcardTypeView'");
        view = finder.findRequiredView(source, 2131624173, "field 'isMasterView'");
          target.isMasterView = finder.castView(view, 2131624173, "field 'isMasterView'");
        // The set-master view is both stored in a field and given a click listener, so one lookup
        // serves both bindings.
        view = finder.findRequiredView(source, 2131624174, "field 'setMasterView' and method 'onSetMaster'");
          target.setMasterView = finder.castView(view, 2131624174, "field 'setMasterView'");
          view.setOnClickListener(new SetMasterClickListener(this, target));
        view = finder.findRequiredView(source, 2131624175, "field 'unbindView' and method 'onUnbind'");
          target.unbindView = finder.castView(view, 2131624175, "field 'unbindView'");
          view.setOnClickListener(new UnbindClickListener(this, target));
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.bankcardIconView = null;
        target.bankcardNameView = null;
        target.bankcardNumberView = null;
        target.bankcardTypeView = null;
        target.isMasterView = null;
        target.setMasterView = null;
        target.unbindView = null;
    }

    static class SetMasterClickListener extends DebouncingOnClickListener {
        final BankcardsFragment$BankcardViewHolder$$ViewBinder binder;
        final BankcardsFragment.BankcardViewHolder target;

        SetMasterClickListener(
                final BankcardsFragment$BankcardViewHolder$$ViewBinder binder, final BankcardsFragment.BankcardViewHolder holder) {
            this.binder = binder;
            target = holder;
        }

        /**
         * Passes the clicked view rather than a card, so onSetMaster acts on whichever card
         * bindBankcard last tagged onto this view.
         */
        @Override
        public void doClick(View view) {
            target.onSetMaster(view);
        }
    }

    static class UnbindClickListener extends DebouncingOnClickListener {
        final BankcardsFragment$BankcardViewHolder$$ViewBinder binder;
        final BankcardsFragment.BankcardViewHolder target;

        UnbindClickListener(
                final BankcardsFragment$BankcardViewHolder$$ViewBinder binder, final BankcardsFragment.BankcardViewHolder holder) {
            this.binder = binder;
            target = holder;
        }

        /**
         * Follows the same path as set-master, but onUnbind asks the fragment to unbind the tagged
         * card.
         */
        @Override
        public void doClick(View view) {
            target.onUnbind(view);
        }
    }
}
