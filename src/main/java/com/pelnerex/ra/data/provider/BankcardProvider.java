/*
 * Lists, binds and unbinds bank cards, and sets the master card, through BankcardService. Each
 * call is subscribed on the io scheduler and observed on the main thread. Unbind and set-master
 * take only a card id and fill the service's second argument with the fixed string "ignore".
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.request.BindBankcardRequest;
import com.pelnerex.ra.data.api.service.BankcardService;

import java.util.List;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BankcardProvider extends AbstractProvider<BankcardService> {

    public BankcardProvider(Application app, CashAdapter cashing) {
        super(app, cashing, BankcardService.class);
    }

    public Observable<List<Bankcard>> listBankcards() {
        return service.listBankcards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> bindBankcard(BindBankcardRequest request) {
        return service.bindBankcard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> unbindBankcard(String id) {
        // The second argument is always the literal "ignore". Callers cannot choose it, so passing
        // a different value means changing this method.
        return service.unbindBankcard(id, "ignore")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> setMasterBankcard(String id) {
        return service.setMasterBankcard(id, "ignore")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has the same element type as listBankcards, List<Bankcard>, but comes from a separate
     * service method, listBankcardNames.
     */
    public Observable<List<Bankcard>> listBankcardNames() {
        return service.listBankcardNames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
