package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Store;
import com.pelnerex.ra.data.api.service.StoreService;

import java.util.List;

import retrofit.CashAdapter;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

public final class StoreProvider extends AbstractProvider<StoreService> {

    public StoreProvider(Application app, CashAdapter cashing) {
        super(app, cashing, StoreService.class);
    }

    /**
     * Takes no filter and uses the same b(Schedulers.io()), a(a_2.a()) pair as the other
     * providers.
     */
    public c_2<List<Store>> listStores() {
        return service.listStores()
                .b(Schedulers.io())
                .a(a_2.a());
    }
}
