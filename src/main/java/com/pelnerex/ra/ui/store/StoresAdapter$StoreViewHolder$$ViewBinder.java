/*
 * Fills a store row holder's three fields from its item view by id, and `unbind` clears them
 * again.
 */
package com.pelnerex.ra.ui.store;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class StoresAdapter$StoreViewHolder$$ViewBinder<T extends StoresAdapter$StoreViewHolder> implements ViewBinder<T> {
    public StoresAdapter$StoreViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each line looks up the view, failing if it is missing, then casts it to the field's
        // declared type.
        target.storeNameView = finder.castView(finder.findRequiredView(source, 2131624168, "field 'storeNameView'"), 2131624168, "field 'storeNameView'");
        target.statusView = finder.castView(finder.findRequiredView(source, 2131624169, "field 'statusView'"), 2131624169, "field 'statusView'");
        target.subContainerView = finder.castView(finder.findRequiredView(source, 2131624166, "field 'subContainerView'"), 2131624166, "field 'subContainerView'");
    }

    @Override
    public void unbind(T target) {
        target.storeNameView = null;
        target.statusView = null;
        target.subContainerView = null;
    }
}
