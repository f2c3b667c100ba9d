package com.pelnerex.ra.data.provider;

import android.app.Application;

import com.pelnerex.ra.data.api.model.User;
import com.pelnerex.ra.data.api.model.request.ForgetPasswordRequest;
import com.pelnerex.ra.data.api.model.request.LoginRequest;
import com.pelnerex.ra.data.api.model.request.RegisterRequest;
import com.pelnerex.ra.data.api.service.AccountService;

import retrofit.CashAdapter;
import retrofit.client.Response;

import rx.a.b.a_2;
import rx.c_2;
import rx.schedulers.Schedulers;

/**
 * Every method passes the AccountService call through b(Schedulers.io()) and then a(a_2.a()), in
 * that order. New methods should keep the same pair.
 */
public final class AccountProvider extends AbstractProvider<AccountService> {

    public AccountProvider(Application app, CashAdapter cashing) {
        super(app, cashing, AccountService.class);
    }

    public c_2<User> login(LoginRequest loginRequest) {
        return service.login(loginRequest)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<User> register(RegisterRequest registerRequest) {
        return service.register(registerRequest)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    public c_2<Response> forgetPassword(ForgetPasswordRequest request) {
        return service.forgetPassword(request)
                .b(Schedulers.io())
                .a(a_2.a());
    }

    /**
     * logout sends no parameters from here and returns the raw Response.
     */
    public c_2<Response> logout() {
        return service.logout()
                .b(Schedulers.io())
                .a(a_2.a());
    }
}
