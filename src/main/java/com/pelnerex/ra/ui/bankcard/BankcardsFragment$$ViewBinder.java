/*
 * Fills BankcardsFragment's three view fields from its layout and clears them again. Each view is
 * looked up as required, so a missing id makes binding fail. It is then cast to the field's
 * declared type, and the quoted text only names the field in that failure.
 */
package com.pelnerex.ra.ui.bankcard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BankcardsFragment$$ViewBinder<T extends com.pelnerex.ra.ui.bankcard.BankcardsFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624071, "field 'viewContainer'");
          target.viewContainer = finder.castView(view, 2131624071, "field 'viewContainer'");
        view = finder.findRequiredView(source, 2131624081, "field 'refreshLayout'");
          target.refreshLayout = finder.castView(view, 2131624081, "field 'refreshLayout'");
        view = finder.findRequiredView(source, 2131624082, "field 'recyclerView'");
          target.recyclerView = finder.castView(view, 2131624082, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the views be collected once
        // BankcardsFragment.onDestroyView calls ButterKnife.unbind.
        target.viewContainer = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
