package com.pelnerex.ra.ui.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class StoresAdapter$StoreViewHolder$$ViewBinder<T extends StoresAdapter$StoreViewHolder> implements ViewBinder<T> {
    public StoresAdapter$StoreViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.storeNameView = (TextView)finder.castView((View)finder.findRequiredView(source, 2131624168, "field \'storeNameView\'"), 2131624168, "field \'storeNameView\'");
        target.statusView = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131624169, "field \'statusView\'"), 2131624169, "field \'statusView\'");
        target.subContainerView = (ViewGroup)finder.castView((View)finder.findRequiredView(source, 2131624166, "field \'subContainerView\'"), 2131624166, "field \'subContainerView\'");
    }

    @Override
    public void unbind(T target) {
        target.storeNameView = null;
        target.statusView = null;
        target.subContainerView = null;
    }
}
