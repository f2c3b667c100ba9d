package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.Bankcard;
import com.pelnerex.ra.data.api.model.request.BindBankcardRequest;
import com.pelnerex.ra.data.api.service.BankcardService;

import java.util.List;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

public final class BankcardProvider extends AbstractProvider<BankcardService> {

    public BankcardProvider(Application app, CashAdapter cashing) {
        super(app, cashing, BankcardService.class);
    }

    public c_2<List<Bankcard>> listBankcards() {
        return service.listBankcards()
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<Response> bindBankcard(BindBankcardRequest request) {
        return service.bindBankcard(request)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * The literal "ignore" fills the service's second parameter, so only the card id varies per
     * call.
     */
    public c_2<Response> unbindBankcard(String id) {
        return service.unbindBankcard(id, "ignore")
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * Uses the same fixed "ignore" second argument as unbindBankcard. Keep the two in step if the
     * service changes.
     */
    public c_2<Response> setMasterBankcard(String id) {
        return service.setMasterBankcard(id, "ignore")
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * Returns the same List<Bankcard> type as listBankcards, but from a separate service call.
     */
    public c_2<List<Bankcard>> listBankcardNames() {
        return service.listBankcardNames()
                .b(Schedulers.io())
                .a(a_2.a());
    }
}
