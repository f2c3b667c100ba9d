/*
 * Holds one store row of the list: its name text, a status icon and the container that acts as the
 * touchable area. A touch listener on the container dims the row on press and restores it on
 * release. On release, it asks the adapter to handle the click, and the adapter finds the store
 * from the position stored in the view's tag.
 */
package com.pelnerex.ra.ui.store;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.Store;

import timber.log.Timber;

final class StoresAdapter$StoreViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.shop_name) TextView storeNameView;
    @Bind(R.id.status) ImageView statusView;
    @Bind(R.id.shop_sub_container) ViewGroup subContainerView;
    final StoresAdapter adapter;

    public StoresAdapter$StoreViewHolder(final StoresAdapter adapter, View item) {
        super(item);
        this.adapter = adapter;
        // Fields are bound before the listener is attached, because `subContainerView` is null
        // until then.
        ButterKnife.bind(this, item);

        subContainerView.setOnTouchListener(new StoreTouchListener(this, adapter));
    }

    void bindStore(Store store) {
        storeNameView.setText(store.name);
        // The icon comes from the resource id that the store's status enum supplies.
        statusView.setImageResource(store.status.getResId());
    }

    static class StoreTouchListener implements View.OnTouchListener {

        final StoresAdapter$StoreViewHolder holder;
        final StoresAdapter adapter;

        StoreTouchListener(StoresAdapter$StoreViewHolder holder, StoresAdapter adapter) {
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Timber.d("event.getAction():" + event.getAction());
            // Press sets alpha to 0.8, and release or cancel restores 1.0. Only `ACTION_UP` counts
            // as a click, so a cancelled gesture opens nothing.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setAlpha(0.8f);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                v.setAlpha(1.0f);
                holder.adapter.onStoreClick(v);
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                v.setAlpha(1.0f);
            }
            // Returning true consumes the event, which is required for the view to keep receiving
            // `ACTION_UP` after `ACTION_DOWN`.
            return true;
        }
    }
}
