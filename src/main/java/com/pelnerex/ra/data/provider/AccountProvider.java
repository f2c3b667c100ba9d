/*
 * Exposes AccountService's sign-in, sign-up, password reset and sign-out calls as RxJava
 * Observables for the UI layer. Each method passes its argument to the service unchanged and adds
 * only scheduling, so results and errors reach subscribers on the Android main thread.
 */
package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.ForgetPasswordRequest;
import com.pelnerex.ra.data.api.model.request.LoginRequest;
import com.pelnerex.ra.data.api.model.request.RegisterRequest;
import com.pelnerex.ra.data.api.service.AccountService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method passes the AccountService call through subscribeOn(Schedulers.io()) and then
 * observeOn(AndroidSchedulers.mainThread()), in that order. New methods should keep the same pair.
 */
public final class AccountProvider extends AbstractProvider<AccountService> {

    /**
     * Hands AccountService.class to AbstractProvider, which supplies the service field that the
     * methods below call. The app and CashAdapter are passed on unchanged.
     */
    public AccountProvider(Application app, CashAdapter cashing) {
        super(app, cashing, AccountService.class);
    }

    /**
     * The request object goes through as is, and no field of it is checked here.
     */
    public Observable<User> login(LoginRequest loginRequest) {
        return service.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<User> register(RegisterRequest registerRequest) {
        return service.register(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the raw Response rather than a parsed model, so callers read status or body from it
     * themselves.
     */
    public Observable<Response> forgetPassword(ForgetPasswordRequest request) {
        return service.forgetPassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments.
     */
    public Observable<Response> logout() {
        return service.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
