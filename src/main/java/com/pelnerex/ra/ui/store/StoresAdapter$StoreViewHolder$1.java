package com.pelnerex.ra.ui.store;

import android.view.MotionEvent;
import android.view.View;

import timber.log.Timber;

class StoresAdapter$StoreViewHolder$1 implements View.OnTouchListener {

    final StoresAdapter$StoreViewHolder holder;
    final StoresAdapter adapter;

    StoresAdapter$StoreViewHolder$1(StoresAdapter$StoreViewHolder holder, StoresAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Timber.d("event.getAction():" + event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            v.setAlpha(0.8f);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            v.setAlpha(1.0f);
            holder.adapter.onStoreClick(v);
        }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
            v.setAlpha(1.0f);
        }
        return true;
    }
}
