package com.pelnerex.ra.ui.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Store;

final class StoresAdapter$StoreViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.shop_name) TextView storeNameView;
    @Bind(R.id.status) ImageView statusView;
    @Bind(R.id.shop_sub_container) ViewGroup subContainerView;
    final StoresAdapter adapter;

    public StoresAdapter$StoreViewHolder(final StoresAdapter adapter, View item) {
        super(item);
        this.adapter = adapter;
        ButterKnife.bind(this, item);

        subContainerView.setOnTouchListener(new StoresAdapter$StoreViewHolder$1(this, adapter));
    }

    void bindStore(Store store) {
        storeNameView.setText(store.name);
        statusView.setImageResource(store.status.getResId());
    }

}
