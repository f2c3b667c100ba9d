/*
 * Fetches the full store list from StoreService as an Observable<List<Store>>, with the call
 * subscribed on io and delivered on the main thread.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Store;
import com.pelnerex.ra.data.api.service.StoreService;

import java.util.List;

import retrofit.CashAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class StoreProvider extends AbstractProvider<StoreService> {

    /**
     * Passes StoreService.class to AbstractProvider, which provides the service field that
     * listStores calls.
     */
    public StoreProvider(Application app, CashAdapter cashing) {
        super(app, cashing, StoreService.class);
    }

    /**
     * Takes no filter and uses the same subscribeOn(Schedulers.io()),
     * observeOn(AndroidSchedulers.mainThread()) pair as the other providers.
     */
    public Observable<List<Store>> listStores() {
        return service.listStores()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
